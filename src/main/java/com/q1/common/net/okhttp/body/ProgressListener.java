package com.q1.common.net.okhttp.body;

public interface ProgressListener {
    /**
     * contentLength is -1 when unknown; done is true once the body is through.
     */
    void onProgress(long bytes, long contentLength, boolean done);
}
