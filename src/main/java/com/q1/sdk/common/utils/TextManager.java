/*
 * Fetches the SDK's display texts for the current system language from the TEXT_CONFIG endpoint.
 * The returned name-to-text map is stored in Q1CacheUtils under a key suffixed with the language
 * tag, so each language keeps its own cache. languageCode reads the tag ResTransManager took at
 * start-up. queryConfigTexts adds that tag to the signed public parameters and sends the request
 * asynchronously through OkHttpUtils.
 */
package com.q1.sdk.common.utils;

import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.data.BaseRespEntityV2;
import com.q1.sdk.common.helper.HttpParamsHelper;
import com.q1.sdk.common.net.CommonResCallbackV2;
import com.q1.sdk.common.net.Router;

import java.util.Map;

/**
 * The SDK's texts in the current language, fetched from the server and cached per language.
 */
public class TextManager extends Q1Object.Q1InitObject {

    private static final String SP_KEY_CONFIG_TEXTS = "TextManager_ConfigTexts_";

    public static String languageCode() {
        return ResTransManager.getInstance().getLanguage();
    }

    /**
     * A failed request keeps the texts cached before.
     */
    public static void queryConfigTexts() {
        // The language is captured before the request, so the reply is cached under the tag it was
        // asked for, even if ResTransManager.init changes the language in the meantime.
        final String language = languageCode();
        Map<String, Object> params = HttpParamsHelper.getPublicParams();
        params.put(RequestKeys.languageEnum, language);
        HttpParamsHelper.putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.TEXT_CONFIG);
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(TextConfigEntity.class))
                .execute(new CommonResCallbackV2<TextConfigEntity>() {
                    @Override
                    protected void onFail(String code, Throwable throwable) {
                        SDKLogger.w("获取多语言文本失败, code = " + code + ", " + throwable.getMessage());
                    }

                    @Override
                    public void onNormal(TextConfigEntity result) {
                        // For example, the language "en-US" writes the map under
                        // TextManager_ConfigTexts_en-US and replaces whatever that language had
                        // cached.
                        Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_TEXTS + language, result.result);
                    }
                });
    }

    /**
     * result: text name to text, e.g. {"login_title":"Sign in"}.
     */
    static class TextConfigEntity extends BaseRespEntityV2 {
        Map<String, String> result;
    }
}
