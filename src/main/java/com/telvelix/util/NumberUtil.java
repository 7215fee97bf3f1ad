package com.telvelix.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amounts rounded half-up to two decimals, and their text on invoices.
 */
public class NumberUtil {

	private NumberUtil() {
	}

	public static double round(double value) {
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** Two decimals: "100.00". */
	public static String format(double value) {
		return format(value, "0.00");
	}

	/** Two decimals with thousands grouped: "1,999.50". */
	public static String formatNumber(double value) {
		return format(value, "#,##0.00");
	}

	/** A whole quantity without decimals ("2"), another with up to two ("1.5"). */
	public static String formatNumberIfNeeded(double value) {
		return format(value, "0.##");
	}

	private static String format(double value, String pattern) {
		DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		return decimalFormat.format(value);
	}
}
