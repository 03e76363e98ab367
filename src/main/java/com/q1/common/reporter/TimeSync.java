/*
 * Estimates server time without relying on the device clock. syncServerTime records a server
 * timestamp together with the boot-relative clock reading, and getDate adds the time that has
 * passed since then. Before any sync, getDate returns the device's own time. A read-write lock
 * keeps the stored pair consistent.
 */
package com.q1.common.reporter;

import android.os.SystemClock;

import java.util.Date;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 时间同步，获取到服务器时间后，结合本地开机时长进行同步
 */

public class TimeSync {

    private static final long DEF_TIME = -1;

    private long initTime = DEF_TIME;

    private boolean isSync = false;

    private long serverTime; // 服务器时间戳

    private static final ReentrantReadWriteLock sCalibratedTimeLock = new ReentrantReadWriteLock();

    public static TimeSync getInstance() {
        return Holder.TIME_SYNC;
    }

    public void init() {
        if (initTime == DEF_TIME) {
            initTime = SystemClock.elapsedRealtime();
        }
    }

    // 将获取到的服务器时间戳同步到 SDK 中
    public void syncServerTime(long time) {
        sCalibratedTimeLock.writeLock().lock();
        this.serverTime = time;
        // 以同步时刻的开机时长为基准，否则校准时间会超前 init 到同步之间的时长
        initTime = SystemClock.elapsedRealtime();
        isSync = true;
        sCalibratedTimeLock.writeLock().unlock();
    }

    // 结合本地时间，获取当前服务器时间
    public Date getDate() {
        Date date = new Date();

        sCalibratedTimeLock.readLock().lock();
        if (isSync) {
            long systemBootTime = SystemClock.elapsedRealtime();

            // Example: serverTime is 1,000,000 ms, synced at an elapsed time of 5,000 ms. At an
            // elapsed time of 8,000 ms the result is 1,003,000 ms.
            long systemClockTime = systemBootTime - initTime + serverTime;

            date = new Date(systemClockTime);
        }
        sCalibratedTimeLock.readLock().unlock();
        return date;
    }

    private static final class Holder {
        private static final TimeSync TIME_SYNC = new TimeSync();
    }

}
