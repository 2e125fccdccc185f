/*
 * Decides whether two epoch-millisecond times fall on the same calendar day in the device's
 * default time zone.
 */
package com.jalnetor.testGame1.Utils;

import java.util.TimeZone;

public class TimeUtils {
	public static final long MILLIS_IN_DAY = 86400000; 	 	
	public static final int SECONDS_IN_DAY = 86400;

	public static boolean isSameDayOfMillis(final long ms1, final long ms2) {
		final long interval = ms1 - ms2;
		// Pairs a full day or more apart are rejected before the day indexes are compared.
		return interval < MILLIS_IN_DAY && interval > -MILLIS_IN_DAY
				&& toDay(ms1) == toDay(ms2);
	}

	// day index in the default time zone
	private static long toDay(long t) {
		return (t + TimeZone.getDefault().getOffset(t)) / MILLIS_IN_DAY;
	}
}
