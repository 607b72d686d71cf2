/*
 * Supplies a navigation action that carries acName, needPd and oldCloud to its destination. The
 * static factory builds the action, fluent setters may overwrite values, and getActionId and
 * getArguments supply what NavDirections requires. Values live in a raw HashMap and are copied
 * into a fresh Bundle on each getArguments call. Later setter calls show up in the next Bundle but
 * not in one already returned. equals and hashCode use the stored values and the action id, so two
 * instances built with the same values compare equal.
 */
package com.platform.usercenter.account.apk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class NavLogoutDirections {
    private NavLogoutDirections() {
    }

    /**
     * The only way to create the action from outside, because its constructor is private; all
     * three values are required up front.
     */
    @NonNull
    public static ActionGlobalLogoutRemindParentFragment actionGlobalLogoutRemindParentFragment(
            @NonNull String acName, boolean needPd, boolean oldCloud
    ) {
        return new ActionGlobalLogoutRemindParentFragment(acName, needPd, oldCloud);
    }

    public static class ActionGlobalLogoutRemindParentFragment implements
            NavDirections {
        /**
         * Holds acName as a String and needPd and oldCloud as boxed Booleans. The constructor
         * fills all three keys and nothing removes them, so every key stays present for the
         * object's life.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionGlobalLogoutRemindParentFragment(@NonNull String acName,
                                                       boolean needPd,
                                                       boolean oldCloud
        ) {
            // @NonNull is only an annotation, so this check turns a null acName into an
            // IllegalArgumentException at once instead of a null String in the Bundle later.
            if (acName == null) {
                throw new IllegalArgumentException(
                        "Argument \"acName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("acName", acName);
            this.arguments.put("needPd", needPd);
            this.arguments.put("oldCloud", oldCloud);
        }


        /**
         * Repeats the constructor's null check. Each setter returns this, so calls chain, as in
         * actionGlobalLogoutRemindParentFragment(name, false, false).setNeedPd(true).
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public ActionGlobalLogoutRemindParentFragment setAcName(@NonNull String acName) {
            if (acName == null) {
                throw new IllegalArgumentException(
                        "Argument \"acName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("acName", acName);
            return this;
        }


        @SuppressWarnings("unchecked")
        @NonNull
        public ActionGlobalLogoutRemindParentFragment setNeedPd(boolean needPd) {
            this.arguments.put("needPd", needPd);
            return this;
        }


        @SuppressWarnings("unchecked")
        @NonNull
        public ActionGlobalLogoutRemindParentFragment setOldCloud(boolean oldCloud) {
            this.arguments.put("oldCloud", oldCloud);
            return this;
        }


        @Override
        public int getActionId() {
            return R.id.action_global_logoutRemindParentFragment;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call, so editing a returned Bundle doesn't touch the
            // stored values.
            Bundle __result = new Bundle();
            if (arguments.containsKey("acName")) {
                String acName = (String) arguments.get("acName");
                __result.putString("acName", acName);
            }
            if (arguments.containsKey("needPd")) {
                // Unboxing can't hit null here, because only primitive booleans are ever put under
                // this key.
                boolean needPd = (Boolean) arguments.get("needPd");
                __result.putBoolean("needPd", needPd);
            }
            if (arguments.containsKey("oldCloud")) {
                boolean oldCloud = (Boolean) arguments.get("oldCloud");
                __result.putBoolean("oldCloud", oldCloud);
            }
            return __result;
        }


        @SuppressWarnings("unchecked")
        @NonNull
        public String getAcName() {
            return (String) arguments.get("acName");
        }


        @SuppressWarnings("unchecked")
        public boolean getNeedPd() {
            return (Boolean) arguments.get("needPd");
        }


        @SuppressWarnings("unchecked")
        public boolean getOldCloud() {
            return (Boolean) arguments.get("oldCloud");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionGlobalLogoutRemindParentFragment that =
                    (ActionGlobalLogoutRemindParentFragment) object;
            // Key presence is compared before values, so a missing key and a stored null would
            // count as different. Because the constructor fills every key, these checks pass for
            // any two instances built here.
            if (arguments.containsKey("acName") != that.arguments.containsKey("acName")) {
                return false;
            }
            if (getAcName() != null ? !getAcName().equals(that.getAcName())
                    : that.getAcName() != null) {
                return false;
            }
            if (arguments.containsKey("needPd") != that.arguments.containsKey("needPd")) {
                return false;
            }
            if (getNeedPd() != that.getNeedPd()) {
                return false;
            }
            if (arguments.containsKey("oldCloud") != that.arguments.containsKey("oldCloud")) {
                return false;
            }
            if (getOldCloud() != that.getOldCloud()) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // A 31-based hash over the same fields that equals compares, so equal objects hash
            // alike. For acName "a" (hash 97), needPd true and oldCloud false it goes 31+97=128,
            // 31*128+1=3969, 31*3969+0=123039, then 31*123039 plus the action id.
            int result = 1;
            result = 31 * result + (getAcName() != null ? getAcName().hashCode() : 0);
            result = 31 * result + (getNeedPd() ? 1 : 0);
            result = 31 * result + (getOldCloud() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionGlobalLogoutRemindParentFragment(actionId=" + getActionId() + "){" +
                    "acName=" + getAcName() +
                    ", needPd=" + getNeedPd() +
                    ", oldCloud=" + getOldCloud() +
                    "}";
        }
    }

}
