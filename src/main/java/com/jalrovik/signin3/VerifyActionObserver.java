/*
 * LiveData observer that lets the verify fragment react to string values, either by closing the
 * verify panel or by opening a web page.
 */
package com.jalrovik.signin3;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.url.AccountUrls;
import com.platform.account.acwebview.api.AccountWebViewManager;

// type 0 dismisses the verify panel, any other type opens the "not received code" email page
public final class VerifyActionObserver implements Observer {

    public final int type;

    public final BaseVerifyFragment fragment;

    public VerifyActionObserver(BaseVerifyFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be a String or null; any other type makes the cast throw.
        String str = (String) obj;
        switch (type) {
            case 0 -> {
                // The tag matches the one BaseVerifyFragment gives the verify panel it shows.
                Fragment fragment = this.fragment.getChildFragmentManager().findFragmentByTag("AccountBaseVerifyFragment");
                if (fragment instanceof com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) {
                    ((com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) fragment).dismiss();
                }
            }
            default -> {
                BaseVerifyFragment verifyFragment = fragment;
                String str2 = AccountUrls.getServerHost().concat("information/not-receive-code/email");
                // A null or empty value falls back to the server host plus the fixed email help
                // path.
                if (TextUtils.isEmpty(str)) {
                    str = str2;
                }
                Logger2.info("AccountBaseVerifyFragment", "gotoEmailNotReceiveCode");
                AccountWebViewManager.openWebView2(verifyFragment.requireActivity(), str, null);
            }
        }
    }
}
