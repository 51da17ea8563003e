/*
 * Wraps a SpeedTester. The Builder collects up to four optional callbacks and the timing settings,
 * and start builds and runs a tester whose events go out to every callback that is set. Speeds
 * arrive in bytes per second: Listener and SpeedCallback get them raw, while SpeedListener and
 * ResultCallback get them as Mbps strings. cancel and stop both halt the tester made by the latest
 * start.
 */
package unnamed;

import com.zensaza.traffic.util.speed.SpeedTester;

import java.util.Locale;

/**
 * 网速测试任务：用 {@link SpeedTester} 测下载、上传速度（字节/秒），把过程与结果交给调用方；
 * 结果字符串是平均下载速度（Mbps），测不到时为 null。
 */
public class SpeedTestTask {

    private final Builder builder;
    /**
     * Set by start; it stays null until then, and cancel allows for that.
     */
    private SpeedTester tester;

    private SpeedTestTask(Builder builder) {
        this.builder = builder;
    }

    public void start() {
        // With a positive sample count, the timeout is split into that many updates of at least 1;
        // for example, timeout 2000 with 8 samples gives 250. Otherwise the builder's interval,
        // 100 by default, is used.
        long interval = builder.sampleCount > 0 ? Math.max(1L, builder.timeout / builder.sampleCount) : builder.interval;
        tester = new SpeedTester.Builder()
                .speedListener(new SpeedTester.SpeedListener() {
                    @Override
                    public void onStart() {
                        // Each callback is optional and checked for null, and every callback that
                        // is set hears the same event.
                        if (builder.listener != null) {
                            builder.listener.onStart();
                        }
                        if (builder.callback != null) {
                            builder.callback.onStart();
                        }
                    }

                    @Override
                    public void onProgress(long downloadSpeed, long uploadSpeed) {
                        if (builder.listener != null) {
                            builder.listener.onProgress(downloadSpeed, uploadSpeed);
                        }
                        if (builder.callback != null) {
                            builder.callback.onProgress(downloadSpeed, uploadSpeed);
                        }
                        // SpeedListener gets only the download speed, converted to Mbps.
                        if (builder.speedListener != null) {
                            builder.speedListener.onSpeed(toMbps(downloadSpeed));
                        }
                    }

                    @Override
                    public void onFinish(long downloadSpeed, long uploadSpeed) {
                        if (builder.listener != null) {
                            builder.listener.onComplete(downloadSpeed, uploadSpeed);
                        }
                        if (builder.callback != null) {
                            builder.callback.onFinish(downloadSpeed, uploadSpeed);
                        }
                        if (builder.resultCallback != null) {
                            // A negative average means nothing was measured and becomes null; zero
                            // still gives "0.00".
                            builder.resultCallback.onResult(downloadSpeed < 0 ? null : toMbps(downloadSpeed));
                        }
                    }
                })
                .updateInterval(interval)
                .timeout(builder.timeout)
                .build();
        // Calling start again replaces the tester reference; the earlier tester is not stopped
        // here.
        tester.start();
    }

    public void cancel() {
        if (tester != null) {
            tester.stop();
        }
    }

    /**
     * Alias of cancel.
     */
    public void stop() {
        cancel();
    }

    private static String toMbps(long bytesPerSecond) {
        // Turns bytes into bits, then divides by 1024 twice, with two decimals and US locale so
        // the separator is always a dot; for example, 131072 bytes per second gives "1.00".
        return String.format(Locale.US, "%.2f", bytesPerSecond * 8 / 1024.0 / 1024.0);
    }

    public interface Listener {
        void onStart();

        /** 当前下载、上传速度，字节/秒 */
        void onProgress(long downloadSpeed, long uploadSpeed);

        /** 平均下载、上传速度，字节/秒；失败时为 -1 */
        void onComplete(long downloadSpeed, long uploadSpeed);
    }

    public interface SpeedCallback {
        void onStart();

        /**
         * Gets the same download and upload speeds as Listener.onComplete, whatever the parameter
         * names suggest.
         */
        void onFinish(long rxBytes, long txBytes);

        void onProgress(long rxBytes, long txBytes);
    }

    public interface ResultCallback {
        /** @param finalSpeed 平均下载速度（Mbps），测不到时为 null */
        void onResult(String finalSpeed);
    }

    public interface SpeedListener {
        /** @param speed 当前下载速度（Mbps） */
        void onSpeed(String speed);
    }

    public static class Builder {
        private Listener listener;
        private SpeedCallback callback;
        private ResultCallback resultCallback;
        private SpeedListener speedListener;
        /**
         * Used only when sampleCount is 0 or less.
         */
        private long interval = 100;
        /**
         * Overall limit of the test, and also the base of the interval when a sample count is set.
         */
        private long timeout = 2000L;
        private int sampleCount;

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCallback(SpeedCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setResultCallback(ResultCallback callback) {
            this.resultCallback = callback;
            return this;
        }

        public Builder setSpeedListener(SpeedListener listener) {
            this.speedListener = listener;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Sets the same field as setTimeout, so whichever is called last wins.
         */
        public Builder setDuration(long duration) {
            this.timeout = duration;
            return this;
        }

        /**
         * A positive count overrides setInterval.
         */
        public Builder setSampleCount(int count) {
            this.sampleCount = count;
            return this;
        }

        public SpeedTestTask build() {
            return new SpeedTestTask(this);
        }
    }
}
