package com.jalrovik.sheet;

import android.os.Bundle;
import android.view.View;

import com.jalrovik.accessibility.NodeInfoWrapper;
import com.jalrovik.view.AccessibilityDelegateBase;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogAccessibilityDelegate extends AccessibilityDelegateBase {

    public final BottomSheetDialog dialog;

    public DialogAccessibilityDelegate(BottomSheetDialog dialogInterface) {
        super();
        dialog = dialogInterface;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper
            accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        if (dialog.j) {
            // 1048576 is the dismiss action
            accessibilityNodeInfo.addAction(1048576);
            accessibilityNodeInfo.info.setDismissable(true);
        } else {
            accessibilityNodeInfo.info.setDismissable(false);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        if (action == 1048576 && dialog.j) {
            dialog.cancel();
            return true;
        }
        return super.performAccessibilityAction(view, action, bundle);
    }
}
