package com.platform.usercenter.credits.data.response;

import com.jalrovik.app.AppContext;
import com.jalrovik.link.LinkUtils;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.torlevex.usercenter.api.credit.entity.LinkDataCredit;

/**
 * The member tip of the sign page: its text (HTML), icon and the link that opens the membership.
 */
@Keep
public class GetVipTipData {
    private static final String TAG = "GetVipTipData";

    public String description;
    public String vipIcon;
    private LinkDataCredit openVipLinkInfo;
    private LinkInfo openVipLinkInfoClickInfo;

    public LinkInfo getOpenVipLinkInfoClickInfo() {
        if (openVipLinkInfoClickInfo == null) {
            try {
                openVipLinkInfoClickInfo = LinkUtils.toLinkInfo(AppContext.context, openVipLinkInfo);
            } catch (Exception e) {
                Logger2.error(TAG, e);
            }
        }
        return openVipLinkInfoClickInfo;
    }
}
