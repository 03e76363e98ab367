package com.q1.sdk.customer.server.data.v1;

/**
 * How a customer-service page opens. Fields left unset keep the service's defaults.
 */
public class PageParam {
    /**
     * The support bot's first message in the conversation.
     */
    public String welcomeMessage;
    /**
     * The operation page's tab selected when it opens.
     */
    public int selectIndex;
    /**
     * The title of the operation page's conversation tab.
     */
    public String conversationTitle;
}
