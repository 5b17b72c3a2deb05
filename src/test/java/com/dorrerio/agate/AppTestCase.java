package com.dorrerio.agate;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.server.AgateServer;
import com.dorrerio.agate.uis.activities.LoadingActivity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.TransitionActivity;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.OrderUtils;
import com.dorrerio.agate.utils.PictureSelectorUtil;
import com.dorrerio.agate.utils.UniversalUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;
import com.leo.afbaselibrary.widgets.TabStripView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
        Instrumentation host = new Instrumentation();
        for (Activity a : new ArrayList<>((List<Activity>) f.get(null))) {
            if (a.getWindow().getDecorView().isAttachedToWindow()) {
                host.callActivityOnPause(a);
                host.callActivityOnStop(a);
                a.getWindowManager().removeViewImmediate(a.getWindow().getDecorView());
            }
            host.callActivityOnDestroy(a);
        }
        // the process's threads end with it: no timer or request posts into the next test
        Schedulers.shutdown();
        Schedulers.start();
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
        long end = System.currentTimeMillis() + 20000;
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

    /** Waits for the next screen the app starts, past the system's permission dialog; its intent. */
    protected static Intent nextIntent() {
        final Intent[] intent = new Intent[1];
        waitFor("a screen to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // the system's permission dialog is not one of the app's screens
                return intent[0] != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent[0].getAction());
            }
        });
        return intent[0];
    }

    /** Waits for the screen the app starts next, which must be the expected one; its intent. */
    protected static Intent nextIntent(Class<?> expected) {
        Intent intent = nextIntent();
        assertNotNull(String.valueOf(intent), intent.getComponent());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Like next(), but answers the screen's controller, so that a test can move it through its life (leave, return). */
    protected static <T extends Activity> ActivityController<T> screen(Class<T> expected) {
        Intent intent = parcelled(nextIntent(expected), expected.getClassLoader());
        System.out.println("screen: " + expected.getSimpleName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return controller;
    }

    /** Waits for the screen the app starts next and starts it as the host would. */
    protected static <T extends Activity> T next(Class<T> expected) {
        return screen(expected).get();
    }

    /** The screen the app asked to start next (past the system's permission dialog), not started; null if none. */
    protected static Intent started() {
        idle();
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** The splash of a start after the intro was seen: it leads to the login screen. */
    protected static LoginActivity startToLogin() {
        DataSharedPreferences.saveInteger("first_lauch_versioncode", BuildConfig.VERSION_CODE);
        System.out.println("screen: LoadingActivity");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        return next(LoginActivity.class);
    }

    /** A fresh install's start: the intro, then the visitor's main screen. */
    protected static MainActivity visitor() {
        System.out.println("screen: LoadingActivity");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        next(TransitionActivity.class).findViewById(R.id.img).performClick();
        return next(MainActivity.class);
    }

    /** Starts the app and logs in with mobile and password on the login screen. */
    protected static MainActivity startAs(String mobile) {
        return mainScreenOf(mobile).get();
    }

    /** Like startAs, but answers the main screen's controller. */
    protected static ActivityController<MainActivity> mainScreenOf(String mobile) {
        LoginActivity login = startToLogin();
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, PASSWORD);
        login.findViewById(R.id.tv_password_login).performClick();
        return screen(MainActivity.class);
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

    /** Selects MainActivity's bottom tab i; the fragment it shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T tab(MainActivity main, int i) {
        TabStripView bar = main.findViewById(R.id.tabBar);
        bar.getChildAt(i).performClick();
        idle();
        return (T) bar.getCurrentFragment(texts(bar.getChildAt(i)).get(0));
    }

    /** The fragment of that class (and of that value_1 argument, unless null) among the manager's. */
    protected static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type, Integer value1) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && (value1 == null || f.getArguments().getInt("value_1") == value1)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        return fragment(fm, type, null);
    }

    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type, Integer value1) {
        return fragment(a.getSupportFragmentManager(), type, value1);
    }

    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        return fragment(a, type, null);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void waitText(final View root, final int id, final String text) {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    protected static void waitText(Activity a, int id, String text) {
        waitText(a.getWindow().getDecorView(), id, text);
    }

    /** The view of that id that is the screen's own (lists left out: their rows reuse ids). */
    protected static View screenView(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = screenView(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String screenText(Activity a, int id) {
        return ((TextView) screenView(a.getWindow().getDecorView(), id)).getText().toString();
    }

    protected static void waitScreenText(final Activity a, final int id, final String text) {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(screenText(a, id));
            }
        });
    }

    /** Lays the window out (lists fill only then) and finds the view showing a text that contains s, or null. */
    protected static TextView find(View root, String s) {
        View window = root.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 8000);
        return search(root, s);
    }

    private static TextView search(View root, String s) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = search(((ViewGroup) root).getChildAt(i), s);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView waitShows(final View root, final String s) {
        waitFor("\"" + s + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root, s) != null;
            }
        });
        return find(root, s);
    }

    protected static TextView waitShows(Activity a, String s) {
        return waitShows(a.getWindow().getDecorView(), s);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks as a user does: the looper runs before and after, earlier toasts are dropped (what follows is this click's). */
    protected static void click(View v) {
        idle();
        ShadowToast.reset();
        v.performClick();
        idle();
    }

    protected static void click(View root, int id) {
        idle();
        click(root.findViewById(id));
    }

    protected static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** Waits for the toast, then drops it so that a later wait needs a new one. */
    protected static void waitToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShadowToast.reset();
    }

    /** Answers the alert shown last, which must show that message, with its positive button. */
    protected static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Chooses those positions in the columns of the option picker shown last and confirms. */
    protected static void pickOption(int... positions) {
        waitFor("the picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.getWindow().getDecorView().findViewWithTag("submit") != null;
            }
        });
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < positions.length; i++) {
            ((ListView) picker.findViewWithTag("options" + (i + 1))).performItemClick(null, positions[i], positions[i]);
        }
        picker.findViewWithTag("submit").performClick();
        idle();
    }

    /** A copy of the intent as the system hands it on: parcelled, so that no object is shared. */
    private static Intent parcelled(Intent intent, ClassLoader loader) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        copy.setExtrasClassLoader(loader);
        parcel.recycle();
        return copy;
    }

    /** Hands the result the callee finished with back to the caller that started it, parcelled as the system does. */
    protected static void answer(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        Intent result = shadowOf(callee).getResultIntent();
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                result == null ? null : parcelled(result, caller.getClassLoader()));
        idle();
    }

    /** A real PNG picture of that size. */
    protected static File picture(int width, int height) throws IOException {
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Answers the picker the caller just opened with those files, as the system's picker does. */
    protected static void pickPicture(Activity caller, File... files) {
        PictureSelectorUtil.PickActivity picker = next(PictureSelectorUtil.PickActivity.class);
        Intent system = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        Intent chosen = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            chosen.setClipData(clip);
        }
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, chosen);
        answer(caller, picker);
    }

    /** Taps the "add" cell of the screen's picture grid and picks a picture. */
    protected static void addPicture(Activity caller) throws IOException {
        RecyclerView images = caller.findViewById(R.id.rv_images);
        images.getChildAt(images.getChildCount() - 1).performClick();
        idle();
        pickPicture(caller, picture(300, 200));
        assertEquals(2, images.getAdapter().getItemCount());
    }

    protected static RecyclerView list(Activity a) {
        return a.findViewById(R.id.pre_recycler_view);
    }

    protected static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.pre_recycler_view);
    }

    /** The row at that adapter position of the list, once loaded and laid out. */
    protected static View row(final RecyclerView list, final int position) {
        waitFor("row " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 8000);
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View row(Activity a, int position) {
        return row(list(a), position);
    }

    /** The list row (child of a RecyclerView) that shows s. */
    protected static View row(View root, String s) {
        View v = waitShows(root, s);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected static void waitRows(final RecyclerView list, final int n) {
        waitFor(n + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == n;
            }
        });
    }

    /** The rows of the list, laid out on a tall screen. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The rows of the list under root once it shows n of them. */
    protected static List<View> rows(View root, int listId, int n) {
        RecyclerView list = root.findViewById(listId);
        waitRows(list, n);
        return rows(list);
    }

    protected static List<View> rows(Activity a, int n) {
        return rows(a.getWindow().getDecorView(), R.id.pre_recycler_view, n);
    }

    protected static List<View> rows(Fragment f, int n) {
        return rows(f.getView(), R.id.pre_recycler_view, n);
    }

    /** A copy of the stand-in's row. */
    protected static JsonObject row(String table, long id) {
        synchronized (server.store()) {
            return server.store().find(table, id).deepCopy();
        }
    }

    /** Copies of the rows of the stand-in's table. */
    protected static List<JsonObject> table(String name) {
        synchronized (server.store()) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : server.store().table(name)) {
                out.add(r.deepCopy());
            }
            return out;
        }
    }

    /** A copy of the table's newest row. */
    protected static JsonObject last(String table) {
        synchronized (server.store()) {
            List<JsonObject> rows = server.store().table(table);
            return rows.get(rows.size() - 1).deepCopy();
        }
    }

    /** Adds a row of those keys and values, as another user's action would. */
    protected static JsonObject insert(String table, Object... keyValues) {
        synchronized (server.store()) {
            JsonObject r = new JsonObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                r.add((String) keyValues[i], new Gson().toJsonTree(keyValues[i + 1]));
            }
            return server.store().insert(table, r);
        }
    }

    /** How many rows of the table have those keys and values. */
    protected static int count(String table, Object... keyValues) {
        synchronized (server.store()) {
            int n = 0;
            for (JsonObject r : server.store().table(table)) {
                boolean match = true;
                for (int i = 0; i < keyValues.length; i += 2) {
                    String key = (String) keyValues[i];
                    match &= r.has(key) && r.get(key).getAsString().equals(String.valueOf(keyValues[i + 1]));
                }
                n += match ? 1 : 0;
            }
            return n;
        }
    }
}
