/*
 * Handles clicks on the delete-all button of BiometricSelectAccountFragment. It records two click
 * events, shows the fragment's remove-all confirmation dialog, and then records the dialog's
 * exposure. It reads loginType, accountManager and removeAllDialogAgent from the fragment, and all
 * three are set in onCreate or onViewCreated before any click can arrive.
 */
package com.jalrovik.loginrecord;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.ui2.NoDoubleClickListener;

/**
 * 删除所有指纹。
 *
 */
public final class RemoveAllAction extends NoDoubleClickListener {
    public final BiometricSelectAccountFragment fragment;

    public RemoveAllAction(BiometricSelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick() {
        StatisticsTracker.SingletonHolder.instance
                .track(fragment.getSourceInfo(), null,
                        AppHelper.buildAccountManageClickEvent(fragment.loginType, "2"));
        StatisticsTracker.SingletonHolder.instance
                .track(fragment.getSourceInfo(), null,
                        AccountUtils.createOrResumeButton(fragment.accountManager.getMainConfigId(), "delete_all"));
        // The dialog is shown after both click events are tracked and before the exposure event.
        fragment.removeAllDialogAgent.show(null);
        StatisticsTracker.SingletonHolder.instance.track(fragment.getSourceInfo(), null,
                AppHelper.buildDeleteSecDialogEvent(fragment.loginType, "2"));
    }
}
