// Stand-in for the Dropbox Sync API errors: an IOException, with Unauthorized for a missing account.
package com.dropbox.sync.android;

import java.io.IOException;

public class DbxException extends IOException {

	public DbxException(String message) {
		super(message);
	}

	public static class Unauthorized extends DbxException {

		public Unauthorized(String message) {
			super(message);
		}
	}
}
