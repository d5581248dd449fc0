package com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Models_PP;

import android.widget.ListView;

/**
 * One downloaded file of My Musics or My Videos: its name, its path, its icon and the list that
 * shows it.
 */
public class Pritaye_Project_Datapath {
    private String titlex;
    private String filePathx;
    private int iamgeIdx;
    private ListView listView;

    public Pritaye_Project_Datapath(String titlex, String filePathx, int iamgeIdx, ListView listView) {
        this.titlex = titlex;
        this.filePathx = filePathx;
        this.iamgeIdx = iamgeIdx;
        this.listView = listView;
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
