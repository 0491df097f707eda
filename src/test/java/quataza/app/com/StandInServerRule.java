package quataza.app.com;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import business.com.commonutils.global.URLRoot;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import standin.server.StandInServer;

/**
 * Use as a (method-level) @Rule of a Robolectric test: starts a fresh stand-in server on a free
 * port of 127.0.0.1 for each test and points URLRoot.API_PATH at it; stops it afterwards.
 * It also resets two statics of the test host that outlive a test: FileProvider keeps the roots of
 * the first test's data folder, and ButterKnife's click guard stays shut when a test ends before
 * the main-looper task that opens it again has run (Robolectric drops it).
 */
public class StandInServerRule extends ExternalResource {
    private StandInServer server;
    private String apiPath;

    @Override
    protected void before() throws Throwable {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.set(null, true);
        server = new StandInServer().start();
        apiPath = URLRoot.API_PATH;
        URLRoot.API_PATH = server.getBaseUrl();
    }

    @Override
    protected void after() {
        URLRoot.API_PATH = apiPath;
        server.stop();
    }

    /** Logs the user of this phone in on the server and keeps the session where the app reads it. */
    public String logIn(String mobile) {
        String sessionId = server.logIn(mobile);
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", sessionId);
        return sessionId;
    }

    public StandInServer server() {
        return server;
    }
}
