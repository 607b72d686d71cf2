package com.jalrovik.listener;

import android.content.DialogInterface;

import com.jalrovik.operatedialog.OperateDialogHelper;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

/**
 * Negative button of a two-button operate dialog: hands the first button content of the dialog
 * response to the dialog's {@link OperateDialogHelper.ButtonClickListener}. (The positive button
 * uses the second entry.)
 */
public final class MultiClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    /**
     * @param type   the caller's listener kind (4 for the operate dialog)
     * @param target the {@link OperateDialogHelper.ButtonClickListener} to notify
     * @param data   the dialog's List of {@link AcUserCenterDialogResponse.BtnContent}
     */
    public MultiClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<?> contents = (List<?>) data;
        if (contents == null || contents.isEmpty()) {
            return;
        }
        AcUserCenterDialogResponse.BtnContent btnContent = (AcUserCenterDialogResponse.BtnContent) contents.get(0);
        ((OperateDialogHelper.ButtonClickListener) target).onClick(btnContent);
    }
}
