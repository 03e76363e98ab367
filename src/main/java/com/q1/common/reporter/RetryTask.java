/*
 * Runs a task again and again on one daemon thread, and counts each interval from the end of the
 * previous run.
 */
package com.q1.common.reporter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 轮询任务：start 后立即执行一次，之后每 interval 秒执行一次；再次 start 重新开始计时
 */
public class RetryTask {
    /**
     * A daemon thread, so the scheduler does not keep the JVM alive; with a single thread, runs
     * never overlap.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "q1-report-retry");
        thread.setDaemon(true);
        return thread;
    });
    private final int interval;
    private final Runnable runnable;
    private ScheduledFuture<?> future;

    public RetryTask(int interval, Runnable runnable) {
        this.interval = interval;
        this.runnable = runnable;
    }

    public synchronized void start() {
        if (future != null) {
            // cancel(false) lets a run in progress finish, and the new schedule's first run waits
            // behind it. If the runnable throws, later runs stop until start is called again.
            future.cancel(false);
        }
        future = scheduler.scheduleWithFixedDelay(runnable, 0, interval, TimeUnit.SECONDS);
    }
}
