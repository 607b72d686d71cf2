/*
 * Typed wrapper over the merge screen's navigation bundle. fromBundle checks the single required
 * contact data entry and copies it into a map. The getter, equals, hashCode and toString all read
 * from that map.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.platform.usercenter.data.ContactQueryByCloud;

import java.io.Serializable;
import java.util.HashMap;

public class ContactMergeFragmentArgs implements NavArgs {
    @SuppressWarnings("unchecked")
    private final HashMap argumentMap = new HashMap();

    /**
     * Private, so fromBundle is the only way to build an instance.
     */
    private ContactMergeFragmentArgs() {

    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ContactMergeFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ContactMergeFragmentArgs __result = new ContactMergeFragmentArgs();
        // Setting the app's class loader lets the bundle unmarshal the app-defined
        // ContactQueryByCloud type.
        bundle.setClassLoader(ContactMergeFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("EXTRA_RESULT_QUERY_CONTACT_DATA")) {
            // Runtime check on the declared type; it throws only if ContactQueryByCloud implements
            // neither interface.
            if (!Parcelable.class.isAssignableFrom(ContactQueryByCloud.class) && !Serializable.class.isAssignableFrom(ContactQueryByCloud.class)) {
                throw new UnsupportedOperationException(ContactQueryByCloud.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            ContactQueryByCloud extraResultQueryContactData = (ContactQueryByCloud) bundle.get("EXTRA_RESULT_QUERY_CONTACT_DATA");
            // A key that is present but holds null is rejected just like a missing key, so every
            // instance from fromBundle holds a non-null value.
            if (extraResultQueryContactData == null) {
                throw new IllegalArgumentException("Argument \"EXTRA_RESULT_QUERY_CONTACT_DATA\" is marked as non-null but was passed a null value.");
            }
            __result.argumentMap.put("EXTRA_RESULT_QUERY_CONTACT_DATA", extraResultQueryContactData);
        } else {
            throw new IllegalArgumentException("Required argument \"EXTRA_RESULT_QUERY_CONTACT_DATA\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ContactQueryByCloud getContactQueryData() {
        // Casts from the raw map; the result is non-null for any instance built by fromBundle.
        return (ContactQueryByCloud) this.argumentMap.get("EXTRA_RESULT_QUERY_CONTACT_DATA");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ContactMergeFragmentArgs that = (ContactMergeFragmentArgs) object;
        // Two instances are equal when both lack the key, or when both hold it and the values
        // match by equals.
        if (this.argumentMap.containsKey("EXTRA_RESULT_QUERY_CONTACT_DATA") != that.argumentMap.containsKey("EXTRA_RESULT_QUERY_CONTACT_DATA")) {
            return false;
        }
        if (getContactQueryData() != null ? !getContactQueryData().equals(that.getContactQueryData()) : that.getContactQueryData() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses the 31-multiplier scheme: a null value hashes to 31 * 1 + 0 = 31, otherwise to 31
        // plus the value's hash.
        result = 31 * result + (getContactQueryData() != null ? getContactQueryData().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ContactMergeFragmentArgs{"
                + "EXTRARESULTQUERYCONTACTDATA=" + getContactQueryData()
                + "}";
    }

}
