/*
 * Handles clicks on links in styled text by running one of three actions chosen by kind. Kinds 0
 * and 1 open the family-share explanation from the guide or invite fragment, using that fragment's
 * activity and view lifecycle owner. Any other kind asks the DelegatingAdapter singleton to start
 * its collector for the boot agreement activity, passing two localized strings and a
 * CallbackDispatcher2 of kind 22.
 */
package com.jalrovik.family;

import com.jalrovik.familyshare.AcFamilyAgreementHelper;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.ui3.SpannableUtils;
import com.heytap.usercenter.R;
import com.platform.account.sign.boot.activity.AcBootGuideAgreementActivity;

public final class ActionCallback implements SpannableUtils.LinkClickListener {
    // Selects which action onClick() performs
    public final int kind;
    /**
     * This is cast to the type that kind expects when the link is clicked, so a wrong pairing
     * fails only at click time.
     */
    public final Object target;

    public ActionCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick() {
        AcBootGuideAgreementActivity acBootGuideAgreementActivity;
        switch (this.kind) {
            case 0:
                FamilyGuideFragment familyGuideFragment = (FamilyGuideFragment) this.target;
                // requireActivity and getViewLifecycleOwner throw when the fragment is detached or
                // has no view, so a click must arrive while the view exists.
                AcFamilyAgreementHelper.openMoreAboutFamilyShare(familyGuideFragment.requireActivity(), familyGuideFragment.getViewLifecycleOwner());
                return;
            case 1:
                FamilyInviteMemberFragment familyInviteMemberFragment = (FamilyInviteMemberFragment) this.target;
                AcFamilyAgreementHelper.openMoreAboutFamilyShare(familyInviteMemberFragment.requireActivity(), familyInviteMemberFragment.getViewLifecycleOwner());
                return;
            default:
                int i = AcBootGuideAgreementActivity.DEFAULT_TYPE;
                acBootGuideAgreementActivity = (AcBootGuideAgreementActivity) this.target;
                acBootGuideAgreementActivity.getClass();
                DelegatingAdapter.getInstance().initCollector(acBootGuideAgreementActivity, acBootGuideAgreementActivity.getString(R.string.ac_string_userinfo_trusted_device_allowed), acBootGuideAgreementActivity.getString(R.string.ac_string_trusted_device_code_not_allowed), new CallbackDispatcher2(22, acBootGuideAgreementActivity));
                return;
        }
    }
}
