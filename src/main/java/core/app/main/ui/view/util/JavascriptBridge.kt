package core.app.main.ui.view.util

/** The object the web views expose to their pages as "android". */
class JavascriptBridge
