package com.telvetec.breas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvetec.breas.mvvm.model.Api;

import core.app.main.config.AppConfig;

import androidx.lifecycle.LiveData;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Starts the backend replacement on 127.0.0.1 for a test and points the app's base url at it. */
public final class BackendRule extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() throws Throwable {
        backend = Backend.start(0);
        System.setProperty(Api.BASE_URL_PROPERTY, backend.baseUrl());
        // each test starts signed out: the app's user state is static and outlives a test, and so
        // does the user LiveData, which stays "dispatching" for good once an observer has thrown
        AppConfig.userInfo = null;
        AppConfig.token = "";
        AppConfig.voucherDetail = null;
        for (String[] field : new String[][]{{"mDispatchingValue", "false"}, {"mDispatchInvalidated", "false"}, {"mVersion", "-1"}}) {
            Field f = LiveData.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            if (f.getType() == boolean.class) f.setBoolean(AppConfig.userInfoLiveData, false);
            else f.setInt(AppConfig.userInfoLiveData, -1);
        }
        Field data = LiveData.class.getDeclaredField("mData");
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        data.setAccessible(true);
        notSet.setAccessible(true);
        data.set(AppConfig.userInfoLiveData, notSet.get(null));
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty(Api.BASE_URL_PROPERTY);
    }

    /** Runs the main looper until the condition holds (a server reply has been handed on), 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(10);
        }
    }
}
