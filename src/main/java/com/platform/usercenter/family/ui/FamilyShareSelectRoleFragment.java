/*
 * Shows a two-choice dialog, adult or child, with the current role preselected, and reports the
 * pick to the parent fragment manager. The choice is sent under "role_fragment_request_key" as
 * "GROWNUP" or "CHILD" together with a tracking event. The boolean passed in, or an unfolded
 * screen, centers the dialog instead of using the style's placement.
 */
package com.platform.usercenter.family.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.platform.account.family.AcFamilySendMemberInfoTrace;
import com.jalrovik.tracker.TrackerHelper;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.dialogview.adapter.ChoiceListAdapter;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.family.R;

public class FamilyShareSelectRoleFragment extends DialogFragment {

    public static FamilyShareSelectRoleFragment newInstance(String oldRole, boolean isPhone) {
        Bundle args = new Bundle();
        FamilyShareSelectRoleFragment fragment = new FamilyShareSelectRoleFragment();
        args.putString("defaultRole", oldRole);
        // The flag passed as isPhone is stored under the "isPad" key, and onCreateDialog reads the
        // same key back.
        args.putBoolean("isPad", isPhone);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        String role = arguments.getString("defaultRole");
        // The slots follow the adapter's item order, adult at 0 and child at 1. A role matching
        // neither localized label leaves both unchecked.
        boolean[] pitchOn = new boolean[2];
        if (getString(R.string.ac_userinfo_adult).equals(role)) {
            pitchOn[0] = true;
        } else if (getString(R.string.ac_family_child).equals(role)) {
            pitchOn[1] = true;
        }
        //成人/儿童选择
        ChoiceListAdapter adapter = new ChoiceListAdapter(requireActivity(), R.layout.nx_select_dialog_singlechoice,
                new String[]{getString(R.string.ac_userinfo_adult), getString(R.string.ac_family_child),},
                null, pitchOn, false);

        DialogInterface.OnClickListener clickListener = (dialog, which) -> {
            // which is the index of the tapped item. Anything but 0 or 1 sends an empty role and
            // logs no tracking event.
            String type = "";
            if (which == 0) {
                TrackerHelper.INSTANCE.track(AcFamilySendMemberInfoTrace.showRoleSelectDialog("adult", "FamilyShareSelectRoleFragment"));
                type = "GROWNUP";
            } else if (which == 1) {
                TrackerHelper.INSTANCE.track(AcFamilySendMemberInfoTrace.showRoleSelectDialog("kid", "FamilyShareSelectRoleFragment"));
                type = "CHILD";
            }
            Bundle r = new Bundle();
            r.putString("role_fragment_result_role_key", type);
            // The result is delivered to whichever listener is registered for this request key on
            // the parent fragment manager, then the dialog closes.
            getParentFragmentManager().setFragmentResult("role_fragment_request_key", r);
            dialog.dismiss();
        };
        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireActivity(), R.style.NearAlertDialog_BottomAssignment);
        builder.setTitle(R.string.ac_userinfo_role);
        builder.setAdapter(adapter, clickListener);
        boolean isPhone = arguments.getBoolean("isPad", false);
        // Centering applies if either the flag is set or the fold-screen check reports unfolded;
        // otherwise the bottom-assignment style decides the position.
        if (isPhone || AcFoldScreenUtils.isScreenUnfold(requireContext())) {
            builder.setWindowGravity(Gravity.CENTER);
        }
        return builder.show();
    }
}
