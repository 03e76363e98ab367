/*
 * Holds the actually paid amount, the currency and a device uuid for an order, and computes an MD5
 * signature over them. The uuid comes from AppParameter when the object is constructed. sign()
 * reads the current field values, so the setters must be called before it. sign() lower-cases the
 * keys, sorts them in ascending order and joins them with StringUtil. It then appends the caller's
 * ordersign and a key chosen by the debug flag, and stores the digest in sign.
 */
package com.q1.sdk.pay.data;

import com.q1.common.util.DigestUtils;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class OrderExt {

    private String actualAmount;    //实际支付金额
    private String actualCurrency;   //实际支付币种
    private String uuid;    //UUID
    /**
     * Only written by sign(), and holds the MD5 of the last signing. It stays null until sign() is
     * called.
     */
    private String sign;    //签名


    public OrderExt() {
        super();
        this.uuid = AppParameter.uuid();
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getActualCurrency() {
        return actualCurrency;
    }

    public void setActualCurrency(String actualCurrency) {
        this.actualCurrency = actualCurrency;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    // 按小写键名升序拼接参数，附加 ordersign 与 key 后计算 MD5 签名
    public void sign(String ordersign) {
        // Null amount or currency values are still put into the map, because HashMap and TreeMap
        // both accept null values.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("actualAmount", actualAmount);
        parameters.put("actualCurrency", actualCurrency);
        parameters.put("uuid", uuid);
        Map<String, Object> sortedParameters = new TreeMap<>(new Comparator<String>() {
            //按升序排序
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        // The keys become actualamount, actualcurrency and uuid. They sort as actualamount,
        // actualcurrency, uuid, because 'a' is less than 'c' at index 6.
        Map<String, Object> map = lowercaseParams(parameters);
        sortedParameters.putAll(map);

        String content = StringUtil.convertMap2String(sortedParameters);
        // For example, if content is X and ordersign is S, the digest input is X&ordersign=S&key=
        // followed by the build-dependent key literal.
        String nowOrdersign = content + "&ordersign=" + ordersign + "&key=";
        // Debug builds sign with a fixed literal, and other builds use a different fixed literal.
        if (CommonConfig.isDebug()) {
            nowOrdersign += "12345678";
        } else {
            nowOrdersign += "YOUR_ORDER_EXT_SIGN_KEY";
        }
        sign = DigestUtils.getMD5(nowOrdersign);
    }

    private static Map<String, Object> lowercaseParams(Map<String, Object> params) {
        Map<String, Object> lowercaseParams = new TreeMap<>();
        Iterator iter = params.entrySet().iterator();
        // If two keys lower-case to the same string, the later entry overwrites the earlier one.
        // The three fixed keys used here never collide.
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            lowercaseParams.put(StringUtil.toLowerCaseEN((String) entry.getKey()), entry.getValue());
        }
        return lowercaseParams;
    }
}
