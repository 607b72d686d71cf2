/*
 * Describes one sign-in gift record with its image, button text, remaining days and grant time.
 * Unlike the calendar data, its jump link is converted lazily on the first getClickInfo call,
 * using the application-wide context.
 */
package com.platform.usercenter.credits.data.response;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.jalrovik.link.LinkUtils;
import com.torlevex.usercenter.api.credit.entity.BaseResultDto;
import com.torlevex.usercenter.api.credit.entity.LinkDataCredit;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.newcommon.router.LinkInfo;

@Keep
public class SignGiftRecord extends BaseResultDto {
	private static final String TAG = "SignGiftRecord";

	/**
	 * 礼品id
	 */
	public String giftId;
	/**
	 * 礼品类型
	 */
	public String giftType;
	/**
	 * 礼品图片链接
	 */
	public String giftImgUrl;
	/**
	 * 礼品领取按钮文案
	 */
	public String buttonText;
	/**
	 * 剩余天数
	 */
	public int remainderDays;
	/**
	 * 领取时间
	 */
	public long grantTime;

	/**
	 * 跳转链接Json字段
	 */
	private LinkDataCredit linkInfo;
	/**
	 * 跳转信息
	 */
	private LinkInfo clickInfo;

	/**
	 * Converts once and caches the result; if conversion throws or returns null, clickInfo stays
	 * null and the next call tries again.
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
}
