package com.galtavex.kakeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The README's start command: starts the launcher MyCalendar as the home screen does and saves what
 * the screen shows under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends KakeiboTestBase {

	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	/** Draws the window into target/screens/NAME.png. */
	static void savePicture(Activity act, String name) throws Exception {
		idle();
		View v = act.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void freshInstallOpensInitialInput() throws Exception {
		MyCalendar cal = Robolectric.buildActivity(MyCalendar.class, launcher()).setup().get();
		Intent next = shadowOf(cal).getNextStartedActivity();
		assertEquals(InitialInput.class.getName(), next.getComponent().getClassName());
		assertTrue(cal.isFinishing());
		assertEquals("DONE", Common.getPrefString("CHECK_INITIAL"));
		InitialInput ii = Robolectric.buildActivity(InitialInput.class, next).setup().get();
		savePicture(ii, "1-fresh-install");
	}

	@Test
	public void laterStartShowsCalendar() throws Exception {
		Robolectric.buildActivity(MyCalendar.class, launcher()).setup();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MyCalendar cal = Robolectric.buildActivity(MyCalendar.class, launcher()).setup().get();
		savePicture(cal, "2-later-start");
		assertEquals(null, shadowOf(cal).getNextStartedActivity());
		assertEquals(false, cal.isFinishing());
	}

	@Test
	public void showInputOpensEntry() throws Exception {
		Robolectric.buildActivity(MyCalendar.class, launcher()).setup();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Common.setPref("SHOW_INPUT", 1);
		MyCalendar cal = Robolectric.buildActivity(MyCalendar.class, launcher()).setup().get();
		Intent next = shadowOf(cal).getNextStartedActivity();
		assertEquals(ShiwakeToroku.class.getName(), next.getComponent().getClassName());
		ShiwakeToroku st = Robolectric.buildActivity(ShiwakeToroku.class, next).setup().get();
		savePicture(st, "3-show-input");
	}
}
