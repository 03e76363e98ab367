package com.q1.common.thread.wheel;

public enum ThreadPoolType {
    // 后台线程池
    IO,
    // 主线程
    MAIN
}
