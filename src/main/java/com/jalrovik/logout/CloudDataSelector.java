/*
 * Turns the user's cloud data choice into a logout step result and builds the grid of cloud
 * packages shown in the confirmation dialog. Its session, callback and showRemindDialog fields are
 * filled by CloudDataDialogTask.run before the dialog appears. The three click listeners are
 * created with this selector, so dialog buttons route back into it. onCloudDataSelected updates
 * the CloudTipsStep and the shared LogoutViewModel, then hands an AcLogoutStepResult to the
 * holder's ResponseCallback.
 */
package com.jalrovik.logout;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.sign.adapter.LogoutConfirmAdapter;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.dialog.DialogClickListener;
import com.jalrovik.dialog.MultiActionClickListener;
import com.jalrovik.executor.LogoutCallbackHolder;
import com.jalrovik.family.DialogClickListener2;
import com.jalrovik.logout2.CloudTipsStep;
import com.jalrovik.logout3.LogoutViewModel;
import com.heytap.usercenter.R;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import java.util.ArrayList;

public final class CloudDataSelector {
    public LogoutViewModel session;

    public CloudDataSelectorHost callback;

    public boolean showRemindDialog;

    public final DialogClickListener reserveClickListener = new DialogClickListener(3, this);

    public final MultiActionClickListener exitClickListener = new MultiActionClickListener(4, this);

    public final DialogClickListener2 deleteClickListener = new DialogClickListener2(2, this);

    public final void onCloudDataSelected(String cloudData) {
        // Without a host nothing is recorded or reported. The host must be a LogoutCallbackHolder
        // whose target, extra and listener are a CloudTipsStep, a LogoutViewModel and a
        // ResponseCallback, or the casts below throw.
        if (callback != null) {
            LogoutCallbackHolder holder = (LogoutCallbackHolder) this.callback;
            CloudTipsStep step = (CloudTipsStep) holder.target;
            // Maps the selected option to a result index
            int index = -1;
            // Strings outside "1" to "4" leave index at -1 and end in the "back cancel" branch
            // below; a null string throws NullPointerException at this switch.
            switch (cloudData) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
            }
            LogoutViewModel session = (LogoutViewModel) holder.extra;
            ResponseCallback responseCallback = (ResponseCallback) holder.listener;
            // Reserve ("1") continues without a password, while remove ("2") marks the step
            // cancelled and sets needPassword; both report success.
            if (index == 0) {
                step.resultCode = 1;
                step.cancelled = false;
                session.needPassword = false;
                responseCallback.onResponse(new AcLogoutStepResult(
                        true,
                        false,
                        -322014,
                        "cloud data select reserve"));
            } else if (index == 1) {
                step.resultCode = 2;
                step.cancelled = true;
                session.needPassword = true;
                responseCallback.onResponse(new AcLogoutStepResult(
                        true,
                        false,
                        -322016,
                        "cloud data select remove"));
            } else if (index != 2) {
                step.resultCode = 4;
                responseCallback.onResponse(new AcLogoutStepResult(
                        false,
                        false,
                        -322015,
                        "cloud data select back cancel"));
            } else {
                step.resultCode = 3;
                responseCallback.onResponse(new AcLogoutStepResult(
                        false,
                        false,
                        -322015,
                        "cloud data select btn cancel"));
            }
        }
    }

    public final View buildConfirmView(ArrayList datas) {
        View view = LayoutInflater.from(session.activity).inflate(R.layout.ac_layout_dialog_logout_confirm, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        // Four columns, so for example nine packages fill three rows. session must already be set,
        // or the inflater call above throws.
        recyclerView.setLayoutManager(new GridLayoutManager(session.activity, 4));
        recyclerView.setAdapter(new LogoutConfirmAdapter(view.getContext(), datas, showRemindDialog));
        return view;
    }

    public interface CloudDataSelectorHost {
    }
}
