/*
 * Factories for ThreadPoolExecutors whose threads are named by NamedThreadFactory. The bounded
 * form fixes core and maximum at the same count, lets idle core threads time out after 15 seconds
 * so the pool can shrink to none, and uses the queue it is given. The fixed form passes an
 * unbounded LinkedBlockingQueue. The cached form has no core threads, no practical maximum and a
 * SynchronousQueue, so a task that finds no idle thread starts a new one.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {


    /**
     * Core equals maximum, so tasks beyond threads wait in workQueue. If a capacity-limited queue
     * is full, the default AbortPolicy throws RejectedExecutionException.
     */
    public static ThreadPoolExecutor newBoundedExecutor(int threads, LinkedBlockingQueue<Runnable> workQueue, String threadPoolName) {
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
                threads,
                threads,
                15L,
                java.util.concurrent.TimeUnit.SECONDS,
                workQueue,
                new NamedThreadFactory(threadPoolName)
        );
        // Allowed because keep-alive is 15 seconds, above zero; idle pools then hold no threads.
        threadPool.allowCoreThreadTimeOut(true);
        return threadPool;
    }

    public static ThreadPoolExecutor newFixedExecutor(int threads, String threadPoolName) {
        return newBoundedExecutor(threads, new LinkedBlockingQueue<>(), threadPoolName);
    }

    public static ThreadPoolExecutor newCachedExecutor(String threadPoolName) {
        return new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                15L,
                TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new NamedThreadFactory(threadPoolName)
        );
    }

    static class NamedThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolSeq = new AtomicInteger(1);
        private final ThreadGroup group;
        /**
         * Per-factory counter, so threads are named with the sanitized prefix followed by 1, 2, 3
         * and so on.
         */
        private final AtomicInteger threadSeq = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory(String namePrefix) {
            // Group of the thread that builds the factory; every thread it makes joins that group.
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = NameSanitizer.sanitize(namePrefix);
        }

        @Override
        public Thread newThread(Runnable r) {
            // Stack size 0 means the platform default.
            Thread ret = new Thread(
                    group,
                    r,
                    namePrefix + threadSeq.getAndIncrement(),
                    0
            );
            // New threads inherit daemon status and priority from their creator, so both are reset
            // to non-daemon and normal priority.
            if (ret.isDaemon()) {
                ret.setDaemon(false);
            }
            if (ret.getPriority() != Thread.NORM_PRIORITY) {
                ret.setPriority(Thread.NORM_PRIORITY);
            }
            return ret;
        }
    }
}
