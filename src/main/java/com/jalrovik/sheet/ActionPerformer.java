package com.jalrovik.sheet;

import android.view.View;

import com.jalrovik.accessibility.AccessibilityCommand;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ActionPerformer implements AccessibilityCommand {
    public final BottomSheetBehavior behavior;
    public final int actionId;

    public ActionPerformer(BottomSheetBehavior sheetBehavior, int action) {
        this.behavior = sheetBehavior;
        this.actionId = action;
    }

    @Override // com.jalrovik.accessibility.AccessibilityCommand
    public boolean perform(View view, AccessibilityCommand.Arguments arguments) {
        this.behavior.v(actionId);
        return true;
    }
}
