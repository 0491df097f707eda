/*
 * Each test starts a local HTTP server that answers every request path with the JSON that the test
 * stored for it in replies. The server also keeps each request body in bodies. URLRoot.API_PATH is
 * pointed at that server, one OrderPresenter method is called, and the main looper is run until
 * the RecordingView has logged the one view method the reply reached. A test must put its reply
 * before it calls the presenter, because the handler reads replies.get(path) on the server's
 * thread as soon as the request arrives.
 */
package quataza.app.com.order.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import business.com.commonutils.global.URLRoot;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.view.IOrderMvpView;

/**
 * Reply routing the order screens rely on: code "0" and the codes a screen reads itself reach its
 * callback, any other code reaches showErrorMsg with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPresenterRoutingTest {
    private final Map<String, String> replies = new HashMap<>();
    private final Map<String, String> bodies = new HashMap<>();
    private final List<Object[]> calls = new ArrayList<>();
    private HttpServer server;
    private OrderPresenter presenter;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for API_PATH.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads the request body in 1 KB chunks until read returns 0 or -1, so a body of any
            // size is kept whole.
            for (int n; (n = in.read(buf)) > 0; ) {
                read.write(buf, 0, n);
            }
            // Keys are the path without its leading slash, the same strings the tests pass to the
            // presenter as the URL argument.
            String path = exchange.getRequestURI().getPath().substring(1);
            bodies.put(path, read.toString("UTF-8"));
            byte[] reply = replies.get(path).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            // Sending the exact byte length lets the client know where the JSON ends without
            // waiting for the connection to close.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        URLRoot.API_PATH = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The presenter is built after API_PATH is set, and its view is attached before any test
        // calls it, so a reply has a view to reach.
        presenter = new OrderPresenter();
        presenter.attachView(new RecordingView());
    }

    @After
    public void tearDown() {
        // The view is detached before the server stops.
        presenter.detachView();
        server.stop(0);
    }

    @Test
    public void codeZeroReachesTheCallbackWithTheTypedData() {
        // Code "0" with a data object should be parsed into the typed bean, so totalMoney "12.50"
        // comes back as that string.
        replies.put("rest/app/v3/order/detail",
                "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"chargeSeq\":\"C1\",\"totalMoney\":\"12.50\"}}");
        presenter.getOrderDetailInfo("rest/app/v3/order/detail", params("chargeSeq", "C1"));
        Object[] call = awaitCall();
        assertEquals("succeed", call[0]);
        assertEquals("12.50", ((Feed<OrderDetailInfoBean>) call[1]).getData().getTotalMoney());
        // The request body holds the parameters as key=value text, so chargeSeq=C1 proves the map
        // reached the server.
        assertTrue(bodies.get("rest/app/v3/order/detail").contains("chargeSeq=C1"));
    }

    @Test
    public void otherCodeShowsTheServerMessage() {
        replies.put("rest/app/v3/order/list", "{\"code\":\"-9\",\"msg\":\"请重新登录\"}");
        // Code "-9" is not one the order list reads itself, so the server's msg and code reach
        // showErrorMsg unchanged, in that order.
        presenter.getOrderList("rest/app/v3/order/list", params("pageNum", "1"));
        Object[] call = awaitCall();
        assertEquals("showErrorMsg", call[0]);
        assertEquals("请重新登录", call[1]);
        assertEquals("-9", call[2]);
    }

    @Test
    public void lowBalanceOnScanReachesAddData() {
        // On scan, "-2001" goes to addData with the feed, not to showErrorMsg, so the screen can
        // handle a low balance itself.
        replies.put("rest/app/v3/charging/scan", "{\"code\":\"-2001\",\"msg\":\"余额不足\"}");
        presenter.getChargeInfo("rest/app/v3/charging/scan", params("qrCode", "P1"));
        Object[] call = awaitCall();
        assertEquals("addData", call[0]);
        assertEquals("-2001", ((Feed<ChargeInfoBean>) call[1]).getCode());
    }

    @Test
    public void runningChargeOnStartReachesResponseSucceed() {
        replies.put("rest/app/v3/charging/start",
                "{\"code\":\"-1002\",\"msg\":\"\",\"data\":{\"chargeSeq\":\"C7\"}}");
        // On start, "-1002" reaches responseSucceed, and the data is still parsed, giving
        // chargeSeq "C7".
        presenter.getCheckChargeWait("rest/app/v3/charging/start", params("connectorId", "K1"));
        Object[] call = awaitCall();
        assertEquals("responseSucceed", call[0]);
        assertEquals("C7", ((Feed<CommonFeed>) call[1]).getData().getChargeSeq());
    }

    private static HashMap<String, String> params(String key, String value) {
        // A fresh mutable map per call, holding one pair.
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /**
     * Runs the main looper until the reply has reached the view, for at most five seconds.
     */
    private Object[] awaitCall() {
        // The HTTP round trip ends on another thread at an unknown moment, so this polls. Each
        // idle() runs only the main-looper tasks queued so far.
        long end = System.currentTimeMillis() + 5000;
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Also fails after the five seconds if nothing arrived, and fails if one reply reached
        // more than one view method.
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    /**
     * Logs each routing callback as an array: the method name first, then its arguments. The
     * loading and message methods record nothing, so they never count as a call.
     */
    private class RecordingView implements IOrderMvpView {
        @Override
        public void addData(Feed<ChargeInfoBean> feed) {
            calls.add(new Object[]{"addData", feed});
        }

        @Override
        public void succeed(BaseFeed feed) {
            calls.add(new Object[]{"succeed", feed});
        }

        @Override
        public void responseSucceed(Feed feed) {
            calls.add(new Object[]{"responseSucceed", feed});
        }

        @Override
        public void showErrorMsg(String msg, String code) {
            calls.add(new Object[]{"showErrorMsg", msg, code});
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showLoading(String msg) {
        }

        @Override
        public void showLoading(String msg, int progress) {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showMsg(String msg) {
        }

        @Override
        public void close() {
        }

        @Override
        public boolean isActive() {
            return false;
        }
    }
}
