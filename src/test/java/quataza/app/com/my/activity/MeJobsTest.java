/*
 * Exercises the me tab of MainNewActivity and the screens it opens against the rule's server. Most
 * tests are logged in as ME, and each one fills that user's records (auth maps, balance and points
 * history, comments, feedback, coupons, night register) before building a screen, then reads them
 * back after a submit. Screens are built with Robolectric. Taps go through click(), which drains
 * the main looper, and text goes in through type(). Replies are awaited with waitFor(), which
 * drains every 50 ms for up to 10 seconds. Multi-step flows are shared helpers: pages() for paged
 * lists, pickPhoto() for the album pick and upload, grantAsked() for permission requests, and
 * opened() for the screen a tap starts.
 */
package quataza.app.com.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;

import quataza.app.com.R;
import quataza.app.com.StandInServerRule;
import quataza.app.com.account.activity.ForgetPasswordActivity;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.main.MainNewActivity;
import quataza.app.com.order.activity.CouponsActivity;
import quataza.app.com.order.activity.OrderListActivity;
import quataza.app.com.webview.NightRegisterInfoActivity;
import standin.server.Data;

/**
 * 我的页面和它打开的各页（E1–E9、E11–E15）：已登录，对着替身服务器操作真实页面
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * The account most tests log in; its server record is looked up by this number.
     */
    private static final String ME = "13800000001";

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void E1_myPageShowsTheAccountOpensItsRowsAndCallsTheService() throws Exception {
        // Logging in before any screen is built means the session is already stored when the
        // screens request data.
        rule.logIn(ME);
        Data.User user = rule.server().user(ME);
        // Each auth kind gets its own audit status ("2", "1", "3"), and the three verification
        // rows below must show a different text for each.
        user.auth.put("user", auth("2"));
        user.auth.put("car", auth("1"));
        user.auth.put("driver", auth("3"));
        MainNewActivity main = myPage().get();
        // 启动时首页要的定位权限
        grantAsked(main);
        assertEquals("120", text(main, R.id.tv_my_integral));
        assertEquals("3", text(main, R.id.tv_my_coupon));
        assertEquals("张先生", text(main, R.id.tv_nickname));
        assertEquals("L1会员", text(main, R.id.tv_userGrade));
        assertEquals("V1.0", text(main, R.id.tv_version));
        assertEquals("认证失败", text(main, R.id.tv_my_account_shimingrenzheng2));
        assertEquals("已认证", text(main, R.id.tv_chexingrenzheng2));
        assertEquals("失效认证", text(main, R.id.tv_carshimingrenzheng2));

        // Maps each row's view id to the activity its tap must start; opened() taps the row and
        // reads the component of the started intent.
        Map<Integer, Class<?>> rows = new HashMap<>();
        rows.put(R.id.my_balance_card, BalanceActivity.class);
        rows.put(R.id.rl_personalinformation, PersonalInformationActivity.class);
        rows.put(R.id.iv_portrait, SettingActivity.class);
        rows.put(R.id.rl_my_order, OrderListActivity.class);
        rows.put(R.id.rl_my_fankuai, FeedbackListActivity.class);
        rows.put(R.id.rl_my_pingjia, MyCommentListActivity.class);
        rows.put(R.id.rl_my_coupon, CouponsActivity.class);
        rows.put(R.id.rl_my_integral, IntegralActivity.class);
        rows.put(R.id.rl_my_nightinfo, NightRegisterInfoActivity.class);
        rows.put(R.id.rl_my_shimingrenzheng, VerifyRealnameActivity.class);
        rows.put(R.id.rl_my_chexingrenzheng, VerifyCarTypeActivity.class);
        rows.put(R.id.rl_my_carshimingrenzheng, VerifyTaxiActivity.class);
        // HashMap order is unspecified, but each check reads the started intent right after its
        // own tap, so the order does not matter.
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            assertEquals(row.getValue(), opened(main, row.getKey()));
        }

        // 客服：确认呼叫，系统询问拨号权限，允许后拨出
        click(main, R.id.rl_my_kefu);
        // confirm_button belongs to the dialog the service row opened; the call intent only
        // follows once grantAsked has answered the dial permission request.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        grantAsked(main);
        // grantAsked consumed the permission request intent, so the next started intent is the
        // call itself.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void E1_withoutTheAccountItsRowsOpenNothing() throws Exception {
        // 未登录：用户信息要不到，积分和三个认证行点了不打开页面
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.switchTab(4);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Drops everything started so far, so the null below refers only to the four taps.
        shadowOf(main).clearNextStartedActivities();
        for (int row : new int[]{R.id.rl_my_integral, R.id.rl_my_shimingrenzheng, R.id.rl_my_chexingrenzheng,
                R.id.rl_my_carshimingrenzheng}) {
            click(main, row);
        }
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void E2_settingsOpenPhoneAndPasswordAndLogOut() throws Exception {
        // logIn returns the session id; after logout the server must hold no session under it and
        // the stored sessionId must be empty.
        String session = rule.logIn(ME);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(UpdatePhoneActivity.class, opened(settings, R.id.rl_update_phone));
        assertEquals(UpdatePwdActivity.class, opened(settings, R.id.rl_update_pwd));
        click(settings, R.id.tv_logout);
        // Logout waits for a server reply before starting the login screen, so the started intent
        // is polled for.
        Intent login = waitForStart(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must clear the task, so back does not return to the logged-in screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(rule.server().session(session));
        assertEquals("", new DataManagementCenter(settings).getDataString(DataType.sp, "sessionId"));
    }

    @Test
    public void E3_changePhoneRefusesARegisteredNumberAndLogsInWithTheNewOne() throws Exception {
        rule.logIn(ME);
        UpdatePhoneActivity screen = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        // Typing a number already in use leads to the error text in tv_phone_error; a free number
        // clears it.
        type(screen, R.id.edt_phone, "13800000002");
        waitFor(() -> "该手机号已注册".equals(text(screen, R.id.tv_phone_error)));
        type(screen, R.id.edt_phone, "13912345678");
        waitFor(() -> text(screen, R.id.tv_phone_error).isEmpty());
        click(screen, R.id.tv_code_btn);
        // getValidateCode(number, "3") gives the code the server issued for that number and type
        // "3"; it is polled until the tap's request has arrived, then typed in.
        waitFor(() -> rule.server().getValidateCode("13912345678", "3") != null);
        type(screen, R.id.edt_code, rule.server().getValidateCode("13912345678", "3"));
        click(screen, R.id.cb_login);
        waitFor(screen::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // The old number no longer has a user, and the new number logs in with the unchanged
        // password.
        assertNull(rule.server().user(ME));
        logsIn("13912345678", "abc12345");
    }

    @Test
    public void E4_changePasswordChecksFormatAndOldPasswordAndLogsInWithTheNewOne() throws Exception {
        rule.logIn(ME);
        UpdatePwdActivity screen = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(screen, R.id.edt_oldpwd, "abc12345");
        type(screen, R.id.edt_pwd, "newpassword");
        click(screen, R.id.cb_login);
        // The format check runs on the screen itself, so the error text is read at once without
        // waiting.
        assertEquals("格式错误", text(screen, R.id.tv_pwderror));
        type(screen, R.id.edt_oldpwd, "abc99999");
        type(screen, R.id.edt_pwd, "new12345");
        click(screen, R.id.cb_login);
        // The server rejects the wrong old password with a toast and the screen must stay open.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        type(screen, R.id.edt_oldpwd, "abc12345");
        click(screen, R.id.cb_login);
        waitFor(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        logsIn(ME, "new12345");

        // The title's right button opens the forgotten-password screen with fromType "1".
        screen.findViewById(R.id.lib_title_right).performClick();
        Intent forgot = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("1", forgot.getStringExtra("fromType"));
    }

    @Test
    public void E5_realNameShowsTheRejectionUploadsBothSidesAndGoesPending() throws Exception {
        rule.logIn(ME);
        rule.server().user(ME).auth.put("user", auth("2"));
        VerifyRealnameActivity screen = Robolectric.buildActivity(VerifyRealnameActivity.class).setup().get();
        // The remark block becomes visible only once the server's rejected record has been loaded.
        waitFor(() -> screen.findViewById(R.id.ll_remark).getVisibility() == View.VISIBLE);
        assertEquals("照片不清晰", text(screen, R.id.tv_remark));
        pickPhoto(screen, R.id.im_idnumber_first);
        pickPhoto(screen, R.id.im_idnumber_second);
        type(screen, R.id.edt_name, "王小明");
        // This number is refused by a toast straight after the tap, before any request; the next
        // one, differing only in its last character, passes.
        type(screen, R.id.edt_idnumber, "110105194912310021");
        click(screen, R.id.cb_login);
        assertEquals("请输入正确的身份证号!", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edt_idnumber, "11010519491231002X");
        click(screen, R.id.cb_login);
        waitFor(screen::isFinishing);
        Map<String, String> saved = rule.server().user(ME).auth.get("user");
        assertEquals("0", saved.get("auditStatus"));
        assertEquals("11010519491231002X", saved.get("cardNum"));
        // Both sides were uploaded, so the saved record holds paths containing "/files/upload-".
        assertTrue(saved.get("cardImgFront").contains("/files/upload-"));
        assertTrue(saved.get("cardImgBack").contains("/files/upload-"));
        // A freshly built main screen must show the pending status on the real-name row.
        assertEquals("待审核", text(myPage().get(), R.id.tv_my_account_shimingrenzheng));
    }

    /** A photo that cannot be compressed (the camera wrote none, the album's file is gone) ends the upload with a message. */
    @Test
    public void realNamePhotoThatCannotBeCompressedEndsTheUploadWithAMessage() throws Exception {
        rule.logIn(ME);
        VerifyRealnameActivity screen = Robolectric.buildActivity(VerifyRealnameActivity.class).setup().get();
        // Storage mounted and both camera and album permissions granted, so each choice reaches
        // its result handling.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // One pass for the camera choice and one for the album choice; each pass opens the photo
        // dialog again.
        for (int choice : new int[]{R.id.tv_take_photo, R.id.tv_check_photo}) {
            click(screen, R.id.im_idnumber_first);
            ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PhotoDialogFragment"))
                    .getDialog().findViewById(choice).performClick();
            // The intent started for a result is needed to deliver the answer to the screen.
            Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
            // Clears earlier toasts, so the wait below matches only the message caused by this
            // answer.
            ShadowToast.reset();
            shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gone.png"))));
            waitFor(() -> "图片处理失败，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
            // The latest dialog must be closed after the failure message.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void E6_carVerificationShowsTheSavedFormPicksADateAndSubmits() throws Exception {
        rule.logIn(ME);
        // A rejected record that already holds a car type, which the form must fill in from the
        // server.
        Map<String, String> rejected = auth("2");
        rejected.put("carType", "秦EV");
        rule.server().user(ME).auth.put("car", rejected);
        VerifyCarTypeActivity screen = Robolectric.buildActivity(VerifyCarTypeActivity.class,
                new Intent().putExtra("authStatus", "2")).setup().get();
        waitFor(() -> "秦EV".equals(text(screen, R.id.edt_cartype)));
        assertEquals("照片不清晰", text(screen, R.id.tv_remark));
        type(screen, R.id.edt_card_no, "沪A12345");
        type(screen, R.id.edt_chejiahao, "LGXC16DF0A0000001");
        click(screen, R.id.cb_login);
        // Without a purchase date the submit is refused with a toast before any request.
        assertEquals("请选择购车日期!", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.rl_buycar_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is shown as "05": 2020, 4, 6 becomes
        // "2020-05-06".
        picker.updateDate(2020, 4, 6);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Drains the looper so the picker's callback has written tv_buycar_date.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2020-05-06", text(screen, R.id.tv_buycar_date));
        Map<String, String> saved = submitsWithPhotos(screen, "car");
        assertEquals("沪A12345", saved.get("carNo"));
        assertEquals("2020-05-06", saved.get("buyDate"));
        assertTrue(saved.get("licenseImgBack").contains("/files/upload-"));
    }

    @Test
    public void E7_taxiVerificationChecksItsFieldsAndSubmits() throws Exception {
        rule.logIn(ME);
        VerifyTaxiActivity screen = Robolectric.buildActivity(VerifyTaxiActivity.class,
                new Intent().putExtra("authStatus", "")).setup().get();
        type(screen, R.id.edt_name, "王小明");
        type(screen, R.id.edt_cert_no, "310000123456");
        click(screen, R.id.cb_login);
        // With the company field empty the submit stops at the toast.
        assertEquals("所属公司不能为空!", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edt_company, "强生出租");
        Map<String, String> saved = submitsWithPhotos(screen, "driver");
        assertEquals("310000123456", saved.get("certNo"));
        assertEquals("强生出租", saved.get("company"));
        assertTrue(saved.get("certImgFront").contains("/files/upload-"));
    }

    @Test
    public void E8_personalInformationSavesTheNameShownOnMyPage() throws Exception {
        rule.logIn(ME);
        ActivityController<MainNewActivity> main = myPage();
        // Starts the screen with the class the row tap opened, so the screen checked here is the
        // one that row leads to.
        Intent open = new Intent().setClass(main.get(), opened(main.get(), R.id.rl_personalinformation));
        PersonalInformationActivity screen = Robolectric.buildActivity(PersonalInformationActivity.class, open).setup().get();
        waitFor(() -> "张先生".equals(text(screen, R.id.edt_name)));
        assertEquals(ME, text(screen, R.id.tv_mobile));
        type(screen, R.id.edt_name, "");
        // Save stays disabled while the name field is empty.
        assertFalse(screen.findViewById(R.id.cb_save).isEnabled());
        type(screen, R.id.edt_name, "张小明");
        click(screen, R.id.cb_save);
        waitFor(screen::isFinishing);
        // Pausing and resuming the main screen makes it load the user again, so the saved name
        // shows there.
        main.pause().resume();
        waitFor(() -> "张小明".equals(text(main.get(), R.id.tv_nickname)));
    }

    @Test
    public void E9_balanceShowsItsHistoryPagedAndOpensTopUp() throws Exception {
        rule.logIn(ME);
        List<Map<String, Object>> history = rule.server().user(ME).balanceList;
        // Eleven rows, one more than a page: odd i gives orderType "3" with "50.00", even i gives
        // "0" with "-12.30".
        for (int i = 1; i <= 11; i++) {
            history.add(row("orderType", i % 2 == 0 ? "0" : "3", "money", i % 2 == 0 ? "-12.30" : "50.00",
                    "finishTime", "2024-05-" + (10 + i) + " 08:00:00"));
        }
        BalanceActivity screen = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // The balance text comes from the server's account, so it is awaited before the list.
        waitFor(() -> "100.00".equals(text(screen, R.id.tv_balance)));
        RecyclerView list = pages(screen, 11);
        // Child 0 is a top-up row, shown as "充值" with a plus sign, while the negative amount of
        // child 1 shows as stored.
        assertEquals("充值", text(list.getChildAt(0), R.id.tv_type));
        assertEquals("+50.00", text(list.getChildAt(0), R.id.tv_money));
        assertEquals("-12.30", text(list.getChildAt(1), R.id.tv_money));
        assertEquals(BalancePayActivity.class, opened(screen, R.id.tv_recharge));
    }

    /** A row of another kind, bound into the row that showed a top-up, shows its own amount. */
    @Test
    public void balanceRowOfAnotherKindShowsItsOwnAmountInAReusedRow() throws Exception {
        rule.logIn(ME);
        List<Map<String, Object>> history = rule.server().user(ME).balanceList;
        history.add(row("orderType", "3", "money", "50.00", "finishTime", "2024-05-10 08:00:00"));
        ActivityController<BalanceActivity> screen = Robolectric.buildActivity(BalanceActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.swipe_target);
        // First load: one top-up row; the second row is only added to the server afterwards.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        history.add(row("orderType", "1", "money", "8.00", "finishTime", "2024-05-11 08:00:00"));
        // Pause and resume reload the list from the server, now two rows.
        screen.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 now holds the orderType "1" row in the holder that showed the top-up; its type
        // text must be empty and its amount without a plus sign.
        assertEquals("", text(list.getChildAt(0), R.id.tv_type));
        assertEquals("8.00", text(list.getChildAt(0), R.id.tv_money));
    }

    @Test
    public void E11_pointsShowTheirHistoryPaged() throws Exception {
        rule.logIn(ME);
        for (int i = 1; i <= 11; i++) {
            // integralNum is "1" followed by i, so i = 11 gives "111", and the first row shows
            // "+111": the last added row is listed first.
            rule.server().user(ME).integralList.add(row("businessType", "充电消费", "integralNum", "1" + i, "creTime", "2024-05-01"));
        }
        IntegralActivity screen = Robolectric.buildActivity(IntegralActivity.class,
                new Intent().putExtra("integral", "120")).setup().get();
        assertEquals("120", text(screen, R.id.tv_integral));
        RecyclerView list = pages(screen, 11);
        assertEquals("+111", text(list.getChildAt(0), R.id.tv_money));
    }

    @Test
    public void E12_myCommentsShowWhatIWrotePaged() throws Exception {
        rule.logIn(ME);
        for (int i = 1; i <= 11; i++) {
            Data.Comment c = new Data.Comment();
            c.station = rule.server().data().station("1001");
            c.content = "评价" + i;
            c.score = 4;
            c.commentDate = "2024-05-01";
            c.commentImgs = "";
            rule.server().user(ME).comments.add(c);
        }
        RecyclerView list = pages(Robolectric.buildActivity(MyCommentListActivity.class).setup().get(), 11);
        // The comment added last, "评价11", is at the top, together with the station name taken from
        // station "1001".
        assertEquals("评价11", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("人民广场地下停车场充电站", text(list.getChildAt(0), R.id.tv_stationName));
    }

    @Test
    public void E13_myFeedbackShowsWhatIReportedPaged() throws Exception {
        rule.logIn(ME);
        for (int i = 1; i <= 11; i++) {
            rule.server().user(ME).feedbacks.add(row("stationName", "陆家嘴滨江充电站", "creTime", "2024-05-01",
                    "content", "反馈" + i, "response", "", "imgUrls", "", "tagNames", "充电桩故障"));
        }
        // As with comments, the feedback added last is at the top of the list.
        RecyclerView list = pages(Robolectric.buildActivity(FeedbackListActivity.class).setup().get(), 11);
        assertEquals("反馈11", text(list.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void E14_myCouponsShowTheUsableOnes() throws Exception {
        rule.logIn(ME);
        // Type "0" lists the usable coupons; ME's server data holds three, so the list needs no
        // second page.
        RecyclerView list = pages(Robolectric.buildActivity(CouponsActivity.class,
                new Intent().putExtra("type", "0")).setup().get(), 3);
        assertEquals("满20元减5元", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("5", text(list.getChildAt(0), R.id.tv_balance));
    }

    @Test
    public void E15_nightRegisterShowsTheSavedOneAndKeepsANewOne() throws Exception {
        rule.logIn(ME);
        // The saved registration is put on the server before the screen loads, so the form fills
        // in from it.
        Map<String, String> saved = rule.server().user(ME).nightRegister;
        saved.put("name", "张先生");
        saved.put("mobile", ME);
        saved.put("address", "上海市黄浦区人民大道200号");
        saved.put("creTime", "2024-05-01 20:00:00");
        NightRegisterInfoActivity screen = Robolectric.buildActivity(NightRegisterInfoActivity.class,
                new Intent().putExtra("title", "夜间充电需求信息登记")).setup().get();
        waitFor(() -> "张先生".equals(text(screen, R.id.edt_name)));
        assertEquals("登记时间：2024-05-01 20:00:00", text(screen, R.id.tv_cretime));
        // A seven-digit number is refused by the screen's own check before any request.
        type(screen, R.id.edt_mobile, "1380000");
        click(screen, R.id.cb_login);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edt_mobile, "13900001111");
        type(screen, R.id.edt_remark, "小区地库");
        click(screen, R.id.cb_login);
        waitFor(() -> "登记成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900001111", rule.server().user(ME).nightRegister.get("mobile"));
        assertEquals("小区地库", rule.server().user(ME).nightRegister.get("remark"));
    }

    @Test
    public void listsShowTheirEmptyViewForAUserWithNothing() throws Exception {
        // The second account; marking all its coupons used leaves the coupon list empty as well.
        rule.logIn("13800000002");
        for (Data.Coupon c : rule.server().user("13800000002").coupons) {
            c.used = true;
        }
        for (Class<? extends Activity> screen : Arrays.asList(BalanceActivity.class, IntegralActivity.class,
                MyCommentListActivity.class, FeedbackListActivity.class, CouponsActivity.class)) {
            // The same intent serves all five screens; the type "0" extra gives CouponsActivity
            // its usable list, as in E14.
            Activity a = Robolectric.buildActivity(screen, new Intent().putExtra("type", "0")).setup().get();
            // Each screen must show ll_empty once its reply arrives and keep an empty adapter.
            waitFor(() -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
            assertEquals(0, ((RecyclerView) a.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        }
    }

    /** MainNewActivity on the me tab, with the account the server holds shown. */
    private ActivityController<MainNewActivity> myPage() throws Exception {
        ActivityController<MainNewActivity> main = Robolectric.buildActivity(MainNewActivity.class).setup();
        main.get().switchTab(4);
        // tv_balance exists only once the tab is shown, and it is filled only when the user's data
        // has arrived.
        waitFor(() -> main.get().findViewById(R.id.tv_balance) != null && !text(main.get(), R.id.tv_balance).isEmpty());
        return main;
    }

    /** Logs in on the login screen, which goes on to the main screen. */
    private void logsIn(String mobile, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, mobile);
        type(login, R.id.edt_pwd, password);
        click(login, R.id.cb_login);
        // A login that works starts the main screen; the started intent is polled since it follows
        // a server reply.
        assertEquals(MainNewActivity.class.getName(), waitForStart(login).getComponent().getClassName());
    }

    /** A list screen: the first page (10) shows, pulling up loads the rest, then "no more". */
    private static RecyclerView pages(Activity screen, int all) throws Exception {
        // For all = 11: wait for 10 rows, pull up and wait for 11, pull up again for the no-more
        // toast. For all = 3: wait for 3, and the first pull already gives the toast.
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == Math.min(10, all));
        SwipeToLoadLayout layout = screen.findViewById(R.id.refresh);
        if (all > 10) {
            layout.setLoadingMore(true);
            waitFor(() -> list.getAdapter().getItemCount() == all);
        }
        layout.setLoadingMore(true);
        waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(all, list.getAdapter().getItemCount());
        // Scrolling to the top and draining makes child 0 the row at position 0 for the callers'
        // checks.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Both photos from the album, uploaded; then submit; returns what the server keeps. */
    private Map<String, String> submitsWithPhotos(Activity screen, String kind) throws Exception {
        pickPhoto(screen, R.id.im_idnumber_first);
        pickPhoto(screen, R.id.im_idnumber_second);
        click(screen, R.id.cb_login);
        waitFor(screen::isFinishing);
        Map<String, String> saved = rule.server().user(ME).auth.get(kind);
        // Audit status "0" is what a new submit is saved with, before the callers check the
        // kind-specific fields.
        assertEquals("0", saved.get("auditStatus"));
        return saved;
    }

    /**
     * Taps the photo view, picks "从相册选择" and answers the picker with an image file on the (mounted) card; waits for
     * the upload.
     */
    private static void pickPhoto(Activity screen, int viewId) throws Exception {
        // The album path needs mounted storage and read permission, or the pick does not reach the
        // upload.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen, viewId);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("PhotoDialogFragment");
        dialog.getDialog().findViewById(R.id.tv_check_photo).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The view id is part of the file name, so the two sides of a card are different files.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo" + viewId + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // Clears earlier toasts, so an older success message cannot satisfy the wait below.
        ShadowToast.reset();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Answers the system's permission dialog for the last request of the screen: all allowed. */
    private static void grantAsked(Activity activity) {
        // The extras of the platform's permission request intent all share this prefix.
        String prefix = "android.content.pm.extra.REQUEST_PERMISSIONS_";
        Intent asked;
        // Intents started before the permission request are consumed and dropped until the request
        // is reached.
        do {
            asked = shadowOf(activity).getNextStartedActivity();
        } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction()));
        String[] names = asked.getStringArrayExtra(prefix + "NAMES");
        shadowOf(activity.getApplication()).grantPermissions(names);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra(prefix + "NAMES", names).putExtra(prefix + "RESULTS", new int[names.length]));
    }

    /**
     * Every auth record gets the same remark text, which the verification screens show for a
     * rejected status.
     */
    private static Map<String, String> auth(String auditStatus) {
        Map<String, String> a = new HashMap<>();
        a.put("auditStatus", auditStatus);
        a.put("remark", "照片不清晰");
        return a;
    }

    /**
     * Takes keys and values in turn: row("a", "1", "b", "2") gives {a=1, b=2}.
     */
    private static Map<String, Object> row(String... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The screen a tap on this view starts. */
    private static Class<?> opened(Activity activity, int viewId) throws Exception {
        click(activity, viewId);
        // The class is looked up from the started intent's component name, so callers can compare
        // it with a class literal.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent waitForStart(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, which cannot assign a local
        // variable.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        // setText runs any text watchers on the field, as typing would.
        view.setText(text);
    }

    /** A tap; ButterKnife's binders take the next tap only after the main looper ran. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a view inside a list row rather than in the whole screen.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lets the replies of the stand-in server arrive until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Drains once before the first check, so replies already queued count at once.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
