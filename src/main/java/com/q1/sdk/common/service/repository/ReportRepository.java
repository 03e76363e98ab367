package com.q1.sdk.common.service.repository;

import com.q1.sdk.common.service.repository.base.AbsRepository;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The launch the BC reports belong to: when it started, its id, and the running number of its
 * reports.
 */
public class ReportRepository extends AbsRepository {

    private final long startTime = System.currentTimeMillis();
    private final String behaviorId = UUID.randomUUID().toString();
    private final AtomicInteger index = new AtomicInteger();

    public long getStartTime() {
        return startTime;
    }

    /**
     * Each call gives the next number: 1, 2, 3...
     */
    public int getIndex() {
        return index.incrementAndGet();
    }

    public String getBehaviorId() {
        return behaviorId;
    }
}
