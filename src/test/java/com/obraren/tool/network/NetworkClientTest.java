/*
 * Drives the networking stack against a tiny HTTP server on a loopback socket. The server thread
 * serves one request per connection with a status and JSON body scripted through answer(), and
 * records the last request's headers. Any unscripted path gets 404 with {}. Each test collects its
 * callback into a Result, and await() idles the Robolectric main looper until done is set or 15
 * seconds pass. The tests cover mapping to beans and lists, callbacks that subclass a base
 * callback, answers dropped when there is no callback, failure codes and the request headers.
 */
package com.obraren.tool.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.tool.network.response.IResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * NetworkClient -> HttpRequest -> RequestManager -> VolleyRequester against a local server (127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    /**
     * A public bean with public fields and an implicit no-argument constructor, the shape the
     * response parser fills from the data object.
     */
    public static class Item {
        public String name;
        public int count;
    }

    // A plain local HTTP server: the request headers the app sends carry a hidden (empty) name,
    // which stricter servers refuse.
    private ServerSocket server;
    private String base;
    /**
     * Keyed by path, the value being "status body"; for example, answer("/item", 200, "{}") stores
     * "200 {}". It is concurrent because the server thread reads it.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Maps each header name to its value from the most recent request. A later request overwrites
     * same-named entries but keeps the others.
     */
    private final Map<String, String> lastHeaders = new ConcurrentHashMap<>();

    private void answer(String path, int status, String body) {
        answers.put(path, status + " " + body);
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local
        // to the test machine.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + server.getLocalPort();
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    // The request line is "METHOD path HTTP/1.1", so the second token is the path.
                    // A query string would stay attached to it and miss the answers key.
                    String path = in.readLine().split(" ")[1];
                    int length = 0;
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        int colon = line.indexOf(':');
                        lastHeaders.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // 15 is the length of "content-length:", so the rest of the line is
                            // the number.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    // Drains the request body so the whole request is consumed before answering.
                    for (int i = 0; i < length; i++) {
                        in.read();
                    }
                    String answer = answers.getOrDefault(path, "404 {}");
                    // Characters 0–2 hold the three-digit status and character 3 the space, so the
                    // body starts at 4. For example, "500 {}" gives status 500 and body {}.
                    byte[] body = answer.substring(4).getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length counts UTF-8 bytes. Connection: close matches the loop's
                    // single exchange per accepted socket.
                    out.write(("HTTP/1.1 " + answer.substring(0, 3) + " X\r\nContent-Type: application/json\r\nContent-Length: "
                            + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        // A daemon thread can't keep the JVM alive. Closing the socket in stopServer makes accept
        // throw, and then the isClosed check ends the loop.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private static class Result<T> {
        T data;
        String code;
        String msg;
        boolean done;
    }

    private static void await(Result<?> result) throws InterruptedException {
        // Polls every 20 ms, and each idle runs callbacks posted to the main looper. After 15 s
        // the assert fails with "no answer".
        long end = System.currentTimeMillis() + 15000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", result.done);
    }

    @Test
    public void successMapsTheDataToTheCallersBean() throws Exception {
        // true under the success-flag key marks success, and only the data object should reach
        // onSuccess as an Item.
        answer("/item", 200, "{\"\":true,\"data\":{\"name\":\"step\",\"count\":3}}");
        Result<Item> result = new Result<>();
        // The anonymous class keeps its type argument Item, which gives the target type for the
        // data.
        NetworkClient.fetch(base + "/item").addParam("page", 1).execute(new IResponse<Item>() {
            @Override
            public void onSuccess(Item data) {
                result.data = data;
                result.done = true;
            }

            @Override
            public void onFailure(String code, String msg) {
                result.code = code;
                result.done = true;
            }
        });
        await(result);
        assertNull(result.code);
        assertEquals("step", result.data.name);
        assertEquals(3, result.data.count);
    }

    /** A base callback that screens subclass, so the callback's own class names no interface. */
    private static class IntoResult<T> implements IResponse<T> {
        private final Result<T> result;

        IntoResult(Result<T> result) {
            this.result = result;
        }

        @Override
        public void onSuccess(T data) {
            result.data = data;
            result.done = true;
        }

        @Override
        public void onFailure(String code, String msg) {
            result.code = code;
            result.msg = msg;
            result.done = true;
        }
    }

    @Test
    public void aCallbackSubclassingABaseCallbackGetsTheData() throws Exception {
        answer("/sub", 200, "{\"\":true,\"data\":{\"name\":\"step\"}}");
        Result<Object> result = new Result<>();
        // This empty anonymous subclass of IntoResult<Object> adds no type argument, so the data
        // arrives as a Map of the JSON object rather than as a bean.
        NetworkClient.fetch(base + "/sub").execute(new IntoResult<Object>(result) {
        });
        await(result);
        assertNull(result.code);
        assertEquals("step", ((Map<?, ?>) result.data).get("name"));
    }

    @Test
    public void anAnswerToARequestWithoutACallbackIsDropped() throws Exception {
        answer("/quiet", 200, "{\"\":true,\"data\":{\"name\":\"step\"}}");
        // No callback: the answer to this request has to be discarded without a crash.
        NetworkClient.fetch(base + "/quiet").execute(null);
        Result<Object> later = new Result<>();
        NetworkClient.fetch(base + "/quiet").execute(new IntoResult<Object>(later) {
        });
        await(later);
        // Ten more idle rounds give any late delivery from the first request a chance to run, and
        // later's data must still hold the expected value.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("step", ((Map<?, ?>) later.data).get("name"));
    }

    @Test
    public void listDataIsParsedAsListOfBeans() throws Exception {
        // The extra array field beside data is ignored, and the List<Item> type argument turns
        // data into a list of Items.
        answer("/list", 200, "{\"\":true,\"SVVAWA==\":[],\"data\":[{\"name\":\"a\",\"count\":1},{\"name\":\"b\",\"count\":2}]}");
        Result<List<Item>> result = new Result<>();
        NetworkClient.prepare(base + "/list").execute(new IResponse<List<Item>>() {
            @Override
            public void onSuccess(List<Item> data) {
                result.data = data;
                result.done = true;
            }

            @Override
            public void onFailure(String code, String msg) {
                result.code = code;
                result.done = true;
            }
        });
        await(result);
        assertNull(result.code);
        assertEquals(2, result.data.size());
        assertEquals("b", result.data.get(1).name);
    }

    @Test
    public void businessFailureAndHttpErrorsReachOnFailure() throws Exception {
        answer("/refused", 200, "{\"\":false,\"data\":null}");
        // A 500 with an empty JSON object as its body.
        answer("/broken", 500, "{}");
        Result<Object> refused = new Result<>();
        Result<Object> broken = new Result<>();
        NetworkClient.fetch(base + "/refused").execute(failureInto(refused));
        NetworkClient.fetch(base + "/broken").execute(failureInto(broken));
        await(refused);
        await(broken);
        // a server answer without the success flag becomes a CommonServerError carrying the answer
        assertEquals("0", refused.code);
        // msg carries the raw answer text, so the word data appears in it.
        assertTrue(refused.msg.contains("data"));
        assertNull(refused.data);
        // an HTTP 5xx keeps its status code
        assertEquals("500", broken.code);
        // The HTTP error gives an empty message rather than the response body.
        assertEquals("", broken.msg);
    }

    /**
     * A fresh anonymous subclass on each call, like a screen's callback, with no type argument of
     * its own.
     */
    private static IResponse<Object> failureInto(Result<Object> result) {
        return new IntoResult<Object>(result) {
        };
    }

    @Test
    public void requestHeadersCarryTheDeviceInfo() throws Exception {
        answer("/headers", 200, "{\"\":true,\"data\":{}}");
        Result<Object> result = new Result<>();
        NetworkClient.fetch(base + "/headers").execute(failureInto(result));
        await(result);
        assertNull(result.code);
        // The value recorded under the header name noted above the server field must read as JSON
        // object text.
        assertTrue(lastHeaders.get("").startsWith("{"));
    }
}
