package com.telvelix;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs through java.util.logging, under the name of the class that reports.
 */
public class PosLog {

	private PosLog() {
	}

	public static void error(Class<?> clazz, Throwable e) {
		Logger.getLogger(clazz.getName()).log(Level.SEVERE, e.getMessage(), e);
	}
}
