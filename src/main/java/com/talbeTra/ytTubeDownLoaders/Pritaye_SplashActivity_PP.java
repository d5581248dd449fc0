/*
 * Shows a splash screen while a background task fetches JSON config from AdsConfig.configUrl, then
 * decides where the user goes next. LoadConfigTask fills the public fields from the "app" array
 * off the UI thread. Its onPostExecute copies them into the "Mysharedprefences" preferences, or
 * writes fixed defaults when key fields are empty. It then opens Pritaye_MainActivity_PP, opens a
 * store page, or shows a promoted image with its buttons. Both click listeners are set in onCreate
 * before the task starts, so they read whatever the fields hold at the moment of the click.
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

public class Pritaye_SplashActivity_PP extends Activity {
    public ImageView buttonDownload;
    public ImageButton buttonClose;
    public ProgressBar progressBar;
    public SharedPreferences preferences;
    public ImageView loadingImage;

    /**
     * These initial values stand when the "app" array is empty, because the loop then never
     * overwrites them.
     */
    public String ads = "no";
    public String rconvert = "gogogo";
    public String direct = "no";
    public String downloadEnabled = "yes";
    public String searchsite = "1";
    public String dwnsitemsc = "1";
    public String dwnsitevid = "1";
    public String dwnusamsc = "yes";
    public String dwnusavid = "yes";
    public String dwnvideo = "yes";
    public String firstads = "no";
    public String imageUrl = "";
    public String marketpacckage = "";
    public String playerlocal = "no";
    public String playersite = "1";
    public String searchsitevalue = "var ytInitialData =";
    /**
     * Starts true, so an empty "app" array still counts as success, and only the background task
     * clears it.
     */
    public boolean loadSucceeded = true;
    public String update = "no";
    public String updatemyapp = "no";
    /**
     * Compared against the installed versionCode; a value of 0 never exceeds it, so it never hides
     * the close button.
     */
    public int version = 0;

    /**
     * Clears the static Pritaye_MainActivity_PP.instance before starting a fresh main activity,
     * and finish() keeps the splash out of the back stack.
     */
    public void openMainActivity() {
        try {
            Pritaye_MainActivity_PP.instance = null;
        } catch (Exception unused) {
        }
        startActivity(new Intent(getApplicationContext(), Pritaye_MainActivity_PP.class));
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pritaye_layout_splash);
        // The keys written below use the same names the remote config uses.
        this.preferences = getSharedPreferences("Mysharedprefences", Context.MODE_PRIVATE);

        buttonDownload = findViewById(R.id.imageViewDownload);
        buttonClose = findViewById(R.id.imageButtonClose);
        RelativeLayout adsLayout = findViewById(R.id.rltmyAd);
        loadingImage = findViewById(R.id.textViewLoading);
        progressBar = findViewById(R.id.progressBar);


        buttonClose.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {
                openMainActivity();
            }
        });




        buttonDownload.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {
                // While marketpacckage is still empty, for example before the config arrives, taps
                // do nothing.
                if (!marketpacckage.equals("")) {
                    // Unless update is "yes", the main screen opens first and the store page is
                    // then started on top of it; with "yes" the splash itself stays behind the
                    // store page.
                    if (!update.equals("yes")) {
                        openMainActivity();
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketpacckage)));
                    } catch (ActivityNotFoundException unused) {
                    }
                }
            }
        });


        new LoadConfigTask().execute();

    }



    @Override
    public void onPause() {
        super.onPause();
    }



    public class LoadConfigTask extends AsyncTask<Void, Void, Void> {
        public LoadConfigTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                String service = new Pritaye_Get_PP().getService(AdsConfig.configUrl);
                if (service != null) {
                    JSONArray jSONArray = new JSONObject(service).getJSONArray("app");
                    // Every iteration overwrites the same fields, so with several objects only the
                    // last one's values survive.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        // getString and getInt throw when a key is missing. A single absent key
                        // sends the whole parse to the catch below, which clears loadSucceeded.
                        marketpacckage = jSONObject.getString("pacpagename");
                        update = jSONObject.getString("update");
                        direct = jSONObject.getString("direct");
                        ads = jSONObject.getString("ads");
                        searchsite = jSONObject.getString("searchsite");
                        dwnsitemsc = jSONObject.getString("dwnsitemsc");
                        dwnsitevid = jSONObject.getString("dwnsitevid");
                        imageUrl = jSONObject.getString("src");
                        firstads = jSONObject.getString("firstads");
                        downloadEnabled = jSONObject.getString("dwn");
                        dwnvideo = jSONObject.getString("dwnvideo");
                        dwnusamsc = jSONObject.getString("dwnusamsc");
                        dwnusavid = jSONObject.getString("dwnusavid");
                        playersite = jSONObject.getString("playersite");
                        playerlocal = jSONObject.getString("playerlocal");
                        updatemyapp = jSONObject.getString("updatemyapp");
                        // getInt also throws if "version" holds a string that is not a number,
                        // which also clears loadSucceeded.
                        version = jSONObject.getInt("version");
                        searchsitevalue = jSONObject.getString("searchsitevalue");
                        rconvert = jSONObject.getString("convert");
                    }
                    return null;
                }
                // A null response or any exception clears loadSucceeded. onPostExecute then skips
                // the preferences and goes straight to the main screen.
                loadSucceeded = false;
                return null;
            } catch (Exception unused) {
                loadSucceeded = false;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (loadSucceeded) {
                // Any one of these five being empty discards all fetched values; for example, an
                // empty "src" with everything else set still writes the defaults, and the method
                // then falls through to the main screen.
                if (marketpacckage.equals("") || imageUrl.equals("") || searchsite.equals("") || update.equals("") || direct.equals("")) {
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("searchsite", "1");
                    edit.putString("dwnsitemsc", "1");
                    edit.putString("dwnsitevid", "1");
                    edit.putString("firstads", "no");
                    edit.putString("dwn", "yes");
                    edit.putString("dwnvideo", "yes");
                    edit.putString("dwnusamsc", "yes");
                    edit.putString("dwnusavid", "yes");
                    edit.putString("playersite", "1");
                    edit.putString("playerlocal", "no");
                    edit.putString("searchsitevalue", "var ytInitialData =");
                    edit.putString("convert", "gogogo");
                    // apply() writes asynchronously, so the main screen may start before the
                    // values reach disk.
                    edit.apply();
                } else {
                    SharedPreferences.Editor edit2 = preferences.edit();
                    edit2.putString("searchsite", searchsite);
                    edit2.putString("dwnsitemsc", dwnsitemsc);
                    edit2.putString("dwnsitevid", dwnsitevid);
                    edit2.putString("firstads", firstads);
                    edit2.putString("dwn", downloadEnabled);
                    edit2.putString("dwnvideo", dwnvideo);
                    edit2.putString("dwnusamsc", dwnusamsc);
                    edit2.putString("dwnusavid", dwnusavid);
                    edit2.putString("playersite", playersite);
                    edit2.putString("playerlocal", playerlocal);
                    edit2.putString("searchsitevalue", searchsitevalue);
                    edit2.putString("convert", rconvert);
                    edit2.apply();
                    // When direct is "yes", the main screen and the store page open at once, and
                    // the splash never shows its image.
                    if (direct.equals("yes")) {
                        openMainActivity();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketpacckage)));
                            return;
                        } catch (ActivityNotFoundException unused) {
                            return;
                        }
                    } else {
                        // Stays 1000 if the package lookup fails, so a remote version must then
                        // exceed 1000 to count as newer.
                        int currversion = 1000;
                        try {
                            currversion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException unused2) {
                        }
                        // Checks run in order: a newer remote version with updatemyapp "yes", then
                        // update "yes", then ads. In the first two cases the close button is
                        // hidden, so only the download button is left.
                        if (updatemyapp.equals("yes") && currversion < version) {
                            buttonClose.setVisibility(View.INVISIBLE);
                        } else if (update.equals("yes")) {
                            buttonClose.setVisibility(View.INVISIBLE);
                        } else if (!ads.equals("yes")) {
                            // Nothing to promote: go straight on to the main screen
                            openMainActivity();
                            return;
                        } else {
                            buttonClose.setVisibility(View.VISIBLE);
                        }
                        // Reached by the three branches that stay on the splash. They swap the
                        // loading indicators for the download button, which shows the image loaded
                        // from imageUrl.
                        buttonDownload.setVisibility(View.VISIBLE);
                        loadingImage.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        Glide.with(getApplicationContext()).load(imageUrl).into(buttonDownload);
                        return;
                    }
                }
            }
            // Reached when loading failed or the defaults branch ran, so both cases lead to the
            // main screen without showing the image.
            openMainActivity();
        }
    }


}
