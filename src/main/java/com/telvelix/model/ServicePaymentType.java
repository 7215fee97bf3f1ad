/*
 * Lists billing periods with labels looked up once, when the enum is loaded, and computes the last
 * second of a period from its start time. calculateEndDate moves a Calendar in the default time
 * zone forward by the period length and then steps back one second, so a period ends just before
 * the next one would start.
 */
package com.telvelix.model;

import com.telvelix.Messages;

import java.util.Calendar;
import java.util.Date;

public enum ServicePaymentType {

	ANUALLY(Messages.getString("ServicePaymentType.Annually")),
	HALF_YEARLY(Messages.getString("ServicePaymentType.HalfYearly")),
	QUARTERLY(Messages.getString("ServicePaymentType.Quarterly")),
	MONTHLY(Messages.getString("ServicePaymentType.Monthly")),
	ONE_TIME(Messages.getString("ServicePaymentType.OneTime")),
	DAILY(Messages.getString("ServicePaymentType.Daily")),
	WEEKLY(Messages.getString("ServicePaymentType.Weekly"));

	private String displayString;

	private ServicePaymentType(String display) {
		this.displayString = display;
	}

	@Override
	public String toString() {

		return this.displayString;
	}

	public String getDisplayString() {
		return displayString;
	}

	/**
	 * Enum constants are shared, so this changes the label for every user of the constant in the
	 * JVM.
	 */
	public void setDisplayString(String displayString) {
		this.displayString = displayString;
	}

	public Date calculateEndDate(Date serviceStartTime) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(serviceStartTime);

		switch (this) {

			case ANUALLY:
				calendar.add(Calendar.YEAR, 1); // adds one year

				break;
			case HALF_YEARLY:
				calendar.add(Calendar.MONTH, 6); // adds 6 months

				break;
			case QUARTERLY:
				calendar.add(Calendar.MONTH, 3); // adds 3 months

				break;
			case MONTHLY:
				// Calendar clamps to the end of a shorter month, so Jan 31 plus one month gives
				// the last day of February before the one-second step back.
				calendar.add(Calendar.MONTH, 1); // adds one month

				break;
			case WEEKLY:
				calendar.add(Calendar.DAY_OF_MONTH, 7); // adds one week
		
				break;
			case DAILY:
			// DAILY and ONE_TIME both span one day; e.g. a start at 10:00 on the 5th ends at
			// 09:59:59 on the 6th.
			case ONE_TIME:
				calendar.add(Calendar.DATE, 1);
				break;
		}

		// to make the end date of last second
		calendar.add(Calendar.SECOND, -1);

		return calendar.getTime();
	}

}
