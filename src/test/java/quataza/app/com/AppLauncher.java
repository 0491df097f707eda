/*
 * Launches the app as a device would and prints what its first screen shows. Permissions and a
 * last known GPS fix are set before the launch, so the first screen can read a position as soon as
 * it starts. The rule's server answers the app's requests during the waiting loop, and only then
 * is the view tree walked.
 */
package quataza.app.com;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on this host (run by mvn -B test -Dtest=AppLauncher): the stand-in server on a
 * free port of 127.0.0.1, a position in the device's LocationManager, the manifest's launcher
 * activity with the manifest's Application; then the texts the screen shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * The rule gives this run a fresh server and points URLRoot.API_PATH at it until the test
     * ends.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity exists, so location checks made during creation already
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // The launcher activity is read from the manifest's launch intent rather than named here,
        // and the same intent is handed to it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and a visible layout, so the window's views exist
        // when the loop begins.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Thirty rounds of a 100 ms real sleep plus a main-looper idle, about 3 s in all, let
        // replies from other threads arrive and the work they post run before the texts are read.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + launcher.getSimpleName() + " ==");
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Depth first: a view that is not shown returns at once and skips its whole subtree, and each
     * non-empty TextView, buttons and edit fields included since they extend it, prints one line.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
