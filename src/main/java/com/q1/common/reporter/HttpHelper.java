/*
 * Sends one report as a blocking HTTP POST and turns most failures into a ReportEntity instead of
 * throwing. reportSync is the only public entry. It sends URLs containing "sync_json" to
 * reportThinkingApi. Otherwise the configured API version picks reportV2 or reportV1. reportV2
 * AES-CBC encrypts the JSON body and decrypts the reply with a key and IV taken from the URL's
 * host. reportV1 posts plain JSON. A failure carries ReportConstants.FAIL or the HTTP status as
 * its code. ReportRetry counts only code 1 as success.
 */
package com.q1.common.reporter;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.evade.encrypt.AesCbc;
import okhttp3.MediaType;
import okhttp3.Response;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.entity.ReportEntity;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.NetUtils;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;

public class HttpHelper {

    /**
     * The same key and IV encrypt the request and then decrypt the response body, so both steps
     * depend on the one host string.
     */
    private static ReportEntity reportV2(String url, HashMap<String, Object> params) {
        String sourceJson = GsonUtils.toJson(params);

        String host = NetUtils.getHost(url);
        // A URL whose host cannot be parsed fails here, before anything is encrypted or sent.
        if (TextUtils.isEmpty(host)) {
            return new ReportEntity(ReportConstants.FAIL, "host parse error, url = " + url);
        }

        String key, iv;

        // key 与 iv 均由 host 截取或补零得到
        if (host.length() > 32) {
            key = host.substring(0, 32);
        } else {
            key = AesCbc.addZeroForNum(host, 32);
        }

        if (key.length() > 16) {
            iv = key.substring(0, 16);
        } else {
            iv = AesCbc.addZeroForNum(key, 16);
        }

        String ciphertext = AesCbc.encryptAES(sourceJson, key, iv);

        try {
            Response response = OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json;res_encode;res_decode;mode=cbc;charset=utf-8"))
                    // MediaType.parse gives null for this type (res_encode has no value), so it also goes as a header
                    .addHeader("Content-Type", "application/json;res_encode;res_decode;mode=cbc;charset=utf-8")
                    .content(ciphertext)
                    .build()
                    .call().execute();

            if (response == null) {
                return new ReportEntity(ReportConstants.FAIL, "response is null.");
            }

            // A non-200 status becomes the entity code, together with the status message, so it
            // can never equal the success code 1. The response is closed here because its body is
            // never read.
            if (response.code() != 200) {
                response.close();
                return new ReportEntity(response.code(), response.message());
            }

            String result = response.body().string();
            CommLogUtils.d(Q1Tag.Q1_HTTP, "HttpHelper.reportV2(), host: " + key + System.lineSeparator() +
                    "HttpHelper.reportV2(), 返回结果，response.code():" + response.code() + System.lineSeparator() +
                    "HttpHelper.reportV2(), 返回结果，result: " + result);

            if (TextUtils.isEmpty(result)) {
                return new ReportEntity(ReportConstants.FAIL, "response.body().string() is null.");
            }
            String decrypted = AesCbc.decryptAES(result, key, iv);

            CommLogUtils.d(Q1Tag.Q1_HTTP, "解密结果：" + decrypted);
            if (TextUtils.isEmpty(decrypted)) {
                // 解密回来为空，打印一下日志
                Log.d("AESUtils", "解密失败");
                return new ReportEntity(ReportConstants.FAIL, "解密result失败，请开发者检查算法是否有调整!!!");
            }

            ReportEntity entity = GsonUtils.toBean(decrypted, ReportEntity.class);
            if (entity == null) {
                return new ReportEntity(ReportConstants.FAIL, "Gson解析失败!!!");
            }

            return entity;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, "网络请求超时, " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, "IO流异常, " + e.getMessage());
        }
    }

    /**
     * Posts params as plain JSON and parses the reply directly. The body is read before the status
     * is checked, and any exception, not only I/O, becomes a FAIL entity.
     */
    private static ReportEntity reportV1(String url, HashMap<String, Object> params) {
        try {
            // sync 同步执行
            Response response = OkHttpUtils
                    .postJson()
                    .url(url)
                    .params(params)
                    .build()
                    .call()
                    .execute();

            String result = response.body().string();
            if (response.code() != 200 || TextUtils.isEmpty(result)) {
                return new ReportEntity(ReportConstants.FAIL, "未知错误: " + response.toString());
            }

            ReportEntity entity = GsonUtils.toBean(result, ReportEntity.class);
            if (entity == null) {
                return new ReportEntity(ReportConstants.FAIL, "未知错误: " + response.toString());
            }
            return entity;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, "网络请求超时, " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, e.getMessage());
        }
    }

    /**
     * Same plain-JSON flow as reportV1, except that a reply code of 0 is rewritten to 1, so
     * callers that accept only code 1 count it as success.
     */
    private static ReportEntity reportThinkingApi(String url, HashMap<String, Object> params) {
        try {
            // sync 同步执行
            Response response = OkHttpUtils
                    .postJson()
                    .url(url)
                    .params(params)
                    .build()
                    .call()
                    .execute();

            String result = response.body().string();
            if (response.code() != 200 || TextUtils.isEmpty(result)) {
                return new ReportEntity(ReportConstants.FAIL, "未知错误: " + response.toString());
            }

            ReportEntity entity = GsonUtils.toBean(result, ReportEntity.class);
            if (entity == null) {
                return new ReportEntity(ReportConstants.FAIL, "未知错误: " + response.toString());
            } else {
                if (entity.getCode() == 0) {// code 为 0 时统一改为 1
                    entity.setCode(1);
                }
            }
            return entity;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, "网络请求超时, " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, e.getMessage());
        }
    }

    /**
     * Blocks until the request finishes. The URL check comes first, so a "sync_json" URL ignores
     * apiVersion. Any version other than 1 or 2, for example 0, throws instead of returning a FAIL
     * entity. The version comes from the config stored by ReportApi.init.
     */
    public static ReportEntity reportSync(String url, HashMap<String, Object> params) {
        int apiVersion = ReportRepository.getInstance().getConfig().getApiVersion();
        CommLogUtils.d(Q1Tag.Q1_HTTP, "HttpHelper.reportSync(), apiVersion: " + apiVersion);

        if (url.contains("sync_json")) {
            return reportThinkingApi(url, params);
        } else if (apiVersion == 2) {
            return reportV2(url, params);
        } else if (apiVersion == 1) {
            return reportV1(url, params);
        } else {
            throw new RuntimeException("reportSync(),上报失败, apiVersion 类型设置错误, 请SDK开发者自检！！！");
        }
    }

}
