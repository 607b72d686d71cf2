package com.jalrovik.sheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ActionPerformer implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    public final int actionId;

    public ActionPerformer(BottomSheetBehavior sheetBehavior, int action) {
        this.behavior = sheetBehavior;
        this.actionId = action;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        this.behavior.setState(actionId);
        return true;
    }
}
