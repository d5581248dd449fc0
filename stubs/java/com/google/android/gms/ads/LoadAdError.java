// Stand-in for the ad service's load error (the ad SDK is not served).
package com.google.android.gms.ads;

public class LoadAdError {
}
