/*
 * Routes the statement view's two buttons to the fragment: the bottom button reports "btnPositive"
 * and the exit button reports "btnNegative".
 */
package com.jalrovik.dialog4;

import com.garberex.appcompat.statement.COUIFullPageStatement;

public final class StatementButtonListener implements COUIFullPageStatement.f_2 {
    public final StatementDialogFragment fragment;

    public StatementButtonListener(StatementDialogFragment statementDialogFragment) {
        this.fragment = statementDialogFragment;
    }

    @Override
    public void onBottomButtonClick() {
        // Set before reporting, so the fragment's onDestroy does not add a "btnCancel" report.
        fragment.hasClicked = true;
        fragment.reportClick("btnPositive");
    }

    @Override
    public void onExitButtonClick() {
        fragment.hasClicked = true;
        fragment.reportClick("btnNegative");
    }
}
