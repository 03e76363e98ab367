package com.q1.sdk.expand.server.data;

/**
 * An uploaded image: the id its review status is asked by, and its address.
 */
public class ImageUploadResult {
    private String imageId;
    private String url;

    public String getImageId() {
        return imageId;
    }

    public String getUrl() {
        return url;
    }
}
