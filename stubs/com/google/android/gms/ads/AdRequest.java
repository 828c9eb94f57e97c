// Stand-in for Google's mobile ads service, which no registry here serves: it lets the app run.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
