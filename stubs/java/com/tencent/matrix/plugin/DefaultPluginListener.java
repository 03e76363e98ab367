// Stand-in for Tencent Matrix (com.tencent.matrix.plugin.DefaultPluginListener): receives every issue the plugins report; by default it logs it.
package com.tencent.matrix.plugin;

import android.content.Context;
import android.util.Log;

import com.tencent.matrix.report.Issue;

public class DefaultPluginListener {

    public DefaultPluginListener(Context context) {
    }

    public void onReportIssue(Issue issue) {
        Log.i("Matrix.PluginListener", "report issue " + issue.getTag());
    }
}
