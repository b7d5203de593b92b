// Stand-in for the Dropbox file metadata: only the path the code reads.
package com.dropbox.sync.android;

public class DbxFileInfo {
	public final DbxPath path;

	DbxFileInfo(DbxPath path) {
		this.path = path;
	}
}
