package com.jalrovik.sheet;

import android.content.res.TypedArray;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class OutsideTouchCanceller implements View.OnClickListener {

    public final BottomSheetDialog dialog;

    public OutsideTouchCanceller(BottomSheetDialog dialogInterface) {
        dialog = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        if (dialog.j && dialog.isShowing()) {
            if (!dialog.l) {
                TypedArray typedarray = dialog.getContext().obtainStyledAttributes(
                        new int[]{
                                android.R.attr.windowCloseOnTouchOutside
                        });
                dialog.k = typedarray.getBoolean(0, true);
                typedarray.recycle();
                dialog.l = true;
            }
            if (dialog.k) {
                dialog.cancel();
            }
        }
    }
}
