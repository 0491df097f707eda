/*
 * Exercises the map tab of the main screen and the station search against the server's stations by
 * planting a GPS fix, sending real touch events at marker positions and reading the bottom panel,
 * the marker images and the camera. openMap sets the fix, opens the tab and waits for the first
 * camera move; tap turns a coordinate into screen pixels through the map's projection; settle
 * gives each camera move time for its stations to arrive and be drawn. The fields main, tab,
 * mapView and map are set by openMap or by the test itself and read by the helpers, so they must
 * be filled before tap or iconsAt runs.
 */
package quataza.app.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quataza.app.com.home.activity.CommentFeedbackJobsTest.texts;
import static quataza.app.com.home.activity.CommentFeedbackJobsTest.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.lang.reflect.Field;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import business.com.lib_base.view.TitleView;
import quataza.app.com.R;
import quataza.app.com.StandInServerRule;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.home.activity.SiteDetailActivity;
import quataza.app.com.main.MainNewActivity;
import quataza.app.com.map.activity.SearchMapActivity;
import quataza.app.com.view.dialog.MapNaviDialogFragment;

/** D1 the map, D2 the map's search. The device stands about 500 m from station 1001. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    /**
     * Planted as the last known GPS fix; the first fix centres the camera exactly here.
     */
    private static final LatLng HERE = new LatLng(31.2270, 121.4700);
    private static final LatLng STATION_1001 = new LatLng(31.2304, 121.4737);
    /**
     * A point with no station, so tapping it deselects and hides the panel.
     */
    private static final LatLng NO_STATION = new LatLng(31.2330, 121.4690);

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private MainNewActivity main;
    private View tab;
    private MapView mapView;
    private AMap map;

    @Test
    public void D1_mapShowsStationsAroundMeAndAStationsPanelOpensItsDetail() throws Exception {
        openMap();
        assertEquals(HERE, map.getCameraPosition().target);
        View panel = tab.findViewById(R.id.rl_bottom);
        // A tap where no marker stands leaves the panel hidden.
        tap(HERE);
        assertEquals(View.GONE, panel.getVisibility());
        tap(STATION_1001);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        // The seed's peak fees by the hour: electricity 0.35, 0.70, 1.05, 0.70, plus service 0.80.
        int hour = LocalTime.now().getHour();
        // Electricity plus 0.80 service: before 8 that is 0.35+0.80=1.15, from 12 to 18 it is
        // 1.05+0.80=1.85, and the remaining hours at 0.70 give 1.50.
        String fee = hour < 8 ? "1.15" : hour >= 12 && hour < 18 ? "1.85" : "1.50";
        // The panel's texts are joined with | and the same string is the failure message; 516m is
        // the distance from HERE to the station.
        assertTrue(texts(panel), texts(panel).matches("导航\\|人民广场地下停车场充电站\\|516m\\|地下停车场\\|\\|示范站点\\|运营商优惠\\|"
                + "VIN码充电\\|限时免费\\|快充空闲 \\|2\\|慢充空闲 \\|1\\|¥\\|" + fee + "\\| 元/度\\|停车费：\\|充电期间前2小时免费.*"));
        ViewGroup stars = tab.findViewById(R.id.ll_stars);
        // Of the five rating images, the fourth must be a full star and the fifth a half star.
        assertEquals(R.mipmap.star, shadowOf(((ImageView) stars.getChildAt(3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.half_star, shadowOf(((ImageView) stars.getChildAt(4)).getDrawable()).getCreatedFromResId());

        // With no session, the panel opens the login screen instead of the detail.
        panel.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the rule plants a session and the map settles, the same click opens the station
        // detail.
        rule.logIn("13800000001");
        settle();
        panel.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SiteDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The latitude extra carries the device's latitude, not the station's: HERE's 31.2270
        // prints as 31.227.
        assertEquals("101/1001/31.227", detail.getStringExtra("operatorId") + "/" + detail.getStringExtra("stationId")
                + "/" + detail.getStringExtra("latitude"));
        // The selected station must have exactly one marker, drawn with the selected image.
        assertEquals("[mark_selected]", iconsAt(STATION_1001));
        tap(NO_STATION); // deselects: the station has one marker again, drawn plain
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("[mark_unselected]", iconsAt(STATION_1001));
    }

    @Test
    public void D1_beforeAFixTheSearchOpensAndAStationShowsWithoutDistance() throws Exception {
        // Only fine location is granted and no fix is planted, so the map has no position of its
        // own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.switchTab(1);
        settle();
        // With no fix to wait for, the map tab's view is taken from the fragment tagged "1".
        tab = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        mapView = tab.findViewById(R.id.map);
        map = mapView.getMap();
        ((TitleView) tab.findViewById(R.id.title)).getRightTitleView().performClick();
        assertEquals(SearchMapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No fix moved the camera, so it is moved onto the station at zoom 15 to bring its marker
        // into reach.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(STATION_1001, 15));
        settle();
        tap(STATION_1001);
        View panel = tab.findViewById(R.id.rl_bottom);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        // Without a device position, the distance reads 未知.
        assertTrue(texts(panel).startsWith("导航|人民广场地下停车场充电站|未知|"));
    }

    @Test
    public void D1_baiduNavigationGetsTheStationInBaiduCoordinates() throws Exception {
        // Registers a package named com.baidu.BaiduMap as installed, so the navigation picker
        // offers it.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        baidu.applicationInfo = new ApplicationInfo();
        baidu.applicationInfo.packageName = baidu.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        openMap();
        tap(STATION_1001);
        waitFor(() -> tab.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.ll_daohang).performClick();
        settle();
        // The navigation picker is the fragment added under the empty tag.
        MapNaviDialogFragment picker = (MapNaviDialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        picker.getDialog().findViewById(R.id.tv_baidu).performClick();
        String uri = shadowOf(main).getNextStartedActivity().getDataString();
        // station 1001 (31.2304, 121.4737) in BD-09
        assertTrue(uri, uri.startsWith("baidumap://map/direction?destination=latlng:31.236334819793708,121.48023740342614|"));
    }

    @Test
    public void zoomedOutTheMapClustersAClusterTapZoomsInAndLocateComesBack() throws Exception {
        openMap();
        // At zoom 11, nearby stations merge into clusters.
        map.moveCamera(CameraUpdateFactory.zoomTo(11));
        settle();
        // at zoom 11 stations 1001, 1002 and 1007 share one cluster, drawn at their mean
        LatLng cluster = new LatLng(31.228867, 121.5085);
        tap(cluster);
        // A cluster tap zooms in one level, from 11 to 12, centres on the cluster and opens no
        // station panel.
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
        assertEquals(cluster, map.getCameraPosition().target);
        assertEquals(View.GONE, tab.findViewById(R.id.rl_bottom).getVisibility());
        settle();
        // The locate button must bring the camera back to the device at zoom 15.
        tab.findViewById(R.id.btn_location).performClick();
        settle();
        assertEquals(HERE, map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void D2_searchOnTheMapPicksAStationAndTheMapShowsItsPanel() throws Exception {
        openMap();
        ((TitleView) tab.findViewById(R.id.title)).getRightTitleView().performClick();
        SearchMapActivity search = Robolectric.buildActivity(SearchMapActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = search.findViewById(R.id.swipe_target);
        EditText keyword = search.findViewById(R.id.edt_keyword);
        // A keyword that matches nothing shows the empty view.
        keyword.setText("人民广常");
        waitFor(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        keyword.setText("人民广场");
        // Two rows come back, each showing a name and an address.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("人民广场地下停车场充电站|上海市黄浦区人民大道200号|人民广场|黄浦区人民广场人民大道120号|", texts(rows));

        // Picking a row finishes the search; the map then centres on the station and opens its
        // panel with the same 516m distance as in D1.
        rows.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        View panel = tab.findViewById(R.id.rl_bottom);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(STATION_1001, map.getCameraPosition().target);
        assertTrue(texts(panel).startsWith("导航|人民广场地下停车场充电站|516m|"));
    }

    /** Starts the main screen with the device HERE, switches to the map tab and waits for its first stations. */
    private void openMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions plus a planted fix, so the map tab gets a position as soon as it asks
        // for one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(HERE.latitude);
        here.setLongitude(HERE.longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.switchTab(1);
        settle();
        // The map tab is found by its fragment class; tab keeps its earlier value when no fragment
        // matches.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof MapNewFragment ? f.getView() : tab;
        }
        mapView = tab.findViewById(R.id.map);
        map = mapView.getMap();
        // The first fix moves the camera to zoom 15, so waiting for that zoom means the position
        // has arrived.
        waitFor(() -> map.getCameraPosition().zoom == 15f);
        settle();
    }

    /** Half a second for the stations of a camera move to come and be drawn. */
    private static void settle() throws Exception {
        // The deadline is wall-clock time counted from this call.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The background image of each marker on the map at this point. */
    private String iconsAt(LatLng at) throws Exception {
        // AMap's marker list and BitmapDescriptor's bitmap are read by reflection.
        Field markers = AMap.class.getDeclaredField("markers");
        Field bitmap = BitmapDescriptor.class.getDeclaredField("bitmap");
        markers.setAccessible(true);
        bitmap.setAccessible(true);
        List<String> icons = new ArrayList<>();
        for (Marker m : (List<Marker>) markers.get(map)) {
            // Removed markers are skipped, so a station that was redrawn counts only its live
            // marker.
            if (!m.isRemoved() && at.equals(m.getPosition())) {
                String drawn = shadowOf((Bitmap) bitmap.get(m.getOptions().getIcon())).getDescription();
                // Robolectric's bitmap description names the resource the bitmap came from, and
                // the regex keeps the name after mipmap/, e.g. mark_selected.
                icons.add(drawn.replaceAll("(?s).*mipmap/(\\w+).*", "$1"));
            }
        }
        return icons.toString();
    }

    /** A finger tap on the map a few pixels above this point, where a marker's image stands. */
    private void tap(LatLng at) throws Exception {
        Thread.sleep(850);
        // The projection turns the coordinate into screen pixels for the current zoom and centre.
        Point p = map.getProjection().toScreenLocation(at);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same pixel, 50 ms apart, read as a single tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 4, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
        // Gives any panel or camera change caused by the tap time to happen before the next check.
        settle();
    }
}
