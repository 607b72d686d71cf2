/*
 * Reacts to edits of the account field of PwdLoginChildFragment by reading and writing that
 * fragment's public fields directly. The fragment registers a kind 0 instance for the whole life
 * of its view, and a kind 1 instance only between onResume and onPause.
 */
package com.jalrovik.signin.fragment;

import android.text.Editable;
import android.text.TextUtils;

import com.jalrovik.ui.recycler.SimpleTextWatcher;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;

public final class AccountInputWatcher extends SimpleTextWatcher {
    // 0: only refresh the login button; otherwise also drop a stale record or shell account
    public final int kind;
    public final PwdLoginChildFragment owner;

    public AccountInputWatcher(PwdLoginChildFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                owner.refreshLoginButton();
                return;
            default:
                PwdLoginChildFragment fragment = owner;
                AcLoginRecord record = fragment.recordViewModel.selectedRecordData.getValue();
                // The field shows the record's masked id, so any other text means the user typed
                // over the selected record. The selection is then cleared with a clear bean for
                // the current loginTypeId.
                if (record != null && !editable.toString().equals(record.getAccountIdMask())) {
                    fragment.recordViewModel.selectOtherAccount(AcSelectOtherBean.getClearBean(fragment.loginTypeId));
                }
                // Once the text no longer equals the account id handed in by the calling app, that
                // id and its prefilled password are dropped, and the password field is made
                // editable again.
                if (!TextUtils.isEmpty(fragment.shellAccountId) && !editable.toString().equals(fragment.shellAccountId)) {
                    fragment.shellAccountId = "";
                    fragment.passwordInputView.setInputText("");
                    fragment.passwordInputView.setEnablePassword(true);
                    return;
                }
                return;
        }
    }
}
