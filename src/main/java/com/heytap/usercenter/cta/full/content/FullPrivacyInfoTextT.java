/*
 * Offers the same getters as FullPrivacyInfoText but has no Android version branch. The main
 * message depends only on BuildFlags.isExp, the region check and the pad flag, and each of these
 * is fixed once at class load.
 */
package com.heytap.usercenter.cta.full.content;

import com.jalrovik.app.AppContext;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.io.DeviceTypeUtils;
import com.jalrovik.io.FoldUtils;
import com.heytap.usercenter.cta.full.R;

public class FullPrivacyInfoTextT {
    private static final boolean IS_PAD = DeviceTypeUtils.isPad(AppContext.context);
    private static final boolean IS_ORANGE = BuildFlags.isOrange;
    static final boolean IS_SUPPORT_REGION = checkSupportRegion();

    static boolean checkSupportRegion() {
        return "MY".equalsIgnoreCase(FoldUtils.getRegion());
    }

    /**
     * A region match picks a has_credit id, and the pad flag then picks the pad form. For example,
     * region "MY" on a pad gives exp_t_has_credit_pad_brief.
     */
    private static int expPrivacy() {
        if (IS_SUPPORT_REGION) {
            if (IS_PAD) {
                return R.string.ucvip_cta_full_privacy_agreement_message_exp_t_has_credit_pad_brief;
            }
            return R.string.ucvip_cta_full_privacy_agreement_message_exp_t_has_credit_brief;

        } else {
            if (IS_PAD) {
                return R.string.ucvip_cta_full_privacy_agreement_message_exp_t_pad_brief;
            }
            return R.string.ucvip_cta_full_privacy_agreement_message_exp_t_brief;
        }
    }

    private static int normalPrivacy() {
        if (IS_PAD) {
            return R.string.ucvip_cta_full_privacy_agreement_message_t_pad_detail;
        } else {
            return R.string.ucvip_cta_full_privacy_agreement_message_t_detail;
        }
    }

    static int getPrivacyAgreementMessage() {
        return BuildFlags.isExp ? expPrivacy() : normalPrivacy();
    }

    /**
     * Alter and stay return common ids that depend on no flag, and revoke shares its id with
     * FullPrivacyInfoText.
     */
    static int getPrivacyAgreementMessageAlter() {
        return R.string.cta_common_privacy_agreement_message_alter_t;
    }

    static int getPrivacyAgreementMessageRevoke() {
        return R.string.ucvip_cta_full_privacy_agreement_message_revoke;
    }

    static int getPrivacyAgreementMessageStay() {
        return R.string.cta_common_privacy_agreement_message_stay_t;
    }

}
