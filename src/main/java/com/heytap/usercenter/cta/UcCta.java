package com.heytap.usercenter.cta;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.heytap.usercenter.R;
import com.heytap.usercenter.cta.content.BaseCtaContent;
import com.heytap.usercenter.cta.utils.CtaConstant;
import com.jalrovik.app.AppContext;
import com.platform.account.cta.utils.CtaSPreferenceHelper;

/**
 * The stored privacy consent and its dialogs. The consent is kept under the same preference keys as the app's own
 * consent (AcCtaUiManager), so a consent given in either place counts in both; a pending policy change is kept under
 * {@link CtaConstant#ALTER_CTA_KEY}.
 */
public class UcCta {

    public boolean isPassCta() {
        return CtaSPreferenceHelper.getBoolean(AppContext.context, CtaConstant.CTA_STATUS_KEY, false);
    }

    public void passCta() {
        CtaSPreferenceHelper.setBoolean(AppContext.context, CtaConstant.CTA_STATUS_KEY, true);
        CtaSPreferenceHelper.setBoolean(AppContext.context, CtaConstant.CTA_PRIVACY_STATUS_KEY, true);
    }

    public void revokeCta() {
        CtaSPreferenceHelper.setBoolean(AppContext.context, CtaConstant.CTA_STATUS_KEY, false);
        CtaSPreferenceHelper.setBoolean(AppContext.context, CtaConstant.CTA_PRIVACY_STATUS_KEY, false);
    }

    /** True unless a policy change is waiting for the user's agreement. */
    public boolean isPassAlterCta() {
        return !CtaSPreferenceHelper.getBoolean(AppContext.context, CtaConstant.ALTER_CTA_KEY, false);
    }

    public void openAlterCta() {
        CtaSPreferenceHelper.setBoolean(AppContext.context, CtaConstant.ALTER_CTA_KEY, true);
    }

    public void passAlterCta() {
        CtaSPreferenceHelper.setBoolean(AppContext.context, CtaConstant.ALTER_CTA_KEY, false);
    }

    /** The full statement; agreeing stores the consent. */
    public LiveData<Boolean> showCtaView(FragmentManager fragmentManager, BaseCtaContent content) {
        return UcCtaDialogFragment.show(fragmentManager, content, R.string.vip_cta_title, R.string.cta_agree_and_use,
                R.string.cta_disagree, true);
    }

    public LiveData<Boolean> showCtaAlterView(FragmentManager fragmentManager, BaseCtaContent content) {
        return UcCtaDialogFragment.show(fragmentManager, content, R.string.vip_cta_title, R.string.cta_agree_and_use,
                R.string.cta_disagree, false);
    }

    public LiveData<Boolean> showCtaStayView(FragmentManager fragmentManager, BaseCtaContent content) {
        return UcCtaDialogFragment.show(fragmentManager, content, R.string.vip_cta_title, R.string.cta_agree_and_use,
                R.string.cta_disagree, false);
    }

    /** True when the user chose to revoke. */
    public LiveData<Boolean> showCtaRevokeView(FragmentManager fragmentManager, BaseCtaContent content) {
        return UcCtaDialogFragment.show(fragmentManager, content, R.string.cta_revoke_title,
                R.string.cta_revoke_and_exit, R.string.cta_do_not_revoke, false);
    }
}
