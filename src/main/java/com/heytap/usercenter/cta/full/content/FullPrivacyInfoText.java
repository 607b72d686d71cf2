/*
 * Picks the string resource id for each privacy agreement message in the full CTA flow. The device
 * and build facts behind the choice are read once into static finals when the class loads, so
 * every call in the process gets the same result. getPrivacyAgreementMessage goes to expPrivacy
 * when BuildFlags.isExp is set and to normalPrivacy otherwise. The alter, revoke and stay getters
 * choose directly. Callers receive an id, not text, and format it themselves with their own
 * arguments.
 */
package com.heytap.usercenter.cta.full.content;

import com.jalrovik.app.AppContext;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.os.VersionUtils;
import com.jalrovik.io.DeviceTypeUtils;
import com.jalrovik.io.FoldUtils;
import com.heytap.usercenter.cta.full.R;

public class FullPrivacyInfoText {
    private static final boolean IS_HAS_Q = VersionUtils.isAndroidQ();
    private static final boolean IS_PAD = DeviceTypeUtils.isPad(AppContext.context);
    private static final boolean IS_ORANGE = BuildFlags.isOrange;
    static final boolean IS_SUPPORT_REGION = checkSupportRegion();

    /**
     * Compares the region to "MY" ignoring case; a null region gives false instead of throwing,
     * because equalsIgnoreCase is called on the literal.
     */
    static boolean checkSupportRegion() {
        return "MY".equalsIgnoreCase(FoldUtils.getRegion());
    }

    /**
     * IS_ORANGE is tested first, so when it is set the Q and pad flags are never read, and only
     * the Q branch splits by pad. Example: not orange, Q, region matches and pad gives
     * exp_q_has_credit_pad_brief.
     */
    private static int expPrivacy() {
        if (IS_ORANGE) {
            if (IS_SUPPORT_REGION) {
                return R.string.ucvip_cta_full_privacy_agreement_message_exp_has_credit_orange_brief;
            } else {
                return R.string.ucvip_cta_full_privacy_agreement_message_exp_orange_brief;
            }
        } else if (IS_HAS_Q) { //安卓q
            if (IS_SUPPORT_REGION) {
                if (IS_PAD) {
                    return R.string.ucvip_cta_full_privacy_agreement_message_exp_q_has_credit_pad_brief;
                }
                return R.string.ucvip_cta_full_privacy_agreement_message_exp_q_has_credit_brief;

            } else {
                if (IS_PAD) {
                    return R.string.ucvip_cta_full_privacy_agreement_message_exp_q_pad_brief;
                }
                return R.string.ucvip_cta_full_privacy_agreement_message_exp_q_brief;
            }

        } else { //安卓p
            if (IS_SUPPORT_REGION) {
                return R.string.ucvip_cta_full_privacy_agreement_message_exp_p_has_credit_brief;
            } else {
                return R.string.ucvip_cta_full_privacy_agreement_message_exp_p_brief;
            }

        }
    }

    /**
     * Unlike expPrivacy, Q is tested before orange and the region plays no part. On the non-Q
     * branch the pad flag is ignored, so a non-Q pad gets p_detail or p_orange.
     */
    private static int normalPrivacy() {
        if (IS_HAS_Q) {
            if (IS_PAD) {
                if (IS_ORANGE) {
                    return R.string.ucvip_cta_full_privacy_agreement_message_cn_v12_os_q_pad_orange;
                } else {
                    return R.string.ucvip_cta_full_privacy_agreement_message_q_pad_detail;
                }
            } else {
                if (IS_ORANGE) {
                    return R.string.ucvip_cta_full_privacy_agreement_message_cn_v12_os_q_orange;
                } else {
                    return R.string.ucvip_cta_full_privacy_agreement_message_q_detail;
                }
            }

        } else {
            if (IS_ORANGE) {
                return R.string.ucvip_cta_full_privacy_agreement_message_cn_v12_os_p_orange;
            } else {
                return R.string.ucvip_cta_full_privacy_agreement_message_p_detail;
            }
        }
    }

    static int getPrivacyAgreementMessage() {
        return BuildFlags.isExp ? expPrivacy() : normalPrivacy();
    }

    /**
     * Only the orange flag decides here; Q, pad and region never change the result.
     */
    static int getPrivacyAgreementMessageAlter() {
        if (IS_ORANGE) {
            return R.string.ucvip_cta_full_privacy_agreement_message_alter_orange;
        } else { //非 orange 时 Q P 用相同的字符串
            return R.string.ucvip_cta_full_privacy_agreement_message_alter;
        }
    }

    /**
     * Fixed id that FullPrivacyInfoTextT also returns, so the revoke text is the same in both
     * classes.
     */
    static int getPrivacyAgreementMessageRevoke() {
        return R.string.ucvip_cta_full_privacy_agreement_message_revoke;
    }

    static int getPrivacyAgreementMessageStay() {
        if (IS_ORANGE) {
            return R.string.ucvip_cta_full_privacy_agreement_message_stay_orange;
        } else {
            return R.string.ucvip_cta_full_privacy_agreement_message_stay;
        }
    }

}
