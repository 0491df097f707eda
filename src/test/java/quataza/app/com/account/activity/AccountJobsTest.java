/*
 * Drives the login, register, reset-password, phone-binding and agreement screens by typing into
 * their fields and tapping their buttons, then checks what the server recorded, the stored session
 * and the next started activity. Robolectric starts no activity on its own, so each follow-up
 * screen is built from the intent its predecessor started. Server replies arrive on other threads,
 * so every check that depends on one goes through waitFor, which sleeps and idles the main looper
 * until a value appears. The rule gives each test a new server.
 */
package quataza.app.com.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import quataza.app.com.R;
import quataza.app.com.StandInServerRule;
import quataza.app.com.main.MainNewActivity;
import quataza.app.com.my.activity.UpdatePwdActivity;
import quataza.app.com.webview.BrowserActivity;

/**
 * Account jobs B1-B5 through the real screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void B1_logInOpensTheMainScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13800000001");
        type(login, R.id.edt_pwd, "abc12345");
        tap(login, R.id.cb_login);
        Intent next = waitStarted(login);
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        // The session id the app saved under "sessionId" is looked up on the server, which must
        // know it as this phone's.
        assertEquals("13800000001", rule.server().session(session()).mobile);
        assertTrue(login.isFinishing());
    }

    @Test
    public void B2_registerLogsInAndOpensTheMainScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_register);
        // The register screen is built from the intent that tapping the register link on the login
        // screen started.
        Activity reg = Robolectric.buildActivity(RegistersActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(reg, R.id.edt_phone, "13900000009");
        tap(reg, R.id.tv_code_btn);
        // Polls until the server holds a code for this phone and type "1".
        String code = waitFor(() -> rule.server().getValidateCode("13900000009", "1"));
        // One simulated second on the main looper lets the countdown tick, so the button label
        // shows a number in the fifties.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(reg, R.id.tv_code_btn).matches("5\\ds后重新获取验证码"));
        type(reg, R.id.edt_code, code);
        type(reg, R.id.edt_pwd, "xyz98765");
        // Ticking ck_set is required; without it registration stops at the "请勾选" toast, as the
        // refusal test shows.
        tap(reg, R.id.ck_set);
        tap(reg, R.id.cb_login);
        Intent next = waitStarted(reg);
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", rule.server().session(session()).mobile);
    }

    @Test
    public void B3_resetPasswordThenLogInWithIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forget_pwd);
        Activity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The reset finishes the forget screen, and the still-open login screen is then reused
        // with the new password.
        resetPassword(forget, "13800000002", "new12345");
        type(login, R.id.edt_phone, "13800000002");
        type(login, R.id.edt_pwd, "new12345");
        tap(login, R.id.cb_login);
        assertEquals(MainNewActivity.class.getName(), waitStarted(login).getComponent().getClassName());
    }

    @Test
    public void B4_bindPhoneGivesASession() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingPhoneActivity.class)
                .putExtra("openId", "wx-open-1").putExtra("openType", "1");
        // The open id and type come in as extras; the server must later hold that id on the user's
        // base info under openId1.
        Activity bind = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();
        type(bind, R.id.edt_phone, "13800000001");
        tap(bind, R.id.tv_code_btn);
        String code = waitFor(() -> rule.server().getValidateCode("13800000001", "6"));
        type(bind, R.id.edt_code, code);
        tap(bind, R.id.ck_set);
        tap(bind, R.id.cb_login);
        Intent next = waitStarted(bind);
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", rule.server().session(session()).mobile);
        assertEquals("wx-open-1", rule.server().user("13800000001").baseInfo.get("openId1"));
    }

    @Test
    public void B5_agreementOpensUnderItsTitle() throws Exception {
        Intent intent = null;
        // Both screens must link to the same agreement URL; the intent from the last one, binding,
        // is kept to open the browser below.
        for (Class<? extends Activity> screen : Arrays.asList(RegistersActivity.class, BindingPhoneActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            tap(a, R.id.tv_userxieyi);
            intent = waitStarted(a);
            assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(rule.server().getBaseUrl() + "files/agreement.html", intent.getStringExtra("param_url"));
        }
        // Building the browser from that intent checks it shows the agreement title and loads the
        // URL into its WebView.
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("用户协议", text(browser, R.id.lib_title_text));
        assertEquals(intent.getStringExtra("param_url"),
                shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void loginWithAWrongPasswordStaysWithTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13800000001");
        type(login, R.id.edt_pwd, "abc99999");
        tap(login, R.id.cb_login);
        // The ternary turns false into null, since waitFor stops at the first non-null value and a
        // Boolean false would end the wait at once.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(session().isEmpty());
    }

    @Test
    public void registerRefusesATakenPhoneABadPasswordAndAnUntickedAgreement() throws Exception {
        Activity reg = Robolectric.buildActivity(RegistersActivity.class).setup().get();
        type(reg, R.id.edt_phone, "13800000001");
        tap(reg, R.id.tv_code_btn);
        // A taken phone shows its error only after the code request comes back, and the button
        // keeps its plain label, so no countdown started.
        waitFor(() -> text(reg, R.id.tv_phone_error).equals("该手机号已注册") ? true : null);
        idle();
        assertEquals("获取验证码", text(reg, R.id.tv_code_btn));
        type(reg, R.id.edt_phone, "13900000009");
        // Typing another phone clears the error once its check returns, still with no countdown
        // running.
        waitFor(() -> text(reg, R.id.tv_phone_error).isEmpty() ? true : null);
        assertEquals("获取验证码", text(reg, R.id.tv_code_btn));
        type(reg, R.id.edt_code, "123456");
        // abcdef has no digit, so the screen refuses it with a toast and a field error.
        type(reg, R.id.edt_pwd, "abcdef");
        tap(reg, R.id.cb_login);
        assertEquals("密码必须包含字母和数字，并且长度在6-16之间!", ShadowToast.getTextOfLatestToast());
        assertEquals("格式错误", text(reg, R.id.tv_pwderror));
        type(reg, R.id.edt_pwd, "abc12345");
        tap(reg, R.id.cb_login);
        // A valid password still stops at the unticked agreement box, and after a looper pass the
        // server has no such user.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请勾选"));
        idle();
        assertNull(rule.server().user("13900000009"));
    }

    @Test
    public void resetGivesNoCodeToAnUnregisteredPhoneNorASecondWithinTheMinute() throws Exception {
        Activity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.edt_phone, "13900000009");
        // The unregistered phone is flagged from typing alone, before any tap, and the tap that
        // follows starts no countdown.
        waitFor(() -> text(forget, R.id.tv_phone_error).equals("该手机号未注册") ? true : null);
        tap(forget, R.id.tv_code_btn);
        assertEquals("获取验证码", text(forget, R.id.tv_code_btn));
        type(forget, R.id.edt_phone, "13800000002");
        waitFor(() -> text(forget, R.id.tv_phone_error).isEmpty() ? true : null);
        tap(forget, R.id.tv_code_btn);
        // The label is captured three simulated seconds into the countdown, then the phone is
        // changed away and back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String counting = text(forget, R.id.tv_code_btn);
        type(forget, R.id.edt_phone, "13900000009");
        waitFor(() -> text(forget, R.id.tv_phone_error).equals("该手机号未注册") ? true : null);
        type(forget, R.id.edt_phone, "13800000002");
        waitFor(() -> text(forget, R.id.tv_phone_error).isEmpty() ? true : null);
        tap(forget, R.id.tv_code_btn);
        // A second tap within the minute leaves the label as captured, so the countdown was not
        // restarted.
        assertEquals(counting, text(forget, R.id.tv_code_btn));
    }

    @Test
    public void resetFromChangePasswordClosesThatScreen() throws Exception {
        // The change-password screen is opened with a session planted by the rule.
        rule.logIn("13800000001");
        ActivityController<UpdatePwdActivity> screen = Robolectric.buildActivity(UpdatePwdActivity.class).setup();
        UpdatePwdActivity update = screen.get();
        update.findViewById(R.id.lib_title_right).performClick();
        Intent intent = shadowOf(update).getNextStartedActivity();
        // fromType "1" marks a reset started from the change-password screen, which must be
        // finishing once the reset is done.
        assertEquals("1", intent.getStringExtra("fromType"));
        resetPassword(Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get(), "13800000001", "new12345");
        assertTrue(update.isFinishing());
        screen.destroy(); // leaves EventBus
    }

    @Test
    public void bindRefusesAMalformedPhoneAndAWrongCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingPhoneActivity.class)
                .putExtra("openId", "wx-open-1").putExtra("openType", "1");
        Activity bind = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();
        type(bind, R.id.edt_phone, "1380000");
        tap(bind, R.id.tv_code_btn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.edt_phone, "13800000001");
        type(bind, R.id.edt_code, "000000");
        tap(bind, R.id.ck_set);
        tap(bind, R.id.cb_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertTrue(session().isEmpty());
    }

    private void resetPassword(Activity forget, String mobile, String password) throws Exception {
        type(forget, R.id.edt_phone, mobile);
        // One looper pass lets the screen react to the typed phone before the code button is
        // tapped.
        idle();
        tap(forget, R.id.tv_code_btn);
        // Type "2" is the code type the reset screen's request is checked under.
        String code = waitFor(() -> rule.server().getValidateCode(mobile, "2"));
        type(forget, R.id.edt_code, code);
        type(forget, R.id.edt_pwd, password);
        tap(forget, R.id.cb_login);
        // The forget screen finishing is the sign that the reset went through.
        waitFor(() -> forget.isFinishing() ? true : null);
    }

    /**
     * The empty-session assertions rely on this returning an empty string, not null, when nobody
     * logged in.
     */
    private static String session() {
        return new DataManagementCenter(RuntimeEnvironment.getApplication()).getDataString(DataType.sp, "sessionId");
    }

    /**
     * setText fires the field's text watchers, so the screen sees the text as if typed.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asserting enabled first makes a tap on a disabled control fail the test instead of going
     * unnoticed.
     */
    private static void tap(Activity a, int id) throws Exception {
        assertTrue(a.findViewById(id).isEnabled());
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * The 50 ms real sleep gives network threads time to post their replies; idle() then runs
     * everything due on the main looper.
     */
    private static void idle() throws Exception {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity is seen only
     * once.
     */
    private static Intent waitStarted(Activity a) throws Exception {
        return waitFor(() -> shadowOf(a).getNextStartedActivity());
    }

    /** Idles the main looper until the value is there (5 s at most). */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        // 100 rounds of 50 ms sleeps plus idles give about 5 s; on timeout the message carries the
        // latest toast to show what the app last told the user.
        for (int i = 0; i < 100; i++) {
            T v = value.call();
            if (v != null) {
                return v;
            }
            idle();
        }
        throw new AssertionError("no reply; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
