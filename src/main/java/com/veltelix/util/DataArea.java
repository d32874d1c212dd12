package com.veltelix.util;

import java.util.HashMap;

/**
 * One shared store of text values: device data from VelteLix.init, the manifest's meta-data and
 * whatever the game sets. Synchronized, because BI report threads read it.
 */
public class DataArea {
	private static final DataArea instance = new DataArea();

	private final HashMap<String, String> values = new HashMap<String, String>();

	public static DataArea getInstance() {
		return instance;
	}

	public synchronized void setValue(String key, String value) {
		values.put(key, value);
	}

	/**
	 * @return the value, or null for a key never set
	 */
	public synchronized String getValue(String key) {
		return values.get(key);
	}
}
