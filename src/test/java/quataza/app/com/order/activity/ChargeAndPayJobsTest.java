/*
 * Drives the charging, order, payment and top-up screens under Robolectric while the rule's server
 * answers their requests and holds the users, orders and pay records that the asserts read back.
 * Each test logs a user in, optionally seeds orders through order(), opens a screen, taps views
 * and then runs the main looper until a reply, toast, dialog or started intent appears. A started
 * screen is checked from the intent its parent queued, and can be opened from that same intent to
 * carry the flow on. Test names follow the feature ids; the last three tests each pin down one
 * rule on paying, the order detail and the order list.
 */
package quataza.app.com.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.unionpay.uppay.PayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;

import quataza.app.com.R;
import quataza.app.com.StandInServerRule;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.home.activity.PublishCommentActivity;
import quataza.app.com.home.activity.SiteDetailActivity;
import quataza.app.com.main.MainNewActivity;
import quataza.app.com.my.activity.BalancePayActivity;
import quataza.app.com.order.bean.ChargeInfoBean;
import standin.server.Data;

/**
 * Charging and paying (F1–F10) and topping up (E10), through the screens against the stand-in
 * server, then the pay rule a repeated tap broke.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeAndPayJobsTest {
    /**
     * The logged-in account in every test; its balance starts at 10000 cents, which F8, E10 and
     * the repeated-pay test assert before any debit.
     */
    private static final String USER = "13800000001";

    /**
     * Gives each test its own server and login helper; rule.server() exposes the data the screens
     * read, so a test may change it between taps.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Numbers the orders that order() seeds; JUnit builds a new instance for each test, so it
     * starts at 0 each time and chargeSeq values don't clash within a test.
     */
    private int seq;

    /**
     * Not logged in, the code entry on the scan tab leads to login; logged in, it leads to the
     * operator and code screen, whether reached from the tab or from the station detail's scan
     * button.
     */
    @Test
    public void F1_scanTabAndStationButtonOpenCodeEntry() {
        MainNewActivity main = open(MainNewActivity.class, null);
        main.switchTab(2);
        idle();
        tap(main.findViewById(R.id.tv_input_code));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

        rule.logIn(USER);
        main = open(MainNewActivity.class, null);
        main.switchTab(2);
        idle();
        tap(main.findViewById(R.id.tv_input_code));
        assertEquals(ChargeMerchantActivity.class.getName(), next(main).getComponent().getClassName());

        // Camera and storage are granted before the station detail opens, so its button can go on
        // to the scan screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SiteDetailActivity detail = open(SiteDetailActivity.class, new Intent().putExtra("latitude", "31.2304")
                .putExtra("longitude", "121.4737").putExtra("operatorId", "101").putExtra("stationId", "1001"));
        tap(detail.findViewById(R.id.cb_btn));
        ScanActivity scan = follow(detail, ScanActivity.class);
        tap(scan.findViewById(R.id.tv_input_code));
        follow(scan, ChargeMerchantActivity.class);
    }

    /**
     * Checks the order of input rules on the code screen, then that a user with too little balance
     * is offered the top-up screen instead of the confirmation.
     */
    @Test
    public void F2_codeAndOperatorOpenTheConfirmationOrTheTopUp() {
        rule.logIn(USER);
        ChargeMerchantActivity merchant = open(ChargeMerchantActivity.class, null);
        RecyclerView operators = merchant.findViewById(R.id.swipe_target);
        await(() -> operators.getAdapter().getItemCount() == 3);
        EditText code = merchant.findViewById(R.id.edt_keyword);
        code.setText("100101");
        // Thread.sleep passes wall-clock time, which idling the looper does not; every tap that
        // follows an edit or a channel choice waits like this first.
        sleep(850);
        tap(merchant.findViewById(R.id.cb_btn));
        assertEquals("请先选择运营商", ShadowToast.getTextOfLatestToast());
        tap(row(operators, 0));
        // Two spaces count as no code, so the blank check sees the text trimmed rather than merely
        // non-empty.
        code.setText("  ");
        sleep(850);
        tap(merchant.findViewById(R.id.cb_btn));
        assertEquals("请录入充电桩编码", ShadowToast.getTextOfLatestToast());
        code.setText("100101");
        sleep(850);
        tap(merchant.findViewById(R.id.cb_btn));
        await(() -> shadowOf(merchant).peekNextStartedActivity() != null);
        ChargeInfoBean bean = (ChargeInfoBean) next(merchant).getSerializableExtra("bean");
        assertEquals("人民广场地下停车场充电站", bean.getStationName());
        assertEquals("100101", bean.getConnectorId());

        // A second seeded account, whose balance is low enough to trigger the top-up dialog
        // instead of the confirmation.
        rule.logIn("13800000002");
        ChargeMerchantActivity poor = open(ChargeMerchantActivity.class, null);
        RecyclerView list = poor.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() == 3);
        tap(row(list, 0));
        ((EditText) poor.findViewById(R.id.edt_keyword)).setText("100101");
        sleep(850);
        tap(poor.findViewById(R.id.cb_btn));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("您的账户余额不足10元\n无法启动充电", dialogText(R.id.content_text));
        assertEquals("去充值", dialogText(R.id.confirm_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        follow(poor, BalancePayActivity.class);
    }

    /**
     * The scan and code screens are opened first so the test can check that confirming closes them
     * along with the confirmation itself.
     */
    @Test
    public void F3_confirmShowsTheFeesAndStartsTheWait() {
        rule.logIn(USER);
        ScanActivity scan = open(ScanActivity.class, null);
        ChargeMerchantActivity merchant = open(ChargeMerchantActivity.class, null);
        ChargeInfoBean bean = new Gson().fromJson("{stationName:'人民广场地下停车场充电站',connectorId:'100101',"
                + "connectorStatus:'空闲',electricityFee:'1.05',serviceFee:'0.80',curFeeTimeSlot:'12:00-18:00',"
                + "operatorId:'101'}", ChargeInfoBean.class);
        ChargeAffirmActivity affirm = open(ChargeAffirmActivity.class, new Intent().putExtra("bean", bean));
        assertEquals("人民广场地下停车场充电站", text(affirm, R.id.tv_stationName));
        assertEquals("100101", text(affirm, R.id.tv_bianhao_value));
        assertEquals("电费(12:00-18:00)", text(affirm, R.id.tv_curFeeTimeSlot1));
        // The total is the electricity fee plus the service fee: 1.05 + 0.80 = 1.85.
        assertEquals("1.85", text(affirm, R.id.tv_total));
        tap(affirm.findViewById(R.id.cb_login));
        Intent wait = next(affirm);
        assertEquals(ChargeWaitActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("101", wait.getStringExtra("operatorId"));
        assertEquals("100101", wait.getStringExtra("connectorId"));
        assertTrue(scan.isFinishing() && merchant.isFinishing() && affirm.isFinishing());
    }

    /**
     * Starting a charge creates one server order in state "20"; starting again on another
     * connector offers that running order and creates none.
     */
    @Test
    public void F4_startOpensTheChargingScreenOrTheRunningCharge() {
        rule.logIn(USER);
        ChargeWaitActivity wait = open(ChargeWaitActivity.class, new Intent()
                .putExtra("operatorId", "101").putExtra("connectorId", "100101"));
        await(() -> shadowOf(wait).peekNextStartedActivity() != null);
        // The first seeded or created order in the list; no orders are seeded here, so it is the
        // one the wait screen started.
        Data.Order started = rule.server().orders().get(0);
        assertEquals("20", started.orderState);
        assertEquals(started.chargeSeq, follow(wait, ChargeingActivity.class).getIntent().getStringExtra("chargeSeq"));

        ChargeWaitActivity again = open(ChargeWaitActivity.class, new Intent()
                .putExtra("operatorId", "101").putExtra("connectorId", "100102"));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("你有一笔充电中的订单，是否前往", dialogText(R.id.content_text));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        assertEquals(started.chargeSeq, follow(again, ChargeingActivity.class).getIntent().getStringExtra("chargeSeq"));
        assertEquals(1, rule.server().orders().size());
    }

    /**
     * The charging screen polls its meters; idleFor moves the looper clock 5 s ahead, so the
     * scheduled refresh runs and the sum goes from 25.00 to 30.00.
     */
    @Test
    public void F5_metersRefreshEvery5sAndStopLeadsToPay() {
        rule.logIn(USER);
        Data.Order charge = order("20");
        ChargeingActivity charging = open(ChargeingActivity.class, new Intent().putExtra("chargeSeq", charge.chargeSeq));
        await(() -> text(charging, R.id.tv_sum).equals("25.00"));
        assertEquals("380", text(charging, R.id.tv_dianya));
        assertEquals("接口编号:100101", text(charging, R.id.tv_connect));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> text(charging, R.id.tv_sum).equals("30.00"));

        tap(charging.findViewById(R.id.cb_btn));
        assertEquals("确定要停止充电吗?", dialogText(R.id.content_text));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        await(() -> shadowOf(charging).peekNextStartedActivity() != null);
        assertEquals(charge.chargeSeq, follow(charging, OrderPayActivity.class).getIntent().getStringExtra("chargeSeq"));
        // Stopping moves the same server order from "20" to "40", the unpaid state the pay screen
        // expects.
        assertEquals("40", charge.orderState);
    }

    /**
     * Twelve orders are seeded: nine paid, one paid and already commented, one running and one
     * unpaid; a page holds 10, so one load-more brings 12 and a second finds nothing more.
     */
    @Test
    public void F6_ordersPageAndEachRowLeadsOn() {
        rule.logIn(USER);
        for (int i = 0; i < 9; i++) {
            order("50");
        }
        order("50").isComment = "1";
        Data.Order running = order("20");
        Data.Order toPay = order("40");
        MainNewActivity main = open(MainNewActivity.class, null);
        main.switchTab(4);
        idle();
        tap(main.findViewById(R.id.rl_my_order));
        OrderListActivity list = follow(main, OrderListActivity.class);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() == 10);
        SwipeToLoadLayout refresh = list.findViewById(R.id.refresh);
        refresh.setLoadingMore(true);
        await(() -> rows.getAdapter().getItemCount() == 12);
        refresh.setLoadingMore(true);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());

        // Expected labels for rows 0 to 3; a null action means the action view must not be
        // visible.
        String[] states = {"待支付", "充电中", "已完成", "已支付"};
        String[] actions = {"支付", null, null, "评价"};
        for (int i = 0; i < 4; i++) {
            TextView action = row(rows, i).findViewById(R.id.tv_status_action);
            assertEquals(states[i], ((TextView) row(rows, i).findViewById(R.id.tv_status)).getText().toString());
            assertEquals(actions[i], action.getVisibility() == View.VISIBLE ? action.getText().toString() : null);
        }
        // Rows 0 and 1 are the last two orders created, unpaid and running, as the chargeSeq
        // checks show, so the list is newest first.
        tap(row(rows, 0).findViewById(R.id.tv_status_action));
        assertEquals(toPay.chargeSeq, follow(list, OrderPayActivity.class).getIntent().getStringExtra("chargeSeq"));
        tap(row(rows, 1));
        assertEquals(running.chargeSeq, next(list).getStringExtra("chargeSeq"));
        // Tapping a paid row opens the detail, while its action view opens the comment screen with
        // the station id of connector 100101.
        tap(row(rows, 3));
        assertEquals(OrderDetailActivity.class.getName(), next(list).getComponent().getClassName());
        tap(row(rows, 3).findViewById(R.id.tv_status_action));
        Intent comment = next(list);
        assertEquals(PublishCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("1001", comment.getStringExtra("stationId"));
    }

    /**
     * The seeded order's charging time is 3725 s, shown as 01:02:05 (3600 + 120 + 5), and its
     * price is 2000 + 1600 cents = 36.00.
     */
    @Test
    public void F7_detailShowsTheOrderAndPrintingLocksFor10s() {
        rule.logIn(USER);
        Data.Order paid = order("50");
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("chargeSeq", paid.chargeSeq));
        await(() -> text(detail, R.id.tv_status_value).equals("已支付"));
        assertEquals("01:02:05", text(detail, R.id.tv_shichang));
        assertEquals("36.00", text(detail, R.id.tv_orderprice));
        assertEquals("评价订单", text(detail, R.id.cb_btn));
        TextView print = detail.findViewById(R.id.print_btn);
        assertEquals("打印小票", print.getText().toString());
        tap(print);
        await(() -> !print.isEnabled());
        // After a print the server marks the order with discount "3"; the button stays disabled
        // until 10 s of looper time pass.
        assertEquals("3", paid.discount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(print.isEnabled());
        tap(print);
        await(() -> "小票已打印".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * With ck_set cleared the balance is not used, and each other channel must leave the order in
     * "40" and the balance at 10000; only with ck_set checked does the balance pay it.
     */
    @Test
    public void F8_balancePaysOtherChannelsLeaveTheOrderUnpaid() {
        rule.logIn(USER);
        Data.Order toPay = order("40");
        OrderPayActivity pay = openPay(toPay);
        assertEquals("100.00元", text(pay, R.id.tv_accountbalance_value));
        assertEquals("36.00", text(pay, R.id.tv_totalPrice));
        ((CheckBox) pay.findViewById(R.id.ck_set)).setChecked(false);
        tap(pay.findViewById(R.id.rl_payType));
        // The channel chooser is a dialog; picking a view in it sets the channel that the pay
        // button uses next.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bank));
        tap(pay.findViewById(R.id.cb_btn));
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(BOCWebPayActivity.class.getName(), next(pay).getComponent().getClassName());

        OrderPayActivity again = openPay(toPay);
        ((CheckBox) again.findViewById(R.id.ck_set)).setChecked(false);
        for (int channel : new int[]{R.id.tv_alipay, R.id.tv_weixin}) {
            tap(again.findViewById(R.id.rl_payType));
            tap(ShadowDialog.getLatestDialog().findViewById(channel));
            sleep(850);
            tap(again.findViewById(R.id.cb_btn));
            await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        tap(again.findViewById(R.id.rl_payType));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_unionpay));
        tap(again.findViewById(R.id.cb_btn));
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent plugin = next(again);
        // The UnionPay plugin is opened from the queued intent and its result code and intent are
        // fed back to the pay screen, as the system would do on return.
        PayActivity unionPay = open(PayActivity.class, plugin);
        shadowOf(again).receiveResult(plugin, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertEquals("你已取消了本次订单的支付!", ShadowToast.getTextOfLatestToast());
        // next() consumes each started intent, so null here means the cancelled payment started no
        // further screen.
        assertNull(next(again));
        assertEquals("40", toPay.orderState);
        assertEquals(10000, rule.server().user(USER).balanceCents);

        ((CheckBox) again.findViewById(R.id.ck_set)).setChecked(true);
        tap(again.findViewById(R.id.cb_btn));
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent done = next(again);
        assertEquals(PaySucceedActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("36.00", done.getStringExtra("totalMoney"));
        assertEquals("50", toPay.orderState);
        // Paying from the balance takes 3600 cents off: 10000 − 3600 = 6400, and the order moves
        // to "50".
        assertEquals(6400, rule.server().user(USER).balanceCents);
    }

    /**
     * The coupon list gets the amount to pay and shows only the coupons that apply to it; picking
     * one closes the list and lowers the amount.
     */
    @Test
    public void F9_aChosenCouponLowersTheAmountToPay() {
        rule.logIn(USER);
        OrderPayActivity pay = openPay(order("40"));
        tap(pay.findViewById(R.id.rl_coupons));
        CouponsListActivity coupons = follow(pay, CouponsListActivity.class);
        assertEquals("36.00", coupons.getIntent().getStringExtra("consumeMoney"));
        RecyclerView rows = coupons.findViewById(R.id.swipe_target);
        // of the four seeded: 5 off from 20 and 3 off from 0; not 10 off from 50, nor the expired one
        await(() -> rows.getAdapter().getItemCount() == 2);
        tap(row(rows, 0).findViewById(R.id.rl_content));
        assertTrue(coupons.isFinishing());
        assertEquals("-¥ 5.00", text(pay, R.id.tv_coupons));
        // 36.00 minus the 5.00 coupon gives 31.0, formatted here with a single decimal.
        assertEquals("31.0", text(pay, R.id.tv_reality_pay_value));
    }

    /**
     * Print is refused while discount is "3" and the view stays clickable; with "1" it succeeds,
     * sets "3" and becomes unclickable.
     */
    @Test
    public void F10_paidScreenPrintsAndLeadsBack() {
        rule.logIn(USER);
        Data.Order paid = order("50");
        PaySucceedActivity done = open(PaySucceedActivity.class, new Intent().putExtra("totalMoney", "36.00")
                .putExtra("chargeSeq", paid.chargeSeq).putExtra("discount", "1"));
        await(() -> text(done, R.id.tv_totalMoney).equals("36.00"));
        TextView print = done.findViewById(R.id.ll_ticketPrint);
        paid.discount = "3"; // printed already: the server refuses
        tap(print);
        await(() -> "小票已打印".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(print.isClickable());
        paid.discount = "1";
        tap(print);
        await(() -> !print.isClickable());
        assertEquals("3", paid.discount);
        // The two other links lead to the order by chargeSeq and back to the main screen.
        tap(done.findViewById(R.id.ll_lookorder));
        assertEquals(paid.chargeSeq, next(done).getStringExtra("chargeSeq"));
        tap(done.findViewById(R.id.ll_backhome));
        assertEquals(MainNewActivity.class.getName(), next(done).getComponent().getClassName());
    }

    /**
     * Top-up rejects more than two decimals, leaves the balance untouched on the billing channels,
     * and credits it on a card payment.
     */
    @Test
    public void E10_topUpByPresetAndCardTheBillingChannelsStayUnpaid() {
        rule.logIn(USER);
        BalancePayActivity top = open(BalancePayActivity.class, null);
        RecyclerView presets = top.findViewById(R.id.filter_recyclerview);
        // Preset row 3 fills the amount field with 50.
        tap(row(presets, 3));
        assertEquals("50", text(top, R.id.edt_weixinanli_money));
        EditText amount = top.findViewById(R.id.edt_weixinanli_money);
        amount.setText("12.345");
        sleep(850);
        tap(top.findViewById(R.id.cb_login));
        assertEquals("请输入正确充值金额，充值金额需大于0，小数点后2位!", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        sleep(850);
        tap(top.findViewById(R.id.cb_login));
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        tap(top.findViewById(R.id.rl_pay_type));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_weixin));
        sleep(850);
        tap(top.findViewById(R.id.cb_login));
        await(() -> "请确认已安装微信或者微信已升级至最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10000, rule.server().user(USER).balanceCents);

        tap(top.findViewById(R.id.rl_pay_type));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_card));
        EditText card = top.findViewById(R.id.edt_card_no);
        // The card field takes focus before the number is set, and moving focus to the password
        // field makes the screen show the card payment amount, 50.00.
        card.requestFocus();
        card.setText("8800000001");
        top.findViewById(R.id.edt_card_pay_pwd).requestFocus();
        await(() -> text(top, R.id.tv_card_pay_money).equals("50.00"));
        ((EditText) top.findViewById(R.id.edt_card_pay_pwd)).setText("123456");
        sleep(850);
        tap(top.findViewById(R.id.cb_login));
        await(top::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // The card top-up of 50.00 adds 5000 cents: 10000 + 5000 = 15000.
        assertEquals(15000, rule.server().user(USER).balanceCents);
    }

    /**
     * Balance 20.00 on an order of 36.00: each Pay tap leaves 16.00 to Alipay; the balance must not
     * be taken off the amount again on the second tap.
     */
    @Test
    public void payTappedAgainAfterAnUnpaidTryLeavesTheSameRestToTheChannel() {
        // The balance is lowered to 2000 cents so it covers only part of the 3600-cent order.
        rule.logIn(USER);
        rule.server().user(USER).balanceCents = 2000;
        Data.Order toPay = order("40");
        OrderPayActivity pay = openPay(toPay);
        // Each pass taps Pay with the default choices and waits for the unfinished-payment toast;
        // the reset keeps the second wait from matching the first toast.
        for (int i = 0; i < 2; i++) {
            sleep(850);
            tap(pay.findViewById(R.id.cb_btn));
            await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        int billed = 0;
        // Every pay record must carry channel "0" and 3600 − 2000 = 1600 cents, and there must be
        // exactly two, one per tap.
        for (Data.PayOrder p : rule.server().data().payOrders) {
            assertEquals("0", p.channel);
            assertEquals(1600, p.cents);
            billed++;
        }
        assertEquals(2, billed);
        // Neither unfinished try may debit the balance.
        assertEquals(2000, rule.server().user(USER).balanceCents);
    }

    /** Paid in another app: back on the detail the payment is being confirmed, and no pay button is left. */
    @Test
    public void detailRefreshedToPaymentConfirmingShowsNoPayButton() {
        rule.logIn(USER);
        Data.Order toPay = order("40");
        // A controller is kept rather than using open(), so the screen can be paused and resumed
        // later.
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("chargeSeq", toPay.chargeSeq)).setup();
        OrderDetailActivity detail = screen.get();
        await(() -> text(detail, R.id.tv_status_value).equals("待支付"));
        tap(detail.findViewById(R.id.cb_btn));
        assertEquals(OrderPayActivity.class.getName(), next(detail).getComponent().getClassName());
        // The server's order moves to "41" behind the screen, as if paid elsewhere; the resume
        // then loads the new state.
        toPay.orderState = "41";
        screen.pause().resume();
        await(() -> text(detail, R.id.tv_status_value).equals("收款确认中"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom_btn).getVisibility());
    }

    /** A failed load-more ends the loading, says why, and the next pull asks for the same page. */
    @Test
    public void orderListLoadMoreThatFailsEndsAndTheNextGetsTheSamePage() {
        // Twelve paid orders fill one page of 10 and leave 2 for the next page.
        rule.logIn(USER);
        for (int i = 0; i < 12; i++) {
            order("50");
        }
        OrderListActivity list = open(OrderListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() == 10);
        // Overwrites the stored sessionId, so the next request is refused and the screen shows the
        // login toast.
        new DataManagementCenter(list).addData(DataType.sp, "sessionId", "");
        SwipeToLoadLayout refresh = list.findViewById(R.id.refresh);
        refresh.setLoadingMore(true);
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The failed load must end the loading state, or the next pull could not start.
        assertFalse(refresh.isLoadingMore());
        // Logging in again restores a session; the count of exactly 12 shows the retry asked for
        // page two again rather than skipping ahead.
        rule.logIn(USER);
        refresh.setLoadingMore(true);
        await(() -> rows.getAdapter().getItemCount() == 12);
    }

    /** An order of the first user on the server: 20 kWh at connector 100101, 20.00 + 16.00. */
    private Data.Order order(String state) {
        Data.Order o = new Data.Order();
        // chargeSeq and the start minute share the current seq, which then increments; the minute
        // is formatted with two digits, so seq must stay below 60.
        o.chargeSeq = "CS2026121710000" + seq;
        o.user = rule.server().user(USER);
        o.connector = rule.server().data().stations.get(0).connectors.get(0);
        o.orderState = state;
        o.startTime = String.format("2026-12-17 10:%02d:00", seq++);
        o.elect = 20;
        // 3725 s is the duration F7 expects as 01:02:05.
        o.chargingTime = 3725;
        // 2000 + 1600 cents give the 36.00 total that the pay, detail and coupon tests assert.
        o.elecCents = 2000;
        o.servCents = 1600;
        // Added to the server's live list, so any later change a test makes to the returned order
        // is what the screens read.
        rule.server().data().orders.add(o);
        return o;
    }

    /**
     * Opens the pay screen for an order and waits until its amount to pay has arrived from the
     * server, so callers never read an empty field.
     */
    private static OrderPayActivity openPay(Data.Order order) {
        OrderPayActivity pay = open(OrderPayActivity.class, new Intent().putExtra("chargeSeq", order.chargeSeq));
        await(() -> text(pay, R.id.tv_reality_pay_value).length() > 0);
        return pay;
    }

    /**
     * Runs create, start and resume before returning the activity; a null intent opens the screen
     * with no extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the given one started last, opened with the intent it was started with. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = next(from);
        // Fails if the last started screen is another class; next() has already consumed that
        // intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * Pops the oldest queued start of the given activity, or null if there is none; unlike
     * peekNextStartedActivity, a second call does not see the same intent.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Row i of a list, laid out as on a screen. */
    private static View row(RecyclerView list, int i) {
        // Measures and lays out the list at 1080 by 5000 pixels so its view holders exist; a row
        // not laid out within that height would have no holder and fail here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Reads a view's shown text as a String; a missing id or a view that isn't a TextView throws.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the dialog shown most recently, so a test must not have opened a later one.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife's click guard frees the next tap there). */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * Runs every task now due on the main looper without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the server's replies arrive there). */
    private static void await(BooleanSupplier done) {
        // Gives the condition 10 s of wall-clock time; it is checked before the limit, so one
        // already true returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round waits 50 ms of real time and then runs the looper, where replies posted
            // from the server's side are handled.
            sleep(50);
            idle();
        }
    }
}
