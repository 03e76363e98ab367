/*
 * Holds the state the cooling interceptor keeps for one action between reports: when the action
 * was last seen, a weighted count of quick repeats, a digest of its last parameters, and whether
 * the error event has already been sent for the current burst.
 */
package com.q1.sdk.report.data;

public class CoolingReportEntity {

    /**
     * 上次上报的时间戳，便于对比两次上报的时间间隔
     */
    private long lastTimestamp;
    /**
     * 周期次数，用于判断是多少次
     */
    private int frequentCount;

    /**
     * 上报的参数字符串内容，通过MD5的方式加密避免占用内存
     */
    private String contentMd5;

    /**
     * 是否已经上报过错误日志
     */
    private boolean hasReportError;

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    /**
     * 设置上次上报的时间戳
     */
    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public int getFrequentCount() {
        return frequentCount;
    }

    /**
     * 设置周期次数，用于判断是多少次
     */
    public void setFrequentCount(int frequentCount) {
        this.frequentCount = frequentCount;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    /**
     * 设置参数字符串的MD5
     */
    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    public boolean isHasReportError() {
        return hasReportError;
    }

    /**
     * Set to true right after the error event is tracked, and back to false when a gap of at least
     * the threshold starts a new burst, so at most one error event goes out per burst.
     */
    public void setHasReportError(boolean hasReportError) {
        this.hasReportError = hasReportError;
    }
}
