package com.talbeTra.ytTubeDownLoaders;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.shared.config.AdsConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

// Starts the stub server, restores the shared settings after each test, and waits for the
// app's background work.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private final String configUrl = AdsConfig.configUrl;
    private final String searchUrl = AdsConfig.searchUrl;
    private final Locale locale = Locale.getDefault();

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void restore() {
        StubServer.config = null;
        AdsConfig.configUrl = configUrl;
        AdsConfig.searchUrl = searchUrl;
        AdsConfig.adCounter = 0;
        Locale.setDefault(locale);
    }

    // Runs the main looper until done holds, for 5 seconds at the most
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // The shipped configuration with one key of its "app" entry set, or removed for null
    static String config(String key, Object value) throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/config.json")), "UTF-8"));
        JSONObject app = config.getJSONArray("app").getJSONObject(0);
        if (value == null) {
            app.remove(key);
        } else {
            app.put(key, value);
        }
        return config.toString();
    }
}
