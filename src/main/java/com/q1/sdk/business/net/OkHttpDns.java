/*
 * Resolves host names for OkHttp by trying the system resolver first and, when that throws, asking
 * the dns.google JSON resolve endpoint for an IPv4 address. lookup drives the flow: on a system
 * failure it reports a start event, calls getIpByGoogleDns, and turns the returned address text
 * into an InetAddress list. getIpByGoogleDns reports a failure event carrying a reason whenever no
 * address comes back. getCause supplies that reason from the caught exception.
 */
package com.q1.sdk.business.net;

import android.text.TextUtils;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OkHttp's Dns so an OkHttpClient can use it as its resolver; the parent class supplies
 * getTag(), which both report methods attach to their events.
 */
public class OkHttpDns extends Q1Object.Q1HttpObject implements Dns {
    public static final String TAG = "OkHttpDns";

    /**
     * Map keys shared by the two report methods, so start and fail events carry the host under the
     * same name.
     */
    public static final String GOOGLE_DNS_HOST_NAME = "host_name";
    public static final String GOOGLE_DNS_FAIL_REASON = "fail_reason";

    @Override
    public List<InetAddress> lookup(String hostName) throws UnknownHostException {

        SDKLogger.d(TAG + "lookup(), " + "hostname:" + hostName);

        // This stays null only when the system resolver threw, and null is the single trigger for
        // the fallback below.
        List<InetAddress> inetAddresses = null;
        try {
            inetAddresses = Dns.SYSTEM.lookup(hostName);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        // In the fallback the caller gets either the address from the JSON answer or an empty
        // list; no UnknownHostException escapes from this path.
        if (inetAddresses == null) {
            reportGoogleDnsStart(hostName);

            String ip = getIpByGoogleDns(hostName);

            if (!TextUtils.isEmpty(ip)) {
                // The string is an address literal from the answer, so getAllByName parses it and
                // returns a one-element array instead of doing another lookup.
                inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
                SDKLogger.d(TAG + "inetAddresses:" + inetAddresses);
            } else {
                inetAddresses = new ArrayList<>();
            }
        }
        return inetAddresses;
    }

    private String getIpByGoogleDns(String hostName) {
        // type=A asks only for IPv4 records. The host name is appended as given.
        String url = "https://dns.google/resolve?name=" + hostName + "&type=A";
        SDKLogger.d(TAG + "getIpByGoogleDns(), " + "url: " + url);

        // A fresh default client carries no custom Dns, so reaching dns.google itself goes through
        // the system resolver rather than back into this class.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = null;
        String ip = "";
        String reason = "";
        try {
            response = client.newCall(request).execute();
            // Any status other than 200 leaves both ip and reason empty, so the failure event then
            // has an empty reason.
            if (response.code() == 200) {
                String result = response.body().string();
                SDKLogger.d(TAG + "getIpByGoogleDns(), " + "result: " + result);

                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.optJSONArray("Answer");
                if (jsonArray != null && jsonArray.length() > 0) {
                    jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                    ip = jsonObject.optString("data");
                } else {
                    reason = "response data Answer == null";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            reason = getCause(e);
            SDKLogger.i(TAG + "IOException: " + e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            reason = getCause(e);
            SDKLogger.i(TAG + "JSONException: " + e.getMessage());
        } finally {
            if (response != null) {
                // Closing the body releases the connection whether parsing succeeded or threw.
                response.body().close();
            }
        }

        SDKLogger.d(TAG + "getIpByGoogleDns ip: " + ip);
        if (TextUtils.isEmpty(ip)) {
            reportGoogleDnsFail(hostName, reason);
        }
        return ip;
    }

    private void reportGoogleDnsFail(String hostname, String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put(GOOGLE_DNS_HOST_NAME, hostname);
        map.put(GOOGLE_DNS_FAIL_REASON, reason);
        SDKReporterUtils.track(
                EventEnums.google_dns_parse_fail, map, getTag());
    }

    private void reportGoogleDnsStart(String hostname) {
        Map<String, Object> map = new HashMap<>();
        map.put(GOOGLE_DNS_HOST_NAME, hostname);
        SDKReporterUtils.track(
                EventEnums.start_google_dns_parse, map, getTag());
    }

    /**
     * Prefers the wrapped cause's message. For example, an IOException wrapping an exception with
     * message "timeout" gives "timeout". Null input gives "".
     */
    private String getCause(Exception e) {
        if (e == null) {
            return "";
        }
        if (null != e.getCause()) {
            return e.getCause().getMessage();
        }
        return e.getMessage();
    }

}
