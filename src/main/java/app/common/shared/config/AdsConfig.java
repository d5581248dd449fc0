package app.common.shared.config;

/**
 * Settings shared by every screen: the ad units with the interstitial counter, and the URLs of the
 * configuration, video and download sites. The URLs point at the stub server of stubs/ on this
 * machine.
 */
public class AdsConfig {
    public static String configUrl = "http://127.0.0.1:8089/config.json";
    // The query is appended to searchUrl, the video id to playUrl and to downloadUrl
    public static String searchUrl = "http://127.0.0.1:8089/results?search_query=";
    public static String playUrl = "http://127.0.0.1:8089/watch?v=";
    public static String downloadUrl = "http://127.0.0.1:8089/download?id=";

    public static String bannerAdUnitId = "banner-ad-unit";
    public static String interstitialAdUnitId = "interstitial-ad-unit";
    // Counts the taps and screen openings that may show an interstitial
    public static int adCounter = 0;
    public static int adLimit = 3;
}
