/*
 * Describes the navigation action from the cloud page to the merge page, carrying one
 * ContactQueryByCloud under the key "EXTRA_RESULT_QUERY_CONTACT_DATA". The static factory builds
 * the action; the constructor rejects null and stores the value in argumentMap. getArguments
 * copies the value into a Bundle as Parcelable or Serializable, based on what ContactQueryByCloud
 * implements. equals and hashCode depend only on that value and the action id.
 * CloudSwitchGuideFragment.navigateToMerge passes the result to NavController.navigate.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.data.ContactQueryByCloud;

import java.io.Serializable;
import java.util.HashMap;

public class CloudedFragmentDirections {

    @NonNull
    public static ActionFragmentCloudToFragmentCloudMerge actionFragmentCloudToMerge(@NonNull ContactQueryByCloud queryContactData) {
        return new ActionFragmentCloudToFragmentCloudMerge(queryContactData);
    }

    @SuppressWarnings("unused")
    public static class ActionFragmentCloudToFragmentCloudMerge implements NavDirections {
        /**
         * Raw map keyed by the argument name; the only key ever put is
         * "EXTRA_RESULT_QUERY_CONTACT_DATA".
         */
        private final HashMap argumentMap = new HashMap();

        private ActionFragmentCloudToFragmentCloudMerge(@NonNull ContactQueryByCloud queryContactData) {
            // @NonNull is not enforced at run time, so a null value is rejected here, when the
            // action is built rather than at navigation time.
            if (queryContactData == null) {
                throw new IllegalArgumentException("Argument \"EXTRA_RESULT_QUERY_CONTACT_DATA\" is marked as non-null but was passed a null value.");
            }
            this.argumentMap.put("EXTRA_RESULT_QUERY_CONTACT_DATA", queryContactData);
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionFragmentCloudToFragmentCloudMerge that = (ActionFragmentCloudToFragmentCloudMerge) object;
            // Two actions are unequal when only one of them holds the argument key.
            if (argumentMap.containsKey("EXTRA_RESULT_QUERY_CONTACT_DATA") != that.argumentMap.containsKey("EXTRA_RESULT_QUERY_CONTACT_DATA")) {
                return false;
            }
            // Arguments are compared with the data class's equals, or both must be null.
            if (getQueryContactData() != null ? !getQueryContactData().equals(that.getQueryContactData()) : that.getQueryContactData() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Starting from 1 and folding with 31: with a data hash h and action id a, the result
            // is 31*(31*1+h)+a = 961+31h+a, and a null value gives 961+a.
            result = 31 * result + (getQueryContactData() != null ? getQueryContactData().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();

            if (argumentMap.containsKey("EXTRA_RESULT_QUERY_CONTACT_DATA")) {
                ContactQueryByCloud queryContactData = (ContactQueryByCloud) argumentMap.get("EXTRA_RESULT_QUERY_CONTACT_DATA");
                // The check is made on the class, not the instance. A Parcelable class is stored
                // with putParcelable, and a null value also takes that branch, storing null.
                if (Parcelable.class.isAssignableFrom(ContactQueryByCloud.class) || queryContactData == null) {
                    __outBundle.putParcelable("EXTRA_RESULT_QUERY_CONTACT_DATA", (Parcelable) Parcelable.class.cast(queryContactData));
                } else if (Serializable.class.isAssignableFrom(ContactQueryByCloud.class)) {
                    __outBundle.putSerializable("EXTRA_RESULT_QUERY_CONTACT_DATA", (Serializable) Serializable.class.cast(queryContactData));
                } else {
                    // Thrown only when getArguments runs, that is at navigation time, if the class
                    // is neither Parcelable nor Serializable.
                    throw new UnsupportedOperationException(ContactQueryByCloud.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ContactQueryByCloud getQueryContactData() {
            // The constructor always stores the key, so this never returns null for an action
            // built through the factory.
            return (ContactQueryByCloud) argumentMap.get("EXTRA_RESULT_QUERY_CONTACT_DATA");
        }

        @Override
        public int getActionId() {
            // The action id comes from the generated resource class of this module.
            return R.id.action_fragment_cloud_to_fragment_cloud_merge;
        }

        public String toString() {
            return "ActionFragmentCloudToFragmentCloudMerge(actionId=" + getActionId() + "){" + "EXTRARESULTQUERYCONTACTDATA=" + getQueryContactData() + "}";
        }
    }
}
