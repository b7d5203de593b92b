// Stand-in for the AdMob SDK entry point: initialising does nothing, as no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
	private MobileAds() {
	}

	public static void initialize(Context context, String appId) {
	}
}
