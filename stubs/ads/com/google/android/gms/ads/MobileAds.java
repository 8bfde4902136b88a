// Stand-in for the Google ad SDK, which is not served: it starts nothing and contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
