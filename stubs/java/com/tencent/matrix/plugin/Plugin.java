// Stand-in for Tencent Matrix (com.tencent.matrix.plugin.Plugin): a plugin hands the issues it detects, once started, to Matrix's listener.
package com.tencent.matrix.plugin;

import com.tencent.matrix.report.Issue;

public abstract class Plugin {
    private DefaultPluginListener pluginListener;
    private volatile boolean started;

    public void init(DefaultPluginListener pluginListener) {
        this.pluginListener = pluginListener;
    }

    public void start() {
        started = true;
    }

    public void onDetectIssue(Issue issue) {
        if (started && pluginListener != null) {
            pluginListener.onReportIssue(issue);
        }
    }
}
