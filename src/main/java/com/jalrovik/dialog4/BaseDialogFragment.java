package com.jalrovik.dialog4;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.jalrovik.log.Logger2;

public class BaseDialogFragment extends DialogFragment {
    public boolean hasClicked;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closing without a recorded click is reported as "btnCancel".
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
        // Sends the click to the parent fragment manager under the request key given in the
        // arguments, "fragment_correspond_request_key" when none is given, where the listener for
        // that key receives it.
        Bundle arguments = this.getArguments();
        this.getParentFragmentManager().setFragmentResult(arguments == null ? "fragment_correspond_request_key"
                : arguments.getString("fragment_correspond_request_key", "fragment_correspond_request_key"), bundle);
        if(this.getDialog() != null) {
            this.requireDialog().dismiss();
        }
    }
}
