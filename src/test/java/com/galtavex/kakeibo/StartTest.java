package com.galtavex.kakeibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;

public class StartTest extends KakeiboTestBase {

	@Test
	public void freshInstallOpensInitialInput() {
		MyCalendar cal = Robolectric.buildActivity(MyCalendar.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Intent next = shadowOf(cal).getNextStartedActivity();
		assertEquals(InitialInput.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void secondTestStartsFreshToo() {
		MyCalendar cal = Robolectric.buildActivity(MyCalendar.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Intent next = shadowOf(cal).getNextStartedActivity();
		assertEquals(InitialInput.class.getName(), next.getComponent().getClassName());
		// a later start shows the calendar
		MyCalendar cal2 = Robolectric.buildActivity(MyCalendar.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		idle();
		assertEquals(null, shadowOf(cal2).getNextStartedActivity());
		assertEquals(false, cal2.isFinishing());
	}
}
