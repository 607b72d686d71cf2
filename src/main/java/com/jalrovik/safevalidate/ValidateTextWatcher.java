/*
 * A text watcher shared by two screens and chosen by mode. Mode 0 turns the password dialog's
 * confirm button on or off depending on whether any text is present; any other mode watches an
 * account field on VerifyLoginChildFragment.
 */
package com.jalrovik.safevalidate;

import android.text.Editable;

import com.jalrovik.signin.fragment.VerifyLoginChildFragment;
import com.jalrovik.ui.recycler.SimpleTextWatcher;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;

public final class ValidateTextWatcher extends SimpleTextWatcher {

    public final int mode;
    public final Object owner;

    public ValidateTextWatcher(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                ((ValidateDialogPresenter) owner).confirmButton.setEnabled(editable != null && editable.length() > 0);
                return;
            default:
                VerifyLoginChildFragment verifyLoginChildFragment = (VerifyLoginChildFragment) owner;
                AcLoginRecord localRecord = verifyLoginChildFragment.recordViewModel.selectedRecordData.getValue();
                // When a record is selected and the typed text no longer equals its masked account
                // id, the selection switches to a cleared bean for the fragment's login type;
                // changing a single character of the mask is enough.
                if (localRecord != null && !editable.toString().equals(localRecord.getAccountIdMask())) {
                    verifyLoginChildFragment.recordViewModel.selectOtherAccount(AcSelectOtherBean.getClearBean(verifyLoginChildFragment.loginTypeId));
                }
                return;
        }
    }
}
