/*
 * Shows a splash screen while a background task fetches a JSON configuration from
 * AdsConfig.configUrl and copies its entries into the public string fields. Back on the UI thread,
 * it saves most of those fields into the "Mysharedprefences" preferences. Depending on the values,
 * it then opens Pritaye_MainActivity_PP at once, sends the user to a store page for the configured
 * package, or shows the configured image with the close button shown or hidden. The fields hold
 * their defaults until the task overwrites them, and the click listeners read whatever the fields
 * hold at click time.
 */
package com.talbeTra.ytTubeDownLoaders;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.common.shared.config.AdsConfig;

import com.bumptech.glide.Glide;
import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_PostGet_PP.Pritaye_Get_PP;

import org.json.JSONArray;
import org.json.JSONObject;

//splash screen that loads the remote configuration before opening the main activity
public class Pritaye_SplashActivityFake_PP extends Activity {
    /**
     * Opened in onCreate before the task is started, so onPostExecute can write to it.
     */
    public SharedPreferences prefs;
    public ImageView downloadImage;
    //boolean for operations success
    public boolean loadSucceeded = true;
    //values read from the remote configuration
    public String adsEnabled = "no";//enable ads value
    /**
     * Saved under the "convert" key, and "gogogo" is also the value written when the configuration
     * is incomplete.
     */
    public String convertMode = "gogogo";
    public String directDownload = "no";//direct redirect to the store link
    public String downloadSiteMusic = "1";//the selected site for download
    public String downloadSiteVideo = "1";//the selected site for download
    public String downloadEnabled = "no";//download mode
    public String downloadUsaMusic = "no";
    public String downloadUsaVideo = "no";
    public String downloadVideo = "no";//download button video mode
    public String firstAds = "no";
    public String sourceUrl = "";//the image shown on the splash screen
    /**
     * While empty, the download image click does nothing, and after a load an empty value selects
     * the default-preferences branch.
     */
    public String packageName = "";//the package opened in the store
    public String updateRequired = "no";//a boolean to check update value
    public String updateMyApp = "no";//a boolean to check update value
    public String playerLocal = "no";
    public String playerSite = "1";//player mode
    /**
     * Compared with this app's own versionCode, and the close button is hidden for it only when
     * updateMyApp is "yes" and this value is larger.
     */
    public int remoteVersion = 0; //the latest version code from the configuration
    public String searchSite = "1";//the selected search site
    public String searchSiteValue = "var ytInitialData =";
    //buttons
    public ImageButton closeButton;//the button to close the splash screen
    public ProgressBar progressBar;//the progress bar
    //imagesViews
    public ImageView loadingImage;//the image view to display the loading image

    /**
     * Clears the main activity's static instance before starting it, then finishes this splash so
     * it does not stay on the back stack.
     */
    public void openMainActivity() {

        try {
            Pritaye_MainActivity_PP.instance = null;
        } catch (Exception ignored) {
        }

        startActivity(new Intent(getApplicationContext(), Pritaye_MainActivity_PP.class));
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pritaye_layout_splash);
//Start initializing the Shared preferences
        prefs = getSharedPreferences("Mysharedprefences",
                Context.MODE_PRIVATE);
        // These views are used later by onPostExecute, which can only run after onCreate has
        // assigned them.
        downloadImage = findViewById(R.id.imageViewDownload);

        closeButton = findViewById(R.id.imageButtonClose);

        RelativeLayout mainAdLayout = findViewById(R.id.rltmyAd);

        loadingImage = findViewById(R.id.textViewLoading);

        progressBar = findViewById(R.id.progressBar);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //open main activity
                openMainActivity();
            }
        });
    //listener to start activity with the given link
        downloadImage.setOnClickListener(new View.OnClickListener() {
            // Does nothing until the task fills packageName. When updateRequired is not "yes", the
            // main activity opens and this splash finishes before the store page is requested.
            // When it is "yes", only the store page opens and the splash stays.
            public void onClick(View v) {

                if (!packageName.equals("")) {
                    if (!updateRequired.equals("yes")) {
                        openMainActivity();
                    }

                    // The market scheme needs an installed store app, and if none takes the intent
                    // the exception is ignored and nothing more happens.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException ignored) {
                    }

                }
            }
        });
        //load the remote configuration
        new ConfigLoadTask().execute();
    }

    public void onPause() {
        super.onPause();
    }

    //load initial data from the url
    public class ConfigLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread and only writes fields, and all view changes wait for
         * onPostExecute on the UI thread.
         */
        @Override
        public Void doInBackground(Void... params) {
            try {
                // A null response counts as a failed load, and a non-null one must be an object
                // holding an "app" array.
                String serviceJsonString = new Pritaye_Get_PP().getService(AdsConfig.configUrl);
                if (serviceJsonString != null) {
                    JSONArray apps = new JSONObject(serviceJsonString).getJSONArray("app");
                    // Every entry overwrites the same fields, so with several entries the last one
                    // wins. An empty array leaves all defaults and loadSucceeded true, and the
                    // still-empty packageName then leads to the incomplete-configuration branch.
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject c = apps.getJSONObject(i);
                        // getString and getInt throw when a key is missing, which ends in the
                        // catch with loadSucceeded false. Fields assigned before that keep their
                        // new values but are never saved.
                        packageName = c.getString("pacpagename");
                        updateRequired = c.getString("update");
                        directDownload = c.getString("direct");
                        adsEnabled = c.getString("ads");
                        searchSite = c.getString("searchsite");
                        downloadSiteMusic = c.getString("dwnsitemsc");
                        downloadSiteVideo = c.getString("dwnsitevid");
                        sourceUrl = c.getString("src");
                        firstAds = c.getString("firstads");
                        downloadEnabled = c.getString("dwn");
                        downloadVideo = c.getString("dwnvideo");
                        downloadUsaMusic = c.getString("dwnusamsc");
                        downloadUsaVideo = c.getString("dwnusavid");
                        playerSite = c.getString("playersite");
                        playerLocal = c.getString("playerlocal");
                        updateMyApp = c.getString("updatemyapp");
                        // A value that cannot be read as a number also throws and lands in the
                        // catch.
                        remoteVersion = c.getInt("version");
                        searchSiteValue = c.getString("searchsitevalue");
                        convertMode = c.getString("convert");

                    }
                } else {
                    loadSucceeded = false;

                }

            } catch (final Exception e) {
                // Network and parsing errors are treated alike, and the main activity opens
                // without anything being saved.
                loadSucceeded = false;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            super.onPostExecute(result);

            if (loadSucceeded) {
                // Only these five fields are checked. If any is empty, fixed defaults are saved
                // instead of the fetched values and the main screen opens without showing the
                // image.
                if (packageName.equals("") || sourceUrl.equals("") || searchSite.equals("") ||
                        updateRequired.equals("") || directDownload.equals("")
                ) {
                    //incomplete configuration: store the default values
                    SharedPreferences.Editor editor = prefs.edit();
                    // Writes the same twelve keys as the other branch, with "yes" for the four
                    // download flags even though the matching field defaults are "no".
                    editor.putString("searchsite", "1");
                    editor.putString("dwnsitemsc", "1");
                    editor.putString("dwnsitevid", "1");
                    editor.putString("firstads", "no");
                    editor.putString("dwn", "yes");
                    editor.putString("dwnvideo", "yes");
                    editor.putString("dwnusamsc", "yes");
                    editor.putString("dwnusavid", "yes");
                    editor.putString("playersite", "1");
                    editor.putString("playerlocal", "no");
                    editor.putString("searchsitevalue", "var ytInitialData =");
                    editor.putString("convert", "gogogo");
                    // apply writes to disk asynchronously, but the in-memory preferences already
                    // hold the values when the main activity starts.
                    editor.apply();
                    openMainActivity();
                } else {
                    // packageName, updateRequired, directDownload, adsEnabled, sourceUrl,
                    // updateMyApp and remoteVersion are not saved and only steer what happens
                    // next.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("searchsite", searchSite);
                    editor.putString("dwnsitemsc", downloadSiteMusic);
                    editor.putString("dwnsitevid", downloadSiteVideo);
                    editor.putString("firstads", firstAds);
                    editor.putString("dwn", downloadEnabled);
                    editor.putString("dwnvideo", downloadVideo);
                    editor.putString("dwnusamsc", downloadUsaMusic);
                    editor.putString("dwnusavid", downloadUsaVideo);
                    editor.putString("playersite", playerSite);
                    editor.putString("playerlocal", playerLocal);
                    editor.putString("searchsitevalue", searchSiteValue);
                    editor.putString("convert", convertMode);
                    editor.apply();
                    // With direct set to "yes", the main screen opens and this splash finishes
                    // first, then the store page is requested on top, so the image and close
                    // button are never shown.
                    if (directDownload.equals("yes")) {
                        //direct redirecting
                        openMainActivity();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException ignored) {
                        }
                    } else {
                        // Stays 1000 only if looking up the own package throws. Example:
                        // updatemyapp "yes", versionCode 5 and version 7 gives 5 < 7, so the close
                        // button is hidden.
                        int localVersion = 1000;
                        try {
                            localVersion = getPackageManager()
                                    .getPackageInfo(getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        //an update is required: hide the close button
                        if (updateMyApp.equals("yes") && localVersion < remoteVersion) {
                            closeButton.setVisibility(View.INVISIBLE);
                        } else {
                            //close button state change
                            if (updateRequired.equals("yes")) {
                                // Checked only when no version-based update applies: "update" set
                                // to "yes" hides the close button, ads "yes" shows it, and
                                // otherwise the splash is skipped.
                                closeButton.setVisibility(View.INVISIBLE);
                            } else if (adsEnabled.equals("yes")) {
                                closeButton.setVisibility(View.VISIBLE);
                            } else {
                                //nothing to show, go straight to the main activity
                                openMainActivity();
                                // Returning here keeps the view changes and image load below from
                                // running on a finished activity.
                                return;
                            }

                        }

                        // Reached only when the splash stays: the spinner and loading image give
                        // way to the remote image, which becomes the clickable store link.
                        downloadImage.setVisibility(View.VISIBLE);
                        loadingImage.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        // Using the application context ties the Glide load to the application
                        // rather than to this activity's lifecycle.
                        Glide.with(getApplicationContext()).load(sourceUrl).into(downloadImage);
                    }
                }
            } else {
                // A failed load writes no preferences, so values saved by an earlier successful
                // run stay as they were.
                openMainActivity();
            }
        }

    }
}
