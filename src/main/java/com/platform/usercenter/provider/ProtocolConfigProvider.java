/*
 * Builds the URLs of the privacy, terms and family-share pages. Each getter reads a URL template
 * from the cloud config, or an encrypted built-in default, and fills it with String.format. The
 * fill values are a region path segment and the locale parameter from FoldUtils. The region
 * segment comes from a JSON map in the "urlCountryPath" config, which is parsed again on every
 * call. init checks through ARouter whether an oversea op provider exists, and that result
 * switches getPrivacyPolicyTerm and getUserTerm to their "Op" config keys.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.config.BuildFlags;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.support.protocol.IProtocol;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.EUConfigurations;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/apk/protocolHelper")
public class ProtocolConfigProvider implements IProtocol, IProvider {

	/**
	 * Written only by init, so until init runs the privacy and user-term getters read the non-Op
	 * keys.
	 */
	private boolean overseaOpAvailable = false;

	/**
	 * Parses the "urlCountryPath" config value. If the value is absent or unparseable, the
	 * exception is logged and a default map with "OTHER" mapped to "oversea/" is built instead.
	 * The result is null only if building that default throws.
	 */
	private JSONObject getCountryPathConfig(){
		JSONObject json = null;
		String s = UcConfigManager.getInstance().getValue("urlCountryPath", null, String.class);
		try{
			json = new JSONObject(s);
		}catch (Exception e){
			Logger2.logMessage(e.getMessage());
		}
		if (json == null){
			try {
				json = new JSONObject();
				json.put("", "");
				json.put("", "europe/");
				json.put("OTHER", "oversea/");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Last-resort region segment: empty for non-oversea builds, otherwise "europe/" inside the EU
	 * and "oversea/" elsewhere.
	 */
	private String getRegionPathPrefix() {
		String str = "";
		if (BuildFlags.isOversea) {
			if (EUConfigurations.isEU()) {
				str = "europe/";
			} else {
				str = "oversea/";
			}
		}
		return str;
	}

	/**
	 * The template takes two arguments in order: region path, then locale parameter. For example,
	 * "%sterms?%s" with region "oversea/" and parameter p gives "oversea/terms?p". Locale.US keeps
	 * the formatting independent of the device language.
	 */
	private String buildRegionUrl(String value) {
		return String.format(Locale.US, value, getRegionPath(), FoldUtils.getLocaleParam());
	}

	/**
	 * Fills only the locale parameter, so templates formatted here must not expect a region path.
	 */
	private String buildUrl(String value) {
		return String.format(Locale.US, value, FoldUtils.getLocaleParam());
	}

	/**
	 * Cloud flag "netWorkCloudData", which is false when it has not been delivered.
	 */
	private static boolean isRemoteData() {
		return UcConfigManager.getInstance().getValue(
				"netWorkCloudData", false, Boolean.class);
	}

	@Override
	public String getCreditMarketPrivacy() {
		String creditMarketPrivacyPolicy = UcConfigManager.getInstance().getValue("creditMarketPrivacyUrl",
				UCXor8Util.encrypt(""), String.class);

		return buildRegionUrl(creditMarketPrivacyPolicy);
	}

	@Override
	public String getCtaPrivacyPolicyTerm() {
		String ctaPrivacyPolicyTerm = "";

		//先判断本包是否是海外包
		if(BuildFlags.isOversea) {
			String protocolPolicy = UcConfigManager.getInstance().getValue("privacyPolicyTermUrl",
					UCXor8Util.encrypt(""), String.class);
			ctaPrivacyPolicyTerm = buildRegionUrl(protocolPolicy);
		} else {
			// In non-oversea builds, "privacyPolicyTermUrl2" is used only when the cloud flag is
			// on; otherwise the built-in default is formatted with a region path.
			if(isRemoteData()) {
				ctaPrivacyPolicyTerm = buildUrl(UcConfigManager.getInstance().getValue("privacyPolicyTermUrl2",
						"", String.class));
			} else {
				ctaPrivacyPolicyTerm = buildRegionUrl(
						UCXor8Util.encrypt(""));

			}
		}
		return ctaPrivacyPolicyTerm;
	}

	@Override
	public String getMoreAboutFamilyShare() {
		String moreAboutFamilyShareUrl = UcConfigManager.getInstance().getValue("moreAboutFamilyShareUrl",
				UCXor8Util.encrypt(""), String.class);

		return buildRegionUrl(moreAboutFamilyShareUrl);
	}

	@Override
	public String getPrivacyPolicyTerm() {
		String url = "";
		// The Op key applies only when init found the oversea op provider; both branches format
		// through buildRegionUrl.
		if(overseaOpAvailable) {
			//opUrl
			String privacyPolicyTermUrlOp = UcConfigManager.getInstance().getValue("privacyPolicyTermUrlOp",
					UCXor8Util.encrypt(""), String.class);
			url = buildRegionUrl(privacyPolicyTermUrlOp);
		}else {
			String privacyPolicyTermUrl = UcConfigManager.getInstance().getValue("privacyPolicyTermUrl",
					UCXor8Util.encrypt(""), String.class);
			url = buildRegionUrl(privacyPolicyTermUrl);
		}
		return url;
	}

	@Override
	public String getShowRegisterTermPage(String s) {
		String showRegisterTermPageUrl = UcConfigManager.getInstance().getValue("showRegisterTermPageUrl",
				UCXor8Util.encrypt(""), String.class);

		return buildRegionUrl(showRegisterTermPageUrl);
	}

	@Override
	public String getUserTerm() {
		String url = "";

		// Same Op versus non-Op choice as getPrivacyPolicyTerm, using the user-term keys.
		if(overseaOpAvailable) {
			//opUrl
			String userTermUrlOp = UcConfigManager.getInstance().getValue("userTermUrlOp",
					UCXor8Util.encrypt(""), String.class);
			url = buildRegionUrl(userTermUrlOp);
		}else {
			String privacyPolicyTermUrl = UcConfigManager.getInstance().getValue("userTermUrl",
					UCXor8Util.encrypt(""), String.class);
			url = buildRegionUrl(privacyPolicyTermUrl);
		}
		return url;
	}

	/**
	 * Any exception during navigation or the cast is logged and leaves the provider null. A null
	 * navigation result has the same effect, so overseaOpAvailable ends up false in all these
	 * cases.
	 */
	@Override
	public void init(Context context) {
		//opUrl
		IDiffOverseaOpProvider diffOverseaOpProvider = null;
		try {
			Postcard rSourceProvider = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
			Object rr = rSourceProvider.navigation();
			// Reports the navigation to the tracking injector; this does not affect the lookup
			// result.
			ARouterProviderInjector.injectNavigationInvoke(rSourceProvider, "Account", "Diff_Ui", "ProtocolConfigProvider", false);
			diffOverseaOpProvider = (IDiffOverseaOpProvider) rr;
		}catch (Exception e){
			Logger2.logTagged("ProtocolConfigProvider", e.getMessage());
		}
		overseaOpAvailable = diffOverseaOpProvider != null;
		List<Object> params = new ArrayList<>();
		params.add(context);
		// Forwards the init call and its context to the injector's provider hooks.
		ARouterProviderInjector.injectProviderApis(null, "Account", "Diff_Ui", "ProtocolConfigProvider", "init", params);
	}

	/**
	 * Resolution order: the EU entry when the region is EU and the map holds it; otherwise the
	 * entry for the device region code; then "OTHER"; then getRegionPathPrefix. Example: outside
	 * the EU, with region code "IN" and a config of {"OTHER":"oversea/"}, there is no "IN" entry,
	 * so the method returns "oversea/".
	 */
	public String getRegionPath() {
		JSONObject pathConfig = getCountryPathConfig();
		String country = FoldUtils.getRegionCode();
		if (pathConfig == null){
			return getRegionPathPrefix();
		}
		String result;
		if (EUConfigurations.isEU() && pathConfig.has("")){
			result = pathConfig.optString("", "europe/");
		}else{
			result = pathConfig.optString(country, null);
			if (result == null){
				String ot = pathConfig.optString("OTHER", null);
				if(ot == null){
					result = getRegionPathPrefix();
				}else{
					result = ot;
				}
			}
		}
		return result;
	}
}
