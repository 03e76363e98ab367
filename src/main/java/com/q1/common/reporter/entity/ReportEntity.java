/*
 * Holds a server reply's code and message; setCode can overwrite the code, while msg is fixed at
 * construction.
 */
package com.q1.common.reporter.entity;

/**
 * 日志服务端返回，code 为 1 表示成功
 */
public class ReportEntity {
    private int code;
    private String msg;

    public ReportEntity(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
}
