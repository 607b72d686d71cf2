/*
 * Base for dialog fragments that send the user's choice to the parent fragment manager as a
 * fragment result under one fixed request key, carrying a "clickEvent" string.
 */
package com.jalrovik.dialog4;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.jalrovik.log.Logger2;

public class BaseDialogFragment extends DialogFragment {
    public boolean hasClicked;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Button handlers set hasClicked first, so only a dialog closed without a button reports
        // "btnCancel".
        if(this.hasClicked == false) {
            this.reportClick("btnCancel");
        }

        if(this.getDialog() != null) {
            this.requireDialog().dismiss();
        }
    }

    public final void reportClick(String s) {
        Logger2.info("BaseDialogFragment", "clickEvent:" + s);
        Bundle bundle = new Bundle();
        bundle.putString("clickEvent", s);
        this.getParentFragmentManager().setFragmentResult("fragment_correspond_request_key", bundle);
        if(this.getDialog() != null) {
            this.requireDialog().dismiss();
        }
    }
}
