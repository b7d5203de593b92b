package com.galtavex.kakeibo;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests. Each test gets a new application and data folder, but the program's
 * state is static (the open database, Global's account, version, finish flag and password): after
 * each test it is closed and set back to its start, so the next test starts as a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class KakeiboTestBase {

	@After
	public void resetProcess() throws Exception {
		// The screens build their pages on low-priority threads, which must not outlive the database.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getPriority() == Thread.MIN_PRIORITY) {
				t.join(10000);
			}
		}
		if (DBKakeibo.db != null && DBKakeibo.db.isOpen()) {
			DBKakeibo.close();
		}
		DBKakeibo.db = null;
		DBKakeibo.dbHelper = null;
		resetGlobal();
		// FileProvider keeps its roots in a static cache, and each test has its own external folder.
		Field f = FileProvider.class.getDeclaredField("sCache");
		f.setAccessible(true);
		((Map<?, ?>) f.get(null)).clear();
	}

	/** Global's state that start() does not load again: the finish flag, the password asked, the month shown, the version. */
	private static void resetGlobal() throws Exception {
		Global.setFinishFlg(false);
		for (String name : new String[] { "mblnPasswordFlg", "mblnPasswordOk", "sdPassword", "mactPassword", "mstrYearMonth", "mintVersion" }) {
			Field f = Global.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, f.getType() == boolean.class ? (Object) false : f.getType() == int.class ? (Object) 0 : null);
		}
	}

	/** Runs what the screens posted to the main thread. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
