/*
 * Provides one shared no-argument callback that opens ServiceChatActivityV3 through
 * ActivityNavigator and returns Unit. The wallet screen hands INSTANCE to its floating service
 * view as the click action.
 */
package com.telvetec.breas.mvvm.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.common.tools.util.ActivityNavigator;

public final class OpenServiceChatAction extends Lambda implements Function0 {
    public static final OpenServiceChatAction INSTANCE;

    public OpenServiceChatAction() {
        // An arity of 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

    @Override
    public Object invoke() {
        ActivityNavigator.INSTANCE.startActivity(ServiceChatActivityV3.class);
        return Unit.INSTANCE;
    }

    static {
        OpenServiceChatAction openServiceChatAction = new OpenServiceChatAction();
        INSTANCE = openServiceChatAction;
    }
}
