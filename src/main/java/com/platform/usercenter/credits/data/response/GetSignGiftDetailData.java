package com.platform.usercenter.credits.data.response;

import com.jalrovik.app.AppContext;
import com.jalrovik.link.LinkUtils;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.torlevex.usercenter.api.credit.entity.LinkDataCredit;

/**
 * A sign-in gift the user got: what it is, when it was granted, its coupon code and where to use it.
 */
@Keep
public class GetSignGiftDetailData {
    private static final String TAG = "GetSignGiftDetailData";

    public String giftName;
    public String giftDesc;
    public String giftImgUrl;
    /** Grant time, epoch milliseconds. */
    public long grantTime;
    public String couponCode;
    /** Where the gift is used. */
    private LinkDataCredit linkInfo;
    private LinkInfo clickInfo;

    public LinkInfo getClickInfo() {
        if (clickInfo == null) {
            try {
                clickInfo = LinkUtils.toLinkInfo(AppContext.context, linkInfo);
            } catch (Exception e) {
                Logger2.error(TAG, e);
            }
        }
        return clickInfo;
    }
}
