package com.xm.ark.encode;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.quavafen.stepaward.ToolkitServer;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.adcore.utils.common.KeyValueStore;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.ModuleService;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ArpuTracker;

/**
 * A local server (127.0.0.1) for the SDK's net stack in tests: its request queue is set to send every
 * request here (the code's hosts are hidden strings); the SDK's kept application and parameters are set
 * as its start sets them, and its module services are made anew. A plain server, because the signed
 * head goes out under a hidden (empty) header name, which stricter servers refuse. Answers are taken in
 * order; without one the server answers the error status 404.
 */
@SuppressWarnings("unchecked")
public class LocalSdkServer {

    public final ConcurrentLinkedQueue<String> answers = new ConcurrentLinkedQueue<>();
    /** Answers taken before the queued ones: a request whose body holds the key gets these bytes. */
    public final Map<String, byte[]> answersByBody = new java.util.concurrent.ConcurrentHashMap<>();
    /** The statistics' gzip uploads received (each answered with the error status). */
    public volatile int statsUploads;
    private final List<String> bodies = new ArrayList<>();
    /** The request lines received (the code's URL follows the server's address in the path). */
    public final ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<>();
    private final ServerSocket server;
    private final Application app;
    private boolean adSdkStarted;

    public LocalSdkServer(Application app) throws Exception {
        // without the SDK's own attribution: a sign-in would otherwise also upload the device's info
        this(app, SceneAdParams.builder().enableInnerAttribution(false).build());
    }

    /** As above, with the SDK parameters the app gives (e.g. a network's app id). */
    public LocalSdkServer(Application app, SceneAdParams params) throws Exception {
        this.app = app;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve);
        thread.setDaemon(true);
        thread.start();
        String local = "http://127.0.0.1:" + server.getLocalPort() + "/";
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(url -> local + url)));
        queue.start();
        set(NetWorker.class, "sRequestQueue", queue);
        set(AdSdkInitializer.class, "application", app);
        set(AdSdkInitializer.class, "sceneParams", params);
        services = (Map<Object, Object>) ToolkitServer.field(ModuleService.class, "sModuleServiceMap").get(null);
        keptServices.putAll(services);
        services.clear();
        ModuleService.init(app);
    }

    private final Map<Field, Object> kept = new HashMap<>();
    private final Map<Object, Object> keptServices = new HashMap<>();
    private Map<Object, Object> services;

    private void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = ToolkitServer.field(owner, name);
        kept.put(field, field.get(null));
        field.set(null, value);
    }

    /**
     * The SDK's start with its ad networks made anew from this server's parameters (they are made once) and
     * its ad stores clear. The stores' keys are hidden (one store's value is read as another's, and the bid
     * records' key meets other parts' flags): the bid records and ARPU tracker read them once, while clear,
     * the store held against the writes of other tests' background threads.
     */
    public void startAdSdk() throws Exception {
        set(AdSourceManager.class, "instance", null);
        AdSdkInitializer.init(app, AdSdkInitializer.getSceneParams());
        AdSourceManager.getInstance(AdSdkInitializer.getSceneParams());
        synchronized (KeyValueStore.getStore(adStore("STORE_NAME"))) {
            clearAdStores();
            MMKV.mmkvWithID("").removeValueForKey("");
            BidRecordManager.getInstance();
            ArpuTracker.getInstance();
        }
        adSdkStarted = true;
    }

    private static String adStore(String name) throws Exception {
        return (String) ToolkitServer.field(PositionConfigCache.class, name).get(null);
    }

    /** The SDK's ad stores (position configs, global config), as other tests leave them and as a test does. */
    public static void clearAdStores() throws Exception {
        KeyValueStore.getStore(adStore("POSITION_STORE")).clearAll();
        KeyValueStore.getStore(adStore("STORE_NAME")).clearAll();
    }

    /**
     * Stops the server and gives the net stack, the SDK's parameters, networks and services back as they
     * were (the ad stores cleared).
     */
    public void stop() throws Exception {
        server.close();
        for (Map.Entry<Field, Object> entry : kept.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        if (adSdkStarted) {
            clearAdStores();
        }
        // put back over the made ones (no moment without services: the statistics' thread reads them)
        if (keptServices.isEmpty()) {
            services.clear();
        } else {
            services.putAll(keptServices);
        }
    }

    public List<String> bodies() {
        synchronized (bodies) {
            return new ArrayList<>(bodies);
        }
    }

    public static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer reached the listener", ref.get());
        return ref.get();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                int length = 0;
                lines.add(ToolkitServer.readLine(in));
                for (String line = ToolkitServer.readLine(in); !line.isEmpty(); line = ToolkitServer.readLine(in)) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                byte[] body = new byte[length];
                for (int n = 0; n < length; ) {
                    n += in.read(body, n, length - n);
                }
                // the statistics' gzip uploads are not the calls under test: answered, not counted
                boolean stats = length > 1 && body[0] == 0x1f && (body[1] & 0xff) == 0x8b;
                if (stats) {
                    statsUploads++;
                } else {
                    synchronized (bodies) {
                        bodies.add(new String(body, StandardCharsets.UTF_8));
                    }
                }
                byte[] out = stats ? null : byBody(new String(body, StandardCharsets.UTF_8));
                if (out == null) {
                    String answer = stats ? null : answers.poll();
                    out = (answer == null ? "{\"\":404}" : answer).getBytes(StandardCharsets.UTF_8);
                }
                OutputStream os = socket.getOutputStream();
                os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                os.write(out);
                os.flush();
            } catch (Exception ignored) {
            }
        }
    }

    private byte[] byBody(String body) {
        for (Map.Entry<String, byte[]> entry : answersByBody.entrySet()) {
            if (body.contains(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
