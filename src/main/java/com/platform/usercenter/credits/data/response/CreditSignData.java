package com.platform.usercenter.credits.data.response;

import android.content.Context;

import com.jalrovik.link.LinkUtils;
import com.jalrovik.log.Logger2;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.torlevex.usercenter.api.credit.entity.LinkDataCredit;

/**
 * Result of a sign-in: the new balance and streak, the member bonus, whether a sign-in gift was
 * won, and the pop-up to show.
 */
@Keep
public class CreditSignData {
    private static final String TAG = "CreditSignData";

    /** Credit balance after the sign-in, as text. */
    public String creditBalance;
    /** Days signed in a row, today included. */
    public int continuousTimes;
    /** Extra credits members get for the sign-in. */
    public int vipSignScore;
    public String vipSignDesc;
    /** HAVE_SIGN_GIFT, SIGN_GIFT_NO_INVENTORY or NO_SIGN_GIFT. */
    public String signGiftStatus;
    public SignPopupInfo signPopupInfo;
    /** Link of the pop-up. */
    private LinkDataCredit linkInfo;
    public LinkInfo clickInfo;
    /** The captcha to pass first, when the sign-in answered with code 101017. */
    private CaptchaPageResponse captchaResponse;

    public CaptchaPageResponse getCaptchaResponse() {
        return captchaResponse;
    }

    /** Builds {@link #clickInfo} from the link of the reply; a link that fails is logged and left out. */
    public void parseLinkInfo(Context context) {
        try {
            clickInfo = LinkUtils.toLinkInfo(context, linkInfo);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
    }

    /** The pop-up shown after the sign-in when no gift was won. */
    @Keep
    public static class SignPopupInfo {
        public PopupInfo popupInfo;
    }

    @Keep
    public static class PopupInfo {
        /** BANNER, COMMODITY or another kind. */
        public String popupType;
    }
}
