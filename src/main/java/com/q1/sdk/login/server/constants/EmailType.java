/*
 * Maps each email operation to a fixed int from 0 to 3, which getType reads back for callers that
 * take a plain int.
 */
package com.q1.sdk.login.server.constants;

/**
 * 邮箱操作类型 0 登录;1 绑定邮箱;2:换绑原始邮箱;3:换绑新邮箱
 */
public enum EmailType {
    Login(0),Bind(1),Change_Bind_Before(2),Change_Bind(3);
    private final int type;
    public int getType(){
        return this.type;
    }
    private EmailType(int type){
        this.type = type;
    }
}
