/*
 * Decides whether the DNS service is on, using two settings checked in order.
 */
package com.q1.sdk.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.util.ResUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ResStringConstants;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.DeveloperConfigRepository;

public class DnsHelper extends Q1Object.Q1HttpObject {

    private static final String ACTION_QUERY_DNS_SUC = "queryDNSSuc";
    private static final String ACTION_QUERY_DNS_FAIL = "queryDNSFail";

    //是否开启dns解析
    public static boolean isOpenDns(Context context) {
        // The developer config value "1" under "closeDNSServcie" turns DNS off before the resource
        // flag is read.
        String devValue = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getDevValue("closeDNSServcie");
        if (!TextUtils.isEmpty(devValue) && "1".equals(devValue)) {
            //关闭dns服务
            return false;
        }
        String dnsServiceValue = ResUtils.getStringValue(context,ResStringConstants.Q1_ENABLE_DNSSERVICE);
        // Otherwise DNS is on only when the Q1_ENABLE_DNSSERVICE string resource equals "1"; an
        // empty or any other value leaves it off.
        if (!TextUtils.isEmpty(dnsServiceValue) && "1".equals(dnsServiceValue)) {
            return true;
        }
        return false;
    }
}
