/*
 * Tells whether an array holds a value, compared by equals, so null matches null.
 */
package com.evletix.mzsdk.utils;

public class Arrays {

	public static <T> boolean contain(T[] array, T value) {
		return java.util.Arrays.asList(array).contains(value);
	}
}
