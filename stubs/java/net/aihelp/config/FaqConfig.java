// Stand-in for AIHelp's FaqConfig (AIHelp Android SDK 2.x, net.aihelp): the FAQ pages, with the chat their contact button opens.
package net.aihelp.config;

public class FaqConfig {
    private final ConversationConfig conversationConfig;

    private FaqConfig(Builder builder) {
        conversationConfig = builder.conversationConfig;
    }

    public ConversationConfig getConversationConfig() {
        return conversationConfig;
    }

    @Override
    public String toString() {
        return "FaqConfig{" + conversationConfig + "}";
    }

    public static class Builder {
        private ConversationConfig conversationConfig;

        public Builder setConversationConfig(ConversationConfig conversationConfig) {
            this.conversationConfig = conversationConfig;
            return this;
        }

        public FaqConfig build() {
            return new FaqConfig(this);
        }
    }
}
