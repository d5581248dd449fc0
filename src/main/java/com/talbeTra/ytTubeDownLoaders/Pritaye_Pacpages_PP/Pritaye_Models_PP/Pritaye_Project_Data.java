/*
 * Holds one search result, filled once by the constructor and read through getters. It has no
 * setters, so a changed value needs a new instance.
 */
package com.talbeTra.ytTubeDownLoaders.Pritaye_Pacpages_PP.Pritaye_Models_PP;

/**
 * One search result: the video's id, title, thumbnail URL and duration text ("0" when it has
 * none), the four download flags and the device's country.
 */
public class Pritaye_Project_Data {
    private String v_id;
    private String v_title;
    private String v_img;
    /**
     * Duration text as the page gave it, for example "4:05", or "0" when the renderer had no
     * lengthText.
     */
    private String v_drc;
    /**
     * This flag and the next three are copied from the preferences when the page is parsed, "yes"
     * when unset, so a later change of preferences does not reach results already built.
     */
    private String v_music;
    private String v_video;
    private String v_musicUSA;
    private String v_videoUSA;
    /**
     * Country of the default locale at parse time, for example "GB" or "US".
     */
    private String v_locale;

    /**
     * Arguments come in the same order as the fields; MainScreenTest builds items in this order.
     */
    public Pritaye_Project_Data(String v_id, String v_title, String v_img, String v_drc, String v_music, String v_video,
                                String v_musicUSA, String v_videoUSA, String v_locale) {
        this.v_id = v_id;
        this.v_title = v_title;
        this.v_img = v_img;
        this.v_drc = v_drc;
        this.v_music = v_music;
        this.v_video = v_video;
        this.v_musicUSA = v_musicUSA;
        this.v_videoUSA = v_videoUSA;
        this.v_locale = v_locale;
    }

    public String getV_id() {
        return v_id;
    }

    public String getV_title() {
        return v_title;
    }

    public String getV_img() {
        return v_img;
    }

    public String getV_drc() {
        return v_drc;
    }

    public String getV_music() {
        return v_music;
    }

    public String getV_video() {
        return v_video;
    }

    public String getV_musicUSA() {
        return v_musicUSA;
    }

    public String getV_videoUSA() {
        return v_videoUSA;
    }

    public String getV_locale() {
        return v_locale;
    }
}
