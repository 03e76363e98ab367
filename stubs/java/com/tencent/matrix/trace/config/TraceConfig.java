// Stand-in for Tencent Matrix (com.tencent.matrix.trace.config.TraceConfig): which tracers run and the app's dynamic settings for them.
package com.tencent.matrix.trace.config;

import com.tencent.mrs.plugin.IDynamicConfig;

public class TraceConfig {
    public final IDynamicConfig dynamicConfig;
    public final boolean fpsEnable;
    public final boolean evilMethodTraceEnable;

    private TraceConfig(Builder builder) {
        dynamicConfig = builder.dynamicConfig;
        fpsEnable = builder.fpsEnable;
        evilMethodTraceEnable = builder.evilMethodTraceEnable;
    }

    public static class Builder {
        private IDynamicConfig dynamicConfig;
        private boolean fpsEnable;
        private boolean evilMethodTraceEnable;

        public Builder dynamicConfig(IDynamicConfig dynamicConfig) {
            this.dynamicConfig = dynamicConfig;
            return this;
        }

        public Builder enableFPS(boolean enable) {
            fpsEnable = enable;
            return this;
        }

        public Builder enableEvilMethodTrace(boolean enable) {
            evilMethodTraceEnable = enable;
            return this;
        }

        public TraceConfig build() {
            return new TraceConfig(this);
        }
    }
}
