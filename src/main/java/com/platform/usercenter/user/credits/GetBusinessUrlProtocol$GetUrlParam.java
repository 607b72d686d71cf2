/*
 * Forms the request body for the get-business-url endpoints. The constructor records the token,
 * the business type and the current time, then computes sign from this object through
 * ParamStringBuilder and SignHelper.
 */
package com.platform.usercenter.user.credits;

import com.jalrovik.annotation.SignField;
import com.jalrovik.sign.ParamStringBuilder;
import com.jalrovik.sign.SignHelper;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class GetBusinessUrlProtocol$GetUrlParam {

	/**
	 * The business type takes one of the KEY_BUSINESS_ constants below, for example "sdkLogin".
	 */
	private final String businessType;

	private final String userToken;

	@SignField
	private String sign;

	private final long timestamp;

	@SignField
	public boolean isFromCommonCheck = false;



	@SignField
	public static final String KEY_BUSINESS_CREDITS_HISTORY = "v22.creditsPage";
	@SignField
	public static final String KEY_BUSINESS_FREEPSDLOGOUT = "freeLogout";
	@SignField
	public static final String KEY_BUSINESS_MODIFYSECURITY = "modifySecurity";
	@SignField
	public static final String KEY_BUSINESS_REBINDMOBILE = "rebindMobile";
	@SignField
	public static final String KEY_BUSINESS_BINDEMAIL = "bindEmail";
	@SignField
	public static final String KEY_BUSINESS_REBIND_EMAIL = "rebindEmail";

	@SignField
	public static final String KEY_BUSINESS_SDK_LOGIN = "sdkLogin";

	@SignField
	public static final String KEY_BUSINESS_BINDMOBILE = "bindMobile";

	@SignField
	public static final String KEY_BUSINESS_EMERGENCY_BINDMOBILE = "emergency.bindMobile";

	@SignField
	public static final String KEY_BUSINESS_EMERGENCY_REBINDMOBILE = "emergency.reBindMobile";
	@SignField
	public static final String KEY_BUSINESS_EMAIL_PASSIVE_UNBIND = "emailPassiveUnbind";
	@SignField
	public static final String KEY_BUSINESS_MOBILE_PASSIVE_UNBIND = "mobilePassiveUnbind";
	@SignField
	public static final String KEY_BUSINESS_MORE_HELP = "morehelp";


	/**
	 * This first delegates to the two-argument constructor, which computes sign, and then assigns
	 * isFromCommonCheck.
	 */
	public GetBusinessUrlProtocol$GetUrlParam(String token, String business, boolean isFromCommonCheck) {
		this(token, business);
		this.isFromCommonCheck = isFromCommonCheck;
	}


	public GetBusinessUrlProtocol$GetUrlParam(String token, String business) {
		this.businessType = business;
		this.userToken = token;
		// The timestamp is taken at construction, so two params built with the same token and
		// business still differ and get different signatures.
		timestamp = System.currentTimeMillis();
		// Signing runs last, after businessType, userToken and timestamp have been assigned,
		// because the string is built from this object's current field values.
		sign = SignHelper.sign(ParamStringBuilder.build(this));
	}
}
