/*
 * Binds a RecyclerView list of Pritaye_Project_Data items to cards that show a thumbnail, title,
 * id and optional extra text, with play, music and video buttons whose visibility comes from
 * per-item "no" flags. Every button click first passes through a shared interstitial-ad counter
 * and then reports the item's id, title and an action word to the ListItemClickListener. The
 * counter and its limit live in AdsConfig statics, so every instance of this adapter shares one
 * count.
 */
package com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Adapters_PP;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import core.common.app.callbacks.ListItemClickListener;
import app.common.shared.config.AdsConfig;

import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Models_PP.Pritaye_Project_Data;
import com.talbeTra.ytTubeDownLoaders.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

public class Pritaye_ListAdapter_PP extends RecyclerView.Adapter<Pritaye_ListAdapter_PP.myViewHolder> {

    private List<Pritaye_Project_Data> Pritaye_arrayList;
    public ListItemClickListener Pritaye_clickInterface;
    private Activity Pritaye_context;
    private LayoutInflater Pritaye_layoutInflater;

    /**
     * Looks up all child views once per inflated item, so binding only has to assign values.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {
        public Button Pritaye_btnMusic;
        public Button Pritaye_btnPlay;
        public Button Pritaye_btnVido;
        public ImageView img;
        public TextView Pritaye_txtDrc;
        public TextView Pritaye_txtTitle;
        public TextView Pritaye_txtvID;
        public RelativeLayout rlt;

        public myViewHolder(View v) {
            super(v);
            Pritaye_txtDrc = v.findViewById(R.id.textViewDrc);
            Pritaye_txtTitle = v.findViewById(R.id.txtviewTitle);
            Pritaye_txtvID = v.findViewById(R.id.textViewVID);
            img = v.findViewById(R.id.imgviewItem);
            rlt = v.findViewById(R.id.rltitem);
            Pritaye_btnPlay = v.findViewById(R.id.buttonPlay);
            Pritaye_btnMusic = v.findViewById(R.id.buttonMusic);
            Pritaye_btnVido = v.findViewById(R.id.buttonVideo);
        }
    }

    public Pritaye_ListAdapter_PP(Activity context, List<Pritaye_Project_Data> mList, ListItemClickListener clickInterface) {
        Pritaye_context = context;
        Pritaye_arrayList = mList;
        Pritaye_clickInterface = clickInterface;
        Pritaye_layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Pritaye_ListAdapter_PP.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Pritaye_ListAdapter_PP.myViewHolder(LayoutInflater.from(this.Pritaye_context).inflate(R.layout.pritaye_layout_item, null));
    }

    public void onBindViewHolder(final Pritaye_ListAdapter_PP.myViewHolder holder, int position) {

        Pritaye_Project_Data mData = Pritaye_arrayList.get(position);
        holder.Pritaye_txtTitle.setText(mData.getV_title());
        holder.Pritaye_txtvID.setText(mData.getV_id());
        // An extra text of exactly "0" hides the field; any other value is shown as it is.
        if (mData.getV_drc().equals("0")) {
            holder.Pritaye_txtDrc.setVisibility(View.GONE);
        } else {
            holder.Pritaye_txtDrc.setVisibility(View.VISIBLE);
            holder.Pritaye_txtDrc.setText(mData.getV_drc());
        }
        holder.Pritaye_txtTitle.setText(mData.getV_title());
        holder.Pritaye_txtvID.setText(mData.getV_id());
        Glide.with(Pritaye_context).load(mData.getV_img()).into(holder.img);
        // Both buttons are reset to visible first because holders are reused and may still be
        // INVISIBLE from a previous item.
        holder.Pritaye_btnMusic.setVisibility(View.VISIBLE);
        holder.Pritaye_btnVido.setVisibility(View.VISIBLE);
        // Checks run in order and the first match wins. If music is "no", both buttons are hidden;
        // otherwise, if video is "no", only video is hidden; otherwise, for locale "US", the USA
        // flags are tested the same way. For example, music "yes", video "yes", locale "US",
        // musicUSA "yes" and videoUSA "no" leaves only music visible. The play button is never
        // hidden.
        if (mData.getV_music().equals("no")) {
            holder.Pritaye_btnMusic.setVisibility(View.INVISIBLE);
            holder.Pritaye_btnVido.setVisibility(View.INVISIBLE);
        } else if (mData.getV_video().equals("no")) {
            holder.Pritaye_btnVido.setVisibility(View.INVISIBLE);
        } else {
            if (mData.getV_locale().equals("US")) {
                if (mData.getV_musicUSA().equals("no")) {
                    holder.Pritaye_btnMusic.setVisibility(View.INVISIBLE);
                    holder.Pritaye_btnVido.setVisibility(View.INVISIBLE);
                } else if (mData.getV_videoUSA().equals("no")) {
                    holder.Pritaye_btnVido.setVisibility(View.INVISIBLE);
                }
            }
        }
        holder.Pritaye_btnPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The ad step runs before the callback. Id and title are read back from the
                // holder's views, so the click reports whatever item is currently bound to this
                // holder.
                Pritaye_ShowAdsFull();
                Pritaye_clickInterface.Pritaye_ClickItem(holder.Pritaye_txtvID.getText().toString(), holder.Pritaye_txtTitle.getText().toString(), "play");
            }
        });
        holder.Pritaye_btnMusic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Pritaye_ShowAdsFull();
                Pritaye_clickInterface.Pritaye_ClickItem(holder.Pritaye_txtvID.getText().toString(), holder.Pritaye_txtTitle.getText().toString(), "music");
            }
        });
        holder.Pritaye_btnVido.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Pritaye_ShowAdsFull();
                Pritaye_clickInterface.Pritaye_ClickItem(holder.Pritaye_txtvID.getText().toString(), holder.Pritaye_txtTitle.getText().toString(), "video");
            }
        });
    }

    public int getItemCount() {
        return Pritaye_arrayList.size();
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Loading is asynchronous. When an ad arrives it is shown at once on the stored Activity and
     * the shared counter resets to 0. On failure nothing happens, so the counter keeps growing and
     * a new load is tried on every later click.
     */
    public void Pritaye_LoadAdsFull() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(Pritaye_context, AdsConfig.interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialAd.show(Pritaye_context);
                        AdsConfig.adCounter = 0;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {}
                });
    }

    /**
     * Counts every button click on the shared counter and starts a load only when the count
     * exceeds the limit. With a limit of 2 and a counter starting at 0, it reads 0, 1 and 2 on the
     * first three clicks and no load starts. On the fourth click it reads 3, so a load starts and
     * the counter becomes 4, then drops to 0 if the ad loads.
     */
    public void Pritaye_ShowAdsFull() {
        if (AdsConfig.adCounter > AdsConfig.adLimit) {
            Pritaye_LoadAdsFull();
        }
        AdsConfig.adCounter++;
    }

}
