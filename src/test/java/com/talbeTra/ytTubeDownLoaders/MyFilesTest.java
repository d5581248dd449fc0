/*
 * Checks the My Musics and My Videos screens on real files in the public folders. open makes the
 * files with rising modification times, points storage and FileProvider at this test's root,
 * starts the screen and lays out its list. Row taps open a file as a content Uri; the row buttons
 * show its path or delete it after confirmation. Opening a screen also counts toward the
 * interstitial.
 */
package com.talbeTra.ytTubeDownLoaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.common.shared.config.AdsConfig;

import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_GetSeter_PP.Pritaye_Musicccs_PP;
import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_GetSeter_PP.Pritaye_Videossss_PP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public class MyFilesTest extends AppTestBase {
    private ListView list;

    // Makes the files, oldest first, and opens the screen on them
    private Activity open(Class<? extends Activity> screen, String folder, String... names) throws Exception {
        // The public folders lie under the storage root, as on a device. Each test has its own
        // root, and FileProvider keeps the first one it saw for the process.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // Emptying the static map makes the next content Uri lookup build its roots from this
        // test's folder, not from one a previous test set.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            file.createNewFile();
            // A fixed base plus one minute per position, so later names are newer; listing newest
            // first reverses the given order.
            file.setLastModified(1000000000000L + i * 60000L);
        }
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        list = activity.findViewById(R.id.listView2);
        // Robolectric does not lay out a ListView by itself; populating its items lets getChildAt
        // reach the rows.
        shadowOf(list).populateItems();
        return activity;
    }

    private String title(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.list_row_textview_title)).getText().toString();
    }

    /**
     * Gives the dialog the button click opened, since each row button answers with a dialog.
     */
    private AlertDialog tap(int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // The tapped file goes to a viewer as a readable content Uri of the app's file provider
    private static void assertOpensAsContent(Activity screen, String name) {
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals(name, view.getData().getLastPathSegment());
        // Without the read grant, the viewer could not open the provider's Uri.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void myMusicsListsNewestFirstOpensDeletesAndShowsLocation() throws Exception {
        // "other.mp3" lacks the "_ltgr" suffix and is not listed, so three files give two rows,
        // titled without "_ltgr.mp3" and newest first.
        Activity screen = open(Pritaye_Musicccs_PP.class, Environment.DIRECTORY_MUSIC, "old_ltgr.mp3", "other.mp3", "new_ltgr.mp3");
        assertEquals("My Musics", ((TextView) screen.findViewById(R.id.textViewTitleDw)).getText().toString());
        assertEquals(2, list.getChildCount());
        assertEquals("new", title(0));
        assertEquals("old", title(1));
        ImageView icon = list.getChildAt(0).findViewById(R.id.list_row_imageview);
        assertEquals(R.drawable.pritaye_music_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        File newest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "new_ltgr.mp3");
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertOpensAsContent(screen, "new_ltgr.mp3");

        // The location dialog shows the file's full path, here that of row 1.
        AlertDialog location = tap(1, R.id.list_row_showfile);
        assertEquals(new File(newest.getParentFile(), "old_ltgr.mp3").getPath(),
                ((TextView) location.findViewById(android.R.id.message)).getText().toString());

        // Confirming the delete works through the looper, so it is idled before the file and the
        // toast are checked.
        tap(0, R.id.list_row_delete).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newest.exists());
        assertEquals("Deleted!\nnew", ShadowToast.getTextOfLatestToast());
        // Rows are repopulated because the layout does not refresh by itself.
        shadowOf(list).populateItems();
        assertEquals(1, list.getChildCount());
        assertEquals("old", title(0));

        screen.findViewById(R.id.buttonDwClose).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myVideosListsVideos() throws Exception {
        // Only "_ltgr.mp4" files in Movies are listed; the mp3 placed there is ignored.
        Activity screen = open(Pritaye_Videossss_PP.class, Environment.DIRECTORY_MOVIES, "clip_ltgr.mp4", "song_ltgr.mp3");
        assertEquals("My Videos", ((TextView) screen.findViewById(R.id.textViewTitleDw)).getText().toString());
        assertEquals(1, list.getChildCount());
        assertEquals("clip", title(0));
        ImageView icon = list.getChildAt(0).findViewById(R.id.list_row_imageview);
        assertEquals(R.drawable.pritaye_video_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertOpensAsContent(screen, "clip_ltgr.mp4");
    }

    @Test
    public void deletingAFileAlreadyGoneLeavesListAsItIs() throws Exception {
        open(Pritaye_Videossss_PP.class, Environment.DIRECTORY_MOVIES, "gone_ltgr.mp4");
        Dialog confirm = tap(0, R.id.list_row_delete);
        // The file vanishes between showing the confirmation and pressing its button.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "gone_ltgr.mp4").delete();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No toast and an unchanged list show a failed delete leaves the screen as it was.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void openingCountsTowardInterstitialWhichResetsCounter() throws Exception {
        // The first opening moves the counter past the limit; the second is expected to reset it
        // to zero once the looper runs.
        AdsConfig.adCounter = AdsConfig.adLimit;
        open(Pritaye_Musicccs_PP.class, Environment.DIRECTORY_MUSIC);
        assertEquals(AdsConfig.adLimit + 1, AdsConfig.adCounter);
        open(Pritaye_Musicccs_PP.class, Environment.DIRECTORY_MUSIC);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AdsConfig.adCounter);
    }
}
