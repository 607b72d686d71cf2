/*
 * A spinner that is built in dropdown mode from a context alone, with no attribute set.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;

import com.heytap.nearx.uikit.widget.NearSpinner;

public class NearSpinnerDropdown extends NearSpinner {
    public NearSpinnerDropdown(Context context) {
        // 1 selects the dropdown mode
        super(context, 1);
    }
}
