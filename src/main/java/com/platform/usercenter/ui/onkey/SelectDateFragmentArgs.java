/*
 * Holds the one required navigation argument, the birthday string, for the date dialog. fromBundle
 * checks it and copies it into a private map, and getBirthday casts it back out. equals, hashCode
 * and toString all depend on that value alone.
 */
package com.platform.usercenter.ui.onkey;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectDateFragmentArgs implements NavArgs {
	private final HashMap arguments = new HashMap();

	private SelectDateFragmentArgs() {
	}

	@NonNull
	public static SelectDateFragmentArgs fromBundle(@NonNull Bundle bundle) {
		SelectDateFragmentArgs result = new SelectDateFragmentArgs();
		// Setting the class loader first lets the bundle unparcel its contents with this class's
		// loader before containsKey reads them.
		bundle.setClassLoader(SelectDateFragmentArgs.class.getClassLoader());
		// A missing key and an explicit null both throw IllegalArgumentException, so every
		// instance built here holds a non-null birthday.
		if (bundle.containsKey("birthday")) {
			String birthday;
			birthday = bundle.getString("birthday");
			if (birthday == null) {
				throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
			}
			result.arguments.put("birthday", birthday);
		} else {
			throw new IllegalArgumentException("Required argument \"birthday\" is missing and does not have an android:defaultValue");
		}
		return result;
	}

	@NonNull
	public String getBirthday() {
		return (String) arguments.get("birthday");
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		SelectDateFragmentArgs that = (SelectDateFragmentArgs) object;
		// Key presence is compared before the values. Two instances from fromBundle always both
		// hold the key, so only the birthday strings decide.
		if (arguments.containsKey("birthday") != that.arguments.containsKey("birthday")) {
			return false;
		}
		if (getBirthday() != null ? !getBirthday().equals(that.getBirthday()) : that.getBirthday() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// With a single field the hash is 31 + birthday.hashCode(). The 0 branch applies only when
		// the map holds no value.
		result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "SelectDateFragmentArgs{"
			+ "birthday=" + getBirthday()
			+ "}";
	}
}
