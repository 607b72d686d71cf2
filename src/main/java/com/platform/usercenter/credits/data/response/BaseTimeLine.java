package com.platform.usercenter.credits.data.response;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * One milestone of the sign-in timeline together with the sign gift it may carry. Keep preserves
 * field names, which are matched to response JSON keys by name; the pre-sign gift dialog also
 * passes it around as JSON.
 */
@Keep
public class BaseTimeLine {
	/**
	 * 签到礼品id
	 */
	public String signGiftId;
	/**
	 * 是否展示礼品
	 */
	public boolean needShowGift;
	/**
	 * 是否可领取礼品
	 */
	public boolean receiveGift;
	/**
	 * 是否在活动时间内
	 */
	public boolean inActivityTime;
	/**
	 * 是否在预热时间内
	 */
	public boolean inPreheatTime;
	/**
	 * 活动期间的礼品提示
	 */
	public String giftTips;
	/**
	 * 预热期间的礼品描述
	 */
	public String preheatDesc;
	/**
	 * 礼品图片链接
	 */
	public String giftImgUrl;
}
