package freegame.match3.birdboom;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import AdSdk.InterstitialTask;
import AdSdk.RewardVideoTask;

import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.zalvilor.android.adsdk.ads.internal.Constants;
import com.zalvilor.hawkserver.HawkServerStandIn;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the tests share: the Hawk server stand-in and waiting for answers from other threads. */
public final class TestSupport {
    public static HawkServerStandIn server;

    /** Call from @BeforeClass: the app asks the server for its config when it is created. */
    public static HawkServerStandIn startServer() throws Exception {
        // Every activity a test makes schedules the game's one-minute ad tasks on real timers, which
        // would fire in the middle of later tests: the tests run those tasks themselves.
        InterstitialTask.cacheDuration = Integer.MAX_VALUE;
        RewardVideoTask.cacheDuration = Integer.MAX_VALUE;
        if (server == null) {
            server = HawkServerStandIn.start("hawk-server.json");
        }
        Constants.setServerBase(server.baseUrl());
        return server;
    }

    /**
     * Call from @Before: Android creates the manifest's content providers with the app, Robolectric
     * does not. Facebook's initialises the SDK that AppEventsLogger needs.
     */
    public static void createProviders() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "freegame.match3.birdboom.FacebookInitProvider");
    }

    /** Runs the main looper until the condition holds, giving other threads up to 10 s. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    private TestSupport() {
    }
}
