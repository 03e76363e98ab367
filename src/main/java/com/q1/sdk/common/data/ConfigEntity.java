/*
 * Holds a configuration response: the inherited BaseRespEntityV2 part plus one resultBean, read
 * and written through getResult and setResult. resultBean carries identity strings, integer switch
 * fields, two URL strings and a raw extKeys string. The nested extConfigBean and itemBean describe
 * a list of key/value pairs. Every class here is plain data with no checks, so each field holds
 * whatever was last set, or null or 0 if it was never set.
 */
package com.q1.sdk.common.data;

import java.util.List;

    
public class ConfigEntity extends BaseRespEntityV2{


    /**
     * Stays null until setResult is called, so callers of getResult must handle null.
     */
    private resultBean result;


    public resultBean getResult() {
        return result;
    }

    public void setResult(resultBean result) {
        this.result = result;
    }

    /**
     * The int switches start at 0 and the strings at null when unset; no setter validates or
     * normalizes its input, so any int value is stored as given.
     */
    public static class resultBean {

        private String id;
        private String name;
        private int isAllowLogin;
        private int isAllowRegister;
        /**
         * Kept as one unparsed string; nothing in this class turns it into extConfigBean items.
         */
        private String extKeys;
        private int internalTest;
        private int isPrivacyPolicy;
        private String protocalUrl;
        private String privacyPolicyprotocalUrl;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsAllowLogin() {
            return isAllowLogin;
        }

        public void setIsAllowLogin(int isAllowLogin) {
            this.isAllowLogin = isAllowLogin;
        }

        public int getIsAllowRegister() {
            return isAllowRegister;
        }

        public void setIsAllowRegister(int isAllowRegister) {
            this.isAllowRegister = isAllowRegister;
        }

        public String getExtKeys() {
            return extKeys;
        }

        public void setExtKeys(String extKeys) {
            this.extKeys = extKeys;
        }


        public int getInternalTest() {
            return internalTest;
        }

        public void setInternalTest(int internalTest) {
            this.internalTest = internalTest;
        }


        public String getProtocalUrl() {
            return protocalUrl;
        }

        public void setProtocalUrl(String protocalUrl) {
            this.protocalUrl = protocalUrl;
        }

        public String getPrivacyPolicyprotocalUrl() {
            return privacyPolicyprotocalUrl;
        }

        public void setPrivacyPolicyprotocalUrl(String privacyPolicyprotocalUrl) {
            this.privacyPolicyprotocalUrl = privacyPolicyprotocalUrl;
        }


        public int getIsPrivacyPolicy() {
            return isPrivacyPolicy;
        }

        public void setIsPrivacyPolicy(int isPrivacyPolicy) {
            this.isPrivacyPolicy = isPrivacyPolicy;
        }

        /**
         * Wraps a list of itemBean pairs; it is nested here but is not a field of resultBean, so
         * it cannot be reached through getResult.
         */
        public static class extConfigBean{


                List<itemBean> extConfig;

                /**
                 * Returns the stored list itself, not a copy, so changes the caller makes show up
                 * in this object; it is null until setExtConfig runs.
                 */
                public List<itemBean> getExtConfig() {
                    return extConfig;
                }

                public void setExtConfig(List<itemBean> extConfig) {
                    this.extConfig = extConfig;
                }

                /**
                 * One key/value pair; duplicate keys in the list are neither detected nor merged.
                 */
                public static class itemBean{
                    String Key;
                    String Value;

                    public String getKey() {
                        return Key;
                    }

                    public void setKey(String key) {
                        Key = key;
                    }

                    public String getValue() {
                        return Value;
                    }

                    public void setValue(String value) {
                        Value = value;
                    }
                }

        }
    }
}
