package com.jalrovik.family;

import androidx.lifecycle.Observer;

import com.jalrovik.helper.AppHelper;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.db.record.table.AcLoginRecord;

import java.util.List;

/**
 * Observer of a login record list, chosen by kind. Kind 22 (password login page): an empty list
 * hides the record drop-down of the account field; a non-empty one shows it and reports the
 * switch-account view event with whether records exist and the page's login type.
 */
public final class ListChangeObserver implements Observer<List<AcLoginRecord>> {
    public final int kind;
    public final Object target;

    public ListChangeObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(List<AcLoginRecord> records) {
        if (kind == 22) {
            PwdLoginChildFragment fragment = (PwdLoginChildFragment) target;
            if (records == null || records.isEmpty()) {
                fragment.accountInputView.hideLoginRecordView();
                return;
            }
            fragment.accountInputView.showLoginRecordView();
            // Every non-empty update is reported, not only the first one.
            String hasRecord = Boolean.TRUE.equals(fragment.recordViewModel.hasLoginRecords()) ? "TRUE" : "FALSE";
            StatisticsTracker.Holder.INSTANCE.track(fragment.getSourceInfo(), null,
                    AppHelper.buildSwitchAccountViewEvent(hasRecord, fragment.loginTypeId));
        }
    }
}
