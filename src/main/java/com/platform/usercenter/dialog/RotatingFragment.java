/*
 * Shows a rotating spinner dialog whose cancel flag comes from the isCancel argument (false when
 * absent) and whose title is the string resource under title. requireArguments throws when no
 * arguments are set. The listener given to the dialog dismisses this fragment.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;

public class RotatingFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        boolean isCancel = requireArguments().getBoolean("isCancel", false);
        NearRotatingSpinnerDialog dialog = new NearRotatingSpinnerDialog(requireContext(), isCancel, dialog1 -> dismiss());
        if (getArguments() != null) {
            dialog.setTitle(requireArguments().getInt("title"));
        }
        return dialog;
    }
}
