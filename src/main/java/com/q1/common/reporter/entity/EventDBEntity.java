/*
 * Immutable record of one stored event that pairs its row id, which DatabaseAdapter.delete takes,
 * with the url and the payload.
 */
package com.q1.common.reporter.entity;

/**
 * 数据库中上报失败的事件：url 与序列化后的参数
 */
public class EventDBEntity {
    private final long id;
    private final String url;
    private final byte[] data;

    public EventDBEntity(long id, String url, byte[] data) {
        this.id = id;
        this.url = url;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        // Leaves out the data bytes, so logging an entity does not print its payload.
        return "EventDBEntity{id=" + id + ", url='" + url + "'}";
    }
}
