/*
 * Argument checks that throw IllegalArgumentException with the given message when a collection is
 * null or empty, or when an object is null.
 */
package com.oblefen.ssdk.util;

import java.util.Collection;

public class Assert {

	public static void notEmpty(Collection<?> collection, String message) {
		if (collection == null || collection.isEmpty()) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void notNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}
}
