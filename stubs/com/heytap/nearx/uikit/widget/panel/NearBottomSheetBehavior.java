// Stand-in for the bottom sheet behaviour of the phone maker's older (NearX) widget kit (not served
// by any registry). It is the material BottomSheetBehavior here: dragging, nested scrolling and
// states behave as there.
package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class NearBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public NearBottomSheetBehavior() {
        super();
    }

    public NearBottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
