/*
 * Exercises the report pipeline under Robolectric without the example game: ReportApi is set up
 * directly with strategies and interceptors, and events enter through the game-facing ReportApi of
 * com.q1.sdk.report. Two Recorder strategies, one per ReportTarget, keep every request that gets
 * through, so a test sees which events survived the black list, cooling and format checks and
 * which reportError events were raised. Work runs off the test thread, so tests wait with await
 * for the expected outcome, then settle to let stragglers land before checking exact lists. The
 * last test puts the real BC strategy against a BackendStub server to follow a failed send through
 * the database store and its retry.
 */
package com.q1.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.db.DatabaseAdapter;
import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.example.ExampleRun;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.OkHttpUtils;
import com.q1.mmkv.MMKV;
import com.q1.sdk.common.net.AnalyzeEvade;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.report.interceptor.BlackListCheckInterceptor;
import com.q1.sdk.report.interceptor.CoolingReportInterceptor;
import com.q1.sdk.report.interceptor.FormatCheckInterceptor;
import com.q1.sdk.report.interceptor.bc.BCParameterInterceptor;
import com.q1.sdk.report.interceptor.bc.BCPublicInterceptor;
import com.q1.sdk.report.platform.bc.BCStartReportStrategy;
import com.q1.stub.server.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The report pipeline's rules, from the game's API (com.q1.sdk.report.ReportApi) through the log
 * system and the interceptors to the strategies, which here only record what reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

    /**
     * Receives the game events that pass the interceptors.
     */
    private final Recorder game = new Recorder(ReportTarget.THINKING_GAME);
    /**
     * Receives the SDK's own reports, such as reportError.
     */
    private final Recorder sdk = new Recorder(ReportTarget.THINKING_SDK);

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Q1ContextWrapper.init(app);
        MMKV.initialize(app);
        Q1CacheUtils.init(app);
        // Resets the repository to uninitialised and empties its pre-init list, so each test
        // starts as if ReportApi.init had not run.
        ReportRepository.getInstance().setInit(false);
        ReportRepository.getInstance().getInitBeforeSdkReport().clear();
    }

    private void init() {
        List<ReportInterceptor> interceptors = Arrays.asList(
                new BlackListCheckInterceptor(), new CoolingReportInterceptor(), new FormatCheckInterceptor());
        // Registers both recorders and the three interceptors; in the pre-init test this has to
        // come after the early track call.
        ReportApi.init(new ReportConfig(Arrays.asList(game, sdk), interceptors, 1, 1));
    }

    @Test
    public void blackListedEventIsDropped() {
        init();
        // Set after init, yet the listed event is still dropped.
        Q1CacheUtils.setSPreferencesData("report_black_events", "[\"banned\"]");
        com.q1.sdk.report.ReportApi.track("banned");
        com.q1.sdk.report.ReportApi.track("allowed");
        // Waiting for the allowed event alone could miss a late banned one; settle lets in-flight
        // work finish before the exact list is checked.
        await(() -> game.actions().contains("allowed"));
        settle();
        assertEquals(Arrays.asList("allowed"), game.actions());
    }

    @Test
    public void coolingDropsRapidRepeatsAndReportsOnce() {
        init();
        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        // Fifteen identical calls: by the rule below calls 1 to 10 pass with scores 0 to 90, call
        // 11 reaches 100 and it and the four after it are dropped, yet a single reportError is
        // sent.
        for (int i = 0; i < 15; i++) {
            com.q1.sdk.report.ReportApi.track("spam", params);
        }
        await(() -> sdk.actions().contains("reportError"));
        settle();
        // the first call is recorded with no score, each identical repeat adds 10, and 100 blocks
        assertEquals(10, game.count("spam"));
        assertEquals(1, sdk.count("reportError"));
    }

    @Test
    public void formatCheckRefusesBadNamesAndDropsBadKeys() {
        init();
        Map<String, Object> params = new HashMap<>();
        params.put("fine", 1);
        params.put("bad-key", 2);
        // A name starting with a digit is refused and a key with a hyphen is removed, each raising
        // one reportError, hence the count of 2.
        com.q1.sdk.report.ReportApi.track("9lives");
        com.q1.sdk.report.ReportApi.track("good_event", params);
        await(() -> game.actions().contains("good_event") && sdk.count("reportError") == 2);
        settle();
        assertEquals(Arrays.asList("good_event"), game.actions());
        // Only the hyphen-free key survives in the recorded request's params.
        assertEquals(Arrays.asList("fine"), new ArrayList<>(game.requests.get(0).getParamsMaps().keySet()));
    }

    @Test
    public void eventsTrackedBeforeInitGoOutOnInit() {
        // Tracked before init, the event is held in the repository's pre-init list instead of
        // reaching a strategy.
        com.q1.sdk.report.ReportApi.track("early");
        settle();
        assertTrue(game.actions().isEmpty());
        assertEquals(1, ReportRepository.getInstance().getInitBeforeSdkReport().size());
        // init sends the held event on to the recorder and empties the list.
        init();
        await(() -> game.actions().contains("early"));
        assertTrue(ReportRepository.getInstance().getInitBeforeSdkReport().isEmpty());
    }

    @Test
    public void failedLogIsRetriedThenSentFromTheStore() throws IOException {
        BackendStub backend = new BackendStub().start();
        try {
            // Sets up the HTTP client and AnalyzeEvade used by the real BC strategy.
            OkHttpUtils.initClient(new OkHttpClient());
            AnalyzeEvade.getInstance().init();
            ReportApi.init(new ReportConfig(Arrays.asList(new BCStartReportStrategy(), sdk),
                    Arrays.asList(new BCParameterInterceptor(), new BCPublicInterceptor()), 1, 2));
            // rows that earlier start-ups stored while no back end ran
            DatabaseAdapter.getInstance().queryHistoryList().forEach(row -> DatabaseAdapter.getInstance().delete(row.getId()));
            // Makes the server fail START_LOG requests, via failCode with "0", until recover is
            // called.
            backend.failCode(BackendStub.START_LOG, "0");
            com.q1.sdk.report.ReportApi.trackUpdateBegin("step=1;");
            // The event lands in the database only after its sends have failed.
            await(() -> !DatabaseAdapter.getInstance().queryHistoryList().isEmpty());
            // the first send and one retry (retryCount 1) failed before the event was stored
            assertEquals(2, updateBegins(backend).size());
            // a row that can't be sent any more is dropped and holds up no other
            DatabaseAdapter.getInstance().insert("", new byte[0]);

            // With the server working again, enqueueDBEvents resends stored rows; an empty table
            // then shows that both the stored event and the empty row were removed.
            backend.recover(BackendStub.START_LOG);
            ReportRetry.getInstance().enqueueDBEvents();
            await(() -> DatabaseAdapter.getInstance().queryHistoryList().isEmpty());
            List<Map<String, Object>> logs = updateBegins(backend);
            // Two failed attempts plus the resend from the store: 2 + 1 = 3, the last being the
            // stored body, which still has APPID and the parsed step.
            assertEquals(3, logs.size());
            Map<String, Object> body = logs.get(2);
            assertEquals("1001", body.get("APPID"));
            assertEquals("1", ((Map<?, ?>) body.get("ext")).get("step"));
        } finally {
            backend.stop();
        }
    }

    private static List<Map<String, Object>> updateBegins(BackendStub backend) {
        // Picks the updateBegin bodies out of the START_LOG requests, in arrival order.
        return backend.received(BackendStub.START_LOG).stream().map(BackendStub.Received::json)
                .filter(body -> "updateBegin".equals(body.get("action"))).collect(Collectors.toList());
    }

    /**
     * Shared with GameReportTest; fails with the message timed out when waitFor gives up.
     */
    static void await(BooleanSupplier condition) {
        assertTrue("timed out", ExampleRun.waitFor(condition));
    }

    /**
     * Lets work still in flight (IO threads, main looper) finish.
     */
    static void settle() {
        // Fifteen rounds of idling the main looper and sleeping 20 ms, about 300 ms in all, so
        // work that background threads post to the main looper also runs.
        for (int i = 0; i < 15; i++) {
            idle(20);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Wrapped so callers need not declare InterruptedException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Test strategy that accepts every request: it records it and answers with code 0.
     */
    static class Recorder implements ReportStrategy {
        private final ReportTarget target;
        /**
         * Copy-on-write because report can be reached from pipeline threads while the test reads
         * the list.
         */
        final List<ReportRequest> requests = new CopyOnWriteArrayList<>();

        Recorder(ReportTarget target) {
            this.target = target;
        }

        @Override
        public ReportTarget getReportTarget() {
            return target;
        }

        @Override
        public StrategyResponse report(ReportRequest request) {
            requests.add(request);
            return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
        }

        /**
         * Actions in the order the requests arrived.
         */
        List<String> actions() {
            List<String> actions = new ArrayList<>();
            for (ReportRequest request : requests) {
                actions.add(request.getAction());
            }
            return actions;
        }

        int count(String action) {
            int count = 0;
            for (ReportRequest request : requests) {
                count += action.equals(request.getAction()) ? 1 : 0;
            }
            return count;
        }
    }
}
