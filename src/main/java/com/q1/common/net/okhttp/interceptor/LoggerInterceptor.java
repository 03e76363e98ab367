/*
 * Logs each HTTP exchange that passes through an OkHttp client as one block per call, and can pass
 * the same data to an optional callback. intercept first lets the rest of the chain run, then
 * records the request body and timing. It then records the response, whose text body it may read
 * and rebuild, into one shared NetLogParamBuilder, and writes the built NetLogParam to
 * CommLogUtils. When the chain throws, the same request and timing data is logged at error level
 * with the exception message, and the exception is rethrown. For app-start and action-log URLs
 * under API version 2, logForReport tries to decrypt request and response text with a key taken
 * from the host before logging it.
 */
package com.q1.common.net.okhttp.interceptor;

import android.text.TextUtils;

import com.q1.common.evade.encrypt.AesCbc;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.NetUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class LoggerInterceptor implements Interceptor {
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * When false, logForResponse never reads the response body, so respResult stays null and
     * respCode stays 0 in every log entry.
     */
    private final boolean showResponse;
    private final String tag;
    /**
     * Optional; while null, entries are only written to the log and no listener is notified.
     */
    private NetLogCallback callback;

    /**
     * The tag is put in front of the dashed separator of every log block, so several instances can
     * be told apart in the same log.
     */
    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    /**
     * Uses an empty tag and logs response bodies.
     */
    public LoggerInterceptor() {
        this("", true);
    }

    public LoggerInterceptor(String tag) {
        this(tag, true);
    }

    /**
     * Replaces any earlier callback; passing null turns the notification off again. Returns this
     * so it can be chained after a constructor.
     */
    public LoggerInterceptor setCallback(NetLogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // One builder is filled in step by step by logBody and logForResponse, and built once for
        // the log line and once more for the callback.
        NetLogParam.NetLogParamBuilder logParamBuilder = new NetLogParam.NetLogParamBuilder();
        Response response = null;
        long startTime = System.currentTimeMillis();
        logParamBuilder.startTime(startTime);
        IOException exception = null;
        try {
            response = chain.proceed(request);
            request = chain.request();
            logBody(request, logParamBuilder);
            // The returned response must replace the original, because reading a text body
            // consumes it and only the returned copy carries a readable body.
            response = logForResponse(response, startTime, logParamBuilder);
            CommLogUtils.d(Q1Tag.Q1_HTTP, tag + "------------------------------------------------------------------------\n" + logParamBuilder.build().toString() + "\n-------------------------------------------------------------------------");
        } catch (IOException e) {
            exception = e;
        }

        // The callback is notified only when proceed succeeded; failed calls are logged but never
        // reach it.
        if (exception == null) {

            if (this.callback != null) {
                callback.onLog(logParamBuilder.build());
            }

            return response;
        } else {
            // On failure the request is still the one first read from the chain; logForResponse
            // with null records only end time and duration before the error message is added.
            logBody(request, logParamBuilder);
            logForResponse(null, startTime, logParamBuilder);
            logParamBuilder.errorMsg(exception.getMessage());
            CommLogUtils.e(Q1Tag.Q1_HTTP, tag + "------------------------------------------------------------------------\n" + logParamBuilder.build().toString() + "\n-------------------------------------------------------------------------");
            exception.printStackTrace();
            // Rethrown unchanged, so the caller of the client sees the same failure as without
            // this interceptor.
            throw exception;
        }
    }

    /**
     * Fills url, mediaType, requestParam and method from the request; a request without a body
     * gets only url and method.
     */
    private void logBody(Request request, NetLogParam.NetLogParamBuilder logParamBuilder) {

        final okio.Buffer requestBuffer = new okio.Buffer();
        try {

            RequestBody requestBody = request.body();
            logParamBuilder.url(request.url().toString());

            if (requestBody != null) {
                // Writes the body into a local buffer so it can be decoded to a string for the
                // log.
                requestBody.writeTo(requestBuffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // charset(UTF8) falls back to UTF-8 when the content type names no charset,
                    // e.g. "application/json" gives UTF-8.
                    charset = contentType.charset(UTF8);
                    logParamBuilder.mediaType(contentType.toString());
                }
                // LoggerInterceptor的requestParam取决于服务端的API版本和上报的URL
                logParamBuilder.requestParam(logForReport(request, requestBuffer.readString(charset)));
            }

            // Set after the body is read, so if reading the body throws, the method stays null in
            // the entry.
            logParamBuilder.method(request.method());

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the response the caller must continue with: the original one, or a rebuilt one when
     * a text body had to be read.
     */
    private Response logForResponse(Response response, long startTime, NetLogParam.NetLogParamBuilder logParamBuilder) {
        try {

            long endTime = System.currentTimeMillis();
            long tookMs = endTime - startTime;

            // Timing is recorded before the null check, so the failure path also gets a duration;
            // e.g. start 1000 and end 1250 give tookMs 250.
            logParamBuilder.endTime(endTime);
            logParamBuilder.tookMs(tookMs);
            if (response == null) {
                return null;
            }

            //creates a copy of the response
            Response clone = response.newBuilder().build();

            if (!TextUtils.isEmpty(clone.message())) {
                logParamBuilder.respMsg(clone.message());
            }

            if (showResponse) {
                ResponseBody copyBody = clone.body();

                if (copyBody != null) {
                    // The status code is only recorded when bodies are shown and a body exists;
                    // otherwise it stays 0.
                    logParamBuilder.respCode(response.code());
                    MediaType mediaType = copyBody.contentType();
                    // Without a media type the body is not read at all, a placeholder text is
                    // logged, and the untouched response is passed on.
                    if (mediaType == null) {
                        logParamBuilder.respResult("result: requestBody's content :  maybe [file part] , too large too print , ignored!");
                        return response;
                    }
                    // string() reads the whole body into memory; a new body with the same media
                    // type is made from that text so the downstream reader still gets the content.
                    if (isText(mediaType)) {
                        String resp = copyBody.string();
                        ResponseBody body = ResponseBody.create(mediaType, resp);

                        // LoggerInterceptor的respResult取决于服务端的API版本和上报的URL
                        logParamBuilder.respResult(logForReport(response.request(), resp));
                        // Non-text bodies, such as "image/png", skip this branch and reach the
                        // final return unread.
                        return response.newBuilder().body(body).build();
                    }
                }
            }


        } catch (Exception ex) {
            // Any failure while logging the response is only noted in errorMsg; the original
            // response is still returned.
            logParamBuilder.errorMsg("logForResponse print error msg = " + ex.getMessage());
        }
        return response;
    }

    /**
     * 启动日志和用户行为日志在api版本为2时为加密内容, 此处尝试用由host生成的key解密后再输出; 解密失败则返回原内容
     */
    private String logForReport(Request request, String respContent) {

        // Empty or null content is logged as "" rather than null.
        if (TextUtils.isEmpty(respContent)) {
            CommLogUtils.w(Q1Tag.Q1_HTTP, "logForReport: encryptString is null.");
            return "";
        }

        // The check is a case-sensitive contains on the full URL, so only the lowercase forms
        // "appstartlog" or "actionlog" match; all other URLs get their content back unchanged.
        String url = request.url().toString();

        //应用启动日志 和 用户行为log上报
        if (!TextUtils.isEmpty(url) && (url.contains("AppStartLog".toLowerCase(Locale.ENGLISH)) || url.contains("ActionLog".toLowerCase(Locale.ENGLISH)))) {

            if (ReportRepository.getInstance().getConfig().getApiVersion() == 2) {//仅对version == 2的版本进行解密

                //生产的key 的 host
                String host = NetUtils.getHost(url);

                if (!TextUtils.isEmpty(host)) {

                    String key = "";

                    // Key: the first 32 characters of the host, or the host passed through
                    // AesCbc.addZeroForNum with a length of 32 when it is shorter. E.g. a
                    // 40-character host gives its first 32 characters as the key.
                    if (host.length() > 32) {
                        key = host.substring(0, 32);

                    } else {
                        key = AesCbc.addZeroForNum(host, 32);
                    }


                    // The IV is taken from the key: its first 16 characters when it is longer than
                    // 16, e.g. the 32-character key above gives its first 16 characters.
                    String result = AesCbc.decryptAES(respContent, key, key.length() > 16 ? key.substring(0, 16) : AesCbc.addZeroForNum(key, 16));

                    if (!TextUtils.isEmpty(result)) {//解密成功
                        return result;
                    }
                }
            }
            // Falls back to the content as received when the API version is not 2, the host is
            // empty, or decryption gave an empty result.
            return respContent;
        }

        return respContent;
    }


    private boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null) {
            if (mediaType
                    .subtype()
                    .equals("json") ||
                    mediaType
                            .subtype()
                            .equals("xml") ||
                    mediaType
                            .subtype()
                            .equals("html") ||
                    mediaType
                            .subtype()
                            .equals("webviewhtml")
            )
                return true;
        }
        return false;
    }

    /**
     * Holds what was recorded for one exchange; only the builder below fills it, and the callback
     * gets it.
     */
    public static final class NetLogParam {
        private String url;
        private String mediaType;
        private String method;
        private String requestParam;
        private String respResult;
        private String respMsg;
        private int respCode;
        private long startTime;
        private long endTime;
        private long tookMs;
        private String errorMsg;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getRequestParam() {
            return requestParam;
        }

        public void setRequestParam(String requestParam) {
            this.requestParam = requestParam;
        }

        public String getRespResult() {
            return respResult;
        }

        public void setRespResult(String respResult) {
            this.respResult = respResult;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public void setRespMsg(String respMsg) {
            this.respMsg = respMsg;
        }

        public int getRespCode() {
            return respCode;
        }

        public void setRespCode(int respCode) {
            this.respCode = respCode;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getTookMs() {
            return tookMs;
        }

        public void setTookMs(long tookMs) {
            this.tookMs = tookMs;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        /**
         * startTime and endTime are left out of the text; only the duration tookMs is printed.
         */
        @Override
        public String toString() {
            return "NetLogParam{" +
                    "\nurl='" + url + '\'' +
                    "\n, mediaType='" + mediaType + '\'' +
                    "\n, method='" + method + '\'' +
                    "\n, requestParam=" + requestParam +
                    "\n, respResult='" + respResult + '\'' +
                    "\n, respMsg='" + respMsg + '\'' +
                    "\n, respCode=" + respCode +
                    "\n, tookMs=" + tookMs +
                    "\n, errorMsg='" + errorMsg + '\'' +
                    "\n}";
        }

        /**
         * Collects the values while a call is running; fields left unset stay null or 0 in the
         * result.
         */
        public static final class NetLogParamBuilder {
            private String url;
            private String mediaType;
            private String method;
            private String requestParam;
            private String respResult;
            private String respMsg;
            private int respCode;
            private long startTime;
            private long endTime;
            private long tookMs;
            private String errorMsg;

            /**
             * Private, but intercept can still call it because it is nested in the same top-level
             * class; aNetLogParam is the factory for other callers.
             */
            private NetLogParamBuilder() {
            }

            public static NetLogParamBuilder aNetLogParam() {
                return new NetLogParamBuilder();
            }

            public NetLogParamBuilder url(String url) {
                this.url = url;
                return this;
            }

            public NetLogParamBuilder mediaType(String mediaType) {
                this.mediaType = mediaType;
                return this;
            }

            public NetLogParamBuilder method(String method) {
                this.method = method;
                return this;
            }

            public NetLogParamBuilder requestParam(String requestParam) {
                this.requestParam = requestParam;
                return this;
            }

            public NetLogParamBuilder respResult(String respResult) {
                this.respResult = respResult;
                return this;
            }

            public NetLogParamBuilder respMsg(String respMsg) {
                this.respMsg = respMsg;
                return this;
            }

            public NetLogParamBuilder respCode(int respCode) {
                this.respCode = respCode;
                return this;
            }

            public NetLogParamBuilder startTime(long startTime) {
                this.startTime = startTime;
                return this;
            }

            public NetLogParamBuilder endTime(long endTime) {
                this.endTime = endTime;
                return this;
            }

            public NetLogParamBuilder tookMs(long tookMs) {
                this.tookMs = tookMs;
                return this;
            }

            public NetLogParamBuilder errorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
                return this;
            }

            /**
             * Each call makes a new NetLogParam from the current values, so later setter calls do
             * not change objects already built.
             */
            public NetLogParam build() {
                NetLogParam netLogParam = new NetLogParam();
                netLogParam.startTime = this.startTime;
                netLogParam.endTime = this.endTime;
                netLogParam.tookMs = this.tookMs;
                netLogParam.mediaType = this.mediaType;
                netLogParam.errorMsg = this.errorMsg;
                netLogParam.respMsg = this.respMsg;
                netLogParam.method = this.method;
                netLogParam.respResult = this.respResult;
                netLogParam.url = this.url;
                netLogParam.respCode = this.respCode;
                netLogParam.requestParam = this.requestParam;
                return netLogParam;
            }
        }
    }

    /**
     * Called on the thread running the interceptor, only after a call succeeded and its entry was
     * logged.
     */
    public interface NetLogCallback {
        void onLog(NetLogParam logParam);
    }
}
