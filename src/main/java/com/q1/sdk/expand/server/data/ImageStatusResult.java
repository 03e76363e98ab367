package com.q1.sdk.expand.server.data;

/**
 * The review status of an uploaded image: STATUS_REVIEWING, STATUS_PASSED or STATUS_REJECTED.
 */
public class ImageStatusResult {
    public static final int STATUS_REVIEWING = 0;
    public static final int STATUS_PASSED = 1;
    public static final int STATUS_REJECTED = 2;

    private String imageId;
    private int status;
    private String url;

    public String getImageId() {
        return imageId;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
