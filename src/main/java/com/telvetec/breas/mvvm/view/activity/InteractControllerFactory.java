package com.telvetec.breas.mvvm.view.activity;

import app.module.core.mvvm.view.fragment.InteractMessageController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InteractControllerFactory extends Lambda implements Function0 {
    public static final InteractControllerFactory INSTANCE = new InteractControllerFactory();

    @Override
    public Object invoke() {
        return new InteractMessageController();
    }

    public InteractControllerFactory() {
        super(0);
    }
}
