/*
 * Drives the main screen through Robolectric against the server held by StandInServerRule. It
 * checks the start state, tab switching, recreation, the update dialog and the activities tab.
 * Each test builds MainNewActivity through start(), which first grants the location permissions
 * and sets a last-known GPS position; startAndList() additionally waits until the home list shows
 * a station. Server replies arrive on other threads, so tests poll with waitFor(), which repeats
 * idle() (a 50 ms sleep, then a main-looper drain) for up to 10 seconds. shown() returns the
 * single visible fragment in the container, and texts() gathers the text of every visible TextView
 * under a view.
 */
package quataza.app.com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import quataza.app.com.R;
import quataza.app.com.StandInServerRule;
import quataza.app.com.fragment.HomeFragment;
import quataza.app.com.fragment.HuodongFragment;
import quataza.app.com.fragment.MapNewFragment;
import quataza.app.com.fragment.MyFragment;
import quataza.app.com.fragment.ScanFragment;
import quataza.app.com.home.fragment.SiteFragment;
import quataza.app.com.upgrade.UpdateDialog;

/**
 * Start and main screen: the app opens on the home tab, the bottom bar switches tabs, the update is
 * offered at start, the activities tab lists the campaigns.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Tests reach and change the server's data through rule.server() before they build a screen,
     * so each screen sees the data of its own test.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void A1_startOpensTheHomeTabWithStationsNearby() throws Exception {
        // These checks run before any screen is built: the application the app published, the
        // stored "update_dialog" flag already reading "1", and an existing App.api.
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, App.app);
        assertEquals("1", new DataManagementCenter(app).getDataString(DataType.sp, "update_dialog"));
        assertNotNull(App.api);

        // startAndList returns only once a station name is listed, so the child SiteFragment and
        // the nearby heading already exist for the checks below.
        MainNewActivity main = startAndList();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.fl_site) instanceof SiteFragment);
        // texts() skips views that are not shown, so this proves the heading is visible, not
        // merely inflated.
        assertTrue(texts(main.getWindow().getDecorView()).contains("附近电站"));
    }

    @Test
    public void A2_eachBottomButtonShowsItsTab() throws Exception {
        MainNewActivity main = start();
        RadioGroup bar = (RadioGroup) main.findViewById(R.id.radioGroup);
        Fragment home = shown(main);
        // Indexed in the order of the RadioGroup's children, so tabs[i] is the fragment the i-th
        // button must show.
        Class<?>[] tabs = {HomeFragment.class, MapNewFragment.class, ScanFragment.class, HuodongFragment.class,
                MyFragment.class};
        // home first: tapping the tab already shown changes nothing
        for (int i : new int[] {0, 4, 3, 2, 1, 0}) {
            bar.getChildAt(i).performClick();
            idle();
            // shown() also fails the test if a second container fragment is visible after the tap.
            assertTrue(tabs[i].isInstance(shown(main)));
            assertEquals(bar.getChildAt(i).getId(), bar.getCheckedRadioButtonId());
        }
        // The order 0, 4, 3, 2, 1, 0 visits every tab and ends on home; getting the same instance
        // back shows that switching hides and shows fragments rather than replacing them.
        assertSame(home, shown(main));
    }

    @Test
    public void A2_recreatedTheMainScreenShowsItsRestoredTabOnce() throws Exception {
        // setup() runs create through resume, and recreate() then destroys and rebuilds the
        // activity with its saved state, as a configuration change would.
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        controller.get().findViewById(R.id.rb_me).performClick();
        idle();
        MainNewActivity main = controller.recreate().get();
        idle();
        // The restored tab must be the only visible fragment; tapping home afterwards checks that
        // the restored fragments still switch.
        assertTrue(shown(main) instanceof MyFragment);
        main.findViewById(R.id.rb_home).performClick();
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void A3_startOffersTheUpdateAndDownloadsIt() throws Exception {
        // the host's StatFs reports no free space until told; the download checks for 30 MB
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 100000, 100000, 100000);
        MainNewActivity main = start();
        // The dialog appears only after a server reply, so the shown-dialog list is polled rather
        // than read once.
        waitFor(() -> updateDialog() != null);
        final Dialog dialog = updateDialog();
        assertEquals("V2.0.0", text(dialog, R.id.tv_update_version));
        assertTrue(text(dialog, R.id.dialog_version_content).startsWith("1. 新增夜间充电需求登记"));

        // text_update starts the download, and the test then waits for the failure text that ends
        // it.
        dialog.findViewById(R.id.text_update).performClick();
        waitFor(() -> text(dialog, R.id.dialog_version_content).equals("更新失败，请重新更新"));
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.update_progressBar);
        // A positive max that equals the progress shows the download ran to its end before the
        // failure text appeared.
        assertTrue(progress.getMax() > 0);
        assertEquals(progress.getMax(), progress.getProgress());
        assertEquals("立即更新", text(dialog, R.id.text_update));
        // 服务器的安装包没有本机的签名：删掉，不安装
        assertFalse(new File(main.getExternalFilesDir(null), "pmsj.apk").exists());
        // No activity was started, so no install screen was opened for the removed file.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void updateIsOfferedOnlyWhenNewerAndNotIgnored() throws Exception {
        // Only start(), not startAndList(), so the dialog from this first launch can be dismissed
        // at once.
        start();
        waitFor(() -> updateDialog() != null);
        // After text_igoner is tapped, the dialog closes and the stored "update_dialog" flag reads
        // "0".
        updateDialog().findViewById(R.id.text_igoner).performClick();
        assertFalse(updateDialog().isShowing());
        assertEquals("0", new DataManagementCenter(App.app).getDataString(DataType.sp, "update_dialog"));
        // Clears the shown-dialog list, so updateDialog() below sees only dialogs from the next
        // launch.
        ShadowDialog.reset();
        // Stations are listed after the update query, so a null once they show means no dialog was
        // offered.
        startAndList();
        assertEquals(null, updateDialog());

        // Setting the flag back to "1" while the server's versionCode becomes "1" leaves the
        // server version as the only reason to withhold the dialog.
        new DataManagementCenter(App.app).addData(DataType.sp, "update_dialog", "1");
        rule.server().data().version.versionCode = "1";
        startAndList();
        assertEquals(null, updateDialog());
    }

    @Test
    public void G1_activitiesTabListsTheCampaigns() throws Exception {
        MainNewActivity main = start();
        final View screen = main.getWindow().getDecorView();
        // rb_message is the bottom button that shows the activities tab.
        main.findViewById(R.id.rb_message).performClick();
        idle();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_huodong);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // One more drain after items arrive so the rows are laid out and their texts reachable by
        // texts().
        idle();
        String shown = texts(screen);
        assertTrue(shown.contains("新用户首充立减"));
        assertTrue(shown.contains("夜间谷电充电优惠"));
        // The third campaign title must be left out of the list, and the empty-state text must not
        // show beside the rows.
        assertFalse(shown.contains("春节出行充电保障"));
        assertFalse(shown.contains("暂无活动"));
    }

    @Test
    public void activitiesTabWithNoCampaignsShowsItsEmptyState() throws Exception {
        // With no campaigns on the server the tab must reach its empty-state text instead of rows.
        rule.server().data().campaigns.clear();
        MainNewActivity main = start();
        final View screen = main.getWindow().getDecorView();
        main.findViewById(R.id.rb_message).performClick();
        waitFor(() -> texts(screen).contains("暂无活动"));
    }

    /** The main screen as the launcher opens it, with a position in Shanghai held by the device. */
    private static MainNewActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix is stamped with the current time and registered as the GPS provider's last known
        // location, which the home tab can read at start.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Built with the package's launch intent, so the activity receives the same intent a
        // launcher tap gives.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idle();
        return main;
    }

    /** The main screen once the home tab lists the stations (the update was asked before them). */
    private static MainNewActivity startAndList() throws Exception {
        MainNewActivity main = start();
        final View screen = main.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("人民广场地下停车场充电站"));
        idle();
        return main;
    }

    /** The update dialog shown since the test began (or the last reset), or null. */
    private static Dialog updateDialog() {
        // getShownDialogs keeps every dialog shown since the last reset, including dismissed ones;
        // the first UpdateDialog found is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Returns the one non-hidden fragment placed in R.id.container, or null if there is none; the
     * assertEquals fails the test as soon as a second one turns up.
     */
    private static Fragment shown(MainNewActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container && !f.isHidden()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The texts of the views shown, one a line. */
    private static String texts(View view) {
        // isShown also checks the ancestors, so a hidden parent drops its whole subtree from the
        // result.
        if (!view.isShown()) {
            return "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static void idle() throws InterruptedException {
        // The sleep gives background threads time to post their replies before the main looper
        // runs everything queued.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle(), so one already true returns without
        // waiting; after 10000 ms the assertion fails with "timed out".
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }
}
