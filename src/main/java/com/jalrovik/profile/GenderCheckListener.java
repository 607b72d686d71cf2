/*
 * Handles a gender radio selection by mapping the checked button id back to its gender value and
 * storing it on the owning fragment. If that value differs from the gender the dialog opened with,
 * a sex update task starts; otherwise the dialog is simply cancelled.
 */
package com.jalrovik.profile;

import android.widget.RadioGroup;

import com.jalrovik.usercenter2.ResultDispatcher;

public final class GenderCheckListener implements
        RadioGroup.OnCheckedChangeListener {
    public final GenderDialogFragment owner;
    public final androidx.appcompat.app.AlertDialog dialog;

    public GenderCheckListener(
            GenderDialogFragment owner,
            androidx.appcompat.app.AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
        String selectedValue = owner.idToValue.get(selectedId);
        // This must be set before the task starts, because UpdateSexTask reads selectedGender from
        // the fragment when it computes.
        owner.selectedGender = selectedValue;
        final GenderDialogFragment fragment = owner;
        if (!fragment.gender.equals(selectedValue)) {
            new UpdateSexTask(fragment)
                    .getLiveData()
                    .observe(
                            fragment,
                            new ResultDispatcher(
                                    4, fragment, dialog));
        } else {
            dialog.cancel();
        }
    }
}
