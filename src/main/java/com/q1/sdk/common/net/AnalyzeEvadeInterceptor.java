/*
 * An OkHttp interceptor that rewrites requests whose URL contains one of eleven Router.Cmd paths
 * into an encrypted POST sent to the evade host, then decrypts the response body. The query
 * parameters (sorted by key), the original body text, the method and the matched path go through
 * HttpParamsHelper into a map. That map is serialized to JSON and encrypted by DomainEncryptUtils
 * with Router.HOST. The paths come from AnalyzeEvade.parseApi, so AnalyzeEvade.init must run
 * before requests pass through. All other requests proceed unchanged.
 */
package com.q1.sdk.common.net;

import com.google.gson.Gson;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.helper.HttpParamsHelper;
import com.q1.sdk.common.utils.DomainEncryptUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 拦截指定接口请求，改为加密后发往规避域名，并解密响应
 */
public class AnalyzeEvadeInterceptor implements Interceptor {

    /**
     * MediaType.parse gives null for this type (its parameters have no values), so the rewritten
     * bodies go without a content type.
     */
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("application/json;encrypt;resp_encrypt");
    /**
     * Fallback charset for reading a body whose content type is absent or names no charset.
     */
    private static final Charset UTF8 = StandardCharsets.UTF_8;

    //拦截地址
    private final Router.Cmd[] interceptorUrl = {
            Router.Cmd.SERVER_TIME,Router.Cmd.APPCONFIF_VERSION
            ,Router.Cmd.APP_SETTING,Router.Cmd.DEVELOPCONFID_VERSION
            ,Router.Cmd.APPSETTING_DEVELOPER,Router.Cmd.REFRESH_TOKEN
            ,Router.Cmd.THIRD_LOGIN,Router.Cmd.USER_BIND,Router.Cmd.TEXT_CONFIG
            ,Router.Cmd.GUEST_LOGIN,Router.Cmd.USER_DELETE};

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The match runs on the full URL string, including host and query.
        if (isIntercept(request.url().toString())) {
            Request newRequest = buildRequest(request);
            // The response is decrypted even when buildRequest fell back to the original request,
            // because that choice is made only from the URL.
            Response response = chain.proceed(newRequest);

            return buildResponse(response);
        } else {
            return chain.proceed(request);
        }
    }

    /**
     * Both branches do the same thing: the whole body is read with string(), which consumes the
     * original, decrypted with Router.HOST, and rewrapped with the original content type. So
     * non-200 responses also reach callers decrypted.
     */
    private Response buildResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null && response.code() == HttpURLConnection.HTTP_OK) {
            String decrypt = DomainEncryptUtils.decrypt(Router.HOST, body.string());
            ResponseBody newBody = ResponseBody.create(body.contentType(), decrypt);
            return response.newBuilder().body(newBody).build();

        } else {
            String decrypt = DomainEncryptUtils.decrypt(Router.HOST, body.string());
            ResponseBody newBody = ResponseBody.create(body.contentType(), decrypt);
            return response.newBuilder().body(newBody).build();


        }
    }

    /**
     * Returns the first path in interceptorUrl order that the URL contains, so when one path is a
     * substring of another, array order decides. It returns an empty string only when nothing
     * matches.
     */
    private String getCmdPath(String url) {
        for (Router.Cmd cmd : interceptorUrl) {
            if (url.contains(cmd.getPath())) {
                return cmd.getPath();
            }
        }
        return "";
    }

    //是否为需要拦截的地址
    private boolean isIntercept(String url) {
        for (Router.Cmd cmd : interceptorUrl) {
            if (url.contains(cmd.getPath())) {
                //拦截地址
                return true;
            }
        }
        return false;
    }


    /**
     * A null body from buildBody (an IOException, or a non-GET request without a body) leaves the
     * request unchanged and sent to its original URL.
     */
    private Request buildRequest(Request request) {
        RequestBody requestBody = buildBody(request);
        if (requestBody != null) {
            // The URL is replaced with the evade host and the method forced to POST. The original
            // path survives only inside the encrypted payload as cmdPath.
            return request.newBuilder()
                    .url(Router.getEvadeHost(null))
                    .method("POST", requestBody)
                    .build();
        }
        return request;
    }

    //请求参数规整加密
    private RequestBody buildBody(Request request) {
        try {
            // Only GET is treated as having no body; every other method goes to buildOtherBody,
            // which yields null when the body is absent.
            if ("GET".equals(request.method())) {
                return buildGet(request);
            } else {
                return buildOtherBody(request);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    private RequestBody buildOtherBody(Request originalRequest) throws IOException {
        //从请求体获取数据，转化为新的  application/json;encrypt;resp_encrypt
        String url = originalRequest.url().toString();
        RequestBody requestBody = originalRequest.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // The body is written into an okio Buffer so it can be read back as text in the
            // declared charset, or UTF-8 if none is declared.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            String requestBodyStr = buffer.readString(charset);
            Gson gson = new Gson();
            // Query parameters from the URL are sent too, beside the body text, for non-GET
            // requests.
            Map<String, Object> query = StringUtil.getParameter(url);
            HashMap<String, Object> map = new HashMap<>();
            String cmdPath = getCmdPath(url);
            HttpParamsHelper.setRequestParams(map,gson.toJson(rearrangeMap(query)),requestBodyStr,originalRequest.method(),cmdPath);

            String toJson = gson.toJson(map);
            String encrypt = DomainEncryptUtils.encrypt(Router.HOST,toJson);
            return RequestBody.create(MEDIA_TYPE_PLAIN, encrypt);
        }
        return null;
    }

    private RequestBody buildGet(Request originalRequest) {
        //GET请求的参数都在url后面
        String url = originalRequest.url().toString();
        // For GET the body text passed on is an empty string, so all parameters travel in the
        // sorted query JSON.
        Map<String, Object> query = StringUtil.getParameter(url);
        HashMap<String, Object> map = new HashMap<>();
        String cmdPath = getCmdPath(url);
        Gson gson = new Gson();
        HttpParamsHelper.setRequestParams(map,gson.toJson(rearrangeMap(query)),"",originalRequest.method(),cmdPath);
        String toJson = gson.toJson(map);
        String encrypt = DomainEncryptUtils.encrypt(Router.HOST,toJson);
        return RequestBody.create(MEDIA_TYPE_PLAIN, encrypt);
    }

    /**
     * 重新按首字母ascii对参数排序
     */
    private Map<String, Object> rearrangeMap(Map<String, Object> requestMap) {
        // String.compareTo orders keys by UTF-16 code units, so uppercase sorts first; for example
        // "Sign" comes before "appid".
        Map<String, Object> rearrangedMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        Set<String> keys = requestMap.keySet();
        for (String key : keys) {
            Object value = requestMap.get(key);
            rearrangedMap.put(key, value);
        }
        return rearrangedMap;
    }
}
