package com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Models_PP;

import android.widget.ListView;

/**
 * One downloaded file of My Musics or My Videos: its name, its path and its icon. The list that
 * shows it is passed in too, and not kept.
 */
public class Pritaye_Project_Datapath {
    private String titlex;
    private String filePathx;
    private int iamgeIdx;

    public Pritaye_Project_Datapath(String titlex, String filePathx, int iamgeIdx, ListView listView) {
        this.titlex = titlex;
        this.filePathx = filePathx;
        this.iamgeIdx = iamgeIdx;
    }

    public String getTitlex() {
        return titlex;
    }

    public String getFilePathx() {
        return filePathx;
    }

    public int getIamgeIdx() {
        return iamgeIdx;
    }
}
