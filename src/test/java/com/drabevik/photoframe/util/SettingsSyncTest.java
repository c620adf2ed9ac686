/*
 * Runs the settings sync end to end under Robolectric against a local MockWebServer. setUp starts
 * the server, resets the AppSettingsManager statics and points baseUrl at the server, so each test
 * reads only its own queued response. startSession starts a session, takes the service intent that
 * Robolectric recorded, and runs that service synchronously. Each test then checks the request the
 * server received and what landed in PrefsStore, or checks that nothing was requested at all.
 */
package com.drabevik.photoframe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import app.promo.AppSettingsManager;
import app.promo.PrefsStore;
import app.promo.SessionManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsSyncTest {
    private final MockWebServer server = new MockWebServer();
    private AppCompatActivity activity;
    private PrefsStore store;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Both statics are reset before every test; otherwise a manager or URL from an earlier
        // test's server, on another port, could carry over.
        AppSettingsManager.instance = null;
        AppSettingsManager.baseUrl = server.url("/api/").toString();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        store = PrefsStore.getInstance(activity);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The session start hands the sync service to the system; this runs the service it started. */
    private void startSession() {
        SessionManager.getInstance().start(activity);
        Application app = activity.getApplication();
        // Robolectric only records startService calls and does not run the service, so the helper
        // takes the recorded intent and runs it by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OASyncService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so the request and the prefs
        // writes are done before the helper returns and the assertions run.
        Robolectric.buildIntentService(OASyncService.class, started).create().handleIntent();
    }

    @Test
    public void syncStoresEveryServerValueByType() throws Exception {
        // Entries in all three arrays are expected in the store, each by its JSON type. 2 is read
        // as an int, but 5000000000 is above Integer.MAX_VALUE (2147483647), so it must be kept as
        // a long. 0.25 is kept as a float and true as a boolean.
        server.enqueue(new MockResponse().setBody("{\"success\":true,"
                + "\"message\":[{\"CROSS_PROMO_COUNT\":2,\"promo_title_1\":\"Collage Maker\"}],"
                + "\"house_ads\":[{\"FIRST_SEEN\":5000000000}],"
                + "\"app_settings\":[{\"SUSPENDED\":true,\"ratio\":0.25}]}"));

        startSession();

        RecordedRequest request = server.takeRequest();
        // The request names the package in package_name and sends edata empty.
        assertEquals("/api/promo/get_app_settings?package_name=com.ertapps.screenshot_maker&edata=", request.getPath());
        assertEquals(2, store.getInt("CROSS_PROMO_COUNT"));
        assertEquals("Collage Maker", store.getSecureString("promo_title_1"));
        assertTrue(store.getBoolean("SUSPENDED"));
        // The long and float values are read from the raw prefs under encryptKey(name), the key
        // form the store is expected to write.
        assertEquals(5000000000L, store.prefs.getLong(PrefsStore.encryptKey("FIRST_SEEN"), 0));
        assertEquals(0.25f, store.prefs.getFloat(PrefsStore.encryptKey("ratio"), 0), 0f);
    }

    @Test
    public void unsuccessfulAnswerStoresNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"message\":[{\"CROSS_PROMO_COUNT\":2}]}"));
        startSession();
        // One request went out, but with success false the 0 below means no value was stored.
        assertEquals(1, server.getRequestCount());
        assertEquals(0, store.getInt("CROSS_PROMO_COUNT"));
    }

    @Test
    public void offlineSyncDoesNothing() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the sync is expected to skip the request entirely.
        shadowOf(cm).setActiveNetworkInfo(null);
        startSession();
        assertEquals(0, server.getRequestCount());
        assertEquals(0, store.getInt("CROSS_PROMO_COUNT"));
    }
}
