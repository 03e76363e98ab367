/*
 * Wraps request and response bodies so their bytes are counted as they stream and reported to
 * progress listeners. Uploads are counted while OkHttp writes the request body through a
 * forwarding sink. Downloads are counted while the caller reads the response body through a
 * forwarding source, so download progress arrives on the reading thread and only as the body is
 * consumed.
 */
package com.q1.common.net.okhttp.interceptor;

import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.request.OkRequestTag;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports upload and download progress to the listeners the request carries in its OkRequestTag
 * (the request's own, else those of its RequestConfig).
 */
public class ProgressInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests without the tag pass through unchanged. With the tag, getRequestConfig must be
        // non-null, since it is read whenever a listener slot on the tag is empty.
        if (!(request.tag() instanceof OkRequestTag)) {
            return chain.proceed(request);
        }
        OkRequestTag tag = (OkRequestTag) request.tag();
        ProgressListener up = tag.getUpLoadListener() != null ? tag.getUpLoadListener() : tag.getRequestConfig().getUpLoadListener();
        ProgressListener down = tag.getDownloadListener() != null ? tag.getDownloadListener() : tag.getRequestConfig().getDownloadListener();
        // Upload progress is hooked only when there is a body to send; the rebuilt request keeps
        // its method and swaps only the body.
        if (up != null && request.body() != null) {
            request = request.newBuilder().method(request.method(), new ProgressRequestBody(request.body(), up)).build();
        }
        Response response = chain.proceed(request);
        // Wrapped after proceed returns, so the listener sees bytes as the caller reads them, not
        // when the headers arrive.
        if (down != null && response.body() != null) {
            response = response.newBuilder().body(new ProgressResponseBody(response.body(), down)).build();
        }
        return response;
    }

    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        ProgressRequestBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length is read once. When it is -1, done is never true, since written never
            // equals -1.
            final long total = contentLength();
            // Okio.buffer puts its own buffer over the counting sink, so bytes reach the counter
            // in chunks, and the flush below pushes out the last one.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // e.g. a 10000-byte body written as 8192 and then 1808 bytes reports (8192,
                    // 10000, false) and then (10000, 10000, true).
                    written += byteCount;
                    listener.onProgress(written, total, written == total);
                }
            });
            body.writeTo(counting);
            // Without this flush, bytes still held in the wrapper's buffer would never reach the
            // real sink or be counted.
            counting.flush();
        }
    }

    private static final class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        /**
         * Made on the first source() call and reused, so the count carries on across calls instead
         * of starting again.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // A -1 count marks the end of the stream and is not added. Only that read
                        // reports done, e.g. after 500 of 500 bytes the next read gives (500, 500,
                        // true).
                        long count = super.read(sink, byteCount);
                        if (count != -1) {
                            read += count;
                        }
                        // The length is asked of the wrapped body on every read and may be -1 when
                        // unknown.
                        listener.onProgress(read, body.contentLength(), count == -1);
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
