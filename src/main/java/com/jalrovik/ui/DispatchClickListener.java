/*
 * Routes a tap to one of many screens, chosen by an integer type fixed at construction. The target
 * is cast to the class that type expects, so a mismatched pair fails only when clicked. Types 1 to
 * 4 press back on the hosting activity. Type 5 accepts a family invite, 6 forwards to a login
 * button, 7 forwards a web title action and 8 opens a lock-screen settings screen. Any value not
 * handled by a case saves the chosen birthday.
 */
package com.jalrovik.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrovik.profile.BirthdayDialogFragment;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.family.DialogClickListener;
import com.jalrovik.family.FamilyInviteMemberFragment;
import com.jalrovik.family.FamilyInviteMemberSuccessFragment;
import com.jalrovik.family.FamilyListFragment;
import com.jalrovik.family.InviteListFragment;
import com.jalrovik.family.DispatchingResultCallback;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.holder.NullableHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.userinfo.UpdateBirthdayTask;
import com.heytap.usercenter.R;
import com.linecorp.linesdk.widget.LoginButton;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.webview.observer.ClientTitleObserver;

import java.util.Collections;
import java.util.HashMap;

public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick and decides which class target must be.
     */
    public final int type;

    public final Object target;

    public DispatchClickListener(int i, Object obj) {
        type = i;
        target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (type) {
            case 0:
                throw new UnsupportedOperationException("library-internal kind");
            case 1:
                ((FamilyInviteMemberFragment) obj).requireActivity().onBackPressed();
                return;
            case 2:
                ((FamilyInviteMemberSuccessFragment) obj).requireActivity().onBackPressed();
                return;
            case 3:
                ((FamilyListFragment) obj).requireActivity().onBackPressed();
                return;
            case 4:
                ((Fragment) obj).requireActivity().onBackPressed();
                return;
            case 5:
                // The preference's listener is cast to InviteMessageFragment, so only that
                // implementation is handled. With no listener set, the tap does nothing.
                AcFamilyInviteMessagePreference src = (AcFamilyInviteMessagePreference) obj;
                AcFamilyInviteMessagePreference.OnFamilyInviteMessagePreferenceClickListener onFamilyInviteMessagePreferenceClickListener = src.listener;
                if (onFamilyInviteMessagePreferenceClickListener != null) {
                    InviteListFragment.InviteMessageFragment inviteMessageFragment = (InviteListFragment.InviteMessageFragment) onFamilyInviteMessagePreferenceClickListener;
                    StringBuilder stringBuilder = new StringBuilder("onAccept ");
                    stringBuilder.append(src.requestCode);
                    Logger2.info("AcFamilyInviteMessageFragment", stringBuilder.toString());

                    // The trace event records whether the current user manages a family, which the
                    // code below also uses to choose the flow.
                    String userType = inviteMessageFragment.isCurrentManager ? "admin" : "normal";
                    HashMap paramsMap = CallbackHelper.createMap("method_id", "accept_invite", 6, "log_tag", "104");
                    paramsMap.put("event_id", "");
                    paramsMap.put("result", "accept");
                    paramsMap.put("user_type", userType);
                    paramsMap.put("className", "AcFamilyInviteMessageFragment");
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(paramsMap));

                    // Ordinary members accept at once. Managers first see a confirmation dialog,
                    // because accepting switches their family.
                    if (!inviteMessageFragment.isCurrentManager) {
                        inviteMessageFragment.onAcceptClick(src);
                        return;
                    }
                    Context context = inviteMessageFragment.requireContext();
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
                    builder.setTitle(R.string.ac_string_family_manager_switch_family_title);
                    builder.setMessage(R.string.ac_string_family_manager_switch_family_message);
                    // Only the positive button acts, forwarding to the fragment's accept path
                    // through DialogClickListener type 0. The negative button has no listener.
                    builder.setPositiveButton(R.string.ac_string_ui_update_ac, new DialogClickListener(0, inviteMessageFragment, src));
                    builder.setNegativeButton(R.string.ac_string_ui_cancel, null);
                    builder.show();
                    return;
                }
                return;
            case 6:
                LoginButton.a((LoginButton) obj, view);
                return;
            case 7:
                ClientTitleObserver.TitleCallback titleCallback = ((ClientTitleObserver) obj).mCallback;
                // Without a registered title callback, the tap is ignored.
                if (titleCallback != null) {
                    titleCallback.onActionClick();
                    return;
                }
                return;
            case 8:
                Fragment lockscreenFragment = (AcFingerprintLockscreenActivity.LockscreenFragment) obj;
                // The intent action depends on whether the ROM is supported and on whether its
                // version is at least 22.
                String action = BuildInfo.isSupportedRom()
                        ? BuildInfo.getRomVersion() >= 22
                        ? XorStrings.xorDecode("")
                        : XorStrings.xorDecode("")
                        : XorStrings.xorDecode("");
                try {
                    lockscreenFragment.startActivity(new Intent(action));
                } catch (Exception e) {
                    FindPhoneCallbacks.logErrorFromException(e, new StringBuilder("callAddLockscreen "), "AcFingerprintLockscreenActivity");
                }
                return;
            case 9:
                if (((NullableHolder) obj).value != null) {
                    throw null;
                }
                return;
            case 10:
                throw new UnsupportedOperationException("library-internal kind");
            default:
                BirthdayDialogFragment birthdayFragment = (BirthdayDialogFragment) obj;
                String curDate = birthdayFragment.dateView.getCurDate();
                AcSourceInfo sourceInfo = birthdayFragment.sourceInfo;
                // The task gets the date string read from the picker at tap time. That same string
                // goes to DispatchingResultCallback type 7, which handles the task's result.
                UpdateBirthdayTask task = new UpdateBirthdayTask(sourceInfo, curDate);
                // Observing with the fragment as lifecycle owner stops delivery once the fragment
                // is destroyed, so a late result never reaches a dead screen.
                task.getLiveData().observe(birthdayFragment, new DispatchingResultCallback(7, birthdayFragment, curDate));
                return;
        }
    }

    /**
     * This constructor always yields a type-9 listener around the holder.
     */
    public DispatchClickListener(NullableHolder nullableHolder, int i) {
        this.type = 9;
        this.target = nullableHolder;
    }
}
