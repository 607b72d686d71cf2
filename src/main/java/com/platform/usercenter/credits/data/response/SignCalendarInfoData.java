/*
 * Holds one sign-in calendar response: background and float images, timestamps, status, country
 * and a list of milestone timeline entries, plus a jump link. The raw link from the response stays
 * private and becomes the public clickInfo only after parseLinkInfo is called with a Context;
 * until then clickInfo is null.
 */
package com.platform.usercenter.credits.data.response;

import android.content.Context;

import com.jalrovik.log.Logger2;
import com.jalrovik.link.LinkUtils;
import com.torlevex.usercenter.api.credit.entity.LinkDataCredit;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.newcommon.router.LinkInfo;

import java.util.List;

@Keep
public class SignCalendarInfoData {
	private static final String TAG = "SignCalendarInfoData";

	/**
	 * 签到日历背景图
	 */
	public String calendarBgimgUrl;
	/**
	 * 签到日历浮沉图
	 */
	public String floatImg;
	/**
	 * 签到日更新时间
	 */
	public String updateTime;
	/**
	 * 签到日创建时间
	 */
	public String createTime;
	/**
	 * 签到记录id
	 */
	public long id;
	/**
	 * 状态
	 */
	public String status;
	/**
	 * 签到进度图
	 */
	public String signTimeLineImg;
	/**
	 * 国家
	 */
	public String country;
	/**
	 * 重要日期信息
	 */
	public List<TimeLine> timeLineList;

	/**
	 * 跳转链接Json字段
	 */
	private LinkDataCredit linkInfo;
	/**
	 * 跳转信息
	 */
	public LinkInfo clickInfo;

	/**
	 * A failed conversion is only logged and leaves clickInfo as it was, so callers must still
	 * handle null.
	 */
	public void parseLinkInfo(Context context) {
		try {
			clickInfo = LinkUtils.toLinkInfo(context, linkInfo);
		} catch (Exception e) {
			Logger2.error(TAG, e);
		}
	}

	@Keep
	public static class TimeLine extends BaseTimeLine {
		/**
		 * 当前里程碑赠送的奖励名称
		 */
		public String giftName;
	}
}
