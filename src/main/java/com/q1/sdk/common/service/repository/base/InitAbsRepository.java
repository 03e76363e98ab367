package com.q1.sdk.common.service.repository.base;

/**
 * A repository filled from an entity fetched at start-up.
 */
public abstract class InitAbsRepository<T> extends AbsRepository {

    public void init(T t) {
        SDKLogger.d(getClass().getSimpleName() + ".init, entity is " + (t == null ? "null" : "set"));
    }
}
