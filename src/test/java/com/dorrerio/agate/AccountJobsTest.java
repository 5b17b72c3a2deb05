/*
 * Drives the app's account flows end to end under Robolectric: SMS-code and password login,
 * registration and profile completion, password reset, change and first setting, mobile change and
 * binding, logout, IM signature renewal, profile edits, the craftsman application, and paging on
 * the blacklist screen. Each test types into and clicks real activities through AppTestCase
 * helpers, and waits for the toast or view state that ends each step. It then checks the result in
 * three places: the local test server's store, DataSharedPreferences, and the IM manager's login
 * user. Verification codes are read from the store instead of an SMS, so a test can type the right
 * code, or wrong(code) when it wants a refusal. The store is also edited directly, and its private
 * token map is edited through reflection, to set up accounts without a password or mobile and to
 * end sessions.
 */
package com.dorrerio.agate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.VerifyCodeEntity;
import com.dorrerio.agate.server.Store;
import com.dorrerio.agate.uis.activities.InputActivity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.uis.activities.password.ModifyPasswordActivity;
import com.dorrerio.agate.uis.activities.password.ModifyPhoneFirstActivity;
import com.dorrerio.agate.uis.activities.password.ModifyPhoneSecondActivity;
import com.dorrerio.agate.uis.activities.password.RegisterActivity;
import com.dorrerio.agate.uis.activities.password.ResetPasswordActivity;
import com.dorrerio.agate.uis.activities.user.CraftsmanApplyActivity;
import com.dorrerio.agate.uis.activities.user.SettingActivity;
import com.dorrerio.agate.uis.activities.user.UserBlankActivity;
import com.dorrerio.agate.uis.activities.user.UserProfileActivity;
import com.dorrerio.agate.uis.fragments.main.UserFragment;
import com.dorrerio.agate.utils.VerifyCodeUtil;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMBackend;
import com.tencent.imsdk.TIMManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and session, from the app's start. */
public class AccountJobsTest extends AppTestCase {
    /**
     * A mobile that no account starts with. Login with it is refused as unregistered, while
     * registering, completing the profile, changing the mobile and binding a mobile all end with
     * an account under it.
     */
    private static final String NEW_MOBILE = "13900000009";

    /** Clicks and waits for the toast the click ends in. */
    private static void clickFor(Activity a, int id, String toast) {
        // The toast ends the round trip the click starts, so the assertions that follow see the
        // results of that request.
        click(a, id);
        waitToast(toast);
    }

    /** The user row the stand-in holds. */
    private static JsonObject user(String mobile) {
        // Looked up under the store's lock and deep-copied, so the test reads a snapshot that
        // later server writes don't change; null when no row has this mobile.
        synchronized (server.store()) {
            JsonObject u = server.store().findBy("users", "mobile", mobile);
            return u == null ? null : u.deepCopy();
        }
    }

    private static String field(String mobile, String key) {
        JsonObject u = user(mobile);
        // The user must exist, because u is used without a null check. A missing key gives null,
        // and numbers come back as text: objectId 1 reads as "1".
        return u.has(key) ? u.get(key).getAsString() : null;
    }

    /** Asks for a code on the screen (tv_code) and types the code the stand-in kept for the mobile and type. */
    private static void askCode(Activity a, String mobile, int type) {
        // The send toast must appear first, which also means the store now holds a code for this
        // mobile and type.
        clickFor(a, R.id.tv_code, "验证码发送成功");
        synchronized (server.store()) {
            // The store keeps codes per mobile and per type, and the tests pass the type each
            // screen uses: 0 for login, 1 for reset, 2 for register, 3 for profile completion, and
            // 4 and 5 for the old and new mobile.
            type(a, R.id.et_code, server.store().code(mobile, type));
        }
    }

    private static String wrong(String code) {
        // Always a six-digit code different from the real one: "123456" gives "000000", and
        // "000000" gives "111111".
        return code.equals("000000") ? "111111" : "000000";
    }

    private static MainActivity loginWithCode(String mobile) {
        // Logs in through the login screen by SMS code and returns the main screen it opens; it is
        // used where the store's row was edited before login.
        LoginActivity login = startToLogin();
        type(login, R.id.et_mobile, mobile);
        askCode(login, mobile, 0);
        click(login, R.id.tv_login);
        return next(MainActivity.class);
    }

    private static SettingActivity settings(MainActivity main) {
        // Tab 2 is the user tab holding the settings entry; the method returns only once
        // ll_user_center is visible, so callers don't read the screen before it is filled.
        tab(main, 2).getView().findViewById(R.id.tv_setting).performClick();
        final SettingActivity settings = next(SettingActivity.class);
        waitFor("the personal centre", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.findViewById(R.id.ll_user_center).getVisibility() == View.VISIBLE;
            }
        });
        return settings;
    }

    /** A link the app sent: an upload the Qiniu stand-in holds, served under its domain. */
    private static void assertUploaded(String link) {
        assertNotNull(link);
        // The link must point under the test server's own base URL and upload path.
        assertTrue(link, link.startsWith(server.getBaseUrl() + "qiniu/"));
        synchronized (server.store()) {
            // The file name is the text after the last '/', so ".../qiniu/a1.jpg" gives "a1.jpg".
            // The store must hold non-empty bytes under that name, and a missing file fails with
            // NullPointerException instead of an assertion message.
            assertTrue(link, server.store().files.get(link.substring(link.lastIndexOf('/') + 1)).length > 0);
        }
    }

    /** The stand-in's sessions: token to user id. */
    @SuppressWarnings("unchecked")
    private static Map<String, Long> tokens() throws Exception {
        // Store keeps the map private, so reflection returns the live map itself; removing or
        // putting entries here changes which tokens the server accepts.
        Field tokens = Store.class.getDeclaredField("tokens");
        tokens.setAccessible(true);
        return (Map<String, Long>) tokens.get(server.store());
    }

    /** Ends the session on the stand-in's side, as an expired token does; returns whose it was. */
    private static Long expireToken(String token) throws Exception {
        // Returns the owner's user id, or null if the token was unknown; the buyer's id is 1.
        return tokens().remove(token);
    }

    @Test
    public void logsInWithAnSmsCode() {
        LoginActivity login = startToLogin();
        type(login, R.id.et_mobile, BUYER);
        askCode(login, BUYER, 0);
        // Right after a successful send, the code button counts down from 60 seconds and is
        // disabled.
        assertEquals("60s", text(login, R.id.tv_code));
        assertFalse(login.findViewById(R.id.tv_code).isEnabled());
        String code = text(login, R.id.et_code);
        // A wrong code is refused with its toast and no token is stored.
        type(login, R.id.et_code, wrong(code));
        clickFor(login, R.id.tv_login, "验证码错误");
        assertNull(DataSharedPreferences.getToken());

        type(login, R.id.et_code, code);
        click(login, R.id.tv_login);
        next(MainActivity.class);
        // The IM login user carries the same id 1 that the server links to the stored token.
        assertEquals("agate_1", TIMManager.getInstance().getLoginUser());
        assertEquals("玛瑙买家", DataSharedPreferences.getUserBean().getNickName());
        synchronized (server.store()) {
            assertEquals(1, server.store().userOf(DataSharedPreferences.getToken()).get("objectId").getAsInt());
        }
        // Advancing the main looper 60 seconds runs the countdown out, and the button text goes
        // back to its idle label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(login, R.id.tv_code));
        // the next login screen offers the last mobile
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        assertEquals(BUYER, text(again, R.id.et_mobile));
    }

    @Test
    public void logsInWithThePassword() {
        LoginActivity login = startToLogin();
        type(login, R.id.et_mobile, AUCTIONEER);
        type(login, R.id.et_password, "654321");
        clickFor(login, R.id.tv_password_login, "密码错误");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.tv_password_login);
        next(MainActivity.class);
        assertEquals("agate_4", TIMManager.getInstance().getLoginUser());
        assertEquals(3, DataSharedPreferences.getUserBean().getType());
    }

    @Test
    public void loginChecksTheInputAndTheMobile() {
        LoginActivity login = startToLogin();
        // Each of the three buttons first checks for an empty mobile. Once a mobile is typed, the
        // code and password buttons check their own fields. An unregistered mobile is refused both
        // for a code and for a password login, and the countdown doesn't start.
        clickFor(login, R.id.tv_code, "请输入手机号");
        clickFor(login, R.id.tv_login, "请输入手机号");
        clickFor(login, R.id.tv_password_login, "请输入手机号");
        type(login, R.id.et_mobile, BUYER);
        clickFor(login, R.id.tv_login, "请输入验证码");
        clickFor(login, R.id.tv_password_login, "请输入密码");
        type(login, R.id.et_mobile, NEW_MOBILE);
        clickFor(login, R.id.tv_code, "该手机号未注册");
        assertEquals("获取验证码", text(login, R.id.tv_code));
        type(login, R.id.et_password, PASSWORD);
        clickFor(login, R.id.tv_password_login, "该手机号未注册");
        assertNull(DataSharedPreferences.getToken());
    }

    @Test
    public void wechatSignInIsRefusedAndNothingLogsIn() {
        LoginActivity login = startToLogin();
        clickFor(login, R.id.tv_wx_login, "授权失败");
        // The WeChat button stays enabled after the refusal, on both the login and the register
        // screen.
        assertTrue(login.findViewById(R.id.tv_wx_login).isEnabled());
        click(login, R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        clickFor(register, R.id.tv_wx_login, "授权失败");
        assertTrue(register.findViewById(R.id.tv_wx_login).isEnabled());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(DataSharedPreferences.getToken());
        assertNull(TIMManager.getInstance().getLoginUser());
    }

    /** Fills the register form with a code of the type and submits it. */
    private static void register(RegisterActivity register, int codeType) {
        type(register, R.id.et_mobile, NEW_MOBILE);
        askCode(register, NEW_MOBILE, codeType);
        type(register, R.id.et_password, "abc123");
        // The agreement is accepted after the code and password because the form refuses to submit
        // until it is.
        click(register, R.id.tv_agree);
        click(register, R.id.tv_register);
    }

    @Test
    public void registersANewAccount() {
        LoginActivity login = startToLogin();
        click(login, R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        assertEquals("注册", text(register, R.id.pre_tv_title));
        register(register, 2);
        next(MainActivity.class);
        JsonObject u = user(NEW_MOBILE);
        assertEquals("abc123", u.get("password").getAsString());
        assertEquals(0, u.get("type").getAsInt());
        // The IM login uses the imIdentifier the server gave the new user.
        assertEquals(u.get("imIdentifier").getAsString(), TIMManager.getInstance().getLoginUser());
        assertEquals(NEW_MOBILE, DataSharedPreferences.getUserBean().getMobile());
    }

    @Test
    public void completesTheProfileTheLoginScreenOpens() {
        startToLogin();
        // what QuickLoginFragment opens for a WeChat account that still needs its mobile
        Bundle extras = new Bundle();
        // value_1 = 2 switches RegisterActivity to its profile completion mode: a different title
        // and code type 3.
        extras.putInt("value_1", 2);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtras(extras)).setup().get();
        assertEquals("完善资料", text(register, R.id.pre_tv_title));
        register(register, 3);
        next(MainActivity.class);
        assertNotNull(user(NEW_MOBILE));
        // The login name saved locally is the new mobile.
        assertEquals(NEW_MOBILE, DataSharedPreferences.getLoginName());
    }

    @Test
    public void registerChecksTheFormAndAsksAnImageCodeAfterTwoWrongCodes() {
        LoginActivity login = startToLogin();
        click(login, R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        clickFor(register, R.id.tv_register, "请输入手机号");
        type(register, R.id.et_mobile, BUYER);
        clickFor(register, R.id.tv_code, "该手机号已注册");
        type(register, R.id.et_mobile, NEW_MOBILE);
        clickFor(register, R.id.tv_register, "请输入验证码");
        type(register, R.id.et_code, "000000");
        clickFor(register, R.id.tv_register, "请设置登录密码");
        type(register, R.id.et_password, "abc12");
        clickFor(register, R.id.tv_register, "密码长度不足6位");
        type(register, R.id.et_password, "abc123");
        clickFor(register, R.id.tv_register, "请阅读并同意用户服务协议");
        click(register, R.id.tv_agree);
        askCode(register, NEW_MOBILE, 2);
        String code = text(register, R.id.et_code);
        // The image-code row stays hidden through the first two wrong codes. Each wrong try is
        // stored locally as a VerifyCodeEntity of type register, and after two of them the row
        // appears.
        for (int i = 0; i < 2; i++) {
            assertEquals(View.GONE, register.findViewById(R.id.ll_image_code).getVisibility());
            type(register, R.id.et_code, wrong(code));
            clickFor(register, R.id.tv_register, "验证码错误");
        }
        assertEquals(2, DataSupport.where("type = ?", "register").find(VerifyCodeEntity.class).size());
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_image_code).getVisibility());
        type(register, R.id.et_code, code);
        // Once the image row is shown, even the right SMS code also needs an image code.
        clickFor(register, R.id.tv_register, "请输入图形验证码");
        type(register, R.id.et_image_code, "0000");
        clickFor(register, R.id.tv_register, "图形验证码不正确");
        // The right image code is read from VerifyCodeUtil and is accepted when typed in lower
        // case.
        type(register, R.id.et_image_code, VerifyCodeUtil.getInstance().getCode().toLowerCase());
        click(register, R.id.tv_register);
        next(MainActivity.class);
        assertNotNull(user(NEW_MOBILE));
    }

    @Test
    public void resetsAForgottenPassword() {
        LoginActivity login = startToLogin();
        click(login, R.id.tv_forget_password);
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        type(reset, R.id.et_mobile, BUYER);
        askCode(reset, BUYER, 1);
        type(reset, R.id.et_password, "abc12");
        clickFor(reset, R.id.tv_ensure, "密码长度不足6位");
        type(reset, R.id.et_password, "new123");
        clickFor(reset, R.id.tv_ensure, "密码重置成功");
        // Reset finishes its own screen, which leaves the login screen that opened it, where the
        // new password then logs in.
        assertTrue(reset.isFinishing());
        assertEquals("new123", field(BUYER, "password"));
        type(login, R.id.et_mobile, BUYER);
        type(login, R.id.et_password, "new123");
        click(login, R.id.tv_password_login);
        next(MainActivity.class);
    }

    @Test
    public void changesThePassword() {
        SettingActivity settings = settings(startAs(BUYER));
        // An account with a password shows empty text here; the test below shows the label for an
        // account without one.
        assertEquals("", text(settings, R.id.tv_password));
        click(settings, R.id.ll_password);
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        assertEquals("修改登录密码", text(modify, R.id.pre_tv_title));
        type(modify, R.id.et_old_password, "000000");
        type(modify, R.id.et_password, "new123");
        // A wrong old password is refused before the right one succeeds.
        clickFor(modify, R.id.tv_ensure, "原密码错误");
        type(modify, R.id.et_old_password, PASSWORD);
        clickFor(modify, R.id.tv_ensure, "修改成功");
        assertTrue(modify.isFinishing());
        assertEquals("new123", field(BUYER, "password"));
    }

    @Test
    public void setsTheFirstPasswordOfAnAccountWithoutOne() {
        synchronized (server.store()) {
            // Removing the password before login makes the app treat the account as having none.
            // The settings label changes, and the modify screen switches its title and hides the
            // old-password field.
            server.store().findBy("users", "mobile", BUYER).remove("password");
        }
        SettingActivity settings = settings(loginWithCode(BUYER));
        assertEquals("未设置", text(settings, R.id.tv_password));
        click(settings, R.id.ll_password);
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        assertEquals("设置登录密码", text(modify, R.id.pre_tv_title));
        assertEquals(View.GONE, modify.findViewById(R.id.et_old_password).getVisibility());
        // An empty new password is refused.
        clickFor(modify, R.id.tv_ensure, "请输入新密码");
        type(modify, R.id.et_password, "first1");
        clickFor(modify, R.id.tv_ensure, "设置成功");
        assertEquals("first1", field(BUYER, "password"));
    }

    @Test
    public void changesTheMobile() {
        SettingActivity settings = settings(startAs(BUYER));
        assertEquals("修改手机", text(settings, R.id.tv_mobile_type));
        click(settings, R.id.ll_phone);
        ModifyPhoneFirstActivity first = next(ModifyPhoneFirstActivity.class);
        // The old mobile is verified with code type 4, and the new one later with type 5.
        askCode(first, BUYER, 4);
        click(first, R.id.tv_ensure);
        ModifyPhoneSecondActivity second = next(ModifyPhoneSecondActivity.class);
        assertEquals("更换手机号", text(second, R.id.pre_tv_title));
        type(second, R.id.et_mobile, PRODUCT_CRAFTSMAN);
        // A mobile already registered to another account is refused as the target.
        clickFor(second, R.id.tv_code, "该手机号已注册");
        type(second, R.id.et_mobile, NEW_MOBILE);
        askCode(second, NEW_MOBILE, 5);
        clickFor(second, R.id.tv_ensure, "修改成功");
        // The row moves: no user keeps the old mobile, and user 1 now has the new one.
        assertNull(user(BUYER));
        assertEquals("1", field(NEW_MOBILE, "objectId"));
    }

    @Test
    public void bindsAMobileAndRefusesAWrongCode() {
        MainActivity main = startAs(BUYER);
        synchronized (server.store()) {
            // With the mobile removed from the signed-in user's row, the phone entry turns into
            // binding. The label and title change, and the first verification screen is skipped.
            server.store().userOf(DataSharedPreferences.getToken()).remove("mobile");
        }
        SettingActivity settings = settings(main);
        assertEquals("绑定手机", text(settings, R.id.tv_mobile_type));
        click(settings, R.id.ll_phone);
        ModifyPhoneSecondActivity bind = next(ModifyPhoneSecondActivity.class);
        assertEquals("绑定手机号", text(bind, R.id.pre_tv_title));
        type(bind, R.id.et_mobile, NEW_MOBILE);
        askCode(bind, NEW_MOBILE, 5);
        String code = text(bind, R.id.et_code);
        type(bind, R.id.et_code, wrong(code));
        clickFor(bind, R.id.tv_ensure, "验证码错误");
        type(bind, R.id.et_code, code);
        clickFor(bind, R.id.tv_ensure, "绑定成功");
        assertEquals("1", field(NEW_MOBILE, "objectId"));
    }

    @Test
    public void logsOut() throws Exception {
        SettingActivity settings = settings(startAs(BUYER));
        String token = DataSharedPreferences.getToken();
        click(settings, R.id.tv_logout);
        // Logout asks for confirmation in a dialog, and its ensure button performs the logout.
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tv_ensure).performClick();
        next(LoginActivity.class);
        assertNull(DataSharedPreferences.getToken());
        assertNull(DataSharedPreferences.getUserBean());
        assertNull(TIMManager.getInstance().getLoginUser());
        synchronized (server.store()) {
            // The server has also dropped the token.
            assertNull(server.store().userOf(token));
        }
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clearsTheLoginWhenTheLogoutCallFails() {
        SettingActivity settings = settings(startAs(BUYER));
        // With the server stopped, the logout request fails, yet the app still clears the token
        // and the user locally.
        server.stop();
        server = null;
        click(settings, R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        next(LoginActivity.class);
        assertNull(DataSharedPreferences.getToken());
        assertNull(DataSharedPreferences.getUserBean());
    }

    @Test
    public void renewsTheImSigOrClearsTheLogin() throws Exception {
        startAs(BUYER);
        final String oldSig = DataSharedPreferences.getUserBean().getImUserSig();
        // expireSig makes the IM backend reject the current signature. While the token is valid,
        // the app fetches a new signature and logs in to IM again.
        TIMBackend.expireSig("agate_1");
        waitFor("a new IM sig", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "agate_1".equals(TIMManager.getInstance().getLoginUser())
                        && !oldSig.equals(DataSharedPreferences.getUserBean().getImUserSig());
            }
        });
        // The renewed signature is the one the store now holds for the buyer.
        assertEquals(field(BUYER, "imUserSig"), DataSharedPreferences.getUserBean().getImUserSig());

        // With the token gone on the server, renewal fails, and the app clears the whole login:
        // token, user and IM user.
        assertEquals(Long.valueOf(1), expireToken(DataSharedPreferences.getToken()));
        TIMBackend.expireSig("agate_1");
        waitFor("the login cleared", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataSharedPreferences.getToken() == null;
            }
        });
        assertNull(DataSharedPreferences.getUserBean());
        assertNull(TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void editsTheProfile() throws Exception {
        tab(startAs(BUYER), 2).getView().findViewById(R.id.ll_head).performClick();
        UserProfileActivity profile = next(UserProfileActivity.class);
        waitText(profile, R.id.tv_nick, "玛瑙买家");
        assertEquals("女", text(profile, R.id.tv_sex));

        click(profile, R.id.ll_nick);
        InputActivity input = next(InputActivity.class);
        assertEquals("玛瑙买家", text(input, R.id.et_content));
        type(input, R.id.et_content, "南红小玛");
        click(input, R.id.pre_v_right);
        // answer hands the input screen's result back to the profile screen.
        answer(profile, input);
        waitText(profile, R.id.tv_nick, "南红小玛");
        assertEquals("南红小玛", field(BUYER, "nickName"));

        click(profile, R.id.ll_sex);
        // Option 0 shows 男, and the store saves it as sex "1".
        pickOption(0);
        waitText(profile, R.id.tv_sex, "男");
        waitFor("the sex saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(field(BUYER, "sex"));
            }
        });

        click(profile, R.id.ll_birth);
        // The picker is found by its tag. Its month is zero-based, so selecting (1990, 4, 20)
        // shows 1990-05-20.
        DatePickerDialog date = (DatePickerDialog) profile.getFragmentManager().findFragmentByTag("Datepickerdialog_start");
        date.onDayOfMonthSelected(1990, 4, 20);
        date.getDialog().findViewById(R.id.mdtp_ok).performClick();
        waitText(profile, R.id.tv_birth, "1990-05-20");

        click(profile, R.id.tv_background);
        pickPicture(profile, picture(64, 48));
        waitFor("the background", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return field(BUYER, "background") != null;
            }
        });
        assertUploaded(field(BUYER, "background"));
        click(profile, R.id.ll_head);
        pickPicture(profile, picture(64, 48));
        // The head is uploaded and the user is read back. The link differing from the starting one
        // shows that the local user bean was refreshed, not only the store.
        waitFor("the head read back", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"http://img.example/u1.jpg".equals(DataSharedPreferences.getUserBean().getHeadLink());
            }
        });
        assertUploaded(field(BUYER, "headLink"));
        assertEquals(field(BUYER, "headLink"), DataSharedPreferences.getUserBean().getHeadLink());
    }

    @Test
    public void appliesToBecomeACraftsman() throws Exception {
        final UserFragment mine = tab(startAs(BUYER), 2);
        mine.getView().findViewById(R.id.tv_apply).performClick();
        CraftsmanApplyActivity apply = next(CraftsmanApplyActivity.class);
        // The form is checked in order (type, then reason, then mobile), each refused with its own
        // toast.
        clickFor(apply, R.id.pre_v_right, "请选择匠人类型");
        click(apply, R.id.ll_type);
        waitFor("the craftsman types", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog picker = ShadowDialog.getLatestDialog();
                // The picker is ready once its first wheel, tagged options1, exists in the dialog.
                return picker != null && picker.isShowing() && picker.getWindow().getDecorView().findViewWithTag("options1") != null;
            }
        });
        // Option 1 is the product craftsman type, stored as typeId 1602.
        pickOption(1);
        assertEquals("产品匠人", text(apply, R.id.tv_type));
        clickFor(apply, R.id.pre_v_right, "请输入申请理由");
        type(apply, R.id.et_content, "雕刻玛瑙二十年");
        clickFor(apply, R.id.pre_v_right, "请输入手机号");
        type(apply, R.id.et_mobile, BUYER);
        addPicture(apply);
        clickFor(apply, R.id.pre_v_right, "提交成功");
        assertTrue(apply.isFinishing());
        JsonObject application = table("craftsmanApplies").get(0);
        assertEquals(1602, application.get("typeId").getAsInt());
        assertEquals("雕刻玛瑙二十年", application.get("detail").getAsString());
        assertUploaded(application.getAsJsonArray("picture").get(0).getAsString());
        // The user's applyStatus becomes "1"; the user tab shows it only after onRefresh reloads
        // the user.
        assertEquals("1", field(BUYER, "applyStatus"));
        // back on 我的, pulled to refresh
        mine.onRefresh();
        waitFor("the application under review", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "匠人申请审核中".equals(text(mine.getView(), R.id.tv_apply));
            }
        });
    }

    /** Scrolls the list (back) down to its end, as the user does to see more. */
    private static void scrollToEnd(RecyclerView list) {
        // Scrolling up 100 first makes the list cross its end again even when it is already there,
        // so loading more is asked once more.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        idle();
    }

    @Test
    public void aPagedListReplacesPageOneAppendsTheNextAndAsksAFailedPageAgain() throws Exception {
        synchronized (server.store()) {
            // 45 blocked users for user 1, each a new user row. The adapter then reports 40 items
            // after page 1 and 46 once page 2 has come in.
            for (int i = 0; i < 45; i++) {
                JsonObject u = new JsonObject();
                u.addProperty("type", 0);
                u.addProperty("nickName", "用户" + i);
                JsonObject blocked = new JsonObject();
                blocked.addProperty("userId", 1);
                blocked.add("targetId", server.store().insert("users", u).get("objectId"));
                server.store().insert("blacklist", blocked);
            }
        }
        SettingActivity settings = settings(startAs(BUYER));
        click(settings, R.id.tv_blank);
        final UserBlankActivity blank = next(UserBlankActivity.class);
        final RecyclerView list = blank.findViewById(R.id.pre_recycler_view);
        waitFor("page 1", loaded(list, 40));

        String token = DataSharedPreferences.getToken();
        // The token is expired before scrolling, so the page-2 request fails with the
        // login-required toast and the list keeps its 40 items.
        Long owner = expireToken(token);
        // Cleared so that waitToast can't match an earlier toast.
        ShadowToast.reset();
        scrollToEnd(list);
        waitToast("请先登录");
        assertEquals(40, list.getAdapter().getItemCount());
        synchronized (server.store()) {
            // Putting the token back lets the next scroll ask for page 2 again instead of skipping
            // it.
            tokens().put(token, owner);
        }
        scrollToEnd(list);
        waitFor("page 2 asked again", loaded(list, 46));

        scrollToEnd(list);
        // At the end of the data, scrolling starts no further load, so no loading row appears.
        assertFalse(texts(list).contains("加载中…"));
        // Refreshing replaces the list with page 1 instead of appending to it, so the count goes
        // back to 40.
        blank.onfresh();
        waitFor("page 1 again", loaded(list, 40));
    }

    private static Callable<Boolean> loaded(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold, so a load still in flight with a matching count
                // doesn't pass.
                return list.getAdapter().getItemCount() == count && !texts(list).contains("加载中…");
            }
        };
    }
}
