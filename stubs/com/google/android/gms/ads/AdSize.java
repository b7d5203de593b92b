// Stand-in for the AdMob banner size: only the BANNER constant the code names.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
