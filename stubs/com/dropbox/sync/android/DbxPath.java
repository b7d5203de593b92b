// Stand-in for a Dropbox path: a "/"-separated path from the root of the account's folder.
package com.dropbox.sync.android;

public final class DbxPath {
	public static final DbxPath ROOT = new DbxPath("/");

	private final String mstrPath;

	public DbxPath(String path) {
		String strPath = ("/" + path).replaceAll("/+", "/");
		if (strPath.length() > 1 && strPath.endsWith("/")) {
			strPath = strPath.substring(0, strPath.length() - 1);
		}
		mstrPath = strPath;
	}

	public DbxPath(DbxPath parent, String child) {
		this(parent.mstrPath + "/" + child);
	}

	@Override
	public String toString() {
		return mstrPath;
	}
}
