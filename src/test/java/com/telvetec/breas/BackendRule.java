package com.telvetec.breas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.telvetec.breas.mvvm.model.Api;
import com.telvetec.breas.mvvm.view.activity.MainActivityV3;
import com.telvetec.breas.mvvm.view.activity.SplashRotationV2ActivityV3;
import com.telvetec.breas.mvvm.view.widget.BottomNavigationBar;

import core.app.main.config.AppConfig;
import core.lib.common.util.SpUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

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
        // the requests under way are answered and handed on before the screens close, and those the
        // screens start as they close before the server goes: nothing of this test is left to run
        // (or to fail and show its error) in the next
        try {
            settle();
            for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
            screens.clear();
            settle();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        backend.stop();
        System.clearProperty(Api.BASE_URL_PROPERTY);
    }

    /**
     * The screens [open] set up: closed after the test, so none keeps observing the app's state and
     * no window of it is laid out in the next.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * The launcher as a user starts it: the splash opens the main screen, which is returned. A
     * signed-in user (AppConfig) is kept in the preferences first, as a login keeps it.
     */
    public static MainActivityV3 launch() {
        if (AppConfig.userInfo != null) {
            if (AppConfig.userInfo.getAccess_token() == null) AppConfig.userInfo.setAccess_token(AppConfig.token);
            SpUtils.save(RuntimeEnvironment.getApplication(), "userInfo", new Gson().toJson(AppConfig.userInfo));
        }
        open(SplashRotationV2ActivityV3.class, null);
        return started(MainActivityV3.class);
    }

    /** Sets up the screen started last, which must be a [cls]. */
    public static <T extends Activity> T started(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent).get();
    }

    /** Sets up a [cls] from [intent] (null: a plain one), to be closed after the test. */
    public static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** Taps the main screen's bottom tab [index] (0 home ... 4 mine); the fragment it shows. */
    public static Fragment tab(MainActivityV3 main, int index) throws InterruptedException {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_bar)).getChildAt(index).performClick();
        await(() -> true);
        return shown(main);
    }

    /** The one fragment of the main screen's that is not hidden. */
    public static Fragment shown(FragmentActivity activity) {
        Fragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.flContent) {
                assertFalse("two tabs shown", found != null);
                found = f;
            }
        }
        return found;
    }

    /** Runs the main looper until no request is under way and every reply has been handed on. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor requests;
        try {
            Field io = Api.class.getDeclaredField("IO");
            io.setAccessible(true);
            requests = (ThreadPoolExecutor) io.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        await(() -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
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
