/*
 * Maps a ThreadPoolType to a ThreadPool callback. MAIN posts to a Handler on the main looper, and
 * any other type goes to a cached pool of daemon threads. The singleton holds one PoolService, so
 * all callers share the same pool and Handler.
 */
package com.q1.common.thread.wheel;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 按 ThreadPoolType 分发任务：IO 进入后台线程池，MAIN 投递到主线程
 */
public class ThreadPoolSchedulerDef {
    private static final ThreadPoolSchedulerDef INSTANCE = new ThreadPoolSchedulerDef();

    private final PoolService poolService = new PoolService();

    public static ThreadPoolSchedulerDef getInstance() {
        return INSTANCE;
    }

    public PoolService getPoolService() {
        return poolService;
    }

    public interface ThreadPool {
        void run(Runnable runnable);
    }

    public static class PoolService {
        /**
         * The cached pool adds a thread when no idle one is free and reuses idle threads. Daemon
         * threads don't keep the process's JVM alive.
         */
        private final ExecutorService io = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "q1-io");
            thread.setDaemon(true);
            return thread;
        });
        private Handler main;

        /**
         * synchronized so that two first callers asking for MAIN don't each create a Handler; the
         * Handler is only made on the first MAIN request.
         */
        public synchronized ThreadPool threadPool(ThreadPoolType type) {
            if (type == ThreadPoolType.MAIN) {
                if (main == null) {
                    main = new Handler(Looper.getMainLooper());
                }
                return main::post;
            }
            return io::execute;
        }
    }
}
