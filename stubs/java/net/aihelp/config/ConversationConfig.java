// Stand-in for AIHelp's ConversationConfig (AIHelp Android SDK 2.x, net.aihelp): how the chat opens (the bot's welcome message, the bot story to start).
package net.aihelp.config;

public class ConversationConfig {
    private final String welcomeMessage;
    private final String storyNode;

    private ConversationConfig(Builder builder) {
        welcomeMessage = builder.welcomeMessage;
        storyNode = builder.storyNode;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public String getStoryNode() {
        return storyNode;
    }

    @Override
    public String toString() {
        return "ConversationConfig{welcomeMessage=" + welcomeMessage + ", storyNode=" + storyNode + "}";
    }

    public static class Builder {
        private String welcomeMessage;
        private String storyNode;

        public Builder setWelcomeMessage(String welcomeMessage) {
            this.welcomeMessage = welcomeMessage;
            return this;
        }

        public Builder setStoryNode(String storyNode) {
            this.storyNode = storyNode;
            return this;
        }

        public ConversationConfig build() {
            return new ConversationConfig(this);
        }
    }
}
