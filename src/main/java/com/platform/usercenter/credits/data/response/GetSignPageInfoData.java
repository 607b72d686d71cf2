package com.platform.usercenter.credits.data.response;

import com.jalrovik.app.AppContext;
import com.jalrovik.link.LinkUtils;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.torlevex.usercenter.api.credit.entity.LinkDataCredit;

import java.util.List;

/**
 * Sign-in page data: the credit balance, the sign streak and today's state, the timeline of sign
 * days, and the links of the page. Keep preserves field names, which are matched to response JSON
 * keys by name.
 */
@Keep
public class GetSignPageInfoData {
	private static final String TAG = "GetSignPageInfoData";

	/**
	 * 积分余额
	 */
	public int amount;
	/**
	 * 连续签到天数
	 */
	public int continuousTimes;
	/**
	 * 即将过期的积分
	 */
	public int expiredCredit;
	/**
	 * 今日是否已签到
	 */
	public boolean todaySignStatus;
	/**
	 * 签到请求需带回的流程token
	 */
	public String processToken;
	/**
	 * 签到时间线
	 */
	public List<TimeLine> timeLine;
	/**
	 * 会员签到特权描述
	 */
	public String vipSignPrivilegeDesc;
	/**
	 * 会员签到特权按钮文案
	 */
	public String vipSignPrivilegeButtonDesc;
	/**
	 * 需要上报版本号的应用包名
	 */
	public List<String> needVersionPackages;

	/**
	 * 跳转链接Json字段
	 */
	private LinkDataCredit linkInfo;
	/**
	 * 开通会员跳转链接Json字段
	 */
	private LinkDataCredit openVipLinkInfo;

	private LinkInfo clickInfo;
	private LinkInfo openVipLinkInfoClickInfo;

	/**
	 * Converted lazily from linkInfo; a failed conversion leaves it null, so the next call tries
	 * again.
	 */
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

	/**
	 * Converted lazily from openVipLinkInfo unless a link was set with the setter.
	 */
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

	public void setOpenVipLinkInfoClickInfo(LinkInfo openVipLinkInfoClickInfo) {
		this.openVipLinkInfoClickInfo = openVipLinkInfoClickInfo;
	}

	@Keep
	public static class TimeLine extends BaseTimeLine {
		/**
		 * 日期
		 */
		public String time;
		/**
		 * 当日签到可得积分
		 */
		public int credit;
		/**
		 * 礼品图标
		 */
		public String giftIcon;
	}
}
