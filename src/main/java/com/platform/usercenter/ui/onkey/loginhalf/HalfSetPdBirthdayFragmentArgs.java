/*
 * Parses and holds the navigation arguments that HalfSetPdBirthdayFragment.onCreate reads.
 * fromBundle is the only way to obtain an instance. It copies the four required values from a
 * Bundle into a per-instance map and throws IllegalArgumentException when any value is missing or
 * a string is null. The getters cast and unbox from that map, and equals, hashCode and toString
 * all work through those getters.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfSetPdBirthdayFragmentArgs implements NavArgs {
    /**
     * Filled only by fromBundle, which either stores all four keys or throws, so every returned
     * instance holds from, process_token, ui_type and new_register.
     */
    private final HashMap values = new HashMap();

    /**
     * Private so that fromBundle, with its checks, is the only way to create an instance.
     */
    private HalfSetPdBirthdayFragmentArgs() {
    }

    @NonNull
    public static HalfSetPdBirthdayFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HalfSetPdBirthdayFragmentArgs result = new HalfSetPdBirthdayFragmentArgs();
        // Sets the class loader the Bundle uses when unparceling its values, so they are read with
        // this class's loader.
        bundle.setClassLoader(HalfSetPdBirthdayFragmentArgs.class.getClassLoader());
        // Keys are checked in the order from, process_token, ui_type, new_register, and the first
        // one that is absent, or null for a string, throws. For example, a Bundle with from and
        // process_token but no ui_type fails with the missing ui_type message, even if
        // new_register is also absent.
        if (bundle.containsKey("from")) {
            String fromBirthParam = bundle.getString("from");
            if (fromBirthParam == null) {
                throw new IllegalArgumentException(
                        "Argument \"from\" is marked as non-null but was passed a null value."
                );
            } else {
                result.values.put("from", fromBirthParam);
                if (bundle.containsKey("process_token")) {
                    String processTokenBirthParam = bundle.getString("process_token");
                    if (processTokenBirthParam == null) {
                        throw new IllegalArgumentException(
                                "Argument \"process_token\" is marked as non-null but was passed a null value."
                        );
                    } else {
                        result.values.put("process_token", processTokenBirthParam);
                        if (bundle.containsKey("ui_type")) {
                            String uiTypeParam = bundle.getString("ui_type");
                            if (uiTypeParam == null) {
                                throw new IllegalArgumentException(
                                        "Argument \"ui_type\" is marked as non-null but was passed a null value."
                                );
                            } else {
                                result.values.put("ui_type", uiTypeParam);
                                // new_register has no default, so its absence throws; a present
                                // key is read with getBoolean.
                                if (!bundle.containsKey("new_register")) {
                                    throw new IllegalArgumentException(
                                            "Required argument \"new_register\" is missing and does not have an android:defaultValue"
                                    );
                                } else {
                                    boolean newRegister = bundle.getBoolean("new_register");
                                    result.values.put("new_register", newRegister);
                                    return result;
                                }
                            }
                        } else {
                            throw new IllegalArgumentException(
                                    "Required argument \"ui_type\" is missing and does not have an android:defaultValue"
                            );
                        }
                    }
                } else {
                    throw new IllegalArgumentException(
                            "Required argument \"process_token\" is missing and does not have an android:defaultValue"
                    );
                }
            }
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"from\" is missing and does not have an android:defaultValue"
            );
        }
    }

    @NonNull
    public String getFrom() {
        return (String) this.values.get("from");
    }

    @NonNull
    public String getProcessToken() {
        return (String) this.values.get("process_token");
    }

    @NonNull
    public String getUiType() {
        return (String) this.values.get("ui_type");
    }

    public boolean getNewRegister() {
        // Unboxes the Boolean stored by fromBundle, which is present on every returned instance.
        return (Boolean) this.values.get("new_register");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            HalfSetPdBirthdayFragmentArgs that = (HalfSetPdBirthdayFragmentArgs) object;
            if (this.values.containsKey("from") != that.values.containsKey("from")) {
                return false;
            } else {
                if (this.getFrom() != null ? !this.getFrom().equals(that.getFrom())
                        : that.getFrom() != null) {
                    return false;
                } else if (this.values.containsKey("process_token")
                        != that.values.containsKey("process_token")) {
                    return false;
                } else {
                    if (this.getProcessToken() != null ? !this.getProcessToken()
                            .equals(that.getProcessToken()) : that.getProcessToken() != null) {
                        return false;
                    } else if (this.values.containsKey("ui_type") != that.values.containsKey(
                            "ui_type")) {
                        return false;
                    } else {
                        if (this.getUiType() != null ? !this.getUiType().equals(that.getUiType())
                                : that.getUiType() != null) {
                            return false;
                        } else {
                            return this.values.containsKey("new_register") == that.values.containsKey(
                                    "new_register") && this.getNewRegister()
                                    == that.getNewRegister();
                        }
                    }
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getFrom() != null ? this.getFrom().hashCode() : 0);
        result = 31 * result
                + (this.getProcessToken() != null ? this.getProcessToken().hashCode() : 0);
        result = 31 * result + (this.getUiType() != null ? this.getUiType().hashCode() : 0);
        // Folds the three strings and then the boolean, as 1 or 0, into a 31-based hash starting
        // at 1. Because the boolean is the last step, two instances that differ only in
        // newRegister hash exactly 1 apart.
        result = 31 * result + (this.getNewRegister() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every argument by name and value.
        return "HalfSetPdBirthdayFragmentArgs{"
                + "from=" + this.getFrom()
                + ", processToken=" + this.getProcessToken()
                + ", uiType=" + this.getUiType()
                + ", newRegister=" + this.getNewRegister()
                + "}";
    }
}
