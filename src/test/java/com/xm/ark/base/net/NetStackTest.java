/*
 * Runs the JSON and protobuf Volley requests through the shared NetWorker queue against a JDK
 * HttpServer on a loopback port. Each test first sets answer, the bytes the server returns to
 * every request, and then adds a request whose listeners write into AtomicReferences. await idles
 * the main looper until one of them is filled, because Volley delivers results on that looper. The
 * server keeps the last request body in received, so tests can check what was sent.
 */
package com.xm.ark.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpServer;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.net.proto.bean.NetProtobuf;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The Volley requests of the net stack against a local server: each reaches the request queue and the
 * server, and tells its listener the answer or the error. (The signed common head is left empty: its
 * header name is a hidden string, and a header without a name is refused by the server.)
 */
@RunWith(RobolectricTestRunner.class)
public class NetStackTest {

    private HttpServer server;
    /**
     * Written by the test and read on the server's handler thread, hence volatile. It must be set
     * before a request is added, or the handler fails on answer.length.
     */
    private volatile byte[] answer;
    private volatile byte[] received;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and url() reads that port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                received = body.toByteArray();
            }
            // The content length is the exact answer size, so every request gets the whole body
            // with status 200, whatever it asked for.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, about five seconds. Each round idles the main looper
        // so that Volley's delivered response reaches the listener.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer reached the listener", ref.get());
        return ref.get();
    }

    private static void add(Request<?> request) {
        NetWorker.getRequestQueue(RuntimeEnvironment.getApplication()).add(request);
    }

    @Test
    public void jsonRequestSendsItsBodyAndHandsOnTheData() throws Exception {
        // The listener receives the object nested in the envelope rather than the envelope itself,
        // so coin is read directly from it.
        answer = "{\"\":{\"coin\":7}}".getBytes(StandardCharsets.UTF_8);
        AtomicReference<JSONObject> data = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        add(new QuavafenJsonObjectRequest(Request.Method.POST, url(), new JSONObject().put("step", 3), "",
                data::set, error::set));

        assertEquals(7, await(data).getInt("coin"));
        assertEquals(3, new JSONObject(new String(received, StandardCharsets.UTF_8)).getInt("step"));
    }

    @Test
    public void statusOtherThanSuccessCodeReachesErrorListenerAsServerError() throws Exception {
        // An envelope that holds a number where the data belongs becomes a QuavafenServerError
        // carrying that number, here 5, and data stays null.
        answer = "{\"\":5}".getBytes(StandardCharsets.UTF_8);
        AtomicReference<JSONObject> data = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        add(new QuavafenJsonObjectRequest(Request.Method.POST, url(), new JSONObject(), "",
                data::set, error::set));

        VolleyError e = await(error);
        assertTrue(e instanceof QuavafenServerError);
        assertEquals(5, ((QuavafenServerError) e).getErrorCode());
        assertEquals(null, data.get());
    }

    @Test
    public void requestToTheHiddenEmptyHostEndsInTheErrorListener() throws Exception {
        AtomicReference<VolleyError> error = new AtomicReference<>();
        // This test only checks that some error reaches the listener, not what kind of error it
        // is.
        add(new QuavafenJsonObjectRequest(Request.Method.POST, NetSeverUtils.getUrl("", "", ""), new JSONObject(), "",
                response -> { }, error::set));

        assertNotNull(await(error));
    }

    @Test
    public void protobufRequestUnwrapsTheEnvelopeOrReportsItsCode() throws Exception {
        NetProtobuf.Response inner = NetProtobuf.Response.newBuilder().setCode(42).setMsg("in").build();
        // The outer envelope has code 0 and carries the serialized inner message as its data. The
        // request parses that data as the default instance's type, so the listener gets code 42
        // from the inner message.
        answer = NetProtobuf.Response.newBuilder().setCode(0).setData(inner.toByteString()).build().toByteArray();
        AtomicReference<NetProtobuf.Response> data = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        NetProtobuf.Response body = NetProtobuf.Response.newBuilder().setMsg("ask").build();
        add(new ProtobufNetRequest.ProtobufRequest<>(Request.Method.POST, url(), "", body,
                NetProtobuf.Response.getDefaultInstance(), data::set, error::set));

        assertEquals(42, await(data).getCode());
        assertEquals("ask", NetProtobuf.Response.parseFrom(received).getMsg());

        // A nonzero envelope code, here 9, becomes a QuavafenServerError with that code and the
        // envelope's msg as its message.
        answer = NetProtobuf.Response.newBuilder().setCode(9).setMsg("no").setData(ByteString.EMPTY).build().toByteArray();
        add(new ProtobufNetRequest.ProtobufRequest<>(Request.Method.POST, url(), "", body,
                NetProtobuf.Response.getDefaultInstance(), response -> { }, error::set));
        QuavafenServerError e = (QuavafenServerError) await(error);
        assertEquals(9, e.getErrorCode());
        assertEquals("no", e.getMessage());
    }
}
