/*
 * Callback contract for dialog events, each keyed by a dialog id, with overloads that also pass a
 * View for the negative, positive and neutral buttons.
 */
package com.platform.account.base.dialog;

import android.view.View;

public interface DialogActionListener {

    void dialogNegativeButtonListener(int dialogId);

    void dialogPositiveButtonListener(int dialogId);

    void dialogViewListener(View view, int dialog);

    void dialogCancelListener(int dialogId);

    void dialogNeutralButtonListener(int dialogId);

    void dialogNegativeButtonListener(int dialogId, View view);

    void dialogPositiveButtonListener(int dialogId, View view);

    void dialogNeutralButtonListener(int dialogId, View view);

}
