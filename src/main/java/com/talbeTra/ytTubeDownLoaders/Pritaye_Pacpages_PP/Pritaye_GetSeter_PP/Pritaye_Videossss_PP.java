/*
 * Lists the app's downloaded video files from the shared Movies directory and opens a tapped one
 * in another app, with a banner ad and an occasional interstitial. onCreate sets up the overlay
 * and ads, creates the lists, and scans before wiring the close button and row clicks.
 * Pritaye_getFiles sorts the directory newest first, keeps matching files as parallel name and
 * path lists plus Pritaye_Project_Datapath rows, and gives them to a new Pritaye_Adapter_PP with a
 * callback that reruns the scan. The interstitial depends on a counter in AdsConfig that every
 * screen using it shares, and the progress overlay stays up while that ad loads.
 */
package com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_GetSeter_PP;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.common.shared.callback.ListUpdateCallback;
import app.common.shared.config.AdsConfig;

import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Adapters_PP.Pritaye_Adapter_PP;
import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Models_PP.Pritaye_Project_Datapath;
import com.talbeTra.ytTubeDownLoaders.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class Pritaye_Videossss_PP extends Activity {

    /**
     * The container that Pritaye_Advertisement puts the banner in.
     */
    public RelativeLayout Pritaye_admobview;
    /**
     * Filled in the same loop as Pritaye_arrayPath, so row i and path i always refer to the same
     * file.
     */
    public ArrayList<Pritaye_Project_Datapath> Pritaye_itemsDwnlnds = new ArrayList<Pritaye_Project_Datapath>();
    /**
     * Stays null until a scan gets past a readable directory; Pritaye_getFiles checks it before
     * clearing old rows.
     */
    public Pritaye_Adapter_PP Pritaye_filesAdapter = null;
    public ListView lv;
    public ArrayList<String> Pritaye_arrayTitle;
    /**
     * Looked up by position when a row is tapped.
     */
    public ArrayList<String> Pritaye_arrayPath;
    public ImageButton Pritaye_closeDw;
    public AdView Pritaye_mAdView;
    /**
     * Looked up before Pritaye_Advertisement, which may show it through Pritaye_LoadAdsFull.
     */
    public RelativeLayout Pritaye_progressOverlay;
    /**
     * Passed to each adapter so that updateMyList can trigger a fresh scan.
     */
    private ListUpdateCallback Pritaye_onclickupdateItem;

    /**
     * Builds the banner from the application context, adds it to the adView container, loads it,
     * then counts this screen opening toward an interstitial.
     */
    public void Pritaye_Advertisement() {

        Pritaye_admobview = findViewById(R.id.adView);
        Pritaye_mAdView = new AdView(getApplicationContext());
        Pritaye_mAdView.setAdUnitId(AdsConfig.bannerAdUnitId);
        Pritaye_mAdView.setAdSize(AdSize.SMART_BANNER);
        Pritaye_admobview.addView(Pritaye_mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The overrides add nothing beyond the base AdListener.
        Pritaye_mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        Pritaye_mAdView.loadAd(adRequest);

        Pritaye_ShowAdsFull();

    }

    /**
     * The overlay goes visible as soon as the request is made; load success shows the ad
     * immediately and zeroes the shared counter, and both outcomes hide the overlay.
     */
    public void Pritaye_LoadAdsFull() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, AdsConfig.interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialAd.show(Pritaye_Videossss_PP.this);
                        AdsConfig.adCounter = 0;
                        setInvisible();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        setInvisible();
                    }
                });
        setVisible();
    }

    /**
     * The check runs before the increment. With adLimit 2, counters 0, 1 and 2 only count up; at 3
     * a load starts and the counter becomes 4, and only a loaded ad puts it back to 0.
     */
    public void Pritaye_ShowAdsFull() {
        if (AdsConfig.adCounter > AdsConfig.adLimit) {
            Pritaye_LoadAdsFull();
        }
        AdsConfig.adCounter++;
    }

    /**
     * Depends on Pritaye_arrayTitle, Pritaye_arrayPath, lv and the callback being set, which
     * onCreate does before calling it.
     */
    public void Pritaye_getFiles() {
        Pritaye_arrayTitle.clear();
        Pritaye_arrayPath.clear();


        // Without an adapter there is nothing on screen to clear; otherwise the rows are emptied
        // and the adapter told before the rescan.
        if (Pritaye_filesAdapter != null) {
            Pritaye_itemsDwnlnds.clear();
            Pritaye_filesAdapter.notifyDataSetChanged();
        }

        File file;
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath());
        // A null result, from a missing or unreadable directory, skips everything below and leaves
        // any old adapter in place.
        File[] listFile = file.listFiles();

        if (listFile != null) {
            // Exceptions here are caught and dropped, so the list may hold only the rows added
            // before the failure.
            try {
                // newest first
                Arrays.sort(listFile, new Comparator<File>() {
                    @Override
                    public int compare(File object1, File object2) {
                        // Returns 1 when object2 is newer: for times 300 and 500, compare(file300,
                        // file500) is 1, putting file500 ahead.
                        return object2.lastModified() > object1.lastModified() ? 1 : (object2.lastModified() == object1.lastModified() ? 0 : -1);
                    }
                });

                for (File Pritaye : listFile) {
                    // Only paths containing this marker are listed; the check is a substring test
                    // on the full path.
                    if (Pritaye.getPath().contains("_ltgr.mp4")) {
                        Pritaye_arrayTitle.add(Pritaye.getName());
                        Pritaye_arrayPath.add(Pritaye.getPath());
                        Pritaye_itemsDwnlnds.add(new Pritaye_Project_Datapath(Pritaye.getName(), Pritaye.getPath(), R.mipmap.ic_launcher, lv));
                    }
                }


                // Every scan replaces the adapter with a new one built on the same row list.
                Pritaye_filesAdapter = new Pritaye_Adapter_PP(this, Pritaye_itemsDwnlnds, Pritaye_onclickupdateItem);
                if (lv != null) {
                    lv.setAdapter(Pritaye_filesAdapter);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pritaye_layout_mylist);
        Pritaye_progressOverlay = findViewById(R.id.progress_overlay);
        Pritaye_Advertisement();

        ((TextView) findViewById(R.id.textViewTitleDw)).setText("My Videos");

        // Set ahead of the first scan because the adapter receives it at creation.
        Pritaye_onclickupdateItem = new ListUpdateCallback() {
            @Override
            public void updateMyList() {
                Pritaye_getFiles();
            }
        };

        lv = findViewById(R.id.listView2);
        // Made before the scan, which clears and fills them directly.
        Pritaye_arrayTitle = new ArrayList<String>();
        Pritaye_arrayPath = new ArrayList<String>();
        Pritaye_arrayPath.clear();
        Pritaye_arrayTitle.clear();

        //saved files
        Pritaye_getFiles();
        Pritaye_closeDw = findViewById(R.id.buttonDwClose);
        Pritaye_closeDw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Pritaye_Videossss_PP.this.onBackPressed();
            }
        });
        // A provider path mismatch in getUriForFile, or no app able to handle the intent, throws
        // and is reported in a toast.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // position matches the row order, which equals the order of Pritaye_arrayPath.
                    String sample = Pritaye_arrayPath.get(position);
                    // The authority is built from the package name plus ".fileprovider" and must
                    // equal the declared provider's authority.
                    Uri u = FileProvider.getUriForFile(Pritaye_Videossss_PP.this, getPackageName() + ".fileprovider", new File(sample));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The file goes out as a content Uri of the app's FileProvider, and the
                    // wildcard type lets any installed viewer offer to open it.
                    intent.setDataAndType(u, "*/*");
                    startActivity(intent);
                } catch (Exception er) {
                    Toast.makeText(Pritaye_Videossss_PP.this, "Eroor : " + er.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // The banner is destroyed with the activity, paused before onPause and resumed after
        // onResume, so it only runs in the foreground.
        if (Pritaye_mAdView != null) {
            Pritaye_mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (Pritaye_mAdView != null) {
            Pritaye_mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Pritaye_mAdView != null) {
            Pritaye_mAdView.resume();
        }
    }

    public void setInvisible() {
        Pritaye_progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void setVisible() {
        Pritaye_progressOverlay.setVisibility(View.VISIBLE);
    }
}
