/*
 * Retries reports that failed on their first send. addEvent resends one report with doubling
 * pauses, and once its attempts run out it serialises the params into the database.
 * enqueueDBEvents starts a RetryTask that periodically reads those rows back, resends each one and
 * deletes it on success or when it cannot be used. retryInitBeforeRequests drains requests queued
 * before init through ReportCall. Periodic scans and addEvent share one lazily created executor.
 */
package com.q1.common.reporter;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.db.DatabaseAdapter;
import com.q1.common.reporter.entity.EventDBEntity;
import com.q1.common.reporter.entity.ReportEntity;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.SerializableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 失败任务重试类
 */

public class ReportRetry {

    /**
     * Handed to RetryTask as the gap between database scans.
     */
    private static final int DEFAULT_INTERVAL = 300;  // 轮询扫描任务间隔时间
    private ExecutorService executorService;
    private static ReportRetry sInstance;
    private RetryTask retryTask;

    /**
     * The lock is taken only while the instance is still null; the second check stops two racing
     * threads from both creating one.
     */
    public static ReportRetry getInstance() {
        if (sInstance == null) {
            synchronized (ReportRetry.class) {
                if (sInstance == null) {
                    sInstance = new ReportRetry();
                }
            }
        }
        return sInstance;
    }

    /**
     * SDKInit 完成后开始检测数据库中的事件集合，并进行重试操作
     */
    public void enqueueDBEvents() {
        // The task is built once, so later calls reuse it and only call start() again.
        if (retryTask == null) {
            retryTask = new RetryTask(DEFAULT_INTERVAL, new Runnable() {
                @Override
                public void run() {
                    // 将失败的上报重新添加到线程池任务队列进行上报
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            List<EventDBEntity> events = queryEvents();
                            if (events.size() == 0) {
                                return;
                            }

                            CommLogUtils.i(Q1Tag.Q1_REPORT, "轮询数据库中失败事件，准备上报重试: " + Arrays.toString(events.toArray()));

                            for (EventDBEntity entity : events) {
                                String url = entity.getUrl();
                                HashMap<String, Object> params = SerializableUtils.deserialize(entity.getData());
                                // Rows with no URL, or whose data cannot be deserialised, are
                                // deleted, since they could never be sent and would be read again
                                // on every scan.
                                if (TextUtils.isEmpty(url) || params == null) {
                                    CommLogUtils.w(Q1Tag.Q1_REPORT, "Report failed , url or params is null.");
                                    DatabaseAdapter.getInstance().delete(entity.getId());
                                    continue;
                                }

                                ReportEntity result = HttpHelper.reportSync(url, params);
                                // Failed rows stay in place for the next scan rather than going
                                // back through addEvent, so they are never inserted twice.
                                if (result.getCode() == 1) {
                                    //重试成功后，删除库
                                    DatabaseAdapter.getInstance().delete(entity.getId());
                                    CommLogUtils.i(Q1Tag.Q1_REPORT, "重试上报成功，delete id = " + entity.getId());
                                }
                            }
                        }
                    });

                }
            });
        }
        retryTask.start();
    }

    /**
     * SDK 初始化前的事件重新上报，使 SDK 数据不丢失
     */
    public void retryInitBeforeRequests() {
        Log.i("Q1SDK_REPORT", "重试缓存上报");
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                if (ReportRepository.getInstance().getInitBeforeSdkReport() == null) {
                    Log.i("Q1SDK_REPORT", "重试上报失败, initBeforeSdkReport is null.");
                    return;
                }

                // Polls until the queue is empty. A null poll result is skipped and the size is
                // checked again.
                while (ReportRepository.getInstance().getInitBeforeSdkReport().size() > 0) {
                    ReportRequest reportRequest = ReportRepository.getInstance().getInitBeforeSdkReport().poll();
                    if (reportRequest == null) {
                        Log.i("Q1SDK_REPORT", "重试上报失败, reportRequest is null.");
                        continue;
                    }

                    new ReportCall(reportRequest).track();
                }
            }
        });
    }

    /**
     * 重试上报失败任务，超过最大重试次数后加入数据库中
     */
    public void addEvent(String url, HashMap<String, Object> params) {
        execute(new Runnable() {
            @Override
            public void run() {
                // A configured retry count of 0 or less falls back to
                // ReportConstants.DEFAULT_RETRY_COUNT.
                int count = ReportRepository.getInstance().getConfig().getRetryCount() > 0 ? ReportRepository
                        .getInstance()
                        .getConfig()
                        .getRetryCount() : ReportConstants.DEFAULT_RETRY_COUNT;

                for (int i = 0; i < count; i++) {
                    // 每重试一次，间隔时间增加
                    int milliseconds = (int) Math.pow(2, i) * 1000;

                    ReportEntity result = HttpHelper.reportSync(url, params);

                    if (result.getCode() == 1) {
                        CommLogUtils.i(Q1Tag.Q1_REPORT, "重试上报成功, " + String.format("冰川上报成功, [ %s ]", params.get("action")));
                        return;
                    }

                    try {
                        Thread.sleep(milliseconds);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                CommLogUtils.i(Q1Tag.Q1_REPORT, "超过最大重试次数，插入数据库, " + params.get("action"));
                // Stored as bytes that the database scan turns back into params with
                // SerializableUtils.deserialize.
                byte[] data = SerializableUtils.serialize(params);
                DatabaseAdapter.getInstance().insert(url, data);
            }
        });
    }

    private List<EventDBEntity> queryEvents() {
        List<EventDBEntity> entityList = DatabaseAdapter.getInstance().queryHistoryList();
        if (entityList == null) {
            return new ArrayList<>();
        }
        return entityList;
    }

    /**
     * Synchronized so that only one executor is created. With no core threads and a
     * SynchronousQueue, each task runs at once on an idle or new thread, and idle threads end
     * after 60 seconds.
     */
    private synchronized void execute(Runnable runnable) {
        if (executorService == null) {
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
                    TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }
        executorService.execute(runnable);
    }

}
