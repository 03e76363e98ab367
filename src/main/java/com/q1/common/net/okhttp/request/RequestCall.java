/*
 * Turns an OkHttpRequest into an OkHttp Call on the shared client from OkHttpUtils, tagging the
 * request with an OkRequestTag that carries progress listeners and a RequestConfig. The setters
 * only store values; they are read when call() builds the request, so they must be set before
 * call() or an execute method. The call can run asynchronously with a raw Callback, or with a
 * ResponseCallback that parses a 200 body through the adapter, or synchronously with null on
 * failure.
 */
package com.q1.common.net.okhttp.request;

import android.text.TextUtils;

import com.q1.common.error.ErrorMessage;
import com.q1.common.error.Q1BaseError;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.parser.ParserImp;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RequestCall {
    private OkHttpRequest okHttpRequest;

    /**
     * 请求参数配置
     */
    private RequestConfig config;

    /**
     * Needed by execute(ResponseCallback): onResponse calls parse on it without a check, so
     * setAdapter must come first.
     */
    protected ParserImp parserAdapter;
    //max retry count 最大重试次数
    private int maxRetry;
    //read time out 读超时(默认单位为毫秒)
    private int readTimeOut = 10000;
    //write time out 写超时(默认单位为毫秒)
    private int writeTimeOut = 10000;
    //conn time out 连接超时(默认单位为毫秒)
    private int connTimeOut = 10000;
    /**
     * Unit for all three timeouts above; the default values mean 10 seconds each.
     */
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    //上传进度回调
    private ProgressListener upLoadListener;
    //下载进度回调
    private ProgressListener downloadListener;

    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    /**
     * When setRequestConfig gave a config, it wins and the timeout, retry and listener setters of
     * this class are ignored; otherwise a config is built from them.
     */
    private Request generateRequest() {
        Request request = okHttpRequest.generateRequest();
        return request.newBuilder().tag(new OkRequestTag(okHttpRequest.upLoadListener, okHttpRequest.downloadListener, config != null ? config : RequestConfig.RequestConfigBuilder.builderRequestConfig()
                .timeUnit(timeUnit)
                .readTimeOut(readTimeOut)
                .writeTimeOut(writeTimeOut)
                .connTimeOut(connTimeOut)
                .maxRetry(maxRetry)
                .upLoadListener(upLoadListener)
                .downloadListener(downloadListener)
                .build()
        )).build();
    }

    public <T> RequestCall setAdapter(ParserImp<T> parserAdapter) {
        this.parserAdapter = parserAdapter;
        return this;
    }

    /**
     * Passing null falls back to the individual setter values.
     */
    public RequestCall setRequestConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public RequestCall maxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }

    public RequestCall readTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(int writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(int connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall timeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        return this;
    }

    public RequestCall upLoadListener(ProgressListener upLoadListener) {
        this.upLoadListener = upLoadListener;
        return this;
    }

    public RequestCall downloadListener(ProgressListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }


    /**
     * Each call builds a fresh Request and Call, so calling execute twice sends the request twice.
     */
    public Call call() {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest());
    }

    public RequestCall execute(Callback callback) {
        Call call = call();
        call.enqueue(callback);
        return this;
    }

    public <T> RequestCall execute(final ResponseCallback<T> callback) {
        Call call = call();

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // With a null exception nothing is dispatched as a failure, only finish.
                if (e != null) {

                    String message = e.getMessage();

                    CommLogUtils.e(Q1Tag.Q1_HTTP, "onFailure message = " + message);

                    if (!TextUtils.isEmpty(message)) {
                        // -10000 is the code used for all transport failures, whether or not the
                        // exception carries a message.
                        CallbackHelper.dispatchFailure(callback, -10000, e);
                    } else {
                        CallbackHelper.dispatchFailure(callback, -10000, new Q1BaseError("request onFailure", ErrorMessage.NET_ERROR));
                    }
                }
                CallbackHelper.dispatchFinish(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();

                // Only exactly 200 counts as success; e.g. 201 or 404 take the failure branch with
                // that status code and the body text as the message.
                if (response.code() == 200 && responseBody != null) {
                    byte[] bytes = responseBody.bytes();
                    Object object = parserAdapter.parse(bytes);
                    CallbackHelper.dispatchSuccess(callback, object);
                } else {
                    String errorString = "";
                    if (responseBody != null) {
                        errorString = responseBody.string();
                    }
                    CallbackHelper.dispatchFailure(callback, response.code(), new Exception(errorString));
                }
                // Finish is dispatched after success or failure, so it runs once for each
                // response.
                CallbackHelper.dispatchFinish(callback);
            }
        });
        return this;
    }

    /**
     * 同步执行, 出错时返回null
     */
    public Response synchronizeExecute() {
        // Blocks the calling thread until the response arrives; the caller owns the returned
        // Response.
        Call call = call();
        try {
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
