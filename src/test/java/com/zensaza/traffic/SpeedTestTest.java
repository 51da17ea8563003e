/*
 * Drives the speed tester against a JDK HttpServer bound to a free local port. GET returns 4 MB in
 * 64 chunks of 64 KB, or a 500 when failDownload is set. POST drains the body and counts the bytes
 * and the requests, and HEAD answers 200 with no body. Each test sets the static
 * SpeedTester.serverUrl to the server, or leaves it as the last teardown set it to reach the error
 * path. It then starts a task, a bare tester, a page or a view model, and polls for up to ten
 * seconds while idling the main looper, where results are delivered. The teardown stops the server
 * and clears serverUrl.
 */
package com.zensaza.traffic;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xm.wifi.speedtest.speedinit.SpeedInitViewModel;
import com.zensaza.traffic.fragment.TestFlowSpeedFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zensaza.traffic.util.speed.SpeedTester;
import com.zensaza.traffic.view.SpeedChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.SpeedTestTask;

/** Speed test: download through the progress body and upload against a local server, and the error path. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    /**
     * Bound to port 0, so the system picks a free port; the tests read that port back through
     * getAddress() to build the URL.
     */
    private HttpServer server;
    /**
     * Written by the server's pool threads and read by the test thread, hence an atomic counter.
     */
    private final AtomicLong uploaded = new AtomicLong();
    private final AtomicLong uploads = new AtomicLong();
    /**
     * volatile because the test thread sets it while the handler reads it on a server thread.
     */
    private volatile boolean failDownload;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/speed", exchange -> {
            String method = exchange.getRequestMethod();
            // The request body is drained completely before the answer, so uploaded holds every
            // byte the client sent. uploads is incremented even when the body was empty.
            if ("POST".equals(method)) {
                try (InputStream in = exchange.getRequestBody()) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        uploaded.addAndGet(n);
                    }
                }
                uploads.incrementAndGet();
                // A length of -1 tells HttpServer that the response has no body.
                exchange.sendResponseHeaders(200, -1);
            } else if ("HEAD".equals(method)) {
                exchange.sendResponseHeaders(200, -1);
            } else if (failDownload) {
                exchange.sendResponseHeaders(500, -1);
            } else {
                // The declared length, 64 × 65,536 = 4,194,304 bytes, equals exactly what the loop
                // below writes.
                byte[] chunk = new byte[64 * 1024];
                exchange.sendResponseHeaders(200, 64L * chunk.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int i = 0; i < 64; i++) {
                        out.write(chunk);
                    }
                }
            }
            // The exchange is closed after every branch, including the ones that send headers
            // only.
            exchange.close();
        });
        // A cached pool serves several requests at once rather than one after another.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // serverUrl is static, so it is cleared here; otherwise a test that depends on having no
        // server would inherit the last URL.
        SpeedTester.serverUrl = "";
    }

    /**
     * Builds and starts a task with a 100 ms interval and a 500 ms timeout. It then polls every 50
     * ms for at most ten seconds until the result callback has fired, idling the main looper each
     * time so posted callbacks run. finish receives the download and upload speeds from
     * onComplete.
     */
    private List<String> run(long[] finish) throws Exception {
        List<String> results = new ArrayList<>();
        SpeedTestTask task = new SpeedTestTask.Builder()
                .setResultCallback(results::add)
                .setListener(new SpeedTestTask.Listener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(long downloadSpeed, long uploadSpeed) {
                    }

                    @Override
                    public void onComplete(long downloadSpeed, long uploadSpeed) {
                        finish[0] = downloadSpeed;
                        finish[1] = uploadSpeed;
                    }
                })
                .setInterval(100)
                .setTimeout(500L)
                .build();
        task.start();
        long end = System.currentTimeMillis() + 10_000;
        // The wait ends on the first result, so any callback arriving after the loop is not
        // counted by the size checks.
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        return results;
    }

    @Test
    public void measuresDownloadAndUploadAgainstTheServer() throws Exception {
        SpeedTester.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/speed";
        long[] finish = {0, 0};
        List<String> results = run(finish);
        // Exactly one result must arrive, and it must parse as a positive number, as the last
        // assertion checks.
        assertEquals(1, results.size());
        assertNotNull(results.get(0));
        assertTrue(finish[0] > 0);
        assertTrue(finish[1] > 0);
        assertTrue(uploaded.get() > 0);
        assertTrue(Double.parseDouble(results.get(0)) > 0);
    }

    @Test
    public void unreachableServerEndsInTheErrorPath() throws Exception {
        long[] finish = {0, 0};
        List<String> results = run(finish);
        assertEquals(1, results.size());
        // With no reachable server, the result is null and both reported speeds are -1.
        assertNull(results.get(0));
        assertEquals(-1L, finish[0]);
        assertEquals(-1L, finish[1]);
    }

    @Test
    public void aDownloadFailingAfterTheDelayKeepsTheMeasuredDelay() throws Exception {
        // Only GET answers 500, so any request the tester makes with another method still
        // succeeds.
        failDownload = true;
        SpeedTester.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/speed";
        List<String> delays = new ArrayList<>();
        // 0 means onFinish has not run yet, and the wait loop below relies on that; a reported
        // speed of exactly 0 would look the same.
        long[] finish = {0};
        new SpeedTester.Builder().delayListener(delays::add).speedListener(new SpeedTester.SpeedListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long downloadSpeed, long uploadSpeed) {
            }

            @Override
            public void onFinish(long downloadSpeed, long uploadSpeed) {
                finish[0] = downloadSpeed;
            }
        }).build().start();
        long end = System.currentTimeMillis() + 10_000;
        while (finish[0] == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        // The failed download finishes with -1, yet exactly one non-null delay was still
        // delivered.
        assertEquals(-1L, finish[0]);
        assertEquals(1, delays.size());
        assertNotNull(delays.get(0));
    }

    @Test
    public void speedPageShowsTheMeasuredSpeeds() throws Exception {
        SpeedTester.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/speed";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the page synchronously, so its views exist for the findViewById calls
        // that follow.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TestFlowSpeedFragment()).commitNow();
        TextView download = activity.findViewById(R.id.download_speed_text);
        TextView upload = activity.findViewById(R.id.upload_speed_text);
        activity.findViewById(R.id.start_button).performClick();
        long end = System.currentTimeMillis() + 10_000;
        // Waits until both labels show a positive number; positive() treats an empty label as not
        // yet shown.
        while (!(positive(download) && positive(upload)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertTrue(positive(download));
        assertTrue(positive(upload));
    }

    @Test
    public void speedPageRatesItsSamplesInMegabitsPerSecond() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFlowSpeedFragment page = new TestFlowSpeedFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        activity.findViewById(R.id.start_button).performClick();
        // Reflection reaches the page's private tester and then that tester's listener, so samples
        // can be fed in by hand without any network.
        Field tester = TestFlowSpeedFragment.class.getDeclaredField("speedTester");
        tester.setAccessible(true);
        Field listener = SpeedTester.class.getDeclaredField("speedListener");
        listener.setAccessible(true);
        SpeedTester.SpeedListener speed = (SpeedTester.SpeedListener) listener.get(tester.get(page));
        // the tester's speeds are in bytes per second: 10 and 1 megabits per second
        speed.onProgress(10L << 17, 1L << 17);
        // Worked value: 10 << 17 = 1,310,720 bytes per second. Times 8 that is 10,485,760 bits per
        // second, which is exactly 10 after dividing by 2^20. The same steps turn 1 << 17 into 1.
        speed.onFinish(10L << 17, 1L << 17);
        SpeedChartView chart = activity.findViewById(R.id.speed_chart);
        // Index 0 is the first sample the chart kept for each direction.
        assertEquals(10f, chart.getDownloadSamples().get(0), 0.001f);
        assertEquals(1f, chart.getUploadSamples().get(0), 0.001f);
    }

    @Test
    public void leavingTheSpeedPageStopsItsTest() throws Exception {
        SpeedTester.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/speed";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFlowSpeedFragment page = new TestFlowSpeedFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        activity.findViewById(R.id.start_button).performClick();
        // The page is removed right after the start click, before the looper has run any of the
        // test's posted work.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        long end = System.currentTimeMillis() + 10_000;
        // Polls the upload counter, so the wait ends as soon as one upload request has been
        // counted.
        while (uploads.get() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        // The assertions require that removing the page leaves one upload request that carried no
        // bytes.
        assertEquals(1, uploads.get());
        assertEquals(0, uploaded.get());
    }

    @Test
    public void speedModelPublishesTheFinalSpeedOrTheUnavailableState() throws Exception {
        // This first model runs without a configured server. The wait still ends on a non-null
        // speed text, so the failure path has to publish some text as well as setting the
        // unavailable flag.
        SpeedInitViewModel model = new SpeedInitViewModel();
        model.startSpeedTest();
        long end = System.currentTimeMillis() + 10_000;
        while (model.getSpeedText().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertEquals(Boolean.TRUE, model.getUnavailableLive().getValue());

        // A new model is built for the reachable case, so state left by the first run cannot
        // satisfy the wait.
        SpeedTester.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/speed";
        model = new SpeedInitViewModel();
        model.startSpeedTest();
        end = System.currentTimeMillis() + 10_000;
        while (model.getSpeedText().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertTrue(Double.parseDouble(model.getSpeedText().getValue()) > 0);
        // On success, the unavailable live data stays null rather than being set to FALSE.
        assertNull(model.getUnavailableLive().getValue());
        // Stops the model's test once the result has been checked.
        model.stopSpeedTest();
    }

    /**
     * A label counts only when it is non-empty and parses as a number above zero. Any other text
     * throws NumberFormatException, which fails the test.
     */
    private static boolean positive(TextView speed) {
        return speed.getText().length() > 0 && Double.parseDouble(speed.getText().toString()) > 0;
    }
}
