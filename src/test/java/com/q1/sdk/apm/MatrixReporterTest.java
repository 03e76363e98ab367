/*
 * Feeds hand-made Matrix issues to the TracePlugin that the app's start installed. It checks what
 * MatrixReporter makes of them: messages on the ANR bus, and report lines logged under the
 * Q1_REPORT tag. ANR messages are collected by an observer that is registered only for this test.
 * Block and crash reports are read back from the log by reports.
 */
package com.q1.sdk.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.q1.example.ExampleRun;
import com.q1.sdk.apm.message.IMessageObserver;
import com.q1.sdk.apm.message.MsgPublisher;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.TracePlugin;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * FPS and ANR issues raised through Matrix's trace, which the start set up, reach MatrixReporter's
 * reports: frozen frames as a "block" report, ANRs on the ANR bus at most once a minute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class MatrixReporterTest {

    @Test
    public void tracedIssuesBecomeReports() throws Exception {
        TracePlugin trace = Matrix.with().getPluginByClass(TracePlugin.class);
        List<JSONObject> anrs = new CopyOnWriteArrayList<>();
        IMessageObserver observer = msg -> {
            // Each ANR message must carry type 64; the observer fails the test otherwise.
            assertEquals(64, msg.getType());
            anrs.add(msg.getData());
        };
        MsgPublisher.get().anrMsgBus().registerObserver(observer);
        try {
            // The signal ANR passes, but the plain ANR repeated at once is dropped. Idling the
            // main looper for 61 seconds moves past the minute, so the fourth issue passes, giving
            // three messages in all.
            trace.onDetectIssue(anr("ANR"));
            trace.onDetectIssue(anr("SIGNAL_ANR"));
            trace.onDetectIssue(anr("ANR"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            trace.onDetectIssue(anr("ANR"));
        } finally {
            // Unregistered in finally, so the observer does not stay on the shared bus for other
            // tests if an issue call throws.
            MsgPublisher.get().anrMsgBus().unRegisterObserver(observer);
        }
        assertEquals(3, anrs.size());
        assertEquals("ANR", anrs.get(0).getString("catch_type"));
        // Every issue carries memory data, but only the signal ANR's message keeps it.
        assertFalse(anrs.get(0).has("memory"));
        assertEquals("SignalANR", anrs.get(1).getString("catch_type"));
        assertTrue(anrs.get(1).has("memory"));
        assertEquals("ANR", anrs.get(2).getString("catch_type"));
        // Each ANR that passed also logs one crash report, so the count is three again.
        assertEquals(3, reports("[crash]").size());

        // Zero frozen frames give no block report. Four give exactly one, with the count written
        // as dropped_frozen=4.
        trace.onDetectIssue(fps(0));
        trace.onDetectIssue(fps(4));
        List<String> blocks = reports("[block]");
        assertEquals(1, blocks.size());
        assertTrue(blocks.get(0), blocks.get(0).contains("dropped_frozen=4"));
    }

    /**
     * The report pipeline's log of each report with this action.
     */
    private static List<String> reports(String action) {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Q1_REPORT")) {
            // Matches "FROM_SDK " followed by the action, for example "FROM_SDK [block]".
            if (item.msg.contains("FROM_SDK " + action)) {
                reports.add(item.msg);
            }
        }
        return reports;
    }

    private static Issue anr(String detail) throws JSONException {
        // Every ANR issue carries the same cost, stack and memory; only detail varies, and it is
        // what the messages' catch_type follows.
        return new Issue("Trace_EvilMethod", new JSONObject().put("detail", detail).put("cost", 5200)
                .put("stack", "main|at com.q1.example.ExampleActivity.onResume").put("memory", new JSONObject().put("dalvik_heap", 61440)));
    }

    private static Issue fps(int frozen) throws JSONException {
        // dropSum counts 45 per frozen frame, so fps(4) puts 180 beside its dropLevel of 4.
        return new Issue("Trace_FPS", new JSONObject().put("scene", "com.q1.example.ExampleActivity").put("fps", "41.2")
                .put("machine", "HIGH").put("process", "com.q1.example")
                .put("dropLevel", new JSONObject().put("DROPPED_FROZEN", frozen).put("DROPPED_HIGH", 3))
                .put("dropSum", new JSONObject().put("DROPPED_FROZEN", frozen * 45).put("DROPPED_HIGH", 70)));
    }
}
