/*
 * Runs the three measurements on one background thread per start() call, in strict order and
 * against one shared request. Results and upload progress are posted to the main looper, while
 * download progress is delivered directly from DownloadProgress. The volatile fields are shared
 * between that worker, whoever calls stop(), and the callbacks: stopped and currentCall let stop()
 * end the phase that is running, and the last per-interval speeds feed each onProgress call.
 */
package com.zensaza.traffic.util.speed;

import android.os.Handler;
import android.os.Looper;

import com.xm.wifi.speedtest.speed.interf.ProgressListenerBase;
import com.xm.wifi.speedtest.speed.interf.ProgressResponseBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;

/**
 * 网速测试：先测延迟（到测速服务器的首个响应），再下载（经 {@link ProgressResponseBody} 计量）、
 * 再上传，每个阶段最长 timeout 毫秒；按 updateInterval 回调当前的下载、上传速度（字节/秒），
 * 最后回调两者的平均值。服务器不可用时延迟回调 null、结果回调 -1, -1。
 */
public class SpeedTester {

    /** 测速服务器地址：GET 下载、POST 上传 */
    public static String serverUrl = "";

    private static final MediaType BINARY = MediaType.parse("application/octet-stream");
    /**
     * Size of both the download read buffer and each upload write, 16384 bytes.
     */
    private static final int CHUNK = 16 * 1024;

    private final DelayListener delayListener;
    private final SpeedListener speedListener;
    private final long updateInterval;
    private final long timeout;
    /**
     * Bound to the main looper, so anything posted runs on the UI thread, in posting order,
     * whichever thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;

    /**
     * Set by stop() and polled by the download and upload loops; run() checks it after a failure
     * so that cancellation stays silent.
     */
    private volatile boolean stopped;
    /**
     * Replaced at the start of each phase, so stop() cancels whichever call is running.
     */
    private volatile Call currentCall;
    /**
     * Not reset when the download phase ends, so upload progress reports the final download
     * interval's speed next to the live upload speed.
     */
    private volatile long lastDownloadSpeed;
    private volatile long lastUploadSpeed;

    private SpeedTester(Builder builder) {
        delayListener = builder.delayListener;
        speedListener = builder.speedListener;
        updateInterval = builder.updateInterval;
        timeout = builder.timeout;
        // Connect, read and write timeouts all equal timeout, so a single stalled network
        // operation fails after that long, on top of the per-phase time caps in the loops.
        client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public void start() {
        // Clearing the flag lets a stopped tester run again; onStart is posted before the thread
        // starts, so the shared handler queue delivers it ahead of onDelay.
        stopped = false;
        post(() -> {
            if (speedListener != null) {
                speedListener.onStart();
            }
        });
        new Thread(this::run, "SpeedTester").start();
    }

    public void stop() {
        // The order matters: the cancelled call throws inside run(), and its catch must already
        // see stopped in order to return without any callback.
        stopped = true;
        Call call = currentCall;
        if (call != null) {
            call.cancel();
        }
    }

    private void run() {
        long download;
        long upload;
        boolean delayReported = false;
        try {
            Request request = new Request.Builder().url(serverUrl).build();
            // Any exception in the three phases jumps to the catch, so the phases after a failure
            // never run.
            long delay = measureDelay(request);
            post(() -> {
                if (delayListener != null) {
                    delayListener.onDelay(String.valueOf(delay));
                }
            });
            // Marks that onDelay was sent, so a later download or upload failure does not send a
            // second onDelay(null).
            delayReported = true;
            download = measureDownload(request);
            upload = measureUpload(request);
        } catch (Exception e) {
            e.printStackTrace();
            // A cancelled call surfaces here as an exception; once stopped, no finish callback is
            // sent at all.
            if (stopped) {
                return;
            }
            if (!delayReported) {
                post(() -> {
                    if (delayListener != null) {
                        delayListener.onDelay(null);
                    }
                });
            }
            // Failure reports -1 for both speeds, even when the download succeeded and only the
            // upload failed.
            download = -1L;
            upload = -1L;
        }
        // Covers a stop() that came after the last phase returned normally.
        if (stopped) {
            return;
        }
        // Copied into effectively final locals because download and upload are assigned in two
        // branches and the lambda cannot capture them directly.
        long finalDownload = download;
        long finalUpload = upload;
        post(() -> {
            // Checked again on the main thread, since stop() may run between posting and
            // execution.
            if (speedListener != null && !stopped) {
                speedListener.onFinish(finalDownload, finalUpload);
            }
        });
    }

    private long measureDelay(Request request) throws IOException {
        // The timing runs from just before the HEAD call until its response closes, so setting up
        // the first connection counts toward the delay; a non-2xx answer throws.
        long begin = System.currentTimeMillis();
        Call call = client.newCall(request.newBuilder().head().build());
        currentCall = call;
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("speed test server answered " + response.code());
            }
        }
        return System.currentTimeMillis() - begin;
    }

    /**
     * @return 平均下载速度，字节/秒
     */
    private long measureDownload(Request request) throws IOException {
        long begin = System.currentTimeMillis();
        DownloadProgress progress = new DownloadProgress(begin);
        Call call = client.newCall(request);
        currentCall = call;
        long total = 0;
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("speed test server answered " + response.code());
            }
            BufferedSource source = new ProgressResponseBody(body, progress).source();
            byte[] buffer = new byte[CHUNK];
            int read;
            // Stops when stopped is set, when timeout has passed since begin, or at the end of the
            // body; time is checked only between reads, so a blocked read can add up to the
            // client's read timeout. Leaving early closes the response and drops the rest of the
            // body.
            while (!stopped && System.currentTimeMillis() - begin < timeout && (read = source.read(buffer)) != -1) {
                total += read;
            }
        }
        // Average over the whole phase: for example, 1,048,576 bytes read in 2,000 ms gives
        // 524,288 bytes per second.
        return speed(total, System.currentTimeMillis() - begin);
    }

    /**
     * @return 平均上传速度，字节/秒
     */
    private long measureUpload(Request request) throws IOException {
        long begin = System.currentTimeMillis();
        // A one-element array, because the anonymous body adds to the count and the method reads
        // it after the call; a plain local could not be assigned from inside.
        long[] sent = new long[1];
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return BINARY;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The all-zero chunk is reused for every write; flushing each one moves it out of
                // okio's buffer, so sent counts bytes passed on rather than merely buffered.
                byte[] chunk = new byte[CHUNK];
                long lastTime = begin;
                long lastBytes = 0;
                while (!stopped && System.currentTimeMillis() - begin < timeout) {
                    sink.write(chunk);
                    sink.flush();
                    sent[0] += chunk.length;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= updateInterval) {
                        // Speed over the last interval only: for example, 327,680 bytes sent in
                        // 125 ms gives 2,621,440 bytes per second.
                        lastUploadSpeed = speed(sent[0] - lastBytes, now - lastTime);
                        lastTime = now;
                        lastBytes = sent[0];
                        // These locals fix the values at this moment, so the posted callback does
                        // not read whatever the volatile fields hold when it runs.
                        long d = lastDownloadSpeed;
                        long u = lastUploadSpeed;
                        post(() -> {
                            if (speedListener != null && !stopped) {
                                speedListener.onProgress(d, u);
                            }
                        });
                    }
                }
            }
        };
        Call call = client.newCall(request.newBuilder().post(body).build());
        currentCall = call;
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("speed test server answered " + response.code());
            }
        }
        // Averaged over the whole phase, including the wait for the server's answer after the body
        // ended.
        return speed(sent[0], System.currentTimeMillis() - begin);
    }

    private static long speed(long bytes, long millis) {
        // Integer bytes per second; a zero or negative interval is treated as one millisecond to
        // avoid dividing by zero.
        return millis <= 0 ? bytes * 1000L : bytes * 1000L / millis;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * 下载进度（主线程回调，至多每 100 毫秒一次）换算为下载速度
     */
    private class DownloadProgress extends ProgressListenerBase {
        private long lastTime;
        private long lastBytes;

        DownloadProgress(long begin) {
            lastTime = begin;
        }

        @Override
        public void onUpdate(int index, long currentBytes, long contentLength, boolean done) {
            long now = System.currentTimeMillis();
            if (now - lastTime < updateInterval) {
                return;
            }
            lastDownloadSpeed = speed(currentBytes - lastBytes, now - lastTime);
            lastTime = now;
            lastBytes = currentBytes;
            if (speedListener != null && !stopped) {
                speedListener.onProgress(lastDownloadSpeed, lastUploadSpeed);
            }
        }
    }

    public interface DelayListener {
        /**
         * @param delay 延迟毫秒数；测不到时为 null
         */
        void onDelay(String delay);
    }

    public interface SpeedListener {
        void onStart();

        /** 当前下载、上传速度，字节/秒 */
        void onProgress(long downloadSpeed, long uploadSpeed);

        /** 平均下载、上传速度，字节/秒；失败时为 -1 */
        void onFinish(long downloadSpeed, long uploadSpeed);
    }

    /**
     * Defaults report every 100 ms and cap each phase, and each client timeout, at 2000 ms; either
     * listener may be left null, and its callbacks are then skipped.
     */
    public static class Builder {
        private DelayListener delayListener;
        private SpeedListener speedListener;
        private long updateInterval = 100;
        private long timeout = 2000L;

        public Builder delayListener(DelayListener listener) {
            delayListener = listener;
            return this;
        }

        public Builder speedListener(SpeedListener listener) {
            speedListener = listener;
            return this;
        }

        public Builder updateInterval(long interval) {
            updateInterval = interval;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public SpeedTester build() {
            return new SpeedTester(this);
        }
    }
}
