/*
 * Checkbox theme whose background hook only checks that the context and checkbox are non-null and
 * otherwise leaves the checkbox unchanged.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.widget.NearCheckBox;


public final class NearCheckBoxTheme5 extends NearCheckBoxDelegate {

    @Override
    public void decorateBackground(Context context, NearCheckBox checkbox) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(checkbox, "checkbox");
    }
}
