/*
 * Dialog click listener whose action is chosen by the type code given at construction; target and
 * data are cast to whatever that action expects.
 */
package com.jalrovik.settings.listener;

import android.content.DialogInterface;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.jalrovik.operatedialog.OperateDialogHelper;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;
    public final Object data;

    public DialogClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            // Type 0: target must be the feature-manage fragment and data its switch preference,
            // which is passed on with false.
            case 0:
                ((AccountFeatureManageActivity.AccountFeatureManageFragment)target).updateFeatureSupport((COUISwitchPreference) data, false);
                return;
            default:
                // Any other type: data must be a List whose second element is a BtnContent, handed
                // to target's button listener. A list with fewer than two entries throws
                // IndexOutOfBoundsException.
                AcUserCenterDialogResponse.BtnContent btnContent = (AcUserCenterDialogResponse.BtnContent)((List) data).get(1);
                ((OperateDialogHelper.ButtonClickListener) target).onClick(btnContent);
                return;
        }
    }
}
