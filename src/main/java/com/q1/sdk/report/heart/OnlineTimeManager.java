/*
 * Counts foreground seconds for the app, and for the role while login is true, on a background
 * thread started by start(). onResume and onPause toggle the foreground flag. Both onPause and
 * reaching the heartbeat limit flush the counters through reportOnlineTimeInternal. That method
 * sends an online-time event with role data from GameDataManager, copies the values into
 * GameDataManager and zeroes the counters. Counting and flushing both synchronize on this
 * instance, so a flush never sees a half-done tick.
 */
package com.q1.sdk.report.heart;

import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.LifecycleInterface;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.report.stand.LoginStand;

/**
 * 在线时长管理
 */
public class OnlineTimeManager extends Q1Object.Q1ReportObject implements LifecycleInterface, Runnable {

    /**
     * 心跳
     */
    private static final long HEARTBEAT_TIME = 5 * 60;
    /**
     * 是否已登录角色
     */
    private volatile boolean login;
    /**
     * 角色在线时间
     */
    private volatile long roleOnlineTime = 0;
    /**
     * APP在线时间
     */
    private volatile long appOnlineTime = 0;

    private OnlineTimeManager() {
    }

    public static OnlineTimeManager getInstance() {
        return OnlineTimeManagerHolder.ONLINE_TIME_MANAGER;
    }

    /**
     * Each call starts one more endless counting thread. Two such threads would each add 2 per
     * tick, so the totals would double.
     */
    public void start() {
        try {
            new Thread(this).start();
        } catch (Exception e) {
            SDKLogger.e("OnlineTimeManager " + e.getMessage());
        }
    }

    public void setLogin(boolean value) {
        login = value;
    }

    private volatile boolean mResume = false;

    @Override
    public void onResume() {
        mResume = true;
    }

    @Override
    public void onPause() {
        mResume = false;
        // Flushes what has built up when the app goes to the background, so time shorter than the
        // heartbeat is still reported.
        reportOnlineTimeInternal();
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void run() {
        while (true) {
            // Any exception, including an interrupted sleep, is swallowed and the loop goes on, so
            // this thread never ends.
            try {
                // While paused, the thread only polls once a second and counts nothing.
                if (!mResume) {
                    Thread.sleep(1000);
                } else {
                    synchronized (this) {
                        // Adds 2 to match the 2-second sleep below, which runs outside the lock so
                        // onPause is not blocked for it. After 150 foreground ticks appOnlineTime
                        // reaches 300, equal to HEARTBEAT_TIME, and is flushed and reset to 0.
                        appOnlineTime += 2;
                        if (login) {
                            roleOnlineTime += 2;
                        }
                        if (appOnlineTime >= HEARTBEAT_TIME) {
                            reportOnlineTimeInternal();
                        }
                    }
                    Thread.sleep(1000 * 2);
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 上报在线时长数据
     */
    private synchronized void reportOnlineTimeInternal() {
        // Skips the event when nothing was counted, for example on an onPause with no resumed time
        // since the last flush.
        if (roleOnlineTime == 0 && appOnlineTime == 0) {
            SDKLogger.i("OnlineTimeManager:" + "reportOnlineTimeInternal, all onlineTime is 0");
            return;
        }
        ReportApi.onlineTime(new EventParams.Builder()
                .userId(LoginStand.getUserId())
                .roleId(GameDataManager.getInstance().getRoleId())
                .roleName(GameDataManager.getInstance().getRoleName())
                .serverId(GameDataManager.getInstance().getServerId())
                .roleLevel(GameDataManager.getInstance().getRoleLevel())
                .extra("AppOnline=" + appOnlineTime
                        + ";GameOnline=" + roleOnlineTime)
                .build());
        // Copies the flushed values into GameDataManager before the counters are zeroed, so they
        // stay readable there.
        GameDataManager.getInstance().setAppOnlineTime(appOnlineTime);
        GameDataManager.getInstance().setRoleOnlineTime(roleOnlineTime);
        roleOnlineTime = 0;
        appOnlineTime = 0;
    }

    private static final class OnlineTimeManagerHolder {
        private static final OnlineTimeManager ONLINE_TIME_MANAGER = new OnlineTimeManager();
    }

}
