// Stand-in for Google's mobile ads service, which no registry here serves: it lets the app run.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        // No ad service to start.
    }
}
