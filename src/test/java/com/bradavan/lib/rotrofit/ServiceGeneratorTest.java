/*
 * Runs the message service against a local HTTP server to check the whole round trip. The handler
 * records the request path and the decoded form body, then answers with fixed JSON, and the test
 * checks both what was sent and how the reply was parsed. The base URL is a static field, so the
 * test points it at the server before creating the service and restores it afterwards.
 */
package com.bradavan.lib.rotrofit;

import static org.junit.Assert.assertEquals;

import com.bradavan.lib.constants.Constants;
import com.bradavan.lib.result.ShareUserListResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;

import org.junit.Test;

public class ServiceGeneratorTest {

    /**
     * The service posts the form to the base URL of the moment, and Gson fills the result,
     * numbers included, through the inherited errcode.
     */
    @Test
    public void postsTheFormToTheCurrentBaseUrlAndReadsTheReply() throws Exception {
        // Carries the path and body out of the server thread; it is an array because the anonymous
        // handler can only capture effectively final locals.
        final String[] seen = new String[2];
        // Port 0 lets the system pick a free port, which is read back below through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                seen[0] = exchange.getRequestURI().getPath();
                // The \A delimiter makes next() return the whole body as one token, and decoding
                // it before the split means the fields are checked in decoded form.
                seen[1] = URLDecoder.decode(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8");
                // now_time and id are sent as JSON numbers, so the asserts below check that they
                // arrive as strings.
                byte[] body = ("{\"errcode\":0,\"errmsg\":\"\",\"now_time\":1700000000,\"admin_uid\":\"12\","
                        + "\"data\":[{\"id\":5,\"uid\":\"7\",\"username\":\"138\",\"expire\":\"0\",\"state\":\"2\"}]}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        String old = Constants.BASE_URL_MESSAGE;
        try {
            Constants.BASE_URL_MESSAGE = "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/";
            // toBlocking().single() waits for the one reply, so the asserts run only after the
            // handler has filled seen.
            ShareUserListResult result = ServiceGenerator.createServiceMessage(RollerSkatesService.class)
                    .getDeviceBindUser(ParamsHelper.getBindUserList("12", "t", "123")).toBlocking().single();
            assertEquals("/index.php/device/get_device_user_list", seen[0]);
            assertEquals(3, seen[1].split("&").length);
            assertEquals(0, result.getErrcode());
            assertEquals("1700000000", result.getNow_time());
            assertEquals("5", result.getData().get(0).getId());
            assertEquals("2", result.getData().get(0).getState());
        } finally {
            // Restored in finally, so that a failing assert still leaves the static base URL as
            // other code expects it.
            Constants.BASE_URL_MESSAGE = old;
            server.stop(0);
        }
    }
}
