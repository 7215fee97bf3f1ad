/*
 * Checks the display texts and end-date rules of the two service enums. The dates are built with a
 * local Calendar whose fields are cleared first, so two dates compare equal only when every field
 * matches down to the second.
 */
package com.telvelix.model;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class ServiceTypesTest {

	@Test
	public void chargeTypesShowTheirTexts() {
		// EMPTY is expected to show as an empty string, not as its constant name.
		assertEquals("", ServiceChargeType.EMPTY.toString());
		assertEquals("Percentage", ServiceChargeType.PERCENTAGE.toString());
		assertEquals("Fixed amount", ServiceChargeType.FIXEDAMOUNT.getDisplayString());
	}

	@Test
	public void paymentTypesShowTextsFromMessages() {
		// The texts are listed in the order of values(), so this array also fixes the order in
		// which the constants are declared.
		String[] texts = { "Annually", "Half yearly", "Quarterly", "Monthly", "One time", "Daily", "Weekly" };
		for (int i = 0; i < texts.length; i++) {
			assertEquals(texts[i], ServicePaymentType.values()[i].toString());
		}
		// A display string set on an enum constant is shared by every later test in the same JVM,
		// so the finally block puts "Daily" back.
		try {
			ServicePaymentType.DAILY.setDisplayString("Every day");
			assertEquals("Every day", ServicePaymentType.DAILY.toString());
		} finally {
			ServicePaymentType.DAILY.setDisplayString("Daily");
		}
	}

	@Test
	public void monthlyEndsOnTheLastSecondOfTheMonth() {
		// A month that starts on the 1st is expected to end at 23:59:59 on that month's last day.
		assertEquals(date(2026, Calendar.JANUARY, 31, 23, 59, 59), ServicePaymentType.MONTHLY.calculateEndDate(date(2026, Calendar.JANUARY, 1, 0, 0, 0)));
	}

	@Test
	public void endDateRules() {
		Date start = date(2026, Calendar.MARCH, 10, 0, 0, 0);
		// ONE_TIME and DAILY are both expected to end at 23:59:59 on the same day they start.
		assertEquals(date(2026, Calendar.MARCH, 10, 23, 59, 59), ServicePaymentType.ONE_TIME.calculateEndDate(start));
		assertEquals(date(2026, Calendar.MARCH, 10, 23, 59, 59), ServicePaymentType.DAILY.calculateEndDate(start));
		// a month from the 31st is clamped to the next month's last day
		assertEquals(date(2026, Calendar.FEBRUARY, 28, 11, 59, 59), ServicePaymentType.MONTHLY.calculateEndDate(date(2026, Calendar.JANUARY, 31, 12, 0, 0)));
	}

	/**
	 * clear() resets milliseconds and any other unset fields to zero, so the result is exact and
	 * does not depend on the current time.
	 */
	private static Date date(int year, int month, int day, int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day, hour, minute, second);
		return calendar.getTime();
	}
}
