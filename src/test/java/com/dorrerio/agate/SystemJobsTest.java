/*
 * Drives the app's screens under Robolectric against a local test server, then checks both what
 * the screens show and what the server's store now holds. Most tests start from a main screen
 * signed in as a seeded user, or as a visitor, and click through to the screen under test. Because
 * Robolectric records started intents instead of launching them, follow-on screens are built by
 * hand from the recorded intent. Every direct read or write of server.store() holds the store's
 * lock.
 */
package com.dorrerio.agate;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrerio.agate.application.CrashHandler;
import com.dorrerio.agate.uis.activities.ConsultActivity;
import com.dorrerio.agate.uis.activities.InputActivity;
import com.dorrerio.agate.uis.activities.LoadingActivity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.password.ModifyPasswordActivity;
import com.dorrerio.agate.uis.activities.password.ModifyPhoneFirstActivity;
import com.dorrerio.agate.uis.activities.user.AboutUsActivity;
import com.dorrerio.agate.uis.activities.user.AddressManageActivity;
import com.dorrerio.agate.uis.activities.user.FeedbackActivity;
import com.dorrerio.agate.uis.activities.user.ServiceQuestionActivity;
import com.dorrerio.agate.uis.activities.user.SettingActivity;
import com.dorrerio.agate.uis.activities.user.UserBlankActivity;
import com.dorrerio.agate.uis.activities.user.UserPagerActivity;
import com.dorrerio.agate.uis.activities.user.UserProfileActivity;
import com.dorrerio.agate.uis.activities.user.VipCenterActivity;
import com.dorrerio.agate.uis.others.JsAndroid;
import com.dorrerio.agate.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub, updates, feedback, the help centre, crash capture and access. */
public class SystemJobsTest extends AppTestCase {

    /** The shown dialog that has the text (other screens may show dialogs of their own). */
    private static Dialog dialog(final String text) {
        // A one-element array lets the anonymous Callable hand back the dialog it finds.
        final Dialog[] found = new Dialog[1];
        waitFor("a dialog with " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getShownDialogs also lists dialogs that were dismissed, so the isShowing check
                // keeps the update offer dismissed in cacheIsClearedAndUpdatesAreOffered from
                // matching the second search. When several showing dialogs contain the text, the
                // one listed last wins.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                        found[0] = d;
                    }
                }
                // Reports success only once a match exists, so the method never returns a dialog
                // that has not yet appeared.
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The buyer's settings from the "我的" tab, with the personal centre loaded. */
    private static SettingActivity buyerSettings() {
        MainActivity main = startAs(BUYER);
        tab(main, 2);
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = next(SettingActivity.class);
        // "绑定送50积分" is the label for the unbound state. Each test that uses this helper therefore
        // starts with the buyer's WeChat account unbound.
        waitText(settings, R.id.tv_wechat, "绑定送50积分");
        return settings;
    }

    private static void bindWechat(SettingActivity settings, String wechatId) {
        // Lets pending main-looper work finish first, so the click acts on a settled screen.
        idle();
        settings.findViewById(R.id.ll_wechat).performClick();
        Intent ask = started();
        // The input screen is built from the recorded intent, so its result reaches settings only
        // through answer.
        InputActivity input = Robolectric.buildActivity(InputActivity.class, ask).setup().get();
        assertEquals("微信号", text(input, R.id.pre_tv_title));
        type(input, R.id.et_content, wechatId);
        input.findViewById(R.id.pre_v_right).performClick();
        answer(settings, input);
    }

    @Test
    public void settingsEntriesOpenTheirScreens() {
        SettingActivity settings = buyerSettings();
        assertEquals("系统设置", text(settings, R.id.pre_tv_title));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_user_center).getVisibility());
        // entries and screens are parallel arrays: clicking entries[i] must start screens[i]. Keep
        // their order and length in step when adding an entry.
        int[] entries = {R.id.tv_info, R.id.tv_address, R.id.tv_blank, R.id.ll_password, R.id.ll_phone, R.id.ll_vip,
                R.id.tv_feed_back, R.id.ll_pager, R.id.tv_about_us};
        Class<?>[] screens = {UserProfileActivity.class, AddressManageActivity.class, UserBlankActivity.class,
                ModifyPasswordActivity.class, ModifyPhoneFirstActivity.class, VipCenterActivity.class,
                FeedbackActivity.class, UserPagerActivity.class, AboutUsActivity.class};
        // Declared outside the loop so that, once the loop ends, it holds the intent from the last
        // entry, About us.
        Intent intent = null;
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            intent = started();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the pager entry is checked for the extra "value_1", which must be 1.
            if (entries[i] == R.id.ll_pager) {
                assertEquals(1, intent.getLongExtra("value_1", 0));
            }
        }
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        waitText(about, R.id.tv_phone, "客服电话：400-800-1234");

        // a craftsman's hub, from the drawer, has no account section
        MainActivity main = startAs(CONTENT_CRAFTSMAN);
        // The craftsman reaches settings through the drawer fragment's own setting button, not
        // through a tab.
        main.getSupportFragmentManager().findFragmentById(R.id.fl_drawer_content).getView()
                .findViewById(R.id.tv_setting).performClick();
        final SettingActivity craftsman = next(SettingActivity.class);
        waitFor("the account section hidden", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown is false when any ancestor is hidden, so hiding the whole account
                // section satisfies this check.
                return !craftsman.findViewById(R.id.tv_blank).isShown();
            }
        });
        assertEquals("退出登录", text(craftsman, R.id.tv_logout));
    }

    @Test
    public void blacklistRemovesAUser() {
        buyerSettings().findViewById(R.id.tv_blank).performClick();
        final UserBlankActivity blank = next(UserBlankActivity.class);
        assertEquals("黑名单", text(blank, R.id.pre_tv_title));
        // The seeded blacklist holds one user, and that user's name is the row's first text.
        assertEquals("玛瑙说", texts(row(blank, 0)).get(0));
        row(blank, 0).findViewById(R.id.tv_remove).performClick();
        // Idles first so the confirmation dialog is showing before it is searched for.
        idle();
        ((AlertDialog) dialog("确定要把对方移出黑名单吗？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the row removed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) blank.findViewById(R.id.pre_recycler_view)).getAdapter().getItemCount() == 0;
            }
        });
        // An empty adapter alone would not prove the server side, so the blacklist table is
        // checked as well.
        assertTrue(table("blacklist").isEmpty());
    }

    @Test
    public void wechatIsBoundWithPointsOnceAndUnbound() {
        SettingActivity settings = buyerSettings();
        settings.findViewById(R.id.ll_wechat).performClick();
        InputActivity input = Robolectric.buildActivity(InputActivity.class, started()).setup().get();
        // Submitting with no id must show a toast and must not bind. This throwaway input screen
        // is then closed.
        input.findViewById(R.id.pre_v_right).performClick();
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
        input.finish();

        bindWechat(settings, "wx_buyer_1");
        waitToast("绑定成功");
        waitText(settings, R.id.tv_wechat, "解绑");
        assertEquals("wx_buyer_1", row("users", 1).get("wechatId").getAsString());
        // 550 is the buyer's points after the 50 awarded by the first binding.
        assertEquals(550, row("users", 1).get("integral").getAsLong());

        idle();
        // While bound, the same row unbinds directly, with no input screen.
        settings.findViewById(R.id.ll_wechat).performClick();
        waitToast("解绑成功");
        waitText(settings, R.id.tv_wechat, "绑定送50积分");
        assertFalse(row("users", 1).has("wechatId"));

        bindWechat(settings, "wx_buyer_2");
        waitText(settings, R.id.tv_wechat, "解绑");
        // Binding again after an unbind must not award the 50 points a second time. The points
        // stay at 550, and only one "绑定微信" point record exists.
        assertEquals(550, row("users", 1).get("integral").getAsLong());
        assertEquals(1, count("pointRecords", "way", "绑定微信"));
    }

    @Test
    public void cacheIsClearedAndUpdatesAreOffered() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // 4096 bytes in the cache directory make the displayed cache size differ from "0B" before
        // clearing.
        Files.write(junk.toPath(), new byte[4096]);
        SettingActivity settings = buyerSettings();
        assertNotEquals("0B", text(settings, R.id.tv_cache));
        settings.findViewById(R.id.ll_cache).performClick();
        waitText(settings, R.id.tv_cache, "0B");
        assertFalse(junk.exists());

        idle();
        settings.findViewById(R.id.ll_version).performClick();
        waitToast("已是最新版本");
        // With no newer version, the version row's text is fully transparent (alpha 0).
        assertEquals(0, Color.alpha(((TextView) settings.findViewById(R.id.tv_version)).getCurrentTextColor()));

        JsonObject newer = new JsonObject();
        newer.addProperty("platform", 0);
        // The inserted record needs a versionCode above the app's own, 26 according to the crash
        // report's "2.0.6_26", so that it is offered as an update.
        newer.addProperty("versionCode", 27);
        newer.addProperty("versionName", "2.0.7");
        newer.addProperty("url", server.getBaseUrl() + "qiniu/agate-2.0.7.apk");
        newer.addProperty("content", "修复已知问题");
        newer.addProperty("mandatory", false);
        synchronized (server.store()) {
            server.store().insert("versions", newer);
        }
        idle();
        settings.findViewById(R.id.ll_version).performClick();
        AlertDialog offer = (AlertDialog) dialog("发现新版本 2.0.7");
        assertTrue(texts(offer.getWindow().getDecorView()).contains("修复已知问题"));
        // Accepting the offer queues exactly one DownloadManager request, for the record's url.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("开始下载新版本", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(server.getBaseUrl() + "qiniu/agate-2.0.7.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // the next start offers it without being asked, and Settings marks its version row
        offer.dismiss();
        final SettingActivity again = buyerSettings();
        // The offer must reappear on its own when the app starts again, without a click on the
        // version row.
        dialog("发现新版本 2.0.7");
        waitFor("the version row marked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.findViewById(R.id.tv_version).isSelected();
            }
        });
        // Once an update exists the row is selected and its text becomes visible, the reverse of
        // the check made before.
        assertNotEquals(0, Color.alpha(((TextView) again.findViewById(R.id.tv_version)).getCurrentTextColor()));
    }

    @Test
    public void feedbackIsCheckedAndSentWithAPhoto() throws Exception {
        buyerSettings().findViewById(R.id.tv_feed_back).performClick();
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // Each required field is checked in turn. The type comes first, so an empty form reports
        // the missing type.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());

        idle();
        feedback.findViewById(R.id.ll_type).performClick();
        // The picker dialog is found by its "确定" button text; its list and confirm button are
        // found by the tags "options1" and "submit".
        View picker = dialog("确定").getWindow().getDecorView();
        ListView types = picker.findViewWithTag("options1");
        assertEquals(3, types.getAdapter().getCount());
        // Position 2 is the third and last type, shown as "其他". On the server it is stored as
        // typeId 1423.
        types.performItemClick(null, 2, 2);
        picker.findViewWithTag("submit").performClick();
        assertEquals("其他", text(feedback, R.id.tv_type));
        idle();
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "希望增加夜间模式");

        // a photo from the system picker
        RecyclerView images = feedback.findViewById(R.id.rv_images);
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls, findViewHolderForAdapterPosition(0) would return null.
        images.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST));
        images.layout(0, 0, 1080, 1080);
        // The first cell opens the picture picker, which pickPicture then answers with a 64×48
        // picture.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        pickPicture(feedback, picture(64, 48));

        idle();
        feedback.findViewById(R.id.tv_submit).performClick();
        waitToast("提交成功");
        synchronized (server.store()) {
            JsonObject sent = server.store().table("feedbacks").get(0);
            assertEquals(1423, sent.get("typeId").getAsLong());
            assertEquals("希望增加夜间模式", sent.get("feedback").getAsString());
            // The uploaded picture's url must lie under the server's "qiniu/" path. The rest of
            // the url must be a key in the store's files.
            String url = sent.get("pictures").getAsJsonArray().get(0).getAsString();
            assertTrue(url, url.startsWith(server.getBaseUrl() + "qiniu/"));
            assertTrue(server.store().files.containsKey(url.substring((server.getBaseUrl() + "qiniu/").length())));
        }
    }

    @Test
    public void helpCentreShowsAnswersAndTheConsultPage() throws Exception {
        final MainActivity main = visitor();
        tab(main, 2);
        final ViewGroup questions = main.findViewById(R.id.ll_questions);
        waitFor("the question categories", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both help categories to load before their texts are read.
                return questions.getChildCount() == 2;
            }
        });
        assertEquals(Arrays.asList("购物指南", "售后服务"), texts(questions));
        assertEquals("客服电话 400-800-1234", text(main, R.id.tv_service_phone));
        questions.getChildAt(0).performClick();
        ServiceQuestionActivity faq = next(ServiceQuestionActivity.class);
        assertEquals("购物指南", text(faq, R.id.pre_tv_title));
        View first = row(faq, 0);
        assertEquals("如何下单？", text(first, R.id.tv_question));
        // Answers start collapsed; clicking the question expands that row.
        assertEquals(View.GONE, first.findViewById(R.id.ll_content).getVisibility());
        first.findViewById(R.id.tv_question).performClick();
        // The row is looked up again after the click rather than reusing first, since the list may
        // rebind its rows.
        assertEquals(View.VISIBLE, row(faq, 0).findViewById(R.id.ll_content).getVisibility());
        assertEquals("在商品页点击立即购买，填写收货地址后提交订单并付款。",
                text(row(faq, 0), R.id.tv_content));

        main.findViewById(R.id.tv_consult).performClick();
        ConsultActivity consult = next(ConsultActivity.class);
        assertEquals("在线客服", text(consult, R.id.pre_tv_title));
        WebView web = consult.findViewById(R.id.pre_web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.getBaseUrl() + "consult.html", page);
        // Fetches the served page over HTTP. The "\\A" delimiter makes Scanner return the whole
        // stream as a single token.
        String html = new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("Android.giveInformation") && html.contains("Android.writeData") && html.contains("Android.openAndroid"));
        JsAndroid bridge = (JsAndroid) shadowOf(web).getJavascriptInterface("Android");
        // Whatever writeData stores, giveInformation returns unchanged; here giveInformation is
        // called with an empty argument. openAndroid then closes the consult screen.
        bridge.writeData("[\"我：何时发货？\"]");
        assertEquals("[\"我：何时发货？\"]", bridge.giveInformation(""));
        bridge.openAndroid("");
        assertTrue(consult.isFinishing());
    }

    @Test
    public void aCrashIsWrittenThenHandedOn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This recording handler stands in for a handler the process already had. CrashHandler
        // must pass exceptions on to it after writing its report.
        final Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn[0] = e;
            }
        });
        try {
            // the host starts the app in a process that already has a handler
            RuntimeEnvironment.getApplication().onCreate();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("坏了");
                }
            });
            worker.start();
            // An uncaught exception is handled on the dying thread before it ends, so after join
            // the report has been written and handedOn is set.
            worker.join();
            assertEquals("坏了", handedOn[0].getMessage());
            // PATH is a private static field of CrashHandler, read here by reflection to find the
            // report directory.
            Field path = CrashHandler.class.getDeclaredField("PATH");
            path.setAccessible(true);
            File[] files = new File((String) path.get(null)).listFiles();
            // The directory may hold several reports, so the one modified last is taken. If the
            // directory does not exist, listFiles returns null and the test fails here.
            File newest = files[files.length - 1];
            for (File f : files) {
                newest = f.lastModified() > newest.lastModified() ? f : newest;
            }
            // A report is named "crash" plus a "yyyy-MM-dd HH:mm:ss" timestamp, with the extension
            // ".txt".
            assertTrue(newest.getName().matches("crash\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.txt"));
            String report = new String(Files.readAllBytes(newest.toPath()), StandardCharsets.UTF_8);
            assertTrue(report, report.contains("App Version:2.0.6_26") && report.contains("Model:")
                    && report.contains("java.lang.IllegalStateException: 坏了"));
        } finally {
            // Restores the handler that was in place before the test so later tests are not
            // affected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void wechatHandsItsRequestsToTheApp() {
        // An "extInfo" extra makes this a show-message request. The screen finishes at once and
        // shows the text as a toast.
        Intent show = new Intent().putExtra("extInfo", "玛瑙的前世今生");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, show).setup().get().isFinishing());
        waitToast("玛瑙的前世今生");
        // With no extras, the request starts LoadingActivity.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup();
        assertEquals(LoadingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void everyStartIsCounted() {
        // Each start must add exactly one access on the server, so two starts give a count of 2.
        startToLogin();
        startToLogin();
        waitFor("two accesses", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.store()) {
                    return server.store().accesses == 2;
                }
            }
        });
    }
}
