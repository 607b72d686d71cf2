/*
 * Routes a dialog button or list-item click to one of five behaviours chosen by actionType, so one
 * listener class can serve several unrelated dialogs. The constructor stores an untyped target and
 * payload, and their expected runtime types depend on actionType; onClick casts them to match, so
 * a caller must pair each actionType with the right objects or a ClassCastException follows. Cases
 * 0 and 2 report statistics events, case 1 drives the avatar source picker, and case 3 finishes a
 * register chain with a cancel error. Every other value forwards the clicked button content to an
 * OperateDialogHelper listener.
 */
package com.jalrovik.fingerprint;

import android.content.DialogInterface;

import com.jalrovik.avatar3.AvatarPickerFragment;
import com.jalrovik.avatarpermission.AvatarPermissionCallback;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.dialog.EventMaps;
import com.jalrovik.profile.ModifyNickNameFragment;
import com.jalrovik.operatedialog.OperateDialogHelper;
import com.jalrovik.avatar.AvatarHandler;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.signlog.LoginLogger;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.userinfo.data.AcModifyNickNameBean;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 fingerprint-lock cancel, 1 avatar picker, 2 nickname rule,
     * 3 register audit cancel, any other value an operate-dialog button.
     */
    public final int actionType;
    /**
     * Object the branch acts on: a LockscreenSettingsFragment, AvatarPickerFragment,
     * ModifyNickNameFragment, ILoginRegisterStartParam or OperateDialogHelper.ButtonClickListener,
     * depending on actionType.
     */
    public final Object target;
    /**
     * Branch-specific data: an event value String, the picker item List, an AcModifyNickNameBean,
     * a ChainCallback, or the list of button contents indexed by the clicked position.
     */
    public final Object payload;

    public ActionDialogClickListener(int actionType, Object target, Object payload) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (actionType) {
            case 0: {
                AcFingerprintLockscreenActivity.LockscreenSettingsFragment fragment = (AcFingerprintLockscreenActivity.LockscreenSettingsFragment) target;
                // Reports the click as a cancel on the fingerprint lock dialog, with payload as
                // the first event field.
                StatisticsTracker.TrackerHolder.INSTANCE.report(fragment.getSourceInfo(), null, CommonHelper.fingerLockDialogButtonClickEvent((String) payload, "cancel"));
                return;
            }
            case 1: {
                AvatarPickerFragment fragment = (AvatarPickerFragment) target;
                // Dismisses first, so the dialog is closed even when the fragment is detached and
                // nothing else happens.
                dialogInterface.dismiss();
                // requireActivity, requireContext and getString below would fail on a detached
                // fragment, so the click is dropped if the fragment was removed before it arrived.
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    // The last item cancels the picker
                    if (i == ((List) payload).size() - 1) {
                        dialogInterface.cancel();
                    } else {
                        String permission;
                        String permissionName;
                        String message;
                        // Positions 0 and 2 both use the camera package but different prompt
                        // texts, and position 1 uses the gallery. For example, with a four-item
                        // list, i=3 is the cancel item handled above, so only 0 to 2 reach this
                        // chain.
                        if (i == 0) {
                            permission = AppInfoUtil2.getCameraPackage(fragment.requireActivity());
                            permissionName = fragment.getString(R.string.ac_string_userinfo_camera);
                            message = String.format(fragment.getString(R.string.ac_string_userinfo_mba_alert_take_photo), permissionName);
                        } else if (i == 1) {
                            permission = AppInfoUtil2.getGalleryPackage(AppInfoUtil2.isOwnPackage(fragment.requireContext()));
                            permissionName = fragment.getString(R.string.ac_string_userinfo_gallery);
                            message = String.format(fragment.getString(R.string.ac_string_userinfo_mba_alert_choose_photo), permissionName);
                        } else if (i == 2) {
                            permission = AppInfoUtil2.getCameraPackage(fragment.requireActivity());
                            permissionName = fragment.getString(R.string.ac_string_userinfo_camera);
                            message = String.format(fragment.getString(R.string.ac_string_userinfo_mba_alert_omoji), permissionName);
                        } else {
                            // An index above 2 that is not the last item gets empty permission
                            // data but still goes through the check below.
                            permission = "";
                            permissionName = "";
                            message = "";
                        }
                        // The clicked index and permission name are handed to the callback, so the
                        // follow-up step knows which picker item was chosen.
                        AvatarHandler.checkAppEnableAndShowDialog(fragment, message, permission, permissionName, new AvatarPermissionCallback(fragment, i, permissionName));
                    }
                }
                return;
            }
            case 2: {
                ModifyNickNameFragment fragment = (ModifyNickNameFragment) target;
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                AcSourceInfo sourceInfo = fragment.sourceInfo;
                String updateNameRestrictMsg = ((AcModifyNickNameBean) payload).getUpdateNameRestrictMsg();
                // Builds the nickname rule dialog event; the restriction message from the bean is
                // recorded as rule_days.
                HashMap map = EventMaps.create("event_id", "nickname_rule_dialog_btn", 6, "type", "click");
                map.put("event_result", "page");
                map.put("page_mode", "native_page");
                map.put("rule_days", updateNameRestrictMsg);
                map.put("log_tag", "self_page");
                // The map is wrapped read-only before it is handed to the tracker.
                tracker.report(sourceInfo, null, Collections.unmodifiableMap(map));
                dialogInterface.cancel();
                return;
            }
            case 3:
                // Logs the cancel, then ends the register chain with the audit-cancel error
                // through the ChainCallback held in payload.
                LoginLogger.log("RegisterValidProcessViewPresenter", (ILoginRegisterStartParam) target, "doAccountState register auding cancel");
                ((ChainCallback) payload).onFinish(LoginRegisterErrors.registerValidAudingCancel);
                return;
            // Payload is indexed by the clicked position, so i must lie within the list; for
            // example, i=1 forwards the second BtnContent to the listener.
            default:
                ((OperateDialogHelper.ButtonClickListener) target).onClick((AcUserCenterDialogResponse.BtnContent) ((List) payload).get(i));
                return;
        }
    }
}
