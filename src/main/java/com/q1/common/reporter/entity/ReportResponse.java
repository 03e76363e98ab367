/*
 * Immutable result that carries a request, a message and a code. Values can only be set through
 * ReportResponseBuilder, and build copies whatever was set into a new ReportResponse.
 */
package com.q1.common.reporter.entity;

/**
 * 拦截链结果，code 为 -1 表示请求被拦截丢弃
 */
public class ReportResponse {
    private final ReportRequest request;
    private final String msg;
    private final int code;

    private ReportResponse(ReportRequest request, String msg, int code) {
        this.request = request;
        this.msg = msg;
        this.code = code;
    }

    public ReportRequest getRequest() {
        return request;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public static class ReportResponseBuilder {
        private ReportRequest request;
        private String msg;
        /**
         * code defaults to 0 when it is never set, and request and msg stay null, so build on an
         * empty builder gives code 0, not the drop code -1.
         */
        private int code;

        public ReportResponseBuilder request(ReportRequest request) {
            this.request = request;
            return this;
        }

        public ReportResponseBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public ReportResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public ReportResponse build() {
            return new ReportResponse(request, msg, code);
        }
    }
}
