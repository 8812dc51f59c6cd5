/*
 * Starts an in-process HTTP server on a free loopback port, points DtCloudManager's base URL at
 * it, and runs UserManager and DeviceManager calls against it. The handler stores each request's
 * decoded form under its path and answers with the reply set for that path. So a test sets a reply
 * before each call and inspects the stored form afterwards. Callbacks append short strings to got,
 * and waitFor pumps the main looper until the count is reached, which keeps the steps strictly in
 * sequence.
 */
package com.bradavan.dtcloud;

import static org.junit.Assert.assertEquals;

import com.bradavan.dtcloud.net.request.BaseRequest;
import com.bradavan.dtcloud.push.DTConnectedDevice;
import com.bradavan.dtcloud.push.DTIDeviceConnectCallback;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.LoginResult;
import com.bradavan.dtcloud.result.UserInfoResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The account and device calls against a loopback cloud that answers each path with a fixed reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudTest {
    private HttpServer server;
    /**
     * Maps the path after /index.php/ to the raw reply body. Each path a test calls needs an entry
     * here before the call.
     */
    private final Map<String, String> replies = new HashMap<String, String>();
    /**
     * Holds the last decoded form posted to each path; a second request to the same path replaces
     * the first.
     */
    private final Map<String, Map<String, String>> forms = new HashMap<String, Map<String, String>>();
    /**
     * This list can be read while another thread appends to it; waitFor polls its size.
     */
    private final List<String> got = new CopyOnWriteArrayList<String>();

    @Before
    public void startCloud() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String path = exchange.getRequestURI().getPath().substring("/index.php/".length());
                Map<String, String> form = new HashMap<String, String>();
                // The \A delimiter makes next return the whole body as one token.
                String body = new Scanner(exchange.getRequestBody(), "utf-8").useDelimiter("\\A").next();
                for (String pair : body.split("&")) {
                    // A limit of 2 keeps any '=' that appears inside a value.
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "utf-8"), URLDecoder.decode(kv[1], "utf-8"));
                }
                forms.put(path, form);
                byte[] reply = replies.get(path).getBytes("utf-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        // The URL must end in /index.php/ so that paths such as new/user/login land in the context
        // created above.
        DtCloudManager.setUrlFormal("http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/");
    }

    @After
    public void stopCloud() {
        server.stop(0);
        // Pairs with setUrlFormal in startCloud, so the SDK is not left pointing at the stopped
        // server.
        DtCloudManager.reset();
    }

    /**
     * Generic so one helper serves every result type. Success adds "ok" plus the code; failure
     * adds the error object plus the code, which lets the assertions tell the two apart.
     */
    private <T> DTIOperateCallback<T> record() {
        return new DTIOperateCallback<T>() {
            @Override
            public void onSuccess(T result, int code) {
                got.add("ok " + code);
            }

            @Override
            public void onFail(Object error, int code, String msg) {
                got.add(error + " " + code);
            }
        };
    }

    /**
     * The count must be exactly n. An extra, unexpected callback would also make this wait time
     * out.
     */
    private void waitFor(final int n) throws Exception {
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return got.size() == n;
            }
        });
    }

    @Test
    public void repliesAreRoutedByErrcodeAndLoginKeepsTheSession() throws Exception {
        // errcode 0 means success, and the data's uid and token are the values the later asserts
        // expect the SDK to keep.
        replies.put("new/user/login", "{\"errcode\":0,\"errmsg\":\"\",\"data\":{\"uid\":12,\"token\":\"t0k\"}}");
        UserManager.loginUser("13800000000", "pw", this.<LoginResult>record());
        waitFor(1);
        assertEquals("ok 0", got.get(0));
        assertEquals("12", UserManager.getUid());
        Map<String, String> login = forms.get("new/user/login");
        // The phone number goes out encoded, not as typed.
        assertEquals("MTM4MDAwMDAwMDA=", login.get("username"));
        // Recomputing the signature over the form the server received must give the sign value
        // that was sent.
        assertEquals(BaseRequest.sign(login), login.get("sign"));

        // A reply holding only a non-zero errcode goes to onFail, with that errcode as the code.
        replies.put("user/get_user_info", "{\"errcode\":400006}");
        UserManager.getUserInfo(this.<UserInfoResult>record());
        waitFor(2);
        assertEquals("error 400006 400006", got.get(1));
        // This request carries the token from the earlier login, which shows the session survives
        // from one call to the next.
        assertEquals("t0k", forms.get("user/get_user_info").get("token"));

        // The device path reports through DTIDeviceConnectCallback, with the server's errmsg as
        // the message and the errcode as the code.
        replies.put("device/apply_bind", "{\"errcode\":400017,\"errmsg\":\"已申请\"}");
        DeviceManager.bindDeviceByApply("860000000000001", 2495, "gprs", new DTIDeviceConnectCallback() {
            @Override
            public void onSuccess(DTConnectedDevice device) {
                got.add("bound " + device.getMac());
            }

            @Override
            public void onFail(int errorCode, String message) {
                got.add(message + " " + errorCode);
            }
        });
        waitFor(3);
        assertEquals("已申请 400017", got.get(2));

        // A body that is not JSON ends in onFail with code 404. Only the last four characters are
        // checked, because the error text in front of them is not pinned here.
        replies.put("user/change_password", "not json");
        UserManager.changePassword("pw", "pw2", record());
        waitFor(4);
        assertEquals(" 404", got.get(3).substring(got.get(3).length() - 4));
    }
}
