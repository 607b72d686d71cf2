/*
 * Parses and holds the required type_business argument, which tells the SIM dialog whether it
 * serves login or registration. fromBundle validates the bundle and stores the string in a private
 * map, and getTypeBusiness returns it. equals, hashCode and toString compare, hash and print that
 * single value.
 */
package com.platform.usercenter.ui.onkey;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectSimInfoDialogFragmentArgs implements NavArgs {
	private final HashMap arguments = new HashMap();

	private SelectSimInfoDialogFragmentArgs() {
	}

	@NonNull
	public static SelectSimInfoDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
		SelectSimInfoDialogFragmentArgs result = new SelectSimInfoDialogFragmentArgs();
		// The loader is assigned before containsKey, so the bundle unparcels with a loader that
		// can see this module's classes.
		bundle.setClassLoader(SelectSimInfoDialogFragmentArgs.class.getClassLoader());
		// Absent and null values are both rejected with IllegalArgumentException. The SIM dialog's
		// onCreate calls fromBundle, so a missing argument fails there rather than later, when
		// loginType is compared.
		if (bundle.containsKey("type_business")) {
			String typeBusiness;
			typeBusiness = bundle.getString("type_business");
			if (typeBusiness == null) {
				throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
			}
			result.arguments.put("type_business", typeBusiness);
		} else {
			throw new IllegalArgumentException("Required argument \"type_business\" is missing and does not have an android:defaultValue");
		}
		return result;
	}

	@NonNull
	public String getTypeBusiness() {
		return (String) arguments.get("type_business");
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
		SelectSimInfoDialogFragmentArgs that = (SelectSimInfoDialogFragmentArgs) object;
		// Key presence is compared first, then the values with a null-aware equals. Two instances
		// from fromBundle always both hold the key, so only the strings decide.
		if (arguments.containsKey("type_business") != that.arguments.containsKey("type_business")) {
			return false;
		}
		if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// For a given value the hash is 31 + typeBusiness.hashCode(). 0 stands in only for an
		// absent value.
		result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "SelectSimInfoDialogFragmentArgs{"
			+ "typeBusiness=" + getTypeBusiness()
			+ "}";
	}
}
