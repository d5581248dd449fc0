/*
 * Runs the main screen. A typed query goes to SearchTask, which fetches the search page on a
 * background thread, cuts out the JSON after a configurable marker and walks it with collectVideos
 * into rows that a new list adapter shows. Taps on a row come back through Pritaye_ClickItem,
 * which either opens the video's page in a viewer or starts a DownloadTask. That task streams the
 * file into a public folder and reports the outcome with a toast. collectVideos and SearchTask
 * read the marker and download flags from the preferences opened in onCreate, so onCreate must
 * have run before a search starts.
 */
package com.talbeTra.ytTubeDownLoaders;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.common.shared.config.AdsConfig;
import core.common.app.callbacks.ListItemClickListener;

import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Adapters_PP.Pritaye_ListAdapter_PP;
import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_GetSeter_PP.Pritaye_Musicccs_PP;
import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_GetSeter_PP.Pritaye_Videossss_PP;
import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Models_PP.Pritaye_Project_Data;
import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_PostGet_PP.Pritaye_Get_PP;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Searches the video site and lists the results. Play opens a video's page, Music and Video
 * download it into the public Music and Movies folders, where My Musics and My Videos find it.
 */
public class Pritaye_MainActivity_PP extends Activity implements ListItemClickListener {
    // The running main screen. The splashes clear it before they start a new one.
    public static Pritaye_MainActivity_PP instance;
    public SharedPreferences preferences;
    public EditText editTextSearch;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pritaye_layout_main);
        // Set before the views are looked up, so other code reading instance sees this screen from
        // its first callback on.
        instance = this;
        // Written by the splash screens from the remote configuration
        preferences = getSharedPreferences("Mysharedprefences", MODE_PRIVATE);
        editTextSearch = findViewById(R.id.editTextSearch);
        recyclerView = findViewById(R.id.recyclerView);

        // The query is read when the button is tapped, not when the listener is made, and the
        // fetch runs off the main thread in SearchTask.
        findViewById(R.id.buttonSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SearchTask().execute(editTextSearch.getText().toString());
            }
        });
        findViewById(R.id.buttonMyMusics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Pritaye_MainActivity_PP.this, Pritaye_Musicccs_PP.class));
            }
        });
        findViewById(R.id.buttonMyVideos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Pritaye_MainActivity_PP.this, Pritaye_Videossss_PP.class));
            }
        });
    }

    @Override
    public void Pritaye_ClickItem(String id, String title, String action) {
        // Any action other than "play", "music" or "video" falls through every branch and does
        // nothing.
        if (action.equals("play")) {
            try {
                // With no app able to show the page, the exception is caught and the tap has no
                // visible effect.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdsConfig.playUrl + id)));
            } catch (ActivityNotFoundException unused) {
            }
        } else if (action.equals("music")) {
            new DownloadTask().execute(id, title, "mp3");
        } else if (action.equals("video")) {
            new DownloadTask().execute(id, title, "mp4");
        }
    }

    /**
     * Collects one result per "videoRenderer" object found anywhere in the page's JSON.
     */
    public void collectVideos(Object node, ArrayList<Pritaye_Project_Data> list) throws Exception {
        // Depth-first walk: array elements are visited in index order and object values key by
        // key, so each "videoRenderer" is found however deeply it is nested.
        if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                collectVideos(array.get(i), list);
            }
        } else if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            JSONObject video = object.optJSONObject("videoRenderer");
            if (video != null) {
                // A renderer missing videoId, title runs, thumbnails or simpleText throws here,
                // which ends the whole search in SearchTask's catch, not just this row; only
                // lengthText is optional and becomes "0".
                list.add(new Pritaye_Project_Data(video.getString("videoId"),
                        video.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getString("text"),
                        video.getJSONObject("thumbnail").getJSONArray("thumbnails").getJSONObject(0).getString("url"),
                        video.has("lengthText") ? video.getJSONObject("lengthText").getString("simpleText") : "0",
                        preferences.getString("dwn", "yes"), preferences.getString("dwnvideo", "yes"),
                        preferences.getString("dwnusamsc", "yes"), preferences.getString("dwnusavid", "yes"),
                        Locale.getDefault().getCountry()));
                // The renderer's own children are not searched, so a renderer nested inside
                // another one is not counted twice.
                return;
            }
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                collectVideos(object.get(keys.next()), list);
            }
        }
    }

    /**
     * Fetches the search page and reads the JSON that follows the "searchsitevalue" marker. A
     * failed fetch or a page without the marker gives null.
     */
    public class SearchTask extends AsyncTask<String, Void, ArrayList<Pritaye_Project_Data>> {
        @Override
        public ArrayList<Pritaye_Project_Data> doInBackground(String... query) {
            try {
                // The query is URL-encoded first, so "rain song" is sent as "rain+song".
                // getService gives null on any failure, which the next lines turn into a null
                // result.
                String page = new Pritaye_Get_PP().getService(AdsConfig.searchUrl + URLEncoder.encode(query[0], "UTF-8"));
                String marker = preferences.getString("searchsitevalue", "var ytInitialData =");
                int start = page == null ? -1 : page.indexOf(marker);
                if (start < 0) {
                    return null;
                }
                ArrayList<Pritaye_Project_Data> list = new ArrayList<Pritaye_Project_Data>();
                // nextValue parses only the first JSON value after the marker and skips the
                // whitespace before it, so for "var ytInitialData = {...};" the object is read and
                // the trailing ";" and the rest of the page are ignored.
                collectVideos(new JSONTokener(page.substring(start + marker.length())).nextValue(), list);
                return list;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(ArrayList<Pritaye_Project_Data> list) {
            // A failed search still installs an empty adapter, so results of an earlier search are
            // cleared, not left on screen.
            if (list == null) {
                Toast.makeText(Pritaye_MainActivity_PP.this, "Search failed", Toast.LENGTH_SHORT).show();
                list = new ArrayList<Pritaye_Project_Data>();
            }
            // The activity is passed twice, as the context and as the click listener that receives
            // the row actions.
            recyclerView.setAdapter(new Pritaye_ListAdapter_PP(Pritaye_MainActivity_PP.this, list, Pritaye_MainActivity_PP.this));
        }
    }

    /**
     * Downloads (id, title, "mp3" or "mp4") into the public Music or Movies folder as
     * title_ltgr.mp3 or title_ltgr.mp4. Gives the saved file, or null when the download failed,
     * in which case no file is left.
     */
    public class DownloadTask extends AsyncTask<String, Void, File> {
        @Override
        public File doInBackground(String... item) {
            // Only "mp3" selects the Music folder; any other type goes to Movies.
            File folder = Environment.getExternalStoragePublicDirectory(item[2].equals("mp3") ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_MOVIES);
            // For title "Rain Song Piano" and type "mp3" this gives "Rain Song Piano_ltgr.mp3";
            // the title is used as it came from the search.
            File file = new File(folder, item[1] + "_ltgr." + item[2]);
            try {
                // For id "rAin0piano1" and type "mp4" the request is downloadUrl +
                // "rAin0piano1&type=mp4".
                HttpURLConnection connection = (HttpURLConnection) new URL(AdsConfig.downloadUrl
                        + URLEncoder.encode(item[0], "UTF-8") + "&type=" + item[2]).openConnection();
                // Rejected before the file or folder is created, so a non-200 answer leaves
                // nothing behind.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                folder.mkdirs();
                // try-with-resources closes both streams before the file is returned, so the toast
                // never reports a file still being written.
                try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = input.read(buffer)) > 0; ) {
                        output.write(buffer, 0, n);
                    }
                }
                return file;
            } catch (Exception e) {
                // Removes a partly written file; if the failure came before the file existed,
                // delete just returns false.
                file.delete();
                return null;
            }
        }

        @Override
        public void onPostExecute(File file) {
            // On success the toast shows just the file name, for example "Saved Rain Song
            // Piano_ltgr.mp3".
            Toast.makeText(Pritaye_MainActivity_PP.this, file == null ? "Download failed" : "Saved " + file.getName(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
