/*
 * Drives the main screen against the stub server. Searches fill the result list, and row buttons
 * download into the public folders or open the video page. The download flags in the preferences
 * hide buttons, failed searches and downloads end in toasts, and the interstitial counter reacts
 * to taps. Each test builds a fresh activity; the base class restores the shared settings and
 * locale afterwards.
 */
package com.talbeTra.ytTubeDownLoaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.shared.config.AdsConfig;

import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Adapters_PP.Pritaye_ListAdapter_PP;
import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_GetSeter_PP.Pritaye_Musicccs_PP;
import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Models_PP.Pritaye_Project_Data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainScreenTest extends AppTestBase {
    /**
     * Set by search; a test that skips search builds main itself.
     */
    private Pritaye_MainActivity_PP main;
    private RecyclerView results;

    /**
     * Waits first for onPostExecute to install the adapter, then for the list to lay out every
     * row, so button and getChildAt can reach each row; both waits give up after five seconds.
     */
    private void search(String query) throws Exception {
        main = Robolectric.buildActivity(Pritaye_MainActivity_PP.class).setup().get();
        results = main.findViewById(R.id.recyclerView);
        ((EditText) main.findViewById(R.id.editTextSearch)).setText(query);
        main.findViewById(R.id.buttonSearch).performClick();
        waitUntil(() -> results.getAdapter() != null);
        waitUntil(() -> results.getChildCount() == results.getAdapter().getItemCount());
    }

    /**
     * Reaches a row by child index, which works here because the stub results fit on screen.
     */
    private View button(int row, int id) {
        return results.getChildAt(row).findViewById(id);
    }

    private static File file(String folder, String name) {
        return new File(Environment.getExternalStoragePublicDirectory(folder), name);
    }

    @Test
    public void searchListsMatchingVideos() throws Exception {
        search("rain song");
        assertSame(main, Pritaye_MainActivity_PP.instance);
        // The "rain song" results of the stub server give two rows.
        assertEquals(2, results.getChildCount());
        assertEquals("Rain Song Piano", ((TextView) results.getChildAt(0).findViewById(R.id.txtviewTitle)).getText().toString());
        assertEquals("4:05", ((TextView) results.getChildAt(1).findViewById(R.id.textViewDrc)).getText().toString());
        ImageView thumbnail = results.getChildAt(1).findViewById(R.id.imgviewItem);
        // The thumbnail appears only after its image loads, so the test waits for a drawable.
        waitUntil(() -> thumbnail.getDrawable() != null);
        assertNotNull(thumbnail.getDrawable());
    }

    @Test
    public void musicAndVideoDownloadIntoPublicFoldersAndPlayOpensVideo() throws Exception {
        search("rain song");
        button(0, R.id.buttonMusic).performClick();
        // The toast text carries the name built as title + "_ltgr." + type, so its arrival shows
        // the file is complete.
        waitUntil(() -> "Saved Rain Song Piano_ltgr.mp3".equals(ShadowToast.getTextOfLatestToast()));
        button(0, R.id.buttonVideo).performClick();
        waitUntil(() -> "Saved Rain Song Piano_ltgr.mp4".equals(ShadowToast.getTextOfLatestToast()));
        File music = file(Environment.DIRECTORY_MUSIC, "Rain Song Piano_ltgr.mp3");
        File video = file(Environment.DIRECTORY_MOVIES, "Rain Song Piano_ltgr.mp4");
        assertTrue(music.exists());
        // The saved video holds the server's body unchanged.
        assertEquals("mp4 of rAin0piano1: Rain Song Piano\n", new String(Files.readAllBytes(video.toPath()), "UTF-8"));

        button(0, R.id.buttonPlay).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(AdsConfig.playUrl + "rAin0piano1", play.getDataString());

        // Opening My Musics from the intent main started shows that the new file is found in the
        // Music folder.
        main.findViewById(R.id.buttonMyMusics).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        Pritaye_Musicccs_PP myMusics = Robolectric.buildActivity(Pritaye_Musicccs_PP.class, open).setup().get();
        assertEquals(Arrays.asList(music.getPath()), myMusics.Pritaye_arrayPath);
    }

    @Test
    public void downloadFlagNoHidesDownloadButtons() throws Exception {
        // An unstarted activity serves only as a context; commit writes at once, so the next
        // activity's parse sees "dwn" = "no".
        Robolectric.buildActivity(Pritaye_MainActivity_PP.class).get().getSharedPreferences("Mysharedprefences", 0)
                .edit().putString("dwn", "no").commit();
        search("rain song");
        assertEquals(View.INVISIBLE, button(0, R.id.buttonMusic).getVisibility());
        assertEquals(View.INVISIBLE, button(0, R.id.buttonVideo).getVisibility());
        // "dwn" hides only the two download buttons; Play stays.
        assertEquals(View.VISIBLE, button(0, R.id.buttonPlay).getVisibility());
    }

    @Test
    public void noMatchFailedSearchAndFailedDownload() throws Exception {
        search("nothing like this");
        // A page with no match still installs an adapter, just an empty one.
        assertEquals(0, results.getAdapter().getItemCount());

        // The test expects the fetch from this address to fail, so SearchTask returns null and the
        // failure toast shows.
        AdsConfig.searchUrl = "http://127.0.0.1:9/results?search_query=";
        search("rain song");
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals("Search failed", ShadowToast.getTextOfLatestToast());

        // Called directly, without a row, with an id the test expects the download to reject.
        main.Pritaye_ClickItem("unknownId", "Lost", "music");
        waitUntil(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // No file may be left after a failed download.
        assertFalse(file(Environment.DIRECTORY_MUSIC, "Lost_ltgr.mp3").exists());
    }

    @Test
    public void adapterHidesButtonsByDownloadFlagsAndCountry() throws Exception {
        main = Robolectric.buildActivity(Pritaye_MainActivity_PP.class).setup().get();
        // music, video, musicUSA, videoUSA, locale; then whether Music and Video show
        String[][] cases = {
                {"no", "yes", "yes", "yes", "GB", "hidden", "hidden"},
                {"yes", "no", "yes", "yes", "GB", "shown", "hidden"},
                {"yes", "yes", "no", "yes", "US", "hidden", "hidden"},
                {"yes", "yes", "yes", "no", "US", "shown", "hidden"},
                {"yes", "yes", "no", "no", "GB", "shown", "shown"},
        };
        // Expected by the table: "dwn" or "dwnvideo" set to "no" hides what it names in any
        // country, while the two USA flags count only when the country is "US"; row five hides
        // nothing because its country is "GB".
        List<Pritaye_Project_Data> items = new ArrayList<Pritaye_Project_Data>();
        for (String[] c : cases) {
            items.add(new Pritaye_Project_Data("id", "title", "", "0", c[0], c[1], c[2], c[3], c[4]));
        }
        Pritaye_ListAdapter_PP adapter = new Pritaye_ListAdapter_PP(main, items, main);
        // One holder, bound to each item in turn as a recycled row is
        Pritaye_ListAdapter_PP.myViewHolder holder = adapter.createViewHolder(new RecyclerView(main), 0);
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            // Rebinding the same holder checks that each bind sets visibility both ways; row five
            // must show both buttons right after row four hid Video.
            adapter.bindViewHolder(holder, i);
            assertEquals(Arrays.toString(c), c[5].equals("shown"), holder.Pritaye_btnMusic.getVisibility() == View.VISIBLE);
            assertEquals(Arrays.toString(c), c[6].equals("shown"), holder.Pritaye_btnVido.getVisibility() == View.VISIBLE);
            // Every item's duration is "0", and such a row's duration text must be gone.
            assertEquals(View.GONE, holder.Pritaye_txtDrc.getVisibility());
        }
    }

    @Test
    public void resultButtonsLoadInterstitialOncePastLimit() throws Exception {
        search("ocean");
        // Starts the counter at the limit, so the first tap moves it past the limit and the second
        // is expected to show the interstitial and reset it.
        AdsConfig.adCounter = AdsConfig.adLimit;
        button(0, R.id.buttonPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdsConfig.adLimit + 1, AdsConfig.adCounter);
        button(0, R.id.buttonPlay).performClick();
        // The reset follows the ad load on the looper, hence the wait.
        waitUntil(() -> AdsConfig.adCounter == 0);
        assertEquals(0, AdsConfig.adCounter);
    }
}
