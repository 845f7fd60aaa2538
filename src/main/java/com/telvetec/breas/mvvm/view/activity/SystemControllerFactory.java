package com.telvetec.breas.mvvm.view.activity;

import app.module.core.mvvm.view.fragment.SystemMessageController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SystemControllerFactory extends Lambda implements Function0 {
    public static final SystemControllerFactory INSTANCE = new SystemControllerFactory();

    @Override
    public Object invoke() {
        return new SystemMessageController();
    }

    public SystemControllerFactory() {
        super(0);
    }
}
