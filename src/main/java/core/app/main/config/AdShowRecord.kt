package core.app.main.config

/** Which ads have been shown in this run, by name. */
object AdShowRecord {
    @JvmField
    val records: MutableMap<String, Boolean> = HashMap()
}
