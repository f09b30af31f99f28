/*
 * Drives the SDK's entry points end to end under Robolectric: init with a good or an unknown app
 * key, loading native express and interstitial ads by position, and the draw-count call. setUp
 * starts the ad server before each test. The init and ad listeners built here all write into the
 * shared heard list, so a single assertion can check init and ad events together in order. Results
 * that arrive asynchronously are awaited with waitFor before the assertion runs.
 */
package com.zj.zjsdk;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralnonia.wandeduo.ServerReplacement;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.adapter.bytedance.BytedanceSdkInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZjSdkTest {
    /**
     * Shared by initListener and adListener, so init and ad events land in one ordered list; JUnit
     * makes a new test instance for each test method, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test begins with the ad server started.
        ServerReplacement.startZjAdServer();
    }

    private ZjSdk.ZjSdkInitListener initListener() {
        return new ZjSdk.ZjSdkInitListener() {
            @Override
            public void initSuccess() {
                heard.add("initSuccess");
            }

            @Override
            public void initFail() {
                heard.add("initFail");
            }
        };
    }

    private ZjNativeExpressAdListener adListener() {
        return new ZjNativeExpressAdListener() {
            @Override
            public void onZjAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onZjAdShow() {
                heard.add("show");
            }

            @Override
            public void onZjAdClicked() {
                heard.add("clicked");
            }

            @Override
            public void onZjAdClosed() {
                heard.add("closed");
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                heard.add("error " + error.getErrorCode());
            }
        };
    }

    @Test
    public void initGetsTheConfigurationAndTheNamedPlatformServesTheAd() throws Exception {
        ZjSdk.init(RuntimeEnvironment.getApplication(), "YOUR_ZJ_APP_KEY", initListener());
        // Init reports back asynchronously, so the test waits for initSuccess and then for
        // BytedanceSdkInitializer.initialized before it loads an ad.
        waitFor(() -> heard.contains("initSuccess"));
        waitFor(() -> BytedanceSdkInitializer.initialized);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ZjNativeExpressAd ad = new ZjNativeExpressAd(activity, "ZJ_NATIVE_EXPRESS_AD_ID", adListener(), container);
        ad.setSize(new ZjSize(360, 0));
        ad.loadAd();
        waitFor(() -> heard.contains("show"));
        // The rendered ad must be the container's only child, and a click on it must produce the
        // clicked callback.
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        // initSuccess is still at the head because heard was not cleared after init.
        assertEquals(List.of("initSuccess", "loaded", "show", "clicked"), heard);

        heard.clear();
        // No waitFor comes before the assertion, so the unknown-position error must be reported
        // during loadAd itself.
        new ZjNativeExpressAd(activity, "NO_SUCH_POSITION", adListener(), container).loadAd();
        assertEquals(List.of("error " + ZjAdError.ERROR_UNKNOWN_POSITION), heard);
    }

    @Test
    public void positionsThatCannotBeServedEndInErrors() throws Exception {
        ZjSdk.init(RuntimeEnvironment.getApplication(), "YOUR_ZJ_APP_KEY", initListener());
        waitFor(() -> heard.contains("initSuccess"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        // One listener serves both ads and collects only error codes, in call order.
        ZjInterstitialAdListener interstitial = new ZjInterstitialAdListener() {
            @Override
            public void onZjAdLoaded() {
            }

            @Override
            public void onZjAdShow() {
            }

            @Override
            public void onZjAdClicked() {
            }

            @Override
            public void onZjAdClosed() {
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                codes.add(error.getErrorCode());
            }
        };
        new ZjInterstitialAd(activity, "NO_SUCH_POSITION", interstitial).loadAd();
        // This position gets ERROR_UNSUPPORTED_PLATFORM rather than an unknown-position error;
        // like the first, it is asserted without waiting, so both errors arrive during loadAd.
        new ZjInterstitialAd(activity, "zj_sig_interstitial", interstitial).loadAd();
        assertEquals(List.of(ZjAdError.ERROR_UNKNOWN_POSITION, ZjAdError.ERROR_UNSUPPORTED_PLATFORM), codes);
    }

    @Test
    public void anUnknownAppKeyFailsTheInit() throws Exception {
        ZjSdk.init(RuntimeEnvironment.getApplication(), "NOT_A_KEY", initListener());
        // No assertion follows; the test passes once initFail is heard.
        waitFor(() -> heard.contains("initFail"));
    }

    @Test
    public void drawsAreCountedPerUserAndAd() throws Exception {
        List<String> results = new ArrayList<>();
        // Logs "ok" on success or "code msg" on failure, so one list shows both outcomes in order.
        ZjSdk.DrawCountCallback callback = new ZjSdk.DrawCountCallback() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailure(int code, String msg) {
                results.add(code + " " + msg);
            }
        };
        ZjSdk.addDrawCount("u1", "ad1", "r1", callback);
        // Each call is awaited by the list size before the next starts, so the results stay in
        // call order.
        waitFor(() -> results.size() == 1);
        // An empty adId is rejected with code 400 and the message checked below.
        ZjSdk.addDrawCount("u1", "", "r2", callback);
        waitFor(() -> results.size() == 2);
        assertEquals(List.of("ok", "400 userId and adId are required"), results);
    }
}
