/*
 * Robolectric tests that drive the home station list, its filter popup, the two search screens and
 * the station detail screen against the server held by the JUnit rule, then check what a user
 * would see. Most tests start from home(), which grants location permissions and plants a fixed
 * last known GPS fix so the first page loads, or from detail(), which opens the detail screen with
 * fixed coordinates and waits for its station name. Replies arrive asynchronously, so taps are
 * followed by await() or idle(), which sleep in real time and drain the main looper. rows(),
 * texts(), text() and dialog() read results back from views, and grant() and started() stand in
 * for the system's permission answer.
 */
package quataza.app.com.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;


import business.com.lib_base.view.TitleView;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;

import quataza.app.com.R;
import quataza.app.com.StandInServerRule;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.fragment.HomeFragment;
import quataza.app.com.home.activity.CommentListActivity;
import quataza.app.com.home.activity.FeedbackActivity;
import quataza.app.com.home.activity.SearchSiteActivity;
import quataza.app.com.home.activity.SearchSiteByMapActivity;
import quataza.app.com.home.activity.SiteDetailActivity;
import quataza.app.com.home.adapter.SiteAdapter;
import quataza.app.com.image.ViewLargerImageActivity;
import quataza.app.com.main.MainNewActivity;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.order.activity.ScanActivity;
import quataza.app.com.view.dialog.DianjiaDialogFragment;
import quataza.app.com.view.dialog.DianliuDialogFragment;
import quataza.app.com.view.dialog.MapNaviDialogFragment;
import standin.server.Data;

/**
 * Jobs C1-C7: the station list on the home tab, its filters, search, and the station detail with
 * its tabs, against the stand-in server with the device placed at People's Square (station 1001).
 */
@RunWith(RobolectricTestRunner.class)
public class StationJobsTest {
    /**
     * One rule per test; logIn(), server() and data() all reach its server, so edits to that data
     * made before a screen opens change what the screen loads, as the trimmed station list below
     * relies on.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void C1_listsTheNearestStationsFirstAndPagesToTheEnd() throws Exception {
        MainNewActivity main = home();
        RecyclerView list = main.findViewById(R.id.swipe_target);
        View first = list.getChildAt(0);
        // The first row's visible texts joined by "|"; replaceFirst turns the first d.dd number,
        // the price, into 价 so the test does not pin the price value.
        assertEquals("人民广场地下停车场充电站|0m|地下停车场|示范站点|运营商优惠|限时免费|快充空闲 |2|慢充空闲 |1|¥|价| 元/度|停车费：|"
                + "充电期间前2小时免费，之后10元/小时|", texts(first).replaceFirst("\\d\\.\\d\\d", "价"));
        // Five star images in order: four full and one half.
        assertEquals(Arrays.asList(R.mipmap.star, R.mipmap.star, R.mipmap.star, R.mipmap.star, R.mipmap.half_star),
                stars(first.findViewById(R.id.ll_stars)));
        assertTrue(texts(list.getChildAt(1)).startsWith("陆家嘴滨江充电站|2.7km|"));

        // Scrolling far past the last row triggers load-more; the wait for exactly 12 rows means
        // the second page adds 2 to the first page of 10.
        list.scrollBy(0, 100000);
        await(() -> rows(list) == 12);
        assertEquals(12, rows(list));
        // A second load-more past the final row gets nothing back, which the screen reports with
        // the toast checked below.
        list.scrollBy(0, 100000);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void C2_quickAndPopupFiltersReloadTheListAndResetClearsThem() throws Exception {
        MainNewActivity main = home();
        RecyclerView list = main.findViewById(R.id.swipe_target);
        // The taxi quick button alone narrows the list to 5 stations.
        main.findViewById(R.id.tv_taxi).performClick();
        await(() -> rows(list) == 5);
        assertEquals(5, rows(list));

        // popup() clicks 筛选 again each time and takes the newest popup window, so each round works
        // on a fresh content view.
        View pop = popup(main);
        chip(pop, R.id.fl_lelvel, 3).performClick(); // 一级站点
        pop.findViewById(R.id.tv_confirm_sort).performClick();
        await(() -> rows(list) == 2);
        // names() reads only the laid-out children, which here are both remaining rows.
        assertEquals("中山公园出租车充电站,虹桥枢纽P9充电站,", names(list));

        pop = popup(main);
        // The popup keeps the earlier level and taxi choices, so adding a service chip narrows the
        // two stations further, down to zero rows and the empty view.
        chip(pop, R.id.fl_service, 4).performClick(); // 餐厅: neither of the two has one
        pop.findViewById(R.id.tv_confirm_sort).performClick();
        await(() -> rows(list) == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());

        pop = popup(main);
        // Reset clears the popup choices and the taxi quick button together, bringing back the
        // unfiltered first page of 10 rows.
        pop.findViewById(R.id.tv_reset).performClick();
        await(() -> rows(list) == 10);
        assertEquals(10, rows(list));
        assertEquals(View.GONE, main.findViewById(R.id.ll_empty).getVisibility());
        // The taxi button's text is back to its unselected color.
        assertEquals(0xFF666666, ((TextView) main.findViewById(R.id.tv_taxi)).getCurrentTextColor());
    }

    @Test
    public void C3_searchFindsOwnStationsAndPlacesAndListsStationsAroundThePick() throws Exception {
        MainNewActivity main = home();
        ((TitleView) main.findViewById(R.id.title)).getRightTitleView().performClick();
        // The search intent carries the position home() planted, as a string extra.
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        assertEquals("31.2304", toSearch.getStringExtra("latitude"));
        // the position reached the home screen by a broadcast kept inside the app
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                HomeFragment.MESSAGE_RECEIVED_ACTION.equals(i.getAction()) && main.getPackageName().equals(i.getPackage())));
        // The search screen is built from the captured intent, as the system would start it.
        SearchSiteByMapActivity search = Robolectric.buildActivity(SearchSiteByMapActivity.class, toSearch).setup().get();
        RecyclerView found = search.findViewById(R.id.swipe_target);
        EditText keyword = search.findViewById(R.id.edt_keyword);

        keyword.setText("xyz");
        // "xyz" matches nothing; after the empty view shows, idle() leaves time for any late reply
        // before the count is checked as 0.
        await(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        idle(300);
        assertEquals(0, rows(found));

        keyword.setText("人民广");
        // "人民广" matches one own station and one place, two rows in all.
        await(() -> rows(found) == 2);
        assertEquals("人民广场地下停车场充电站|上海市黄浦区人民大道200号|人民广场|黄浦区人民广场人民大道120号|", texts(found));
        // The second row is the place; tapping it passes its name on to the screen that lists
        // stations around it.
        found.getChildAt(1).performClick();
        Intent toResult = shadowOf(search).getNextStartedActivity();
        assertEquals("人民广场", toResult.getStringExtra("stationName"));
        SearchSiteActivity result = Robolectric.buildActivity(SearchSiteActivity.class, toResult).setup().get();
        RecyclerView around = result.findViewById(R.id.swipe_target);
        await(() -> rows(around) > 0);
        // The around list is a full first page of 10, nearest first, and station 1001 at People's
        // Square comes first.
        assertEquals(10, rows(around));
        assertEquals("人民广场地下停车场充电站", text(around.getChildAt(0), R.id.tv_stationName));
    }

    @Test
    public void C4_aLoggedInTapOpensTheDetailWithItsActions() throws Exception {
        MainNewActivity main = home();
        RecyclerView list = main.findViewById(R.id.swipe_target);
        // While logged out, a row tap opens the login screen instead of the detail.
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        rule.logIn("13800000001");
        // The comment is added to station 1001's server data before the detail loads, so the
        // detail's comment list must show it.
        comment("1001", "充电很快");
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        SiteDetailActivity detail = detail(toDetail);
        // The direct-current and alternating-current rows each show their free count over their
        // total.
        assertEquals("2 空闲 / 共 4", text(detail, R.id.tv_zhiliu_value));
        assertEquals("1 空闲 / 共 2", text(detail, R.id.tv_jiaoliu_value));
        assertEquals("示范站点", text(detail, R.id.tv_demonstration));
        assertTrue(texts(detail.findViewById(R.id.recommendsite_recyclerview)).startsWith("陆家嘴滨江充电站|"));
        assertTrue(texts(detail.findViewById(R.id.comments_recyclerview)).contains("充电很快"));

        detail.findViewById(R.id.right_image_collect).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rule.server().user("13800000001").favorites.contains("1001"));
        // A second detail screen opened with the same intent shows the filled collect icon, so the
        // favorite is read back from the server on load.
        ImageView collect = detail(toDetail).findViewById(R.id.right_image_collect);
        assertEquals(R.mipmap.selected_collect_icon, shadowOf(collect.getDrawable()).getCreatedFromResId());

        detail.findViewById(R.id.rl_zhiliu).performClick();
        await(() -> dialog(detail, DianliuDialogFragment.class) != null);
        // Tapping the direct-current row opens the pile list dialog, whose first pile is 100101.
        assertTrue(texts(dialog(detail, DianliuDialogFragment.class)).startsWith("直流快充|关闭|编号 |100101|"));

        detail.findViewById(R.id.ll_daohang).performClick();
        await(() -> dialog(detail, MapNaviDialogFragment.class) != null);
        dialog(detail, MapNaviDialogFragment.class).findViewById(R.id.tv_gaode).performClick();
        // No Gaode package is installed, so its choice only shows a toast.
        assertEquals("请先安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        baidu.applicationInfo = new ApplicationInfo();
        shadowOf(detail.getPackageManager()).installPackage(baidu);
        // Each idle between taps keeps the next @OnClick tap a frame apart from the last one.
        idle(100);
        detail.findViewById(R.id.ll_daohang).performClick();
        await(() -> dialog(detail, MapNaviDialogFragment.class) != null);
        dialog(detail, MapNaviDialogFragment.class).findViewById(R.id.tv_baidu).performClick();
        // station 1001 (31.2304, 121.4737) in BD-09
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString()
                .startsWith("baidumap://map/direction?destination=latlng:31.236334819793708,121.48023740342614|"));

        idle(100);
        detail.findViewById(R.id.ll_img).performClick();
        ViewLargerImageActivity images = Robolectric.buildActivity(ViewLargerImageActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The image viewer starts on the first of the station's two images.
        assertEquals("1/2", text(images, R.id.tv_index));

        idle(100);
        detail.findViewById(R.id.rl_comments_more).performClick();
        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView commentRows = comments.findViewById(R.id.swipe_target);
        // The full comment list loads the one comment added above.
        await(() -> rows(commentRows) == 1);
        assertTrue(texts(commentRows).contains("充电很快"));

        idle(100);
        // The charge button asks for a permission first; after grant() answers it, started()
        // leaves out the system's permission screen so exactly the scan screen remains.
        detail.findViewById(R.id.cb_btn).performClick();
        grant(detail, PackageManager.PERMISSION_GRANTED);
        List<Intent> scan = started(detail);
        assertEquals(1, scan.size());
        assertEquals(ScanActivity.class.getName(), scan.get(0).getComponent().getClassName());
    }

    @Test
    public void navigationTappedBeforeTheDetailCameOffersNoMap() throws Exception {
        synchronized (rule.server()) { // the server answers nothing while the test holds it
            SiteDetailActivity detail = Robolectric.buildActivity(SiteDetailActivity.class, detailIntent("101", "1001")).setup().get();
            detail.findViewById(R.id.ll_daohang).performClick();
            idle(100);
            // With no detail loaded yet, the navigation tap opens no map dialog.
            assertEquals(null, dialog(detail, MapNaviDialogFragment.class));
        }
    }

    @Test
    public void C5_theFeeTabShowsTheCurrentPeriodAndListsAllPeriods() throws Exception {
        // Station 1006 of operator 103 has one fee period covering the whole day.
        SiteDetailActivity detail = detail(detailIntent("103", "1006"));
        await(() -> text(detail, R.id.tv_dianfei).length() > 0);
        assertEquals("00:00-23:59", text(detail, R.id.tv_current_jifei));
        assertEquals("0.80", text(detail, R.id.tv_dianfei));
        assertEquals("0.80", text(detail, R.id.tv_service_value));
        // The total is electricity plus service: 0.80 + 0.80 = 1.60.
        assertEquals("1.60", text(detail, R.id.tv_total_value));
        assertEquals("停车免费", text(detail, R.id.tv_parkFee_content));

        // the periods are asked for, then the fee tab again, before either reply came (the server
        // answers nothing while the test holds it)
        synchronized (rule.server()) {
            detail.findViewById(R.id.tv_current_jifei).performClick();
            idle(100);
            detail.findViewById(R.id.rl_feiyong).performClick();
        }
        // Once the lock is released both replies come in, and the period dialog still opens.
        await(() -> dialog(detail, DianjiaDialogFragment.class) != null);
        // The dialog lists the DC and AC periods; the AC total is 0.80 + 0.50 = 1.30.
        assertEquals("分时电价|关闭|直|00:00| - |23:59|电费0.80元/度|服务费0.80元/度|1.60| 元/度|"
                + "交|00:00| - |23:59|电费0.80元/度|服务费0.50元/度|1.30| 元/度|", texts(dialog(detail, DianjiaDialogFragment.class)));
    }

    @Test
    public void anEquipmentListAskedForWhileTheDetailReloadsStillOpens() throws Exception {
        // The controller is kept so the screen can be paused and resumed, which reloads the detail
        // while the pile list request is still out.
        ActivityController<SiteDetailActivity> screen = Robolectric.buildActivity(SiteDetailActivity.class, detailIntent("101", "1001")).setup();
        SiteDetailActivity detail = screen.get();
        await(() -> text(detail, R.id.tv_stationName).length() > 0);
        detail.findViewById(R.id.rl_zhiliu).performClick();
        screen.pause().resume();
        await(() -> dialog(detail, DianliuDialogFragment.class) != null);
        assertTrue(texts(dialog(detail, DianliuDialogFragment.class)).startsWith("直流快充|关闭|编号 |100101|"));
    }

    @Test
    public void C6_theUsageTabChartsTodaysUsesPerHour() throws Exception {
        SiteDetailActivity detail = detail(detailIntent("103", "1006"));
        detail.findViewById(R.id.ll_useinfo).performClick();
        // The chart view exists only once the usage tab is shown, and it has data only after the
        // reply, so both are awaited.
        await(() -> detail.findViewById(R.id.lineChart) != null && ((LineChart) detail.findViewById(R.id.lineChart)).getData() != null);
        LineChart chart = detail.findViewById(R.id.lineChart);
        LineDataSet hours = chart.getData().getDataSetByIndex(0);
        // The server's per-hour use counts for today, indexed by hour.
        int[] curve = rule.server().data().useCurve;
        assertEquals(24, hours.getEntryCount());
        assertEquals(17f, hours.getEntryForIndex(17).getX(), 0);
        // The value at hour 17 is curve[17] * 4 / 3 in integer arithmetic, e.g. a count of 6 gives
        // 8 and a count of 5 gives 6.
        assertEquals(curve[17] * 4 / 3, hours.getEntryForIndex(17).getY(), 0);
        // The left axis tops out at 10.
        assertEquals(10f, chart.getAxisLeft().getAxisMaximum(), 0);
        // The date label is today in MM月dd日 form, in the same default locale as the screen.
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), text(detail, R.id.tv_date));
    }

    @Test
    public void C7_theServiceTabShowsTheOperatorCallsAfterThePermissionAndOpensFeedback() throws Exception {
        SiteDetailActivity detail = detail(detailIntent("103", "1006"));
        synchronized (rule.server()) { // a tap on the hotline before the service info came does nothing
            detail.findViewById(R.id.ll_serviceinfo).performClick();
            // The hotline view exists only once the service tab is inflated, so the test waits for
            // it before tapping.
            await(() -> detail.findViewById(R.id.tv_tell_value) != null);
            idle(100);
            detail.findViewById(R.id.tv_tell_value).performClick();
        }
        await(() -> text(detail, R.id.tv_name).length() > 0);
        assertEquals("城市快充服务", text(detail, R.id.tv_name));
        // One facility row is shown and the other hidden, following the service info of station
        // 1006.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_bianlidain).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_weishengjian).getVisibility());

        // The hotline tap opens a confirm dialog; confirming asks for the call permission, and a
        // denial shows the settings hint and starts nothing.
        detail.findViewById(R.id.tv_tell_value).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        grant(detail, PackageManager.PERMISSION_DENIED);
        assertEquals("请到应用设置里为该应用设置拨打电话权限!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(started(detail).isEmpty());

        idle(100);
        detail.findViewById(R.id.tv_tell_value).performClick();
        // The confirm dialog shows the operator's number first.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("021-60000103|"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        grant(detail, PackageManager.PERMISSION_GRANTED);
        Intent call = started(detail).get(0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // After the grant the call goes out directly with ACTION_CALL to that number.
        assertEquals("tel:021-60000103", call.getDataString());

        idle(100);
        detail.findViewById(R.id.rl_fankui).performClick();
        // Feedback gets the station and operator ids of the detail it was opened from.
        Intent feedback = shadowOf(detail).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("1006", feedback.getStringExtra("stationId"));
        assertEquals("103", feedback.getStringExtra("operatorId"));
    }

    @Test
    public void popupChoicesCombineIntoTheListParametersAndSyncTheQuickButtons() throws Exception {
        MainNewActivity main = home();
        RecyclerView list = main.findViewById(R.id.swipe_target);
        View pop = popup(main);
        chip(pop, R.id.fl_service, 0).performClick(); // 免费停车 and 限时免费停车: parkFeeType 1,2,3
        chip(pop, R.id.fl_service, 1).performClick();
        pop.findViewById(R.id.tv_confirm_sort).performClick();
        await(() -> rows(list) == 8);
        assertEquals(8, rows(list));
        // Picking both parking chips in the popup also lights the parking-free quick button in
        // 0xFF49AE7C, so popup and quick buttons share their choices.
        assertEquals(0xFF49AE7C, ((TextView) main.findViewById(R.id.tv_ParkingFree)).getCurrentTextColor());

        pop = popup(main);
        chip(pop, R.id.fl_lelvel, 0).performClick(); // 示范站点 and 二级站点: certificateLevel 0,2
        chip(pop, R.id.fl_lelvel, 2).performClick();
        pop.findViewById(R.id.tv_confirm_sort).performClick();
        // The two level chips are added to the parking choices, leaving 5 stations.
        await(() -> rows(list) == 5);
        assertEquals(5, rows(list));
    }

    @Test
    public void loadingMoreAfterAFullLastPageKeepsTheListAndHidesTheEmptyView() throws Exception {
        List<Data.Station> stations = rule.server().data().stations;
        // Trimming the server to 10 stations makes the first page exactly full, so load-more is
        // still tried and comes back empty.
        stations.subList(10, stations.size()).clear();
        MainNewActivity main = home();
        RecyclerView list = main.findViewById(R.id.swipe_target);
        SwipeToLoadLayout refresh = main.findViewById(R.id.refresh);
        list.scrollBy(0, 100000);
        // The loading state is on right after the scroll and off once the empty page comes back;
        // the 10 rows stay and the empty view stays hidden.
        assertTrue(refresh.isLoadingMore());
        await(() -> !refresh.isLoadingMore());
        assertEquals(10, rows(list));
        assertEquals(View.GONE, main.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void aPageThatFailsEndsTheLoading() throws Exception {
        MainNewActivity main = home();
        SwipeToLoadLayout refresh = main.findViewById(R.id.refresh);
        rule.server().stop(); // no network
        ((RecyclerView) main.findViewById(R.id.swipe_target)).scrollBy(0, 100000);
        assertTrue(refresh.isLoadingMore());
        await(() -> !refresh.isLoadingMore());
        assertFalse(refresh.isLoadingMore());
        // The failed page ends loading and shows the network failure toast.
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsShowMissingPriceDistanceAndFreeCountsAsTheyCome() throws Exception {
        // Gson fills the bean from lenient JSON: empty distance, price -1, 0 free direct piles,
        // score 7, empty park fee, and a level label plus one unknown label.
        SiteInfoBean bean = new Gson().fromJson("{stationName:'A',distance:'',totalPrice:'-1',directAvaliable:'0',commentScore:'7',"
                + "parkFee:'',lstLablesBean:[{lableCode:'stationLevel',lableName:'二级站点'},{lableCode:'x',lableName:'x'}]}", SiteInfoBean.class);
        SiteInfoBean before = new Gson().fromJson("{lstLablesBean:[{lableCode:'position',lableName:'地面'},"
                + "{lableCode:'parkFeeType',lableName:'停车免费'}]}", SiteInfoBean.class);
        Activity host = Robolectric.setupActivity(Activity.class);
        SiteAdapter adapter = new SiteAdapter(host, new ArrayList<>(Arrays.asList(before, bean)));
        // One holder is bound to the first bean and then to the second, so every view the first
        // bind set must be reset by the second.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1); // the row is recycled for a station without those labels
        View row = holder.itemView;
        assertEquals(View.GONE, row.findViewById(R.id.tv_position).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_isParkingFree).getVisibility());
        // A price of -1 shows "--" and hides the currency sign.
        assertEquals("--", text(row, R.id.tv_totalPrice));
        assertEquals(View.GONE, row.findViewById(R.id.tv_totalPrice_fuhao).getVisibility());
        // An empty distance shows 未知.
        assertEquals("未知", text(row, R.id.tv_distance));
        // Zero free direct piles are shown in red, 0xfff44b4b.
        assertEquals(0xfff44b4b, ((TextView) row.findViewById(R.id.tv_directAvaliable)).getCurrentTextColor());
        assertEquals("暂无相关信息", text(row, R.id.tv_parkFee));
        // The level comes from the stationLevel label; the label with code x leaves no trace.
        assertEquals("二级站点", text(row, R.id.tv_level));
        // A score of 7 shows as three full stars, one half and one empty star, 3.5 of 5.
        assertEquals(Arrays.asList(R.mipmap.star, R.mipmap.star, R.mipmap.star, R.mipmap.half_star, R.mipmap.grade_normal_icon),
                stars(row.findViewById(R.id.ll_stars)));
    }

    @Test
    public void loggedOutTapsInSearchResultsAndOnScanOpenTheLoginScreen() throws Exception {
        // The around-search screen is given the destination directly, with no map pick before it.
        SearchSiteActivity result = Robolectric.buildActivity(SearchSiteActivity.class,
                new Intent().putExtra("destinationLat", "31.2304").putExtra("destinationLng", "121.4737")).setup().get();
        RecyclerView around = result.findViewById(R.id.swipe_target);
        await(() -> rows(around) > 0);
        around.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent login = shadowOf(result).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, a row tap opens login as a new task that clears the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());

        SiteDetailActivity detail = detail(detailIntent("101", "1001"));
        detail.findViewById(R.id.cb_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Logged out, the detail's charge button opens login and closes the detail.
        assertTrue(detail.isFinishing());
    }

    /** The launcher screen on the home tab with the device at People's Square, once the list came. */
    private static MainNewActivity home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions and a last known GPS fix at People's Square, stamped with the
        // current time, are set before the screen exists so its first list request is made around
        // that point.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // setup() runs the activity through create, start and resume, so the home tab and its list
        // request start here.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.swipe_target);
        // Only rows(), not laid-out children, is awaited, so the caller may still need to wait for
        // the layout.
        await(() -> rows(list) > 0);
        return main;
    }

    /** Opens the filter popup from the list's "筛选" and gives its content. */
    private static View popup(MainNewActivity main) {
        main.findViewById(R.id.ll_filter).performClick();
        // The newest popup the application shows is taken, which is the one this click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View chip(View popup, int flowLayout, int index) {
        // Chips are taken by their position in the flow layout, in the order the popup shows them.
        return ((ViewGroup) popup.findViewById(flowLayout)).getChildAt(index);
    }

    /** The extras a list row passes, for a user at People's Square. */
    private static Intent detailIntent(String operatorId, String stationId) {
        // All four extras are strings, as the list rows pass them.
        return new Intent(RuntimeEnvironment.getApplication(), SiteDetailActivity.class).putExtra("latitude", "31.2304")
                .putExtra("longitude", "121.4737").putExtra("operatorId", operatorId).putExtra("stationId", stationId);
    }

    private static SiteDetailActivity detail(Intent intent) throws Exception {
        SiteDetailActivity detail = Robolectric.buildActivity(SiteDetailActivity.class, intent).setup().get();
        // text() gives "" while the view or its text is missing, so this waits until the station
        // name came from the server.
        await(() -> text(detail, R.id.tv_stationName).length() > 0);
        return detail;
    }

    private void comment(String stationId, String content) {
        Data.Comment c = new Data.Comment();
        c.userName = "用户甲";
        c.avatarUrl = "";
        c.commentDate = "2026-01-02 10:00:00";
        c.content = content;
        c.commentImgs = "";
        c.score = 4;
        // The comment goes into the server's data directly, linked to its station in both
        // directions, so the next load of that station returns it.
        c.station = rule.server().data().station(stationId);
        c.station.comments.add(c);
    }

    /** Answers the last permission request of the screen (or of its fragment) with this result. */
    private static void grant(FragmentActivity activity, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all set to the same answer.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        // Only a grant updates the application's permissions, so later permission checks pass too.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // the request ends as when the system answers it (a request made while one is pending gets
        // no results, as a cancel)
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // The result is delivered straight to the activity, which passes it on to its fragments.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** Takes the screens this one started so far, leaving out the system's permission screen. */
    private static List<Intent> started(Activity activity) {
        List<Intent> screens = new ArrayList<>();
        // Each call drains the started-intent queue, so a later call sees only screens started
        // after this one.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                screens.add(next);
            }
        }
        return screens;
    }

    private static View dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment counts only once its dialog exists; the decor view is returned so texts()
            // can read the whole dialog.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    private static List<Integer> stars(ViewGroup starLayout) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < starLayout.getChildCount(); i++) {
            // Each star is identified by the resource id its drawable was created from.
            ids.add(shadowOf(((ImageView) starLayout.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return ids;
    }

    private static int rows(RecyclerView list) {
        // The adapter's item count, not the laid-out children; 0 while no adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String names(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read, so rows scrolled out of view are left out.
            out.append(text(list.getChildAt(i), R.id.tv_stationName)).append(',');
        }
        return out.toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // A missing view gives "", so conditions on length can be awaited before the view exists.
        return view == null ? "" : view.getText().toString();
    }

    /** The texts the user sees in this view, in order, each followed by "|". */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Hidden views and all their children are skipped, as are empty texts, so only what shows
        // on screen is joined.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append('|');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Lets the main looper run until the condition holds or 10 s went by. */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // After 10 s the loop stops without failing; the assertion that follows reports the
        // failure.
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Each round runs the tasks posted to the main looper, where network replies are
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the main looper run for a while (taps on views bound with @OnClick need a frame apart). */
    private static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // Uses await() with a time condition, so the looper keeps running through the wait.
        await(() -> System.currentTimeMillis() >= end);
    }
}
