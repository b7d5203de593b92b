// Stand-in for the Dropbox Sync API sign-in: no account is ever linked here.
package com.dropbox.sync.android;

import android.app.Activity;
import android.content.Context;

public final class DbxAccountManager {

	private DbxAccountManager() {
	}

	public static DbxAccountManager getInstance(Context context, String appKey, String appSecret) {
		return new DbxAccountManager();
	}

	public boolean hasLinkedAccount() {
		return false;
	}

	// Nothing to sign in to: no screen opens and no result comes back.
	public void startLink(Activity activity, int requestCode) {
	}

	// null, as for the real manager when no account is linked
	public DbxAccount getLinkedAccount() {
		return null;
	}
}
