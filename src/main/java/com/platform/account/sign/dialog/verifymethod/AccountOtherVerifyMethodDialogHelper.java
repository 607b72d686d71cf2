/*
 * Shows the alternate-verification panel inside a bottom sheet and keeps at most one sheet from
 * this helper open: showDialog dismisses the previous sheet before it builds a new one.
 */
package com.platform.account.sign.dialog.verifymethod;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;

public class AccountOtherVerifyMethodDialogHelper {

    /**
     * Holds the most recently shown sheet; it stays null until the first showDialog call.
     */
    private COUIBottomSheetDialogFragment mBottomSheetDialogFragment;

    public void dismissDialog() {
        if (mBottomSheetDialogFragment != null) {
            mBottomSheetDialogFragment.dismiss();
        }
    }

    public void showDialog(@NonNull FragmentManager fragmentManager, @Nullable String tag,
                           String callingCode, boolean isEmailLoginType) {
        // Dismissing first prevents two sheets from stacking when showDialog is called again.
        dismissDialog();
        mBottomSheetDialogFragment = new COUIBottomSheetDialogFragment();
        AccountOtherVerifyMethodPanelFragment basicPageFragment = new AccountOtherVerifyMethodPanelFragment();
        Bundle bundle = new Bundle();
        // The panel reads its calling code and login type from these arguments.
        bundle.putString("EXTRA_CALLING_CODE_KEY", callingCode);
        bundle.putBoolean("isEmailLoginType", isEmailLoginType);
        basicPageFragment.setArguments(bundle);
        mBottomSheetDialogFragment.setMainPanelFragment(basicPageFragment);
        mBottomSheetDialogFragment.setIsShowInMaxHeight(false);
        mBottomSheetDialogFragment.show(fragmentManager, tag);
    }

}
