// Stand-in for a linked Dropbox account: here it only names the local folder its files live in.
package com.dropbox.sync.android;

import java.io.File;

public final class DbxAccount {
	final File mFolder;

	public DbxAccount(File folder) {
		mFolder = folder;
	}
}
