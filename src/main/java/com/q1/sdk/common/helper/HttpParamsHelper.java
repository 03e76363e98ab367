package com.q1.sdk.common.helper;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.utils.MetaUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;

/**
 * Parameters of the v2 APIs: the public ones travel in the URL with the sign, the body ones as
 * JSON.
 */
public class HttpParamsHelper {

    public static Map<String, Object> getPublicParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(RequestKeys.APP_ID, MetaUtils.appId());
        params.put(RequestKeys.PID, MetaUtils.pid());
        params.put(RequestKeys.RSID, MetaUtils.rsid());
        params.put(RequestKeys.RADID, MetaUtils.radid());
        params.put(RequestKeys.UUID, AppParameter.uuid());
        params.put(RequestKeys.SDK_VERSION, AppParameter.getVersion());
        params.put(RequestKeys.OS, "android");
        params.put(RequestKeys.TIMESTAMP, System.currentTimeMillis());
        return params;
    }

    public static Map<String, Object> getBodyParams() {
        return new HashMap<>();
    }

    public static String putSignParams(Map<String, Object> publicParams, Map<String, Object> bodyParams) {
        return putSignParams(publicParams, bodyParams, true);
    }

    /**
     * sign = md5(the public params as "key=value&..." sorted by key, then the body's JSON, then
     * the app key), put into the public params. htmlEscaping must match the Gson that writes the
     * body. "" without an app key.
     */
    public static String putSignParams(Map<String, Object> publicParams, Map<String, Object> bodyParams, boolean htmlEscaping) {
        String appKey = MetaUtils.appKey();
        if (TextUtils.isEmpty(appKey)) {
            return "";
        }
        String body = "";
        if (bodyParams != null) {
            GsonBuilder builder = new GsonBuilder();
            if (!htmlEscaping) {
                builder.disableHtmlEscaping();
            }
            body = builder.create().toJson(bodyParams);
        }
        String sign = DigestUtils.getMD5(StringUtil.convertMap2String(new TreeMap<>(publicParams)) + body + appKey);
        publicParams.put(RequestKeys.SIGN, sign);
        return sign;
    }

    /**
     * The command's URL with the public params as its query.
     */
    public static String wrapperUrl(Router.Cmd cmd, Map<String, Object> publicParams) {
        HttpUrl.Builder builder = HttpUrl.get(Router.makeUrl(cmd)).newBuilder();
        for (Map.Entry<String, Object> entry : publicParams.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    /**
     * The fields of an evade-mode request: the original query as JSON, body, method and API path.
     */
    public static void setRequestParams(Map<String, Object> map, String query, String body, String method, String path) {
        map.put("query", query);
        map.put("body", body);
        map.put("method", method);
        map.put("path", path);
    }
}
