// Stand-in for Google's mobile ads service, which no registry here serves: it lets the app run.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
