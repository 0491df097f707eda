package quataza.app.com;

import org.junit.rules.ExternalResource;

import business.com.commonutils.global.URLRoot;
import standin.server.StandInServer;

/**
 * Use as a (method-level) @Rule of a Robolectric test: starts a fresh stand-in server on a free
 * port of 127.0.0.1 for each test and points URLRoot.API_PATH at it; stops it afterwards.
 */
public class StandInServerRule extends ExternalResource {
    private StandInServer server;
    private String apiPath;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer().start();
        apiPath = URLRoot.API_PATH;
        URLRoot.API_PATH = server.getBaseUrl();
    }

    @Override
    protected void after() {
        URLRoot.API_PATH = apiPath;
        server.stop();
    }

    public StandInServer server() {
        return server;
    }
}
