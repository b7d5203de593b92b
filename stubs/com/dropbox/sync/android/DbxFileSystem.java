// Stand-in for the Dropbox Sync API file system: its calls work on the account's local folder.
package com.dropbox.sync.android;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves, folder checks and listings act directly on files under the account's local folder through
 * java.io.File, unlike the Dropbox Sync API, whose file system syncs with the Dropbox servers.
 */
public final class DbxFileSystem {
	private final File mFolder;

	private DbxFileSystem(File folder) {
		mFolder = folder;
	}

	public static DbxFileSystem forAccount(DbxAccount account) throws DbxException.Unauthorized {
		if (account == null) {
			throw new DbxException.Unauthorized("no linked account");
		}
		return new DbxFileSystem(account.mFolder);
	}

	private File getFile(DbxPath path) {
		return new File(mFolder, path.toString());
	}

	public void move(DbxPath from, DbxPath to) throws DbxException {
		File fileTo = getFile(to);
		fileTo.getParentFile().mkdirs();
		if (!getFile(from).renameTo(fileTo)) {
			throw new DbxException("cannot move " + from + " to " + to);
		}
	}

	public boolean isFolder(DbxPath path) throws DbxException {
		return getFile(path).isDirectory();
	}

	public List<DbxFileInfo> listFolder(DbxPath path) throws DbxException {
		String[] names = getFile(path).list();
		if (names == null) {
			throw new DbxException("not a folder: " + path);
		}
		List<DbxFileInfo> infos = new ArrayList<DbxFileInfo>();
		for (String name : names) {
			infos.add(new DbxFileInfo(new DbxPath(path, name)));
		}
		return infos;
	}
}
