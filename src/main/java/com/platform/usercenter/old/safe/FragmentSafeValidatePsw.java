/*
 * Shows a password screen for one step of a secondary security check, with the signed-in account's
 * name and avatar, and sends the typed password through an injected presenter. Setup reads the
 * process token, verification detail, check type and flags from the fragment arguments, and
 * reports a parameter error to the host activity when they or the core provider are missing. The
 * button sends either a logout password check, which returns a ticket number, or a regular
 * validation that may ask for a captcha whose success resubmits the password. Each outcome goes
 * back to the activity through ActivityCallback, with loading shown around the request and a trace
 * event uploaded. setPresenter must run before any submit, since both request methods call
 * mPresenter directly.
 */
package com.platform.usercenter.old.safe;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garberex.appcompat.button.COUIButton;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.BaseFragment;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.handler.WeakHandlerHelper;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.glide.ImageLoader;
import com.platform.account.support.trace.AccountTrace;
import com.platform.usercenter.old.LogoutVerifyPwdProtocol;
import com.platform.usercenter.old.R;
import com.platform.usercenter.old.ValidateResultSource;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.TraceEvents;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidatePswProtocol;

import od.TitleBarActivity;

import rd.ValidateCallback;

import router.ServiceRouter;

import ud.ActivityCallback;
import ud.SafeVerificationPresenter;
import ud.SafeVerificationView;

/**
 * @Description：二级安全中心 - 验证密码
 */
public class FragmentSafeValidatePsw extends BaseFragment implements SafeVerificationView, View.OnClickListener {

	// 输入面板
	private PasswordInputViewV3 mPasswordInput;
	private COUIButton mValidateButton;

	// 多验证检查
	private SafeGetVerificationStatusProtocol.Detail mCurDetail;
	// 进行多验证的 token
	private String mProcessToken;
	/**
	 * Chooses the title bar's back label and whether a back control is shown, in
	 * setupOptionsTitle.
	 */
	private boolean mIsFromMultiFragment = false;
	// 当前的二级验证类型
	private int mCheckType;

	// 按钮文案
	private String mButtonText = "";
	/**
	 * Last enabled state pushed to the button, kept so setEnabled is called only when the state
	 * changes.
	 */
	private boolean mButtonEnabled = false;
	/**
	 * True while the password field holds any text; driven by the text watcher set up in initView.
	 */
	private boolean mHasInput = false;
	/**
	 * Captcha page saved from a response that asked for a captcha on the next try; while set, the
	 * button shows this captcha instead of submitting. Every validation result clears it first.
	 */
	private CaptchaPageResponse mCaptchaResponse;

	// presenter
	private ActivityCallback mActivityCallback;
	/**
	 * Injected through setPresenter and released in onDestroy.
	 */
	private SafeVerificationPresenter mPresenter;

	public static FragmentSafeValidatePsw newInstance() {
		FragmentSafeValidatePsw fragment = new FragmentSafeValidatePsw();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ac_layout_fragment_old_safe_validate_psw, container, false);
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		mIsFromMultiFragment = getArguments().getBoolean("intent_extra_safe_is_from_multi_fragment", false);
		mCurDetail = getArguments().getParcelable("intent_extra_safe_detail");
		mProcessToken = getArguments().getString("intent_extra_safe_process_token");
		mCheckType = getArguments().getInt("intent_extra_safe_check_type");

		// The last verification detail gets the "complete" label, any earlier one the "validate"
		// label.
		boolean isLast = getArguments().getBoolean("intent_extra_safe_is_last_verification_detail", false);
		mButtonText = isLast ?
				getActivity().getString(R.string.ac_string_common_complete) :
				getActivity().getString(R.string.ac_string_diff_safe_verification_validate);
		// Returning here leaves every view field and listener unset, so the button and
		// forget-password link never respond.
		if (mCurDetail == null || TextUtils.isEmpty(mProcessToken)) {
			AccountLogUtil.e("FragmentSafeValidatePsw initView error: " +
					"mCurDetail == null || TextUtils.isEmpty(mProcessToken)");
			// mActivityCallback is set here so that reportAbnormalParameter can notify the activity.
			mActivityCallback = (ActivityCallback) getActivity();
			reportAbnormalParameter();
			return;
		}

		// The cast throws ClassCastException if the host activity does not implement
		// ActivityCallback.
		mActivityCallback = (ActivityCallback) getActivity();
		if (mActivityCallback == null) {
			reportAbnormalParameter();
			AccountLogUtil.e("FragmentSafeValidatePsw initView error: mActivityCallback = null. ");
			return;
		}

		setHasOptionsMenu(true);

		mPasswordInput = rootView.findViewById(R.id.fragment_validate_psw_input_password_layout);
		mPasswordInput.requestFocus();
		// The button is refreshed only when emptiness flips: typing a second character leaves
		// mHasInput true and nothing changes, while deleting the last one disables the button.
		mPasswordInput.addPswTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void afterTextChanged(Editable s) {
				boolean newInputState = hasEditable(s);
				if (mHasInput != newInputState) {
					mHasInput = newInputState;
					refreshButtonState();
				}
			}
		});

		mValidateButton = rootView.findViewById(R.id.validate_button);
		mValidateButton.setText(mButtonText);
		// Starts disabled until the first character is typed.
		mValidateButton.setEnabled(false);

		AppCompatImageView avatarImageView = rootView.findViewById(R.id.user_avatar_img);
		avatarImageView.setImageResource(R.drawable.ic_vip_head_default_guide);

		ICoreProvider userInfoProvider = ServiceRouter.getInstance().getService(ICoreProvider.class);
		// Without a provider the click listeners below are never attached, though the password
		// field is already wired.
		if (userInfoProvider == null) {
			reportAbnormalParameter();
			AccountLogUtil.e("FragmentSafeValidatePsw initView error: provider = null. ");
			return;
		}
		TextView userNameView = rootView.findViewById(R.id.user_name_tv);
		userNameView.setText(
				getString(R.string.ac_string_diff_persional_detail_et_user_prefix,
						userInfoProvider.getDbUserInfo().accountName));
		ImageLoader.getInstance(avatarImageView.getContext())
				.setCircularImage(avatarImageView, userInfoProvider.getDbUserInfo().avatar,
						true, Integer.MAX_VALUE, R.color.ac_color_imageloader_error_place, false);

		rootView.findViewById(R.id.fragment_safe_select_verificaiton_forget_pwd).setOnClickListener(this);
		mValidateButton.setOnClickListener(v -> {
			if (mCheckType == SafeGetVerificationStatusProtocol.CHECK_TYPE_LOGOUT) {
				// 登出多验证拿登出 ticketNo
				submitLogoutPassword();
			} else {
				// 判断是否有保存的 captcha 信息
				if (mCaptchaResponse != null) {
					showCaptchaDialog(mCaptchaResponse);
				} else {
					submitPassword(null);
				}
			}
		});
	}

	/**
	 * captchaResult is null on a plain submit and carries the verified captcha result when called
	 * from the captcha dialog. Nothing is sent while a request is running, and the length must be
	 * 6 to 16 inclusive: 5 characters show the format toast, 16 are accepted.
	 */
	private void submitPassword(String captchaResult) {
		if (mActivityCallback.isRequesting()) {
			return;
		}
		String inputStr = mPasswordInput.getInputContent();
		if (TextUtils.isEmpty(inputStr)) {
			CustomToast.showToast(getContext(), R.string.ac_string_com_password_empty);
			mPasswordInput.inputFocus();
		} else if (inputStr.length() < 6 || inputStr.length() > 16) {
			CustomToast.showToast(getContext(), R.string.ac_string_diff_activity_login_accountpwd_format_error);
			mPasswordInput.inputFocus();
		} else {
			mActivityCallback.showLoading();

			final ValidateCallback callBack = createValidateCallback();
			// The request is sent from this observer with the value t it receives, so it goes out
			// only once ValidateResultSource delivers.
			ValidateResultSource.load().observe(getViewLifecycleOwner(), t -> requestValidatePsw(inputStr, captchaResult, callBack, t));
		}
	}

	@NonNull
	private ValidateCallback createValidateCallback() {
		return new ValidateCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>>() {
			@Override
			public void onResult(CommonResponse<SafeValidatePswProtocol.ValidatePswResult> result) {
				// Cleared on every result so an old captcha is never reused;
				// handleValidateResponse may store a new one.
				mCaptchaResponse = null;
				String status;
				if (result != null) {
					if (result.isSuccess()) {
						status = handleValidateResponse(result);
					} else {
						// The code is turned into a string before comparing. Code 12501 reports
						// failure to the activity and returns before hideLoading and the trace
						// upload.
						if ("12501".equals("" + result.getCode())) {
							mActivityCallback.onValidateResult(false, "", result.getMessage());
							return;
						}

						// 清理密码输入框，提供重试机会
						if ("12412".equals("" + result.getCode()) ||
								"12502".equals("" + result.getCode())) {
							mPasswordInput.clearContent();
							mPasswordInput.inputFocus();
						}

						// The server message is still shown after the field is cleared.
						CustomToast.showHttpErrorToast(getContext(), result.getMessage());
						status = "fail";
					}
				} else {
					CustomToast.showToast(getContext(), R.string.ac_string_ui_dialog_net_error_title);
					status = "network_fail";
				}

				mActivityCallback.hideLoading();
				// The same status goes in as both trace arguments.
				AccountTrace.INSTANCE.upload(TraceEvents.validatePasswordResult(status, status));
			}

			@NonNull
			private String handleValidateResponse(CommonResponse<SafeValidatePswProtocol.ValidatePswResult> result) {
				String status;
				// 验证成功了，去下个页面
				SafeValidatePswProtocol.ValidatePswResult value = result.data;
				// With data present the status is "Success" in all three branches, including the
				// captcha ones. needShowCaptchaNow opens the dialog at once; needShowCaptcha only
				// stores it for the next press and shows errMes; otherwise the new process token
				// goes back to the activity.
				if (value != null) {
					if (value.needShowCaptchaNow()) {
						showCaptchaDialog(value.captchaHtmlEntity);

					}else if (value.needShowCaptcha()) {
						// 在下次请求的时候，再拉取本地存在的 captcha 页面
						mCaptchaResponse = value.captchaHtmlEntity;
						CustomToast.showToast(getContext(), value.errMes);

					} else {
						mPasswordInput.setTag(null);
						// 进行下步：带着二级多验证的token，返回二级中心
						mActivityCallback.onValidateResult(true, value.processToken, "Succeed");
					}
					status = "Success";
				} else {
					CustomToast.showToast(getContext(), R.string.ac_string_ui_dialog_net_error_title);
					status = "network_fail";
				}
				return status;
			}
		};
	}


	private void submitLogoutPassword() {
		if (mActivityCallback.isRequesting()) {
			return;
		}
		String inputStr = mPasswordInput.getInputContent();
		if (TextUtils.isEmpty(inputStr)) {
			CustomToast.showToast(getContext(), R.string.ac_string_com_password_empty);
			mPasswordInput.inputFocus();
		} else if (inputStr.length() < 6 || inputStr.length() > 16) {
			CustomToast.showToast(getContext(), R.string.ac_string_diff_activity_login_accountpwd_format_error);
			mPasswordInput.inputFocus();
		} else {
			mActivityCallback.showLoading();

			// Same result flow as createValidateCallback, but success hands the activity a ticket
			// number instead of a process token.
			final ValidateCallback callback = new ValidateCallback<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>>() {
				@Override
				public void onResult(CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> result) {
					mCaptchaResponse = null;
					String status;
					if (result != null) {
						status = handleLogoutResponse(result);
						// status 为 null 时结果已回调，不再继续
						if (status == null) return;
					} else {
						CustomToast.showToast(getContext(), R.string.ac_string_ui_dialog_net_error_title);
						status = "network_fail";
					}
					mActivityCallback.hideLoading();
					AccountTrace.INSTANCE.upload(TraceEvents.validatePasswordResult("", status));
				}

				@Nullable
				private String handleLogoutResponse(
						CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> result) {
					String status;
					if (result.isSuccess()) {
						// The token argument is null here; the ticket number travels in the third
						// argument.
						mActivityCallback.onValidateResult(true, null, result.data.ticketNo);
						status = "Success";
					} else {
						// Unlike the validation path, getCode() is compared directly with the
						// string codes.
						if ("12501".equals(result.getCode())) {
							mActivityCallback.onValidateResult(false, "", result.getMessage());
							return null;
						}
						// 清理密码输入框，提供重试机会
						if ("12412".equals(result.getCode()) ||
								"12502".equals(result.getCode())) {
							mPasswordInput.clearContent();
							mPasswordInput.inputFocus();
						}
						CustomToast.showHttpErrorToast(getContext(), result.getMessage());
						status = "fail";
					}
					return status;
				}
			};
			ValidateResultSource.load().observe(getViewLifecycleOwner(), t -> requestLogoutVerifyPwd(inputStr, callback, t));
		}
	}

	/**
	 * Adds the caller's package name from getSourceInfo() to the logout check.
	 */
	private void requestLogoutVerifyPwd(String inputStr, ValidateCallback callback, String t) {
		mPresenter.verifyLogoutPassword(inputStr, callback, t, getSourceInfo().getPackageName());
	}


	/**
	 * The process token from the arguments ties this password check to the running multi-step
	 * verification.
	 */
	private void requestValidatePsw(String inputStr, String dataResult, ValidateCallback callback, String t) {
		mPresenter.validatePassword(mProcessToken, inputStr, dataResult, callback, t, getSourceInfo().getPackageName());
	}

	/**
	 * mHasInput decides the state; mButtonEnabled only avoids repeated setEnabled calls.
	 */
	private void refreshButtonState() {
		if (mButtonEnabled != mHasInput) {
			mButtonEnabled = mHasInput;
			mValidateButton.setEnabled(mHasInput);
		}
	}

	private void showCaptchaDialog(CaptchaPageResponse response) {
		AccountTrace.INSTANCE.upload(TraceEvents.captchaShow("VALIDATE_PASSWORD_PAGE"));
		// The result returns through a weak handler, and messages with what 111 are handled only
		// while this fragment is still added.
		UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(getActivity(),
				WeakHandlerHelper.getWeakHandler(FragmentSafeValidatePsw.this, new WeakHandlerHelper.IHandler<FragmentSafeValidatePsw>() {
			@Override
			public void handleMessage(Message msg, FragmentSafeValidatePsw context) {
				if (context != null && context.isAdded()) {
					if (msg.what == 111) {
						handleCaptchaResult(msg);
					}
				}
			}

			private void handleCaptchaResult(Message msg) {
				UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
				if (verifyResult != null) {
					AccountTrace.INSTANCE.upload(TraceEvents.captchaResult(verifyResult.success ? "Success" : "fail"));
					AccountLogUtil.i("UCCaptchaVerifyResult = " + verifyResult.toString());
					// A passed captcha goes back through submitPassword, so the isRequesting and
					// length checks run again before sending.
					if (verifyResult.success == true) {
						submitPassword(verifyResult.result);
					} else {
						String reason = verifyResult.failReson;
						if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equalsIgnoreCase(reason)) {
						} else if ("CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR".equalsIgnoreCase(reason)) {
						} else if ("CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR".equalsIgnoreCase(reason)) {
						}
					}
				}
			}
		}), response.dialogSize, response.html, true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Runs because initView calls setHasOptionsMenu(true); the title is set here and no menu
		// items are inflated.
		setupOptionsTitle();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The secondary token is requested on every click, before the view id is checked.
		final ICoreProvider provider = ServiceRouter.getInstance().getService(ICoreProvider.class);
		// 获取二级安全token
		provider.getOldSecondaryToken(requireActivity());
		// 点击忘记密码
		if (viewId == R.id.fragment_safe_select_verificaiton_forget_pwd) {
			// Navigation to the password change screen is blocked while a request is running.
			if (mActivityCallback.isRequesting()) {
				return;
			}
			ServiceRouter.getInstance().build("/user_info/modify/password").navigation(requireActivity());
		}
	}

	@Override
	public void setPresenter(SafeVerificationPresenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 启动后自动弹出键盘
		AcScreenUtils.setDisableScreenShot(requireActivity());
		try {
			KeyboardUtils.showSoftInput(getActivity());
		} catch (Exception e) {

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AcScreenUtils.setAllowScreenShot(requireActivity());
		try {
			KeyboardUtils.hideSoftInput(getActivity());
		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mPresenter can be null when setPresenter was never called.
		if (mPresenter != null) {
			mPresenter.release();
		}
	}

	@Override
	public Context getContext() {
		// Returns the host activity, so toasts built from getContext() use the activity and get
		// null once it is detached.
		return getActivity();
	}

	// ----------------------------------- Fragment UI activity相关 ---------------------------------- //


	public void setupOptionsTitle() {
		// Only a TitleBarActivity host gets a title: from the multi-verification flow it shows a
		// back label with the back flag true, otherwise a cancel label with false.
		if (!isAdded() || !(getActivity() instanceof TitleBarActivity)) {
			return;
		}
		TitleBarActivity activity = (TitleBarActivity) getActivity();
		if (activity != null) {
			String numberLabel = getActivity().getString(R.string.ac_string_userinfo_input_pwd);
			String backLabel;
			if (mIsFromMultiFragment) {
				backLabel = getActivity().getString(R.string.ac_string_account_boot_back);
			} else {
				backLabel = getActivity().getString(R.string.ac_string_ui_cancel);
			}
			activity.setTitleBar(numberLabel, mIsFromMultiFragment,
					backLabel, null, null);
		}
	}


	/**
	 * Does nothing when mActivityCallback is null; initView assigns it before each call made from
	 * there.
	 */
	public void reportAbnormalParameter() {
		if (mActivityCallback != null) {
			mActivityCallback.onParameterError("abnormal parameter.");
		}
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// 页面从意外中恢复的情况下，销毁历史密码，并弹出键盘
		// mPasswordInput is null here if initView returned early, and then nothing is restored.
		if (savedInstanceState != null && mPasswordInput != null) {
			// The restored field shows its content as visible with an empty hint, and clearContent
			// removes any restored password.
			mPasswordInput.setPwdVisibility(true);
			mPasswordInput.setInputHint("");
			mPasswordInput.clearContent();
			mPasswordInput.requestFocus();
		}
	}

}
