/*
 * Shows a single-choice gender dialog with no positive button; picking a radio button is itself
 * the commit, handled by GenderCheckListener. The two maps translate between radio ids and stored
 * gender values, "1" for male and "0" for female. The starting value comes from the "gender"
 * argument and defaults to "1", and cancelling the dialog finishes the host activity.
 */
package com.jalrovik.profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.profile.DialogCancelListener;
import com.jalrovik.dialog2.BaseUserInfoDialogFragment;
import com.heytap.usercenter.R;

public class GenderDialogFragment extends BaseUserInfoDialogFragment {
    public final ArrayMap<Integer, String> idToValue = new ArrayMap<>(2);
    public final ArrayMap<String, Integer> valueToId = new ArrayMap<>(2);
    public String gender = "1";
    public String selectedGender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idToValue.put(R.id.userinfo_select_gender_male, "1");
        idToValue.put(R.id.userinfo_select_gender_female, "0");
        // The reverse map is built from idToValue, so it always holds the same pairs as the
        // forward map.
        valueToId.put(idToValue.get(R.id.userinfo_select_gender_male), R.id.userinfo_select_gender_male);
        valueToId.put(idToValue.get(R.id.userinfo_select_gender_female), R.id.userinfo_select_gender_female);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Both fields start equal so the listener can tell a changed selection from the original.
        gender = selectedGender = args.getString("gender", gender);
        final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(
                requireActivity(), R.style.AcStyleUserinfoAlertDialogSex);
        dialogBuilder.setTitle(R.string.ac_string_ui_activity_show_user_profile_usertab_sex);
        dialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, new DialogCancelListener(3));
        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.show();
        RadioGroup sexRadioGroup = dialog.findViewById(R.id.userinfo_gender_group);
        // An unknown gender value finds no id and leaves every button unchecked.
        Integer selectId = valueToId.get(gender);
        if (selectId != null && sexRadioGroup.findViewById(selectId) != null) {
            RadioButton radioButton = sexRadioGroup.findViewById(selectId);
            radioButton.setChecked(true);
        }
        if (sexRadioGroup.getParent() != null) {
            ((View)sexRadioGroup.getParent()).setPadding(0, 0, 0, 0);
        }
        // The listener is attached only after the initial check above, so presetting the current
        // gender does not start an update.
        sexRadioGroup.setOnCheckedChangeListener(new GenderCheckListener(this, dialog));
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        requireActivity().finish();
    }
}
