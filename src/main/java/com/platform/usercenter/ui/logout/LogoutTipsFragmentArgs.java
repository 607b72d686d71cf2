/*
 * Reads the single required navigation argument "acName" from a Bundle. fromBundle validates it
 * and copies it into a map, and the getter, equals, hashCode and toString all read from that map.
 */
package com.platform.usercenter.ui.logout;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LogoutTipsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; fromBundle stores only "acName".
     */
    private final HashMap argumentsMap = new HashMap();

    /**
     * Private, so instances come only from fromBundle and always carry a validated acName.
     */
    private LogoutTipsFragmentArgs() {
    }

    @NonNull
    public static LogoutTipsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        LogoutTipsFragmentArgs __result = new LogoutTipsFragmentArgs();
        // Sets the class loader so that values in the bundle are unparceled with this class's
        // loader.
        bundle.setClassLoader(LogoutTipsFragmentArgs.class.getClassLoader());
        // Both a missing key and a null value throw IllegalArgumentException, so an instance never
        // holds a null acName.
        if (bundle.containsKey("acName")) {
            String acName;
            acName = bundle.getString("acName");
            if (acName == null) {
                throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
            }
            __result.argumentsMap.put("acName", acName);
        } else {
            throw new IllegalArgumentException("Required argument \"acName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getAcName() {
        return (String) argumentsMap.get("acName");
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
        LogoutTipsFragmentArgs that = (LogoutTipsFragmentArgs) object;
        if (argumentsMap.containsKey("acName") != that.argumentsMap.containsKey("acName")) {
            return false;
        }
        // Instances are equal when acName presence and value match.
        if (getAcName() != null ? !getAcName().equals(that.getAcName()) : that.getAcName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts at 1. A null name would give 31*1+0 = 31; otherwise the result is 31 plus the
        // string's hash.
        result = 31 * result + (getAcName() != null ? getAcName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LogoutTipsFragmentArgs{"
                + "acName=" + getAcName()
                + "}";
    }
}
