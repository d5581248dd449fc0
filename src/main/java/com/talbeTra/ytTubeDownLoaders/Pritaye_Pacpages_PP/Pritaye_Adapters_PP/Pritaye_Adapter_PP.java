/*
 * Feeds a ListView with one row per saved download, using the Pritaye_Project_Datapath list and
 * update callback handed in by the caller. getView decides from each stored title whether the
 * entry is audio or video, picks matching icons and trims a fixed suffix from the displayed name.
 * It also wires two buttons: one asks for confirmation and deletes the file at the stored path,
 * the other shows that path in a dialog. After a successful delete the adapter only calls the
 * callback and never edits its own list, so refreshing the rows is left to the callback's owner.
 */
package com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Adapters_PP;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.common.shared.callback.ListUpdateCallback;

import com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Models_PP.Pritaye_Project_Datapath;
import com.talbeTra.ytTubeDownLoaders.R;

import java.io.File;
import java.util.ArrayList;

public class Pritaye_Adapter_PP extends BaseAdapter {
    /**
     * Holds the caller's list reference itself rather than a copy, so position arguments index
     * straight into the caller's data, and changes the caller makes show up once the adapter is
     * told its data changed.
     */
    private ArrayList<Pritaye_Project_Datapath> Pritaye_medelArrayList;
    private LayoutInflater Pritaye_mInflater;
    /**
     * Called only after a file is actually removed from disk; skipped or failed deletes never call
     * it.
     */
    public ListUpdateCallback Pritaye_clickupdateInterface;


    public Pritaye_Adapter_PP(Activity context, ArrayList<Pritaye_Project_Datapath> results, ListUpdateCallback updateCallback) {
        // The inflater is taken from the Activity, so inflated rows carry that Activity as their
        // context, which the dialogs and toasts below rely on.
        Pritaye_mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Pritaye_medelArrayList = results;
        this.Pritaye_clickupdateInterface = updateCallback;
    }

    public int getCount() {
        return Pritaye_medelArrayList.size();
    }

    public Object getItem(int position) {
        return Pritaye_medelArrayList.get(position);
    }

    /**
     * The id is just the position, so an entry's id shifts whenever entries before it are inserted
     * or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the incoming convertView is replaced, so each
        // listener below is attached to a fresh view and none carry over from another position.
        convertView = Pritaye_mInflater.inflate(R.layout.pritaye_layout_main_listrow, null);
        TextView textViewTitle = convertView.findViewById(R.id.list_row_textview_title);
        ImageView imageViewIcon = convertView.findViewById(R.id.list_row_imageview);
        ImageView imageViewDelete = convertView.findViewById(R.id.list_row_delete);
        ImageView imageViewShowFile = convertView.findViewById(R.id.list_row_showfile);
        Context context = convertView.getContext();
        RelativeLayout relativeLayout = convertView.findViewById(R.id.rltlistRow);
        // Declared final so the click listeners created below keep referring to this entry after
        // getView returns.
        final Pritaye_Project_Datapath tsbk_project_datapath = Pritaye_medelArrayList.get(position);
        imageViewIcon.setImageResource(tsbk_project_datapath.getIamgeIdx());
        // The audio check runs on the title with every "_ltgr" removed. For example,
        // "song_ltgr.mp3" becomes "song.mp3", which contains ".mp3" and takes the audio branch,
        // while "clip_ltgr.mp4" becomes "clip.mp4" and falls to the video branch. Any title
        // without ".mp3" is treated as video.
        String s = tsbk_project_datapath.getTitlex().replaceAll("_ltgr", "");
        if (s.contains(".mp3")) {
            // The displayed name drops the "_ltgr.mp3" ending, so "song_ltgr.mp3" shows as "song";
            // the same trimmed name is reused in the dialog and toasts below.
            textViewTitle.setText(tsbk_project_datapath.getTitlex().replaceAll("_ltgr.mp3", ""));
            imageViewIcon.setImageResource(R.drawable.pritaye_music_icon);
            imageViewDelete.setImageResource(R.drawable.pritaye_delete_icon);
            imageViewShowFile.setImageResource(R.drawable.pritaye_show_icon);
            imageViewDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Nothing is deleted until the user confirms; the negative button has no
                    // listener and only closes the dialog.
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(context)
                                    .setTitle("DELETED FILE")
                                    .setMessage(new StringBuilder("Are you sure you want to deleted ").append(tsbk_project_datapath.getTitlex().replaceAll("_ltgr.mp3", "")).append(" ?").toString())
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            try {
                                                // The path comes straight from the model; if no file
                                                // exists there, the handler does nothing at all,
                                                // with no toast and no callback.
                                                File file = new File(tsbk_project_datapath.getFilePathx());
                                                if (file.exists()) {
                                                    boolean deleted = file.delete();
                                                    if (deleted) {
                                                        Toast.makeText(context, "Deleted!\n" + tsbk_project_datapath.getTitlex().replaceAll("_ltgr.mp3", ""), Toast.LENGTH_SHORT).show();
                                                        // Tells the owner that the files on disk changed;
                                                        // this adapter's list still holds the removed entry
                                                        // until the owner edits or replaces it and notifies.
                                                        Pritaye_clickupdateInterface.updateMyList();
                                                    } else {
                                                        Toast.makeText(context, "Not Deleted!\n" + tsbk_project_datapath.getTitlex().replaceAll("_ltgr.mp3", ""), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // Any exception raised while building the File or
                                                // deleting it, for example a null path, ends here
                                                // with an error toast and no callback.
                                                Toast.makeText(context, new StringBuilder("Error! Not Deleted!\n").append(tsbk_project_datapath.getTitlex().replaceAll("_ltgr.mp3", "")).toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null);

                    builder.show();

                }
            });
            imageViewShowFile.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        // Only displays the stored path; the button just closes the dialog and no
                        // file is opened.
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(context)
                                        .setTitle("FILE LOCATION")
                                        .setMessage(tsbk_project_datapath.getFilePathx())
                                        .setIcon(android.R.drawable.ic_dialog_info)
                                        .setPositiveButton(android.R.string.yes, null);
                        builder.show();

                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        } else {
            // The video branch mirrors the audio one, differing only in its icon and in removing
            // "_ltgr.mp4" instead of "_ltgr.mp3" from the shown and toasted names.
            textViewTitle.setText(tsbk_project_datapath.getTitlex().replaceAll("_ltgr.mp4", ""));
            imageViewIcon.setImageResource(R.drawable.pritaye_video_icon);
            imageViewDelete.setImageResource(R.drawable.pritaye_delete_icon);
            imageViewShowFile.setImageResource(R.drawable.pritaye_show_icon);
            imageViewDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(context)
                                    .setTitle("DELETED FILE")
                                    .setMessage(new StringBuilder("Are you sure you want to deleted ").append(tsbk_project_datapath.getTitlex().replaceAll("_ltgr.mp4", "")).append(" ?").toString())
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                // Same delete flow as the audio branch: a missing
                                                // file is a silent no-op, a success toasts and calls
                                                // the update callback, and a failure only toasts.
                                                File file = new File(tsbk_project_datapath.getFilePathx());
                                                if (file.exists()) {
                                                    boolean deleted = file.delete();
                                                    if (deleted) {
                                                        Toast.makeText(context, "Deleted!\n" + tsbk_project_datapath.getTitlex().replaceAll("_ltgr.mp4", ""), Toast.LENGTH_SHORT).show();
                                                        Pritaye_clickupdateInterface.updateMyList();
                                                    } else {
                                                        Toast.makeText(context, "Not Deleted!\n" + tsbk_project_datapath.getTitlex().replaceAll("_ltgr.mp4", ""), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, new StringBuilder("Error! Not Deleted!\n").append(tsbk_project_datapath.getTitlex().replaceAll("_ltgr.mp4", "")).toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null);

                    builder.show();

                }
            });
            imageViewShowFile.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(context)
                                        .setTitle("FILE LOCATION")
                                        .setMessage(tsbk_project_datapath.getFilePathx())
                                        .setIcon(android.R.drawable.ic_dialog_info)
                                        .setPositiveButton(android.R.string.yes, null);
                        builder.show();

                    } catch (ActivityNotFoundException e) {
                    }
                }
            });

        }
        // Returns the freshly inflated row, not the view that was passed in.
        return convertView;
    }
}
