/*
 * Static helpers that send signed requests to the payment server. They create an order, confirm a
 * store purchase for one of several platforms, confirm or obtain Google Points purchases, and
 * generate a pay link. Each helper puts the game id and other fields into a parameter map and adds
 * a timestamp where the route needs one. It then adds an MD5 computed over a fixed-order string of
 * values followed by the pay key. The URL comes from Router.makeUrl for a Router.Cmd, and the
 * request is sent through OkHttpUtils with a JsonParserAdapter for the expected entity. Results
 * are relayed to the caller's callback.
 */
package com.q1.sdk.pay.net;

import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.data.BaseRespEntity;
import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.pay.callback.PayPlatformDefCallback;
import com.q1.sdk.pay.data.OrderEntity;
import com.q1.sdk.pay.data.PayUrlEntity;
import com.q1.sdk.pay.server.data.PayParams;

import java.util.HashMap;
import java.util.Map;

public class PayRequest {

    private static final String TAG = "PayRequest";

    /**
     * 获取订单
     */
    public static void order(PlatformConstants platformConstants,
                             int serverid,
                             String userid,
                             String actorid,
                             String payNum,
                             String orderItem,
                             String orderNo,
                             String orderSign,
                             String currencyType,
                             String notifyurl,
                             String developerPayload,
                             int payType,
                             String orderExt,
                             final CommonResCallbackV1<OrderEntity> callback) {

        Map<String, Object> params = new HashMap<>();
        // The version is stored as the double 2.0, not as a string.
        params.put("version", 2.0);
        params.put(RequestKeys.GAME_ID, MetaUtils.appId());
        params.put("PID", MetaUtils.pid());
        params.put(RequestKeys.USER_ID, userid);
        params.put("actorId", actorid);
        params.put("PayNum", payNum);

        // Only payType 2 adds storeType 1, productType 2 and the app package name. Every other
        // payType sends none of these three keys.
        if (payType == 2) {
            params.put("storeType", 1);
            params.put("productType", 2);
            params.put("packageName", Q1ContextWrapper.getContext().getPackageName());
        }
        params.put(RequestKeys.BANK_CODE, platformConstants.getBankCode());
        params.put("jsoncallback", "json");
        params.put("OrderItem", orderItem);
        // developerPayload, notifyurl and orderExt are omitted entirely when they are null or
        // empty, rather than sent as blank values.
        if (!TextUtils.isEmpty(developerPayload)) {
            params.put("developerPayload", developerPayload);
        }
        params.put("OrderNO", orderNo);
        params.put("OrderSign", orderSign);
        params.put("serverid", serverid);
        params.put("CurrencyType", currencyType);
        if (!TextUtils.isEmpty(notifyurl))
            params.put("notifyurl", notifyurl);
        if (!TextUtils.isEmpty(orderExt)) {
            params.put("orderExt", orderExt);
        }

        params.put(RequestKeys.TIME, TimeUtils.getNowTimeStamp());
        // Unlike the other requests, this digest covers only the userid followed by the app key,
        // with no separator. For example, userid u1 and app key K give MD5("u1K"). No other
        // parameter is covered by it.
        final String md5 = DigestUtils
                .getMD5(userid + MetaUtils.appKey());
        params.put(RequestKeys.MD5, md5);

        String url = Router.makeUrl(Router.Cmd.OrderAddUrl);
        // Sent as a GET request.
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(OrderEntity.class))
                .execute(new CommonResCallbackV1<OrderEntity>() {

                    @Override
                    public void onNormal(OrderEntity entity) {
                        // A parsed response is passed to the caller's onSuccess, not to its
                        // onNormal.
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onFail(String errorCode, Throwable t) {
                        callback.onFail(errorCode, t);
                    }

                });
    }

    /**
     * 商品交易成功后提交订单确认
     * 谷歌
     */
    public static void googleOrderConfirm(String purchaseData, String dataSign, String ext, PayParams payParams,
                                          final PayPlatformDefCallback callback) {
        // Only the Router command differs between the four platform wrappers. All of them delegate
        // to orderConfirm with the same argument order.
        orderConfirm(Router.Cmd.GoogleOrderConfirm, purchaseData, dataSign, ext, callback);
    }

    /**
     * 商品交易成功后提交订单确认
     * 亚马逊
     */
    public static void amazonOrderConfirm(String purchaseData, String dataSign, String ext, PayParams payParams,
                                          final PayPlatformDefCallback callback) {
        orderConfirm(Router.Cmd.AmazonOrderConfirm, purchaseData, dataSign, ext, callback);
    }


    /**
     * 商品交易成功后提交订单确认
     * 华为
     */
    public static void hwOrderConfirm(String purchaseData, String dataSign, String ext, PayParams payParams,
                                      final PayPlatformDefCallback callback) {
        orderConfirm(Router.Cmd.HuaWeiOrderConfirm, purchaseData, dataSign, ext, callback);
    }


    /**
     * 商品交易成功后提交订单确认
     * one store
     */
    public static void onestoreOrderConfirm(String purchaseData, String dataSign, String ext, PayParams payParams,
                                            final PayPlatformDefCallback callback) {
        orderConfirm(Router.Cmd.OneStoreOrderConfirm, purchaseData, dataSign, ext, callback);
    }


    /**
     * 商品交易成功后提交订单（google points）
     */
    public static void googlePointsOrderConfirm(String purchaseData, String dataSign, String ext,
                                                final CommonResCallbackV1<BaseRespEntity> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        // The timestamp is read once, so the signed time and the sent time are identical.
        String nowtime = TimeUtils.getNowTimeStamp();

        params.put(RequestKeys.GAME_ID, MetaUtils.appId());
        params.put("PID", MetaUtils.pid());

        // Debug builds sign with a fixed literal. Other builds use MetaUtils.payKey().
        String paykey = CommonConfig.isDebug() ? "12345678" : MetaUtils.payKey();
        // Keys appear in ascending order followed by the bare pay key. Unlike orderConfirm, pid is
        // included in the signed string, and no version is sent.
        String md5data = String.format("datasign=%s&ext=%s&gameid=%s&pid=%s&purchasedata=%s&time=%s&%s", dataSign,
                ext, MetaUtils.appId(), MetaUtils.pid(), purchaseData, nowtime, paykey);
        // The digest is computed from the string built above, in that exact order.
        String md5 = DigestUtils.getMD5(md5data);
        params.put("purchasedata", purchaseData);
        params.put("datasign", dataSign);
        params.put("ext", ext);
        params.put(RequestKeys.TIME, nowtime);
        params.put(RequestKeys.MD5, md5);
        String url = Router.makeUrl(Router.Cmd.GooglePointsConfirm);
        // Sent as a JSON POST, and both outcomes are forwarded to responseCallback.
        OkHttpUtils.postJson()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(BaseRespEntity.class))
                .execute(new CommonResCallbackV1<BaseRespEntity>() {

                    @Override
                    public void onNormal(BaseRespEntity entity) {
                        responseCallback.onSuccess(entity);
                    }

                    @Override
                    public void onFail(String errorCode, Throwable t) {
                        responseCallback.onFail(errorCode, t);
                    }
                });
    }


    /**
     * 订单确认
     */
    public static void orderConfirm(Router.Cmd cmd, String data, String receipt, String ext, PayPlatformDefCallback payCallback) {
        // onStart is invoked before the request is built or sent. For a PayReportCallback, this
        // means the payCheck report goes out before any network call.
        payCallback.onStart();

        Map<String, Object> params = new HashMap<>();
        params.put("version", 2.0);
        String nowtime = TimeUtils.getNowTimeStamp();

        params.put(RequestKeys.GAME_ID, MetaUtils.appId());
        params.put("PID", MetaUtils.pid());

        // The same debug-dependent key choice as the other signed requests.
        String paykey = CommonConfig.isDebug() ? "12345678" : MetaUtils.payKey();

        // 特殊字段（to amazon）
        String md5data, md5;
        // For Amazon, data is the Amazon user id and receipt is the receipt id. The signed string
        // then covers ext, gameid, packageName, receiptid, time and userid, in that order.
        if (cmd == Router.Cmd.AmazonOrderConfirm) {
            // data 为亚马逊用户ID，receipt 为收据ID
            String packageName = Q1ContextWrapper.getContext().getPackageName();

            md5data = String.format("ext=%s&gameid=%s&packageName=%s&receiptid=%s&time=%s&userid=%s&%s",
                ext,MetaUtils.appId(), packageName, receipt, nowtime, data, paykey);
            
            params.put("amazonUserId", data);
            params.put("receiptId", receipt);
            params.put("packageName", packageName);
        } else {
            // For every other command, data is the purchase data and receipt is its signature.
            // They are signed under datasign and purchasedata, and PID is sent but not signed.
            md5data = String.format("datasign=%s&ext=%s&gameid=%s&purchasedata=%s&time=%s&%s", receipt,
                    ext, MetaUtils.appId(), data, nowtime, paykey);

            params.put("purchasedata", data);
            params.put("datasign", receipt);
        }
        // Computed once, after either branch has chosen the signed string.
        md5 = DigestUtils.getMD5(md5data);
        params.put("ext", ext);

        params.put(RequestKeys.TIME, nowtime);
        params.put(RequestKeys.MD5, md5);
        // The route comes from the cmd argument, so one method serves every confirmation platform.
        String url = Router.makeUrl(cmd);

        OkHttpUtils.postJson()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(BaseRespEntity.class))
                .execute(new CommonResCallbackV1<BaseRespEntity>() {

                    @Override
                    public void onNormal(BaseRespEntity normal) {
                        // Forwards to onNormal directly rather than to onSuccess, so
                        // PayReportCallback's success reporting is what runs.
                        payCallback.onNormal(normal);
                    }

                    @Override
                    public void onFail(String errorCode, Throwable t) {
                        // The failure goes to onFail unchanged, which for PayReportCallback
                        // triggers the payCheckError report.
                        payCallback.onFail(errorCode, t);
                    }
                });
    }


    /**
     * 创建支付链接
     */
    public static void createPayUrl(String value,
                                    String currency,
                                    String product,
                                    String packagename,
                                    String userid,
                                    String gameid,
                                    String order_reference,
                                    final CommonResCallbackV1<PayUrlEntity> callback) {
        // Every field, including gameid, comes from the caller rather than from MetaUtils.
        Map<String, Object> params = new HashMap<>();

        params.put("currency", currency);
        params.put("gameid", gameid);
        params.put("order_reference", order_reference);
        params.put("packagename", packagename);
        params.put("product", product);
        String nowtime = TimeUtils.getNowTimeStamp();
        params.put(RequestKeys.TIME, nowtime);
        params.put("userid", userid);
        params.put("value", value);

        // Fields are signed in the same ascending key order in which they are sent, with the pay
        // key appended last.
        String md5data = String.format("currency=%s&gameid=%s&order_reference=%s&packagename=%s"
                        + "&product=%s&time=%s&userid=%s&value=%s&%s",
                currency, gameid, order_reference, packagename, product, nowtime, userid, value,
                CommonConfig.isDebug() ? "12345678" : MetaUtils.payKey());
        String md5 = DigestUtils.getMD5(md5data);
        params.put(RequestKeys.MD5, md5);

        String url = Router.makeUrl(Router.Cmd.GenerateUrl);

        // Sent as a form POST, not postJson, and the caller's callback is passed straight to
        // execute without a wrapper.
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(PayUrlEntity.class))
                .execute(callback);
    }


    /**
     * 获取商品 google point
     */
    public static void googlePointsOrderObtain(
            String orderId,
            String purchaseToken,
            final CommonResCallbackV1<BaseRespEntity> callback) {
        String url = Router.makeUrl(Router.Cmd.GooglePointsObtain);

        // The same debug-dependent key choice as the other signed requests.
        String PayKey = CommonConfig.isDebug() ? "12345678" : MetaUtils.payKey();

        // Only orderid and purchasetoken are signed, followed by the key. No timestamp is added to
        // either the signature or the parameters.
        String md5DataStringBuilder = String.format("orderid=%s&purchasetoken=%s&%s", orderId, purchaseToken, PayKey);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("purchaseToken", purchaseToken);
        final String md5 = DigestUtils.getMD5(md5DataStringBuilder);
        params.put(RequestKeys.MD5, md5);


        // Sent as a GET request. Both outcomes are relayed to the caller, with success going to
        // onSuccess.
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(BaseRespEntity.class))
                .execute(new CommonResCallbackV1<BaseRespEntity>() {

                    @Override
                    public void onNormal(BaseRespEntity entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onFail(String errorCode, Throwable t) {
                        callback.onFail(errorCode, t);
                    }
                });
    }
}
