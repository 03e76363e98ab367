// Stand-in for AIHelp's AIHelpSupport (AIHelp Android SDK 2.x, net.aihelp): the support chat service. It keeps what it is given (app, user, language, push token, log path), checks the network check host it is given for real and answers with the log, records each page it opens with the user it opened for, and answers the unread callbacks from its own messages and articles, which the support side adds (replyTo, publishArticle).
package net.aihelp.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.OperationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PublishCountryOrRegion;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;
import net.aihelp.ui.listener.OnNetworkCheckResultCallback;
import net.aihelp.ui.listener.OnOperationUnreadChangedCallback;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One per process (static), as the real SDK is. Pages open only once init has had an app key,
 * domain and app id.
 */
public final class AIHelpSupport {
    private static final String TAG = "AIHelp";
    /** The AIHelp API this stand-in mirrors. */
    private static final String VERSION = "2.7.0";

    private static String appKey;
    private static String domain;
    private static String appId;
    private static PublishCountryOrRegion region;
    private static UserConfig user = new UserConfig.Builder().build();
    private static String language;
    private static String uploadLogPath;
    private static String networkCheckHost;
    private static boolean logging;
    private static String pushToken;
    private static PushPlatform pushPlatform;
    private static OnMessageCountArrivedCallback messageCallback;
    private static OnOperationUnreadChangedCallback operationCallback;
    private static final Map<String, Integer> unreadMessages = new HashMap<>();
    private static int unseenArticles;
    private static final List<Page> pages = new ArrayList<>();

    /** A page the chat opened: its name ("conversation", "faq", "operation"), the user, its config. */
    public static final class Page {
        public final String name;
        public final UserConfig user;
        public final Object config;

        Page(String name, UserConfig user, Object config) {
            this.name = name;
            this.user = user;
            this.config = config;
        }
    }

    private AIHelpSupport() {
    }

    public static void additionalSupportFor(PublishCountryOrRegion countryOrRegion) {
        region = countryOrRegion;
        Log.i(TAG, "additional support for " + countryOrRegion);
    }

    public static void init(Context context, String appKey, String domain, String appId) {
        boolean complete = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(domain) && !TextUtils.isEmpty(appId);
        AIHelpSupport.appKey = complete ? appKey : null;
        AIHelpSupport.domain = complete ? domain : null;
        AIHelpSupport.appId = complete ? appId : null;
        Log.i(TAG, complete ? "init " + appId + "@" + domain + (region == null ? "" : " for " + region)
                : "init failed: app key, domain and app id are needed");
    }

    public static void updateUserInfo(UserConfig config) {
        user = config;
        Log.i(TAG, "user " + config);
        notifyMessages();
    }

    public static void updateSDKLanguage(String language) {
        AIHelpSupport.language = language;
        Log.i(TAG, "language " + language);
    }

    public static void setUploadLogPath(String path) {
        uploadLogPath = path;
        Log.i(TAG, "upload log path " + path);
    }

    /** Checks the host at once, off the main thread, and answers with the check's log. */
    public static void setNetworkCheckHostAddress(String address, OnNetworkCheckResultCallback callback) {
        networkCheckHost = address;
        Log.i(TAG, "network check host " + address);
        new Thread(() -> callback.onNetworkCheckResult(checkNetwork(address))).start();
    }

    private static String checkNetwork(String host) {
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            InetAddress ip = InetAddress.getByName(host);
            socket.connect(new InetSocketAddress(ip, 443), 5000);
            return host + " (" + ip.getHostAddress() + "): port 443 reached in " + (System.currentTimeMillis() - start) + " ms";
        } catch (IOException e) {
            return host + ": unreachable (" + e + ")";
        }
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
        Log.i(TAG, "logging " + enable);
    }

    public static String getSDKVersion() {
        return VERSION;
    }

    public static void setPushTokenAndPlatform(String token, PushPlatform platform) {
        pushToken = token;
        pushPlatform = platform;
        Log.i(TAG, "push token " + token + " (" + platform + ")");
    }

    /** Answers now with the current user's unread messages, and again whenever they change. */
    public static void startUnreadMessageCountPolling(OnMessageCountArrivedCallback callback) {
        messageCallback = callback;
        notifyMessages();
    }

    /** Answers now, and again whenever articles are published or seen. */
    public static void setOnOperationUnreadChangedCallback(OnOperationUnreadChangedCallback callback) {
        operationCallback = callback;
        notifyArticles();
    }

    /** The chat, where the user reads every reply they had. */
    public static void showConversation(ConversationConfig config) {
        if (open("conversation", config)) {
            unreadMessages.remove(user.getUserId());
            notifyMessages();
        }
    }

    public static void showAllFAQSections(FaqConfig config) {
        open("faq", config);
    }

    /** The operation page, where the player sees every article published. */
    public static void showOperation(OperationConfig config) {
        if (open("operation", config)) {
            unseenArticles = 0;
            notifyArticles();
        }
    }

    /** The support side: an agent answers the user. */
    public static void replyTo(String userId) {
        unreadMessages.merge(userId, 1, Integer::sum);
        notifyMessages();
    }

    /** The support side: an article is published on the operation page. */
    public static void publishArticle() {
        unseenArticles++;
        notifyArticles();
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getDomain() {
        return domain;
    }

    public static String getAppId() {
        return appId;
    }

    public static PublishCountryOrRegion getRegion() {
        return region;
    }

    public static UserConfig getUser() {
        return user;
    }

    public static String getLanguage() {
        return language;
    }

    public static String getUploadLogPath() {
        return uploadLogPath;
    }

    public static String getNetworkCheckHost() {
        return networkCheckHost;
    }

    public static boolean isLogging() {
        return logging;
    }

    public static String getPushToken() {
        return pushToken;
    }

    public static PushPlatform getPushPlatform() {
        return pushPlatform;
    }

    /** The pages opened so far, oldest first. */
    public static List<Page> getPages() {
        return new ArrayList<>(pages);
    }

    private static boolean open(String name, Object config) {
        if (appKey == null) {
            Log.w(TAG, "not initialised: " + name + " not opened");
            return false;
        }
        pages.add(new Page(name, user, config));
        Log.i(TAG, "open " + name + " for " + user.getUserId() + ": " + config);
        return true;
    }

    private static void notifyMessages() {
        if (messageCallback != null) {
            Integer count = unreadMessages.get(user.getUserId());
            messageCallback.onMessageCountArrived(count == null ? 0 : count);
        }
    }

    private static void notifyArticles() {
        if (operationCallback != null) {
            operationCallback.onOperationUnreadChanged(unseenArticles > 0);
        }
    }
}
