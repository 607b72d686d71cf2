/*
 * Reacts to a tapped link on the boot guide agreement screen by passing the agreement activity,
 * two trusted-device strings read from its resources and a CallbackDispatcher bound to that same
 * activity into the shared DelegatingAdapter instance.
 */
package com.jalrovik.bootguide;

import com.jalrovik.avatar.CallbackDispatcher;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.ui3.SpannableUtils;
import com.heytap.usercenter.R;
import com.platform.account.sign.boot.activity.AcBootGuideAgreementActivity;

public final class BootGuideTrustedDeviceCallback implements SpannableUtils.LinkClickListener {
    public final AcBootGuideAgreementActivity activity;

    public BootGuideTrustedDeviceCallback(AcBootGuideAgreementActivity acBootGuideAgreementActivity) {
        this.activity = acBootGuideAgreementActivity;
    }

    @Override
    public final void onClick() {
        int i2 = AcBootGuideAgreementActivity.DEFAULT_TYPE;
        AcBootGuideAgreementActivity acBootGuideAgreementActivity = this.activity;
        // Both strings are resolved from the activity at click time, so they follow the activity's
        // current locale and configuration.
        DelegatingAdapter.getInstance().initCollector(acBootGuideAgreementActivity, acBootGuideAgreementActivity.getString(R.string.ac_string_userinfo_trusted_device_allowed), acBootGuideAgreementActivity.getString(R.string.ac_string_trusted_device_code_not_allowed), new CallbackDispatcher(20, acBootGuideAgreementActivity));
    }
}
