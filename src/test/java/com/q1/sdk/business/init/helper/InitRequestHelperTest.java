/*
 * Runs InitRequestHelper.init against a new BackendStub for each test, which serves config version
 * 7 and developer config version 3. The outcome is followed through the report events the helper
 * sends to a recording THINKING_SDK strategy: settled checks for getConfigSuc or getConfigFail
 * with each type. The cached repositories are then checked, also after restart reopens MMKV and
 * the memory cache as a new process would. The tests cover skipping fetches of unchanged versions,
 * keeping cached values on failure, defaults for an empty result, and evade URLs.
 */
package com.q1.sdk.business.init.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.TimeSync;
import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.SpUtils;
import com.q1.mmkv.MMKV;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.data.ConfigEntity;
import com.q1.sdk.common.net.AnalyzeEvade;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.common.service.repository.DeveloperConfigRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.report.data.ReportData;
import com.q1.stub.server.BackendStub;

import com.q1.example.ExampleRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The start-up fetch against the back end's stand-in: what it stores, what survives a restart,
 * what it skips and what a failure leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class InitRequestHelperTest {

    /**
     * A new instance per test, so each test sets its responses in setUp before start.
     */
    private final BackendStub backend = new BackendStub();
    /**
     * Copy-on-write because reports may arrive on other threads while await polls settled.
     */
    private final List<ReportRequest> reports = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The context wrapper is set before the caches are opened.
        Q1ContextWrapper.init(app);
        restart();
        AnalyzeEvade.getInstance().init();
        // Resets flags that an earlier test's fetch may have left set, such as the time
        // calibration that the first test asserts turns on.
        ReportData.setCalibrateTime(false);
        ReportRepository.getInstance().setInit(false);
        // The only strategy records each request and answers with code 0.
        ReportApi.init(new ReportConfig(Collections.singletonList(new ReportStrategy() {
            @Override
            public ReportTarget getReportTarget() {
                return ReportTarget.THINKING_SDK;
            }

            @Override
            public StrategyResponse report(ReportRequest request) {
                reports.add(request);
                return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
            }
        }), Collections.emptyList(), 1, 1));
        backend.setConfig("7", Collections.singletonMap("webPage", "https://game.example/v7"));
        backend.setDeveloperConfig("3", Collections.singletonMap("coldCount", "9"));
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A new process: MMKV opens its files again and the memory cache starts empty. */
    private void restart() {
        MMKV.initialize(app);
        Q1CacheUtils.init(app);
    }

    @Test
    public void fetchesConfigAndKeepsItAcrossRestart() {
        // the server time comes a minute after the clock's start
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        InitRequestHelper.init();
        // texts() becomes non-null once the config texts for the current language are cached.
        await(() -> settled("getConfigSuc", "SDK", "DEVELOP", "TIME") && texts() != null);

        assertTrue(ReportData.isCalibrateTime());
        // After calibration, TimeSync's date is within 30 s of the shifted clock.
        assertTrue(Math.abs(TimeSync.getInstance().getDate().getTime() - System.currentTimeMillis()) < 30_000);
        assertEquals("Sign in", texts().get("login_title"));
        assertEquals("https://game.example/v7", SpUtils.getString("webPage"));
        // After the restart, the values must come from MMKV rather than from memory.
        restart();
        assertFetched("7", "https://game.example/v7", "3", "9");
        assertEquals("Sign in", texts().get("login_title"));
    }

    @Test
    public void unchangedVersionIsNotFetchedAgain() {
        InitRequestHelper.init();
        await(() -> settled("getConfigSuc", "SDK", "DEVELOP", "TIME"));
        // Cleared so that only the second run's requests are counted.
        backend.clearReceived();
        reports.clear();

        InitRequestHelper.init();
        await(() -> settled("getConfigSuc", "SDK", "DEVELOP", "TIME"));
        // With both versions unchanged, the second run asks only for the versions and skips both
        // full fetches.
        assertEquals(1, backend.received(BackendStub.CONFIG_VERSION).size());
        assertEquals(0, backend.received(BackendStub.APP_SETTING).size());
        assertEquals(1, backend.received(BackendStub.DEVELOPER_VERSION).size());
        assertEquals(0, backend.received(BackendStub.DEVELOPER).size());

        // Raising the config version to 8 makes the next run fetch the config again, while the
        // developer config stays at 3.
        backend.setConfig("8", Collections.singletonMap("webPage", "https://game.example/v8"));
        reports.clear();
        InitRequestHelper.init();
        await(() -> settled("getConfigSuc", "SDK", "DEVELOP"));
        assertFetched("8", "https://game.example/v8", "3", "9");
    }

    @Test
    public void failingRequestLeavesCachedValues() {
        InitRequestHelper.init();
        await(() -> settled("getConfigSuc", "SDK", "DEVELOP", "TIME"));

        backend.setConfig("8", Collections.singletonMap("webPage", "https://game.example/v8"));
        backend.setDeveloperConfig("4", Collections.singletonMap("coldCount", "1"));
        // The config fails with an error code and the developer config with HTTP 500; both report
        // getConfigFail, and the repositories keep 7 and 3.
        backend.failCode(BackendStub.APP_SETTING, "1001");
        backend.failHttp(BackendStub.DEVELOPER, 500);
        reports.clear();
        InitRequestHelper.init();
        await(() -> settled("getConfigFail", "SDK", "DEVELOP"));
        assertFetched("7", "https://game.example/v7", "3", "9");

        // With the server stopped, every request fails, TIME included. Even after a restart, the
        // values stored earlier remain.
        backend.stop();
        // kept-alive connections to the stopped server would wait for their read timeout
        OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        reports.clear();
        InitRequestHelper.init();
        await(() -> settled("getConfigFail", "SDK", "DEVELOP", "TIME"));
        restart();
        assertFetched("7", "https://game.example/v7", "3", "9");
    }

    @Test
    public void configWithoutResultGivesTheDefaults() {
        ConfigRepository config = CacheFactory.obtainRepository(ConfigRepository.class);
        // A config with code 0 and no result gives INTERNALTEST_DEF and an empty privacy URL.
        config.init(GsonUtils.toBean("{\"code\":0}", ConfigEntity.class));
        assertEquals(ConfigRepository.INTERNALTEST_DEF, config.getInternalTest());
        assertEquals("", config.getPrivacyPolicyprotocalUrl());
    }

    @Test
    public void evadeUrlsJoinTheDomainAndThePath() {
        // HOST and the evade flag are static, so both are restored in finally for later tests.
        String host = Router.HOST;
        CommonConfig.setEvade(true);
        Router.HOST = "api.example";
        try {
            // With evade on, the URL is the evade host for null, a slash, and the command's path.
            assertEquals(Router.getEvadeHost(null) + "/" + Router.Cmd.SERVER_TIME.getPath(), Router.makeUrl(Router.Cmd.SERVER_TIME));
        } finally {
            CommonConfig.setEvade(false);
            Router.HOST = host;
        }
    }

    private void assertFetched(String version, String webPage, String devVersion, String coldCount) {
        ConfigRepository config = CacheFactory.obtainRepository(ConfigRepository.class);
        assertEquals(version, config.getVersion());
        assertEquals(webPage, config.getExtKeys("webPage"));
        // The stored config's name ends with "config " plus the version, for example "config 7".
        assertTrue(config.getConfigInfo().getResult().getName().endsWith("config " + version));
        DeveloperConfigRepository developer = CacheFactory.obtainRepository(DeveloperConfigRepository.class);
        assertEquals(devVersion, developer.getVersion());
        // The default is "5", so reading "9" proves that the stored value was used.
        assertEquals(coldCount, developer.getDevValue("coldCount", "5"));
    }

    private Map<?, ?> texts() {
        // The key carries the current language code, so texts cached under another language are
        // not found.
        return Q1CacheUtils.getSPreferencesData("TextManager_ConfigTexts_" + TextManager.languageCode(), Map.class);
    }

    /** Each of the types has been reported under this event. */
    private boolean settled(String event, String... types) {
        // Collects the type parameter of every request with a matching action. Each named type
        // must appear; duplicates and extra types make no difference.
        List<Object> seen = new ArrayList<>();
        for (ReportRequest request : reports) {
            if (event.equals(request.getAction())) {
                seen.add(request.getParamsMaps().get("type"));
            }
        }
        for (String type : types) {
            if (!seen.contains(type)) {
                return false;
            }
        }
        return true;
    }

    private static void await(BooleanSupplier condition) {
        // Fails with "timed out" when waitFor gives up before the condition holds.
        assertTrue("timed out", ExampleRun.waitFor(condition));
    }
}
