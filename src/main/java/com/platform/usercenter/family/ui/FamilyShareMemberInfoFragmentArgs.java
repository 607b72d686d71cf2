/*
 * Holds the single required navigation argument "index" and reads it back as an int. Only
 * fromBundle creates instances, because the constructor is private. fromBundle throws when the
 * bundle lacks the key, so every instance it returns holds an index.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FamilyShareMemberInfoFragmentArgs implements NavArgs {
    private final HashMap values;

    private FamilyShareMemberInfoFragmentArgs() {
        this.values = new HashMap();
    }

    @NonNull
    public static FamilyShareMemberInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FamilyShareMemberInfoFragmentArgs args = new FamilyShareMemberInfoFragmentArgs();
        bundle.setClassLoader(FamilyShareMemberInfoFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("index")) {
            // The int is boxed into the untyped map; getIndex unboxes it again, and that relies on
            // this put having run.
            args.values.put("index", Integer.valueOf(bundle.getInt("index")));
            return args;
        }
        throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
    }

    public int getIndex() {
        return ((Integer) this.values.get("index")).intValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FamilyShareMemberInfoFragmentArgs args = (FamilyShareMemberInfoFragmentArgs) obj;
        // fromBundle always stores the key, so the containsKey comparison is always true and
        // equality reduces to comparing the two indexes.
        return this.values.containsKey("index") == args.values.containsKey("index") && getIndex() == args.getIndex();
    }

    public int hashCode() {
        // Derived from the index alone, which matches equals; for example, index 3 gives 31 + 3 =
        // 34.
        return 31 + getIndex();
    }

    public String toString() {
        return "FamilyShareMemberInfoFragmentArgs{index=" + getIndex() + "}";
    }
}
