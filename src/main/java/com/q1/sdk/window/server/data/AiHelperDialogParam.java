/*
 * Holds the inputs for the AI helper dialog: user, app name, role, PID, game order number, and a
 * response code and message. Its fields have no setters, so values can be set only through the
 * nested builder, whose build method copies its current values into a new instance. Anything not
 * set stays null, or 0 for the response code.
 */
package com.q1.sdk.window.server.data;

public class AiHelperDialogParam {
    private String userId;
    private String appName;
    private String roleId;
    private String PID;
    private String gameOrderNo;
    private String responseMsg;
    private int responseCode;

    /**
     * A directly constructed instance has every string null and responseCode 0, with no way to
     * fill them.
     */
    public AiHelperDialogParam() {
    }

    public String getAppName() {
        return appName;
    }

    public String getPID() {
        return PID;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUserId() {
        return userId;
    }

    public String getGameOrderNo() {
        return gameOrderNo;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Each setter returns the builder so calls can be chained, and the builder can be reused to
     * build further instances.
     */
    public static final class AiHelperDialogParamBuilder {
        private String userId;
        private String appName;
        private String roleId;
        private String PID;
        private String gameOrderNo;
        private String responseMsg;
        private int responseCode;

        public AiHelperDialogParamBuilder() {
        }

        public AiHelperDialogParamBuilder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * The method name keeps its upper-case form to match the field.
         */
        public AiHelperDialogParamBuilder PID(String pid) {
            this.PID = pid;
            return this;
        }

        public AiHelperDialogParamBuilder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public AiHelperDialogParamBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public AiHelperDialogParamBuilder gameOrderNo(String gameOrderNo) {
            this.gameOrderNo = gameOrderNo;
            return this;
        }

        public AiHelperDialogParamBuilder responseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public AiHelperDialogParamBuilder responseMsg(String responseMsg) {
            this.responseMsg = responseMsg;
            return this;
        }

        /**
         * Copies the current values into a new object, so later setter calls on this builder do
         * not change instances already built.
         */
        public AiHelperDialogParam build() {
            AiHelperDialogParam aiHelperDialogParam = new AiHelperDialogParam();
            aiHelperDialogParam.userId = this.userId;
            aiHelperDialogParam.appName = this.appName;
            aiHelperDialogParam.roleId = this.roleId;
            aiHelperDialogParam.PID = this.PID;
            aiHelperDialogParam.responseCode = this.responseCode;
            aiHelperDialogParam.gameOrderNo = this.gameOrderNo;
            aiHelperDialogParam.responseMsg = this.responseMsg;
            return aiHelperDialogParam;
        }
    }
}
