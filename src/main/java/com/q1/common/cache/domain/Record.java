package com.q1.common.cache.domain;

/**
 * One cached value with its expiry time (epoch ms, 0 for never).
 */
public class Record<T> {

    private final T data;
    private final long expireTime;

    public Record(T data, long expireTime) {
        this.data = data;
        this.expireTime = expireTime;
    }

    public T getData() {
        return data;
    }

    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }
}
