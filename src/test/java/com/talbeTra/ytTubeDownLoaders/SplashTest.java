/*
 * Runs both splash activities under Robolectric against the stub server. Each case sets the
 * configuration the server returns, builds a splash, and waits until it finishes or shows its
 * download image. It then checks which activities the splash started, in order, and what it wrote
 * to its preferences. StubServer.config and AdsConfig.configUrl are static, so each run sees
 * whatever the previous run left unless it sets them itself.
 */
package com.talbeTra.ytTubeDownLoaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import app.common.shared.config.AdsConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

public class SplashTest extends AppTestBase {
    /**
     * The annotation covers building a generic array from a raw one; the loops run each
     * expectation against both splash classes.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] SPLASHES = new Class[]{Pritaye_SplashActivity_PP.class, Pritaye_SplashActivityFake_PP.class};

    // Starts the splash with the given configuration and waits until it leaves or shows its image
    private Activity run(Class<? extends Activity> splash, String config) throws Exception {
        // Set before the activity is built so that its fetch gets this body; null makes the server
        // fall back to its data file instead.
        StubServer.config = config;
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        View image = activity.findViewById(R.id.imageViewDownload);
        // Covers both outcomes: a splash that hands on finishes, while one that shows a promo or
        // update image stays open, so waiting for finishing alone would never be met in the image
        // cases.
        waitUntil(() -> activity.isFinishing() || image.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static SharedPreferences prefs(Activity activity) {
        // The name and mode 0 (private) must match those the splash writes under, or every
        // getString here gives null.
        return activity.getSharedPreferences("Mysharedprefences", 0);
    }

    // The activities started since the last call, in the order they were started
    static void assertOpened(Activity activity, String... targets) {
        List<String> started = new ArrayList<String>();
        // Draining empties the shadow's queue, so a later call sees only starts made after this
        // one; the shadow hands out the latest start first, so each intent is put in front.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(0, intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString());
        }
        assertEquals(Arrays.asList(targets), started);
    }

    @Test
    public void launcherSplashStoresConfigurationAndOpensMain() throws Exception {
        Activity splash = run(Pritaye_SplashActivity_PP.class, null);
        assertTrue(splash.isFinishing());
        assertOpened(splash, Pritaye_MainActivity_PP.class.getName());
        assertEquals("yes", prefs(splash).getString("dwn", null));
        assertEquals("var ytInitialData =", prefs(splash).getString("searchsitevalue", null));
    }

    @Test
    public void secondSplashStoresConfigurationAndOpensMain() throws Exception {
        Activity splash = run(Pritaye_SplashActivityFake_PP.class, config("dwnvideo", "no"));
        assertOpened(splash, Pritaye_MainActivity_PP.class.getName());
        // dwn stays yes while only dwnvideo takes the overridden value.
        assertEquals("yes", prefs(splash).getString("dwn", null));
        assertEquals("no", prefs(splash).getString("dwnvideo", null));
    }

    @Test
    public void directOpensMainAndStorePage() throws Exception {
        for (Class<? extends Activity> type : SPLASHES) {
            Activity splash = run(type, config("direct", "yes"));
            assertOpened(splash, Pritaye_MainActivity_PP.class.getName(), "market://details?id=com.talbeTra.ytTubeDownLoaders");
        }
    }

    @Test
    public void adsShowPromoWithCloseAndDownloadButtons() throws Exception {
        for (Class<? extends Activity> type : SPLASHES) {
            Activity splash = run(type, config("ads", "yes"));
            ImageView image = splash.findViewById(R.id.imageViewDownload);
            // run only waited for the image to become visible, so the drawable gets a wait of its
            // own.
            waitUntil(() -> image.getDrawable() != null);
            assertNotNull(image.getDrawable());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.imageButtonClose).getVisibility());
            assertFalse(splash.isFinishing());
            image.performClick();
            // The tap opens main and then the store page; draining them here means the check after
            // the close tap sees only what that tap started.
            assertOpened(splash, Pritaye_MainActivity_PP.class.getName(), "market://details?id=com.talbeTra.ytTubeDownLoaders");
            splash.findViewById(R.id.imageButtonClose).performClick();
            assertOpened(splash, Pritaye_MainActivity_PP.class.getName());
        }
    }

    @Test
    public void updateAndNewerVersionHideCloseButton() throws Exception {
        String market = "market://details?id=com.talbeTra.ytTubeDownLoaders";
        for (Class<? extends Activity> type : SPLASHES) {
            Activity splash = run(type, config("update", "yes"));
            assertEquals(View.VISIBLE, splash.findViewById(R.id.imageViewDownload).getVisibility());
            // INVISIBLE rather than GONE: the button is hidden but keeps its place in the layout.
            assertEquals(View.INVISIBLE, splash.findViewById(R.id.imageButtonClose).getVisibility());
            // With an update required the splash stays behind the store page
            splash.findViewById(R.id.imageViewDownload).performClick();
            assertOpened(splash, market);
            assertFalse(splash.isFinishing());

            // The replace changes something only if the helper's output holds "version":1 exactly;
            // it then serves "version":5, which the test name treats as a newer version.
            splash = run(type, config("updatemyapp", "yes").replace("\"version\":1", "\"version\":5"));
            assertEquals(View.INVISIBLE, splash.findViewById(R.id.imageButtonClose).getVisibility());
            splash.findViewById(R.id.imageViewDownload).performClick();
            assertOpened(splash, Pritaye_MainActivity_PP.class.getName(), market);
        }
    }

    @Test
    public void emptyAppArrayStoresDefaultsAndOpensMain() throws Exception {
        for (Class<? extends Activity> type : SPLASHES) {
            Activity splash = run(type, "{\"app\":[]}");
            assertOpened(splash, Pritaye_MainActivity_PP.class.getName());
            assertEquals("yes", prefs(splash).getString("dwn", null));
            // Cleared so that the next splash class starts without these values; commit writes
            // before the loop goes on.
            prefs(splash).edit().clear().commit();
        }
    }

    @Test
    public void missingKeyOrUnreachableServerOpensMainWithoutStoring() throws Exception {
        for (Class<? extends Activity> type : SPLASHES) {
            Activity splash = run(type, config("convert", null));
            assertOpened(splash, Pritaye_MainActivity_PP.class.getName());
            assertNull(prefs(splash).getString("searchsite", null));
            // Port 9 on loopback is not the stub server's port, so the fetch fails and the splash
            // must still open main.
            AdsConfig.configUrl = "http://127.0.0.1:9/config.json";
            splash = run(type, null);
            assertOpened(splash, Pritaye_MainActivity_PP.class.getName());
            assertNull(prefs(splash).getString("searchsite", null));
            AdsConfig.configUrl = "http://127.0.0.1:8089/config.json";
        }
    }
}
