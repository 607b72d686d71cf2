/*
 * Works out which one-key login screen a fragment can open, using local SIM data and a server
 * reply. The constructor attaches this object and a SimInfoObserver to the fragment's lifecycle.
 * onCreate listens for the "sim_result" fragment result, and onSimResult then asks ConfigViewModel
 * for a phone-or-SMS-up reply. dispatchResponse passes the final reply to handleResponse. That
 * step either stores parsed cards on the activity-scoped OneKeyViewModel and posts a
 * "one_key_login_register" or "one_key_login" fragment result, or calls reportFailure.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.page.PageHost;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.trace.TraceReporter.TrackerHelper;
import com.jalrovik.util.CollectionUtils;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.LocalMccAndPhone;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneOrSmsUpObserver extends BaseLoginObserver implements DefaultLifecycleObserver {

	/**
	 * Taken from the host activity's ViewModel store, so card lists written here can be read by
	 * other fragments of the same activity.
	 */
	private final OneKeyViewModel oneKeyViewModel;
	/**
	 * Scoped to the fragment itself, unlike oneKeyViewModel.
	 */
	private final ConfigViewModel configViewModel;
	private final SimInfoObserver simInfoObserver;
	private final Fragment fragment;
	/**
	 * Also passed to SimInfoObserver; a value of 4 makes checkSimAvailable refuse without starting
	 * a query.
	 */
	private final int simType;

	/**
	 * Kept in one field so every LiveData returned by queryPhoneOrSmsUp is observed through the
	 * same instance.
	 */
	private final Observer<Resource<PhoneOrSmsUpBean.Response>> responseObserver = this::dispatchResponse;

	public PhoneOrSmsUpObserver(@NonNull Fragment fragment,
								@NonNull ViewModelProvider.Factory factory, int simType,
								@NonNull PageHost fragmentHostPage) {
		super(fragmentHostPage);
		this.fragment = fragment;
		this.oneKeyViewModel = ViewModelProviders.of(fragment.requireActivity(), factory).get(OneKeyViewModel.class);
		this.configViewModel = ViewModelProviders.of(fragment, factory).get(ConfigViewModel.class);
		this.simInfoObserver = new SimInfoObserver(fragment, simType);
		this.simType = simType;
		// If the fragment is already past CREATED, the lifecycle replays onCreate at once, so the
		// sim_result listener is set either way.
		fragment.getLifecycle().addObserver(this);
		fragment.getLifecycle().addObserver(simInfoObserver);
	}

	private void handleResponse(PhoneOrSmsUpBean.Response response){
		// page判断规则：
		// fullPage：全埋点失败
		// mobilePage：本机号码登录
		// oneKeyPage+OpenSdk true：全埋点失败
		// oneKeyPage+OpenSdk false：一键验证登录
		String pageType = response.pageType;
		Logger2.info(PhoneOrSmsUpObserver.class.getSimpleName(), "page is " + pageType);

		if (TextUtils.equals("fullPage", pageType)) {
			reportFailure();
			return;
		}

		if ("mobilePage".equals(pageType)) {
			// An empty list comes back for a missing mobile, a missing calling code or a parse
			// error, and each of these ends the flow as a failure.
			List<LocalSimCardBean> localSimCardBeans = parseLocalSimCards(response);
			if (CollectionUtils.isEmpty(localSimCardBeans)) {
				reportFailure();
				return;
			}

			TrackerHelper.upload(TechnologyUiTrace.oneKeyPhone("success", "PhoneOrSmsUpObserver"));
			// The cards are stored before the fragment result is posted, so the listener for
			// one_key_login_register can read them from the shared ViewModel.
			oneKeyViewModel.localSimCards = localSimCardBeans;
			Bundle resultBundle = new Bundle();
			resultBundle.putString("ui_type", "one_key_login_register");
			fragment.getParentFragmentManager().setFragmentResult("one_key_login_register", resultBundle);
			return;
		}

		// Stays false when the provider lookup or call throws, which leaves the oneKeyPage branch
		// open in that case.
		boolean isDiffEnabled = false;
		try {
			boolean diffEnabled = ARouter.getInstance().navigation(IDiffProvider.class).isDiffEnabled();
			ARouterProviderInjector.injectApiInvoke(diffEnabled, "Account", "Login",
					"PhoneOrSmsUpObserver", "IDiffProvider",
					"isOpenSdk", false);
			isDiffEnabled = diffEnabled;
		} catch (Exception e) {
			Logger2.logException("PhoneOrSmsUpObserver", e);
		}

		if ("oneKeyPage".equals(pageType) && !isDiffEnabled) {
			List<SimCardInfoBean> simCardInfoBeans = buildSimCardList(response);
			if (CollectionUtils.isEmpty(simCardInfoBeans)) {
				reportFailure();
				return;
			}

			TrackerHelper.upload(TechnologyUiTrace.smsUp("success", "PhoneOrSmsUpObserver"));
			// The cards are set before the result is posted, for the same reason as in the
			// mobilePage branch.
			oneKeyViewModel.simCards = simCardInfoBeans;
			fragment.getParentFragmentManager().setFragmentResult("one_key_login", Bundle.EMPTY);
			return;
		}

		// Reached for null or unknown page types, and for oneKeyPage while isDiffEnabled is true.
		reportFailure();
	}

	/**
	 * Makes one SimCardInfoBean for each imsiSupported entry whose number is not "close" in any
	 * letter case. Each bean keeps the entry's position in the server list as mUsefulCardIndex and
	 * gets the response's rand code and source subscriber. For example, entries [close, A, B] give
	 * two cards with indexes 1 and 2.
	 */
	private List<SimCardInfoBean> buildSimCardList(PhoneOrSmsUpBean.Response response) {
		List<SimCardInfoBean> simCardInfoBeans = new ArrayList<>();
		List<PhoneOrSmsUpBean.ImsiSupportedBean> imsiSupportedBeans = response.imsiSupported;
		for (int i = 0; i < imsiSupportedBeans.size(); i++) {
			PhoneOrSmsUpBean.ImsiSupportedBean bean = imsiSupportedBeans.get(i);
			if (!"close".equalsIgnoreCase(bean.getNumber())) {
				SimCardInfoBean cardInfoResultBean = new SimCardInfoBean();
				cardInfoResultBean.mUsefulCardIndex = i;
				cardInfoResultBean.mCountryCallingCode = bean.getCountryCallingCode();
				cardInfoResultBean.mNumber = bean.getNumber();
				cardInfoResultBean.mSubscriber = bean.getImsi();
				cardInfoResultBean.mRandCode = response.randCode;
				cardInfoResultBean.mSrcSubscriber = response.mSrcSubscriber;
				simCardInfoBeans.add(cardInfoResultBean);
			}
		}

		if (CollectionUtils.isEmpty(simCardInfoBeans)) {
			Logger2.info("PhoneOrSmsUpObserver", "imsiSupportedBeans is close");
			return Collections.emptyList();
		}
		return simCardInfoBeans;
	}

	/**
	 * Loading states are ignored. An error reports failure, and a success with null data falls
	 * through both checks and does nothing.
	 */
	private void dispatchResponse(Resource<PhoneOrSmsUpBean.Response> resource) {
		if (Resource.isLoading(resource.status)) {
			// 加载中，等待最终结果
			return;
		}
		if (Resource.isSuccess(resource.status) && resource.data != null) {
			PhoneOrSmsUpBean.Response response = resource.data;
			handleResponse(response);
			return;
		}
		if (Resource.isError(resource.status)) {
			Logger2.info(PhoneOrSmsUpObserver.class.getSimpleName(), "response is error , so no phoneOrSmsUpBean " + resource.message);
			reportFailure();
		}
	}

	/**
	 * A non-empty key from buildSimInfoKey forces status to true, so the query runs whenever local
	 * MCC and phone pairs exist even if the result said false. Without a key, mMcc and mOperator
	 * stay empty strings and only the result's status decides.
	 */
	private void onSimResult(LifecycleOwner owner, String requestKey, Bundle result) {
		boolean status = result.getBoolean("status", false);
		String buildSimInfoKey = buildSimInfoKey();

		String mMcc = "";
		String mOperator = "";
		if (!"".equals(buildSimInfoKey)) {
			// The key is MCC values joined by @, then #, then phone numbers joined by @. For
			// example, M1@M2#P1@P2 gives mMcc M1@M2 and mOperator P1@P2.
			String[] parts = buildSimInfoKey.split("#");
			mMcc = parts[0];
			mOperator = parts[1];
			status = true;
		}
		if (status) {
			ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
					.fromType("onekey_uplink_login_or_onekey_captcha_login")
					.group("one_key_login").isHalfLogin(true));
			String subscriber = result.getString("imsi", "");
			// Observed with the owner that was passed to onCreate, so replies stop once that owner
			// is destroyed; each sim_result adds another observation.
			configViewModel.queryPhoneOrSmsUp(mMcc, mOperator, subscriber,
							"LOGIN", "LOGIN")
					.observe(owner, responseObserver);
		} else {
			reportFailure();
		}
	}

	/**
	 * Skips any entry that lacks either an MCC or a phone, so both joined lists always hold the
	 * same number of values. Returns an empty string when the list is empty or no entry has both.
	 */
	private String buildSimInfoKey() {
		List<LocalMccAndPhone> localMccAndPhoneResultBeans = PhoneNumberUtil.getMccAndPhone(fragment.requireContext(), -1);
		boolean mNeedSubScriber = localMccAndPhoneResultBeans.size() > 0;
		if (mNeedSubScriber) {
			StringBuilder mccSb = new StringBuilder();
			StringBuilder phoneNumbersSb = new StringBuilder();
			for (LocalMccAndPhone mccAndPhone : localMccAndPhoneResultBeans) {
				String mPhone = mccAndPhone.mPhone;
				String mMcc = mccAndPhone.mMcc;
				if (!TextUtils.isEmpty(mMcc) && !TextUtils.isEmpty(mPhone)) {
					if (mccSb.length() != 0) {
						mccSb.append("@");
					}
					mccSb.append(mMcc);
					if (phoneNumbersSb.length() != 0) {
						phoneNumbersSb.append("@");
					}
					phoneNumbersSb.append(mPhone);
				}
			}
			String mMcc = mccSb.toString();
			String mOperator = phoneNumbersSb.toString();
			if (!TextUtils.isEmpty(mMcc) && !TextUtils.isEmpty(mOperator)) {
				StringBuilder sb = new StringBuilder();
				sb.append(mMcc);
				sb.append("#");
				sb.append(mOperator);
				return sb.toString();
			}
		}
		return "";
	}

	/**
	 * Pairs the @-separated mobiles with the @-separated calling codes by position and removes
	 * every plus sign from each code. For example, A@B with +86@+1 gives cards (0, A, 86) and (1,
	 * B, 1). Extra codes are ignored. Fewer codes than mobiles throws an index error, which the
	 * catch turns into an empty list.
	 */
	private List<LocalSimCardBean> parseLocalSimCards(PhoneOrSmsUpBean.Response response) {
		try {
			String mMobile = response.mobile;
			String countryCallingCode = response.countryCallingCode;
			if (TextUtils.isEmpty(mMobile)) {
				Logger2.info("PhoneOrSmsUpObserver", "mobile is empty");
				return Collections.emptyList();
			}
			if (TextUtils.isEmpty(countryCallingCode)) {
				Logger2.info("PhoneOrSmsUpObserver", "countryCallingCode is empty");
				return Collections.emptyList();
			}

			List<LocalSimCardBean> localSimCards = new ArrayList<>();

			String[] mobileParts = mMobile.split("@");
			String[] codeParts = countryCallingCode.split("@");
			// k moves in step with i and becomes each card's index.
			int k = 0;
			int size = mobileParts.length;
			for (int i = 0; i < size; i++) {
				String phone = mobileParts[i];
				String areaCode = codeParts[k];
				areaCode = areaCode.replace("+", "");
				LocalSimCardBean simCardBean = new LocalSimCardBean(k, phone, areaCode);
				localSimCards.add(simCardBean);
				k++;
			}

			return localSimCards;
		} catch (Exception e) {
			Logger2.logException("PhoneOrSmsUpObserver", e);
			return Collections.emptyList();
		}
	}

	/**
	 * Returns true as soon as the query is started, before any SIM result has arrived.
	 */
	@Override
	protected boolean checkSimAvailable() {
		// 注册sim卡查询结果
		if (simType == 4) {
			Logger2.warn("PhoneOrSmsUpObserver", "not sim");
			return false;
		}
		simInfoObserver.startImsiQuery();
		return true;
	}

	@Override
	public void reportFailure() {
		TrackerHelper.upload(TechnologyUiTrace.smsUp("fail", "PhoneOrSmsUpObserver"));
		super.reportFailure();
	}

	@Override
	public void onCreate(@NonNull LifecycleOwner owner) {
		// A listener registered with an owner is removed when that owner is destroyed.
		fragment.getParentFragmentManager().setFragmentResultListener("sim_result", owner, (requestKey, result) -> {
			onSimResult(owner, requestKey, result);
		});
	}
}
