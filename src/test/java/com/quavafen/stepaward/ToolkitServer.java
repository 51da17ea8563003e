/*
 * Runs a fake HTTP server for the toolkit. One daemon thread accepts one connection at a time,
 * skips the request body and answers with the next queued text, or with the standing text when the
 * queue is empty. The constructor points all requests at this server: it builds a one-thread
 * Volley queue whose URL rewriter sends every request here, puts that queue into a new
 * VolleyRequester, and swaps the requester into the RequestManager singleton. It keeps the
 * previous requester so that stop() can put it back. Each instance must be stopped, or the
 * singleton keeps sending to a closed port.
 */
package com.quavafen.stepaward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.obraren.tool.network.core.RequestManager;
import com.obraren.tool.network.volley.VolleyRequester;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * A local server (127.0.0.1) for the toolkit's requests (NetworkClient): the toolkit's base address is
 * a hidden (empty) string here, so its request queue is pointed at this server. Answers are taken in
 * in the order the requests were made (one network thread); when none is queued, the standing answer
 * (a refusal unless set) goes out.
 */
public class ToolkitServer {

    /**
     * Consumed first-in first-out, one entry per accepted request.
     */
    public final ConcurrentLinkedQueue<String> answers = new ConcurrentLinkedQueue<>();
    public volatile String standing = "{\"\":false}";
    /**
     * Incremented only after a reply has been fully written, so it counts answered requests.
     */
    public final AtomicInteger requests = new AtomicInteger();
    private final ServerSocket server;
    private final Object kept;

    public ToolkitServer(Application app) throws Exception {
        // Port 0 lets the system choose a free port, and binding to loopback keeps the socket
        // local; 50 is the backlog of pending connections.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve);
        // A daemon thread, so the endless accept loop does not keep the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
        String local = "http://127.0.0.1:" + server.getLocalPort() + "/";
        // The rewriter ignores the original URL, so every request goes to the root of this server.
        // NoCache keeps a repeated request from being answered out of a cache. A single network
        // thread sends the requests one after another, so they take the queued answers in the
        // order they were made.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(url -> local)), 1);
        queue.start();
        VolleyRequester requester = new VolleyRequester(app);
        // The private field names must match the library's, or getDeclaredField throws
        // NoSuchFieldException.
        field(VolleyRequester.class, "queue").set(requester, queue);
        // The current requester is read before it is overwritten on the next line, so stop() can
        // restore it.
        kept = field(RequestManager.class, "requester").get(RequestManager.getInstance());
        field(RequestManager.class, "requester").set(RequestManager.getInstance(), requester);
    }

    public static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public void stop() throws Exception {
        field(RequestManager.class, "requester").set(RequestManager.getInstance(), kept);
        server.close();
    }

    /** Runs the main looper until the condition holds (at most about five seconds). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep, about five seconds in all. On timeout it returns
        // without failing, and callers assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle delivers callbacks posted after the condition was last checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void serve() {
        // close() makes a blocked accept() throw; the exception is swallowed and this check then
        // ends the loop.
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                int length = 0;
                // The header ends at the first empty line; readLine also returns empty at end of
                // stream, which stops the loop on a truncated request. The request line itself is
                // read as one of these lines.
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        // The name is matched case-insensitively, and substring(15) skips the 15
                        // characters of "content-length:". For example, "Content-Length: 42" gives
                        // 42. A value that is not a number throws, and that connection gets no
                        // reply.
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                for (int i = 0; i < length; i++) {
                    // Reads the body byte by byte and discards it, so the request is fully read
                    // before the reply goes out.
                    in.read();
                }
                String answer = answers.poll();
                byte[] out = (answer == null ? standing : answer).getBytes(StandardCharsets.UTF_8);
                OutputStream os = socket.getOutputStream();
                // The exact Content-Length and "Connection: close" let the client read just the
                // body and not reuse the socket, which fits one request per accepted connection.
                os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                os.write(out);
                os.flush();
                requests.incrementAndGet();
            } catch (Exception ignored) {
            }
        }
    }

    public static String readLine(InputStream in) throws Exception {
        StringBuilder line = new StringBuilder();
        // LF ends a line and each CR is dropped, so CRLF and bare LF both work. Each byte becomes
        // one char, so only ASCII headers read correctly.
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
