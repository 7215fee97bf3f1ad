package com.telvelix.model.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as invoices show them.
 */
public class DateUtil {

	private DateUtil() {
	}

	/** The date alone: "17 Dec 2026". */
	public static String formatDate(Date date) {
		return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date);
	}
}
