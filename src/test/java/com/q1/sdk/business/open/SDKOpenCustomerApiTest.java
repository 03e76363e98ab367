/*
 * Robolectric tests that drive SDKOpenCustomerApi through the example game and read back the state
 * AIHelpSupport keeps: its start-up settings, the current user, and a list of opened pages, each
 * with a name, a user and a config. lastPage reads the newest page, so each check comes right
 * after the call that opened it. The channel type is set through CommonConfig and the customer
 * platform through SDKOpenCustomerApi. Both are reset after every test, so a channel or platform
 * chosen by one test does not reach the next. The channel decides whether RPA and user updates
 * reach AIHelp at all.
 */
package com.q1.sdk.business.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.q1.example.ExampleActivity;
import com.q1.example.ExampleRun;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v1.PageParam;
import com.q1.sdk.customer.server.data.v2.UserConfig;
import com.q1.sdk.customer.server.ipm.AihelpCallback;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.window.R;
import com.q1.sdk.window.server.WindowFunSDKModule;
import com.q1.sdk.window.server.data.AiHelperDialogParam;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.OperationConfig;
import net.aihelp.init.AIHelpSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's customer-service calls on the example game: they reach AIHelp's stand-in, started
 * with the game's Q1_BC_AIHELP_* settings, on the channel CommonConfig names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class SDKOpenCustomerApiTest {

    @Before
    public void startGame() {
        Robolectric.buildActivity(ExampleActivity.class).setup();
    }

    @After
    public void defaultChannel() {
        // A fresh CommonConfig is enough to change the channel, so the value is held outside the
        // instance.
        new CommonConfig().setChannelType(ChannelType.CHANNEL_DEFAULT.getChanelCode());
        SDKOpenCustomerApi.setPlatform(PlatformConstants.Aihelper);
    }

    private static void channel(ChannelType type) {
        new CommonConfig().setChannelType(type.getChanelCode());
    }

    /**
     * A v2 user with fixed server s1, tag vip and custom data already serialized as the JSON
     * string {"level":"30"}.
     */
    private static UserConfig user(String id, String name) {
        return new UserConfig.UserConfigBuilder().userId(id).userName(name).serverId("s1")
                .userTags("vip").formatCustomData("{\"level\":\"30\"}").build();
    }

    /**
     * Throws IndexOutOfBoundsException when no page has been opened yet, since size() - 1 is then
     * -1.
     */
    private static AIHelpSupport.Page lastPage() {
        List<AIHelpSupport.Page> pages = AIHelpSupport.getPages();
        return pages.get(pages.size() - 1);
    }

    @Test
    public void settingsReachAIHelp() {
        // These come from the example game's settings; the region is not set, so it reads null.
        assertEquals("EXAMPLE_app_key_1001", AIHelpSupport.getAppKey());
        assertEquals("example.aihelp.net", AIHelpSupport.getDomain());
        assertEquals("example_platform_1001", AIHelpSupport.getAppId());
        assertNull(AIHelpSupport.getRegion());

        SDKOpenCustomerApi.updateLanguage("ja");
        SDKOpenCustomerApi.setUploadLogPath("/data/game/logs/today.log");
        SDKOpenCustomerApi.setNetworkCheckHostAddress("localhost");
        SDKOpenCustomerApi.enableLogging(true);
        SDKOpenCustomerApi.setPushTokenAndPlatform("push-token-7", PushPlatform.FIREBASE);

        assertEquals("ja", AIHelpSupport.getLanguage());
        assertEquals("/data/game/logs/today.log", AIHelpSupport.getUploadLogPath());
        assertEquals("localhost", AIHelpSupport.getNetworkCheckHost());
        // The network check logs asynchronously under the Q1SDK_Android tag, so the log is polled
        // until the line appears.
        assertTrue(ExampleRun.waitFor(() -> ShadowLog.getLogsForTag("Q1SDK_Android").stream()
                .anyMatch(log -> log.msg.startsWith("AIHelp network check: localhost"))));
        assertTrue(AIHelpSupport.isLogging());
        assertEquals("push-token-7", AIHelpSupport.getPushToken());
        // The SDK's PushPlatform is translated into AIHelp's enum of the same name.
        assertEquals(net.aihelp.config.enums.PushPlatform.FIREBASE, AIHelpSupport.getPushPlatform());
    }

    @Test
    public void pagesOpenForTheUserGiven() {
        // A v1 user; its customData map reaches AIHelp serialized as the JSON string {"vip":"3"}.
        com.q1.sdk.customer.server.data.v1.UserConfig v1 = new com.q1.sdk.customer.server.data.v1.UserConfig();
        v1.userId = "u1";
        v1.userName = "Old Knight";
        v1.serverId = "s9";
        v1.customData = Collections.singletonMap("vip", "3");
        SDKOpenCustomerApi.updateUserInfo(v1);
        PageParam page = new PageParam();
        page.welcomeMessage = "Hello, knight";
        SDKOpenCustomerApi.showConversation(page);
        AIHelpSupport.Page opened = lastPage();
        assertEquals("conversation", opened.name);
        assertEquals("u1", opened.user.getUserId());
        assertEquals("s9", opened.user.getServerId());
        assertEquals("{\"vip\":\"3\"}", opened.user.getFormatCustomData());
        assertEquals("Hello, knight", ((ConversationConfig) opened.config).getWelcomeMessage());

        SDKOpenCustomerApi.updateUserInfo(user("u2", "Mage"));
        // The same PageParam is reused, so the FAQ page's embedded conversation config carries the
        // welcome message set above.
        SDKOpenCustomerApi.showAllFAQSections(page);
        opened = lastPage();
        assertEquals("faq", opened.name);
        assertEquals("u2", opened.user.getUserId());
        assertEquals("Mage", opened.user.getUserName());
        assertEquals("vip", opened.user.getUserTags());
        assertEquals("{\"level\":\"30\"}", opened.user.getFormatCustomData());
        assertEquals("Hello, knight", ((FaqConfig) opened.config).getConversationConfig().getWelcomeMessage());

        // selectIndex and conversationTitle are read only into the OperationConfig.
        page.selectIndex = 2;
        page.conversationTitle = "Ask us";
        SDKOpenCustomerApi.showOperation(page);
        OperationConfig operation = (OperationConfig) lastPage().config;
        assertEquals("operation", lastPage().name);
        assertEquals(2, operation.getSelectIndex());
        assertEquals("Ask us", operation.getConversationTitle());

        // The two-argument showRPA sets both the welcome message and the story node; the
        // one-argument form leaves the story node null. Both keep the user last given, u2.
        SDKOpenCustomerApi.showRPA("Refunds", "refund_story");
        ConversationConfig rpa = (ConversationConfig) lastPage().config;
        assertEquals("Refunds", rpa.getWelcomeMessage());
        assertEquals("refund_story", rpa.getStoryNode());
        SDKOpenCustomerApi.showRPA("Account");
        rpa = (ConversationConfig) lastPage().config;
        assertEquals("Account", rpa.getWelcomeMessage());
        assertNull(rpa.getStoryNode());
        assertEquals("u2", lastPage().user.getUserId());
    }

    @Test
    public void unreadCountsReachTheGame() {
        List<String> told = new CopyOnWriteArrayList<>();
        // Each report is recorded as text, so the order of message counts and article flags can be
        // compared in one list.
        SDKOpenCustomerApi.setAihelpCallback(new AihelpCallback() {
            @Override
            public void onMessageCountArrived(int msgCount) {
                told.add("messages " + msgCount);
            }

            @Override
            public void onOperationUnreadChanged(boolean hasUnreadArticles) {
                told.add("articles " + hasUnreadArticles);
            }
        });
        SDKOpenCustomerApi.updateUserInfo(user("u3", "Archer"));
        SDKOpenCustomerApi.setOnUnreadMessageCountPolling();
        AIHelpSupport.replyTo("u3");
        AIHelpSupport.replyTo("someone-else");
        SDKOpenCustomerApi.showConversation(new PageParam());
        SDKOpenCustomerApi.setOnOperationUnreadChangedCallback();
        AIHelpSupport.publishArticle();
        SDKOpenCustomerApi.showOperation(new PageParam());
        // The message count starts at 0 when polling begins, is 1 after the reply to u3, never
        // goes above 1, and is 0 again once the conversation is shown. The article flag likewise
        // goes false, true after publishing, and false after the operation page is shown.
        assertEquals(Arrays.asList("messages 0", "messages 1", "messages 1", "messages 0",
                "articles false", "articles true", "articles false"), told);
    }

    @Test
    public void awChannelsUseTheRoleAndTwChannelsNothing() {
        // On the AW channel, showRPA still opens a conversation for the given role, but the story
        // node is dropped, so only the welcome message survives.
        channel(ChannelType.CHANNEL_AW);
        SDKOpenCustomerApi.updateUserInfo(user("role-7", "Paladin"));
        SDKOpenCustomerApi.showRPA("Recharge", "dropped on AW");
        AIHelpSupport.Page opened = lastPage();
        assertEquals("conversation", opened.name);
        assertEquals("role-7", opened.user.getUserId());
        assertEquals("Paladin", opened.user.getUserName());
        assertEquals("{\"level\":\"30\"}", opened.user.getFormatCustomData());
        assertEquals("Recharge", ((ConversationConfig) opened.config).getWelcomeMessage());
        assertNull(((ConversationConfig) opened.config).getStoryNode());

        // On the TW3 channel, neither the user update nor either showRPA reaches AIHelp: the page
        // count is unchanged and the user is still role-7.
        channel(ChannelType.CHANNEL_TW3);
        int pages = AIHelpSupport.getPages().size();
        SDKOpenCustomerApi.updateUserInfo(user("tw-user", "Rogue"));
        SDKOpenCustomerApi.showRPA("Recharge", "q");
        SDKOpenCustomerApi.showRPA("Recharge");
        assertEquals(pages, AIHelpSupport.getPages().size());
        assertEquals("role-7", AIHelpSupport.getUser().getUserId());
    }

    @Test
    public void withoutThePlatformCallsAreDropped() {
        // Switching to AihelperV1 leaves no AIHelp target, so calls are dropped and the SDK
        // version reads empty; defaultChannel restores the platform afterwards.
        SDKOpenCustomerApi.setPlatform(PlatformConstants.AihelperV1);
        int pages = AIHelpSupport.getPages().size();
        SDKOpenCustomerApi.showConversation(new PageParam());
        SDKOpenCustomerApi.updateLanguage("fr");
        assertEquals(pages, AIHelpSupport.getPages().size());
        assertEquals("", SDKOpenCustomerApi.getSDKVersion());
    }

    @Test
    public void dialogButtonOpensTheConversation() {
        // The window module is looked up by its route string and cast to WindowFunSDKModule by the
        // assignment.
        WindowFunSDKModule window = QModuleApi.getModule("/window/Server");
        window.showAiHelperDialog(new AiHelperDialogParam.AiHelperDialogParamBuilder()
                .userId("u5").gameOrderNo("order-55").responseCode(1001).responseMsg("Payment failed").build());
        // The dialog is shown through the main looper, so the looper is idled before the latest
        // dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        AIHelpSupport.Page opened = lastPage();
        assertEquals("conversation", opened.name);
        String customData = opened.user.getFormatCustomData();
        // The confirm button opens a conversation whose custom data holds the dialog's parameters
        // in name='value' form.
        assertTrue(customData.contains("UserId='u5'") && customData.contains("GameOrderNo='order-55'")
                && customData.contains("ResponseMsg='Payment failed'"));
    }
}
