// Stand-in for AIHelp's OperationConfig (AIHelp Android SDK 2.x, net.aihelp): the operation (news) page, its selected tab and its chat tab's title.
package net.aihelp.config;

public class OperationConfig {
    private final int selectIndex;
    private final String conversationTitle;
    private final ConversationConfig conversationConfig;

    private OperationConfig(Builder builder) {
        selectIndex = builder.selectIndex;
        conversationTitle = builder.conversationTitle;
        conversationConfig = builder.conversationConfig;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public ConversationConfig getConversationConfig() {
        return conversationConfig;
    }

    @Override
    public String toString() {
        return "OperationConfig{selectIndex=" + selectIndex + ", conversationTitle=" + conversationTitle
                + ", " + conversationConfig + "}";
    }

    public static class Builder {
        private int selectIndex;
        private String conversationTitle;
        private ConversationConfig conversationConfig;

        public Builder setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
            return this;
        }

        public Builder setConversationTitle(String conversationTitle) {
            this.conversationTitle = conversationTitle;
            return this;
        }

        public Builder setConversationConfig(ConversationConfig conversationConfig) {
            this.conversationConfig = conversationConfig;
            return this;
        }

        public OperationConfig build() {
            return new OperationConfig(this);
        }
    }
}
