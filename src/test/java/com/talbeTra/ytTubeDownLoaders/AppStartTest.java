/*
 * Checks application start-up under Robolectric. The running application must be the manifest's
 * application class, and its onCreate must take the push ids from manifest metadata. A Sony badge
 * query handler must write through the app's content resolver into a recording test provider.
 */
package com.talbeTra.ytTubeDownLoaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;


import app.badge.sony.SonyBadgeQueryHandler;
import c.e.f2;

import com.onesignal.shortcutbadger.impl.SonyHomeBadger;
import com.talbeTra.ytTubeDownLoaders.Pritaye_MpTubeCutData_PP.Pritaye_AppClassData_PP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AppStartTest extends AppTestBase {

    @Test
    public void applicationInitialisesPushWithManifestIds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Pritaye_AppClassData_PP);
        assertEquals("123456789012", f2.senderId);
        assertEquals("00000000-0000-0000-0000-000000000000", f2.appId);
        // The handler for opened notifications must be the application's own nested class.
        assertTrue(f2.openedHandler instanceof Pritaye_AppClassData_PP.NotificationHandler);
    }

    @Test
    public void senderIdDropsFirstFourCharactersOnlyWhenLonger() {
        Pritaye_AppClassData_PP application = (Pritaye_AppClassData_PP) RuntimeEnvironment.getApplication();
        // "ab:c1234" has eight characters and is expected to lose its first four, giving "1234";
        // "1234" has only four and is expected unchanged.
        String[][] cases = {{"ab:c1234", "1234"}, {"1234", "1234"}};
        for (String[] c : cases) {
            // The metadata is changed in the shadow package info before onCreate runs again, so
            // start-up reads the new value.
            shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                    .applicationInfo.metaData.putString("onesignal_google_project_number", c[0]);
            application.onCreate();
            assertEquals(c[1], f2.senderId);
        }
    }

    public static class BadgeProvider extends ContentProvider {
        /**
         * Static, so the test can read what the provider instance Robolectric created recorded.
         */
        static final List<ContentValues> inserted = new ArrayList<ContentValues>();

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            return uri;
        }

        /**
         * The remaining overrides only satisfy ContentProvider and report nothing found or
         * changed.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void sonyQueryHandlerInsertsThroughItsResolver() throws Exception {
        // Registering under this authority makes the resolver route the badge URI to
        // BadgeProvider.
        Robolectric.setupContentProvider(BadgeProvider.class, "com.sonymobile.home.resourceprovider");
        ContentValues values = new ContentValues();
        values.put("badge_count", 3);
        new SonyBadgeQueryHandler(new SonyHomeBadger(), RuntimeEnvironment.getApplication().getContentResolver())
                .startInsert(0, null, Uri.parse("content://com.sonymobile.home.resourceprovider/badge"), values);
        // Polls rather than asserting at once, so an insert delivered later on the looper still
        // counts.
        waitUntil(() -> !BadgeProvider.inserted.isEmpty());
        assertEquals(3, (int) BadgeProvider.inserted.get(0).getAsInteger("badge_count"));
    }
}
