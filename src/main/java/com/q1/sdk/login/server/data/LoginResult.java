/*
 * Carries a login outcome on top of the inherited result code and message. It holds the platform,
 * which is fixed at construction, and adds user info, login type, two binding flags and a session
 * string, each set through its own setter. The two string forms serve different uses: toErrorStr
 * gives only the result and message, while toString prints every field.
 */
package com.q1.sdk.login.server.data;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.data.Result;
import com.q1.sdk.common.user.UserInfo;

public class LoginResult extends Result {
    private PlatformConstants constants;
    private UserInfo mUserInfo;
    private int mLoginType;
    private boolean canBinding;//是否可以绑定
    private boolean isBinding;
    private String session;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * There is no no-argument constructor and no setter for the platform, so the platform must be
     * known when the result is created.
     */
    public LoginResult(PlatformConstants constants) {
        this.constants = constants;
    }

    public PlatformConstants getConstants() {
        return constants;
    }
    public boolean isCanBinding() {
        return canBinding;
    }

    public void setCanBinding(boolean canBinding) {
        this.canBinding = canBinding;
    }

    public boolean isBinding() {
        return isBinding;
    }

    public void setBinding(boolean binding) {
        isBinding = binding;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public void setLoginType(int loginType) {
        mLoginType = loginType;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    /**
     * Short form for error logs; it leaves out the user info, flags and session that toString
     * includes.
     */
    public String toErrorStr(){
        return "LoginResult{" +
                "mResult=" + mResult +
                ", mMessage='" + mMessage + '}';
    }
    @Override
    public String toString() {
        return "LoginResult{" +
                "mResult=" + mResult +
                ", mMessage='" + mMessage + '\'' +
                ", constants=" + constants +
                ", mUserInfo=" + mUserInfo +
                ", mLoginType=" + mLoginType +
                ", canBinding=" + canBinding +
                ", isBinding=" + isBinding +
                ", session='" + session + '\'' +
                '}';
    }
}
