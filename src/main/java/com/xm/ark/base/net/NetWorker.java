/*
 * Builds Volley request queues that use a disk cache under the app's cache directory and an HTTP
 * stack built on HttpURLConnection. Two lazily created, synchronized singletons are offered:
 * getRequestQueue uses Volley's default delivery, which posts responses to the main thread, while
 * getRequeQueueRespondInAsyn delivers responses through SERIAL_EXECUTOR, so listeners run one at a
 * time on pool threads. SERIAL_EXECUTOR keeps tasks in a FIFO deque and hands them to a private
 * thread pool one by one, each task scheduling the next when it finishes.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.obraren.step_obraren.StringLookup;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetWorker {

    /**
     * Pool sizing follows the core count, e.g. 4 cores gives 5 core threads and at most 9; threads
     * above the core size are dropped after 1 second idle.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;

    /**
     * Thread names are a looked-up prefix followed by a counter starting at 1, so each new pool
     * thread gets the next number.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, StringLookup.lookup("") + mCount.getAndIncrement());
            if (1 << 26 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return thread;
        }
    };

    /**
     * Holds at most 128 waiting tasks; only SerialExecutor submits to this pool, one task per
     * scheduleNext call.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

    /**
     * Created on the first getRequestQueue call and shared afterwards.
     */
    private static RequestQueue sRequestQueue;

    private NetWorker() {
    }

    /**
     * 创建一个新的RequestQueue，响应通过SERIAL_EXECUTOR串行分发到后台线程
     *
     * @param theQueue 网络请求线程数
     * @return 已启动的RequestQueue
     */
    public static RequestQueue getAsynRequeQueueRespond(Context apc, int theQueue) {
        // Every call builds and starts a new queue, so callers that need sharing should use
        // getRequeQueueRespondInAsyn instead.
        File theQueDir = new File(apc.getCacheDir(), StringLookup.lookup(""));
        HttpStack stack = new HurlStack();
        BasicNetwork epNet = new BasicNetwork(stack);
        // Passing theQueue sets the number of network dispatcher threads, and ExecutorDelivery
        // over SERIAL_EXECUTOR makes success and error listeners run off the main thread in
        // delivery order.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(theQueDir), epNet, theQueue, new ExecutorDelivery(SERIAL_EXECUTOR));
        // Starting spawns the cache and network dispatchers; an unstarted queue accepts requests
        // but never processes them.
        requestQueue.start();
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return requestQueue;
    }

    private static RequestQueue sAsynRequestQueue;
    /**
     * Dispatcher thread count for the shared asynchronous queue.
     */
    private static int ASYN_QUEUE_THREAD_POOL_SIZE = 3;

    /**
     * 当前模块下 获取一个异步分发响应的RequestQueue（单例）
     *
     * @return 共享的异步RequestQueue
     */
    public static synchronized RequestQueue getRequeQueueRespondInAsyn(Context apc) {
        // Runs inside a synchronized method, so concurrent first calls create only one queue;
        // later calls ignore the context passed in.
        if (sAsynRequestQueue == null) {
            sAsynRequestQueue = getAsynRequeQueueRespond(apc, ASYN_QUEUE_THREAD_POOL_SIZE);
        }
        RequestQueue tmp = sAsynRequestQueue;
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tmp;
    }

    /**
     * Later calls return the cached queue and ignore applicationContext.
     */
    public static synchronized RequestQueue getRequestQueue(Context applicationContext) {
        if (sRequestQueue == null) {
            sRequestQueue = newRequestQueue(applicationContext);

        }
        RequestQueue tmp = sRequestQueue;

        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return tmp;

    }

    /**
     * Dispatcher count is the pool maximum clamped to 4..6: 1 core gives max 3, raised to 4; 2
     * cores gives 5; 3 or more cores give 7 or more, capped at 6.
     */
    private static RequestQueue newRequestQueue(Context applicationContext) {
        HurlStack stack = new HurlStack();
        BasicNetwork epNet = new BasicNetwork(stack);

        File theQueDir = new File(applicationContext.getCacheDir(), StringLookup.lookup(""));
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(theQueDir), epNet,
                Math.min(6, Math.max(MAXIMUM_POOL_SIZE, 4)));

        requestQueue.start();

        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return requestQueue;
    }

    /**
     * 由ArrayDeque构建SerialExecutor，
     * 传入的task由SerialExecutor调用execute方法进入mTask的数组中，
     * 若mActive为空则，则取出下个执行的命令，
     * 将该命令交由THREAD_POOL_EXECUTOR去维护，将会在线程上去获得执行，
     * 执行完毕会调用scheduleNext，模拟递归
     */
    private static class SerialExecutor implements Executor {
        /**
         * Wrapped tasks wait here; mActive is the task last handed to the pool and becomes null
         * once the deque is empty; both are guarded by this object's monitor.
         */
        final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
        Runnable mActive;

        @Override
        public synchronized void execute(final Runnable r) {
            // The wrapper calls scheduleNext in finally, so the chain continues even when r
            // throws.
            mTasks.offer(() -> {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                    if (12 / 10 < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
                for (int i = 0; i < 10; i++) {
                }
            });
            // Only an idle executor starts the chain; otherwise the running task's finally block
            // will pull this one.
            if (mActive == null) {
                scheduleNext();
            }
            if (12 / 10 < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        protected synchronized void scheduleNext() {
            // poll yields null on an empty deque, resetting mActive so the next execute restarts
            // the chain.
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
            if (12 / 10 < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }
}
