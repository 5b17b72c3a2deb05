package com.dorrerio.agate;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.server.AgateServer;
import com.dorrerio.agate.uis.activities.LoadingActivity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.OrderUtils;
import com.dorrerio.agate.utils.UniversalUtils;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;
import com.tencent.imsdk.TIMBackend;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part: each test is a fresh process of the app (the app's singletons and the IM
 * stand-in's state are dropped) talking to the backend stand-in, which starts once and is reset to
 * its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static AgateServer server;
    public static final String BUYER = "13800000001", CONTENT_CRAFTSMAN = "13800000002",
            PRODUCT_CRAFTSMAN = "13800000003", AUCTIONEER = "13800000004", PASSWORD = "123456";

    @Before
    public void freshProcess() throws Exception {
        if (System.getenv("AGATE_LOG") != null) {
            ShadowLog.stream = System.out;
        }
        if (server == null) {
            server = AgateServer.start(0);
            System.setProperty("agate.baseUrl", server.getBaseUrl());
        }
        server.reset();
        for (Class<?> c : new Class<?>[]{Net.class, NetService.class, AppContent.class, JumpUtils.class, OrderUtils.class,
                UniversalUtils.class, DownloadApkUtil.class, ActivityUtil.class, EventBus.class, TIMBackend.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    clear(f, null, c);
                }
            }
        }
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        for (Field f : TIMManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                if (f.getType() == boolean.class) {
                    f.setBoolean(TIMManager.getInstance(), false);
                } else {
                    clear(f, TIMManager.getInstance(), Object.class);
                }
            }
        }
    }

    /** Ends the test's screens as the host ends a process's, so that nothing of theirs runs on into the next test. */
    @After
    @SuppressWarnings("unchecked")
    public void closeScreens() throws Exception {
        Field f = ActivityUtil.class.getDeclaredField("activities");
        f.setAccessible(true);
        for (Activity a : new ArrayList<>((List<Activity>) f.get(null))) {
            try {
                ActivityController.of(a).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already past that state
            }
        }
        idle();
    }

    private static void clear(Field f, Object owner, Class<?> singleton) throws Exception {
        Object v = f.get(owner);
        if (v instanceof Map) {
            ((Map<?, ?>) v).clear();
        } else if (v instanceof Collection) {
            ((Collection<?>) v).clear();
        } else if (!Modifier.isFinal(f.getModifiers()) && singleton.isInstance(v)) {
            f.set(owner, null);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the app's background work goes on. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen the app starts next and starts it as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) {
        final Intent[] intent = new Intent[1];
        waitFor("a screen to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // the system's permission dialog is not one of the app's screens
                return intent[0] != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent[0].getAction());
            }
        });
        assertNotNull(String.valueOf(intent[0]), intent[0].getComponent());
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        System.out.println("screen: " + expected.getSimpleName());
        T activity = (T) Robolectric.buildActivity(expected, intent[0]).setup().get();
        idle();
        return activity;
    }

    /** The splash of a start after the intro was seen: it leads to the login screen. */
    protected static LoginActivity startToLogin() {
        DataSharedPreferences.saveInteger("first_lauch_versioncode", BuildConfig.VERSION_CODE);
        System.out.println("screen: LoadingActivity");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        return next(LoginActivity.class);
    }

    /** Starts the app and logs in with mobile and password on the login screen. */
    protected static MainActivity startAs(String mobile) {
        LoginActivity login = startToLogin();
        ((TextView) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.tv_password_login).performClick();
        return next(MainActivity.class);
    }

    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
