/*
 * Routes LiveData emissions to the matching screen in the account, family, sign-in and security
 * flows. The constructor captures an integer kind and a target object, and onChanged casts both
 * the emitted value and the target according to that kind before running that screen's reaction. A
 * caller must pair a kind with the matching target type and LiveData value type, or the casts
 * throw ClassCastException on the first emission. Several cases register further observers
 * (ResultDispatcher, ResultDispatcher2) or send protocol requests, so one emission can start
 * another asynchronous round. Kinds 0 to 28 have explicit cases, and any other value falls through
 * to the default title handler.
 */
package com.jalrovik.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.CameraState;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.jalrovik.account4.AccountUtils;
import com.platform.account.sign.ThirdLoginTrace;
import com.jalrovik.api.ApiCallback;
import com.jalrovik.avatar3.AvatarLoadListener;
import com.jalrovik.avatar3.UserInfoAvatarFragment;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.account.loginui.TokenCloneLoginFragment;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.feature.FeatureManageViewModel;
import com.jalrovik.repository.AccountFeatureManageRepository;
import com.platform.account.base.utils.os.DeviceUtil;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.selectcountry.TitleSubscriber;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.login.main.BaseLoginRegisterFragment;
import com.jalrovik.signin2.PhoneOneKeyLoginFragment;
import com.jalrovik.signin2.SmsInputFragment;
import com.platform.account.security.LoginStatus.LoginInfoAppIconHelper;
import com.jalrovik.signin.scan.ScanConfirmFragment;
import com.jalrovik.signin.scan.ScanLoginFragment;
import com.jalrovik.cloud.support.CloudSupportManager;
import com.jalrovik.smsup.AccountSmsUpVerifyFragment;
import com.jalrovik.shield.CloudShieldUtils;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.accountswitch.AccountSwitcher;
import com.jalrovik.thirdbind.ThirdAuthFragment;
import com.jalrovik.thirdbind.ThirdBindConfirmEmailFragment;
import com.jalrovik.thirdbind.ThirdBindFragment;
import com.jalrovik.thirdbind.ThirdLoginFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.net.UCNetworkManager;
import com.jalrovik.ui3.WindowUtils;
import com.jalrovik.module.AccountModule.AccountModuleHolder;
import com.jalrovik.usercenter2.UserInfoEntranceFragment;
import com.jalrovik.ui2.ToastUtils;
import com.platform.account.family.AcFamilySendInviteTrace;
import com.jalrovik.signin3.BaseVerifyFragment;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.account2.InviteListTask;
import com.jalrovik.title.TitleListener;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.family.data.response.FamilyShareGetFamilyMembersResponse;
import com.platform.account.family.ui.AcFamilyMainActivity;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.glide.ImageLoader;
import com.platform.account.security.api.bean.AcLoginRecordListResponse;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.security.ui.AcLoginRecordListActivity;
import com.platform.account.security.ui.IconSizeJumpPreference;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodPanelFragment;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenResponse;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.QrCodeStatus;
import com.platform.account.sign.third.bean.ThirdBindCheckData;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.ui.AcThirdAccountChangeActivity;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.userinfo.widget.AcCtaAuthorityView;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;
import com.platform.account.zxing.AcCaptureActivity;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.webview.UserSecurityWebActivity;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.webview.WebviewPanelFragment;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;

import java.text.DateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the raw Observer type, so onChanged receives Object and every case must cast it
 * itself.
 */
public final class FamilyMemberObserver implements Observer {
	/**
	 * Selects the branch in onChanged. It is final, so one instance always serves the same handler
	 * for its whole life.
	 */
	public final int kind;
	/**
	 * The screen or view the emission acts on, cast per case. It is held for as long as this
	 * observer stays registered with its LiveData.
	 */
	public final Object target;

	/**
	 * Nothing is checked here. A kind paired with the wrong target type only fails when the first
	 * value arrives.
	 */
	public FamilyMemberObserver(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onChanged(Object raw) {
		// LiveData delivers observer callbacks on the main thread, so every case may touch views
		// directly.
		switch(kind) {
			case 0: {
				// Result of sending a family invite.
				AcNetResponse response0 = (AcNetResponse) raw;
				FamilyInviteMemberFragment fragment0 = (FamilyInviteMemberFragment) target;
				Logger2.info("AcFamilyInviteMemberFragment", "sendInvite code=" + response0.getCode() + ",message=" + response0.getErrorMessage());
				// The progress dialog is closed before the result is inspected, so it goes away on
				// both success and failure. A null dialog means none was shown.
				if (fragment0.dialog != null) {
					fragment0.dialog.dismiss();
				}
				if (response0.isSuccess()) {
					com.platform.account.support.trace.AccountTrace.INSTANCE.upload(AcFamilySendInviteTrace.sendInvite("success", "true", "", "AcFamilyInviteMemberFragment"));
					// The five-entry map is sized to its contents. It is wrapped as unmodifiable
					// before reporting, so the reporter cannot alter it.
					Map<String, Object> viewCallbackArguments = new HashMap(5);
					viewCallbackArguments.put("method_id", "send_done_statistics");
					viewCallbackArguments.put("log_tag", "104");
					viewCallbackArguments.put("event_id", "");
					viewCallbackArguments.put("result", "success");
					viewCallbackArguments.put("className", "AcFamilyInviteMemberFragment");
					CloudShieldUtils.Companion.reportEvent(Collections.unmodifiableMap(viewCallbackArguments));
					// Navigation to the success page happens only after both the trace and the
					// event report have been sent.
					fragment0.viewModel.navigateTo(FamilyInviteMemberSuccessFragment.class);
				} else {
					com.platform.account.support.trace.AccountTrace.INSTANCE.upload(AcFamilySendInviteTrace.sendInvite("fail", "true", "errorCode " + response0.getCode() + " msg " + response0.getErrorMessage(), "AcFamilyInviteMemberFragment"));
					Map<String, Object> viewCallbackArguments = new HashMap(5);
					viewCallbackArguments.put("method_id", "fail_statistics");
					viewCallbackArguments.put("log_tag", "104");
					viewCallbackArguments.put("event_id", "");
					viewCallbackArguments.put("result", "fail");
					viewCallbackArguments.put("className", "AcFamilyInviteMemberFragment");
					CloudShieldUtils.Companion.reportEvent(Collections.unmodifiableMap(viewCallbackArguments));

					int errorCode = response0.getCode();
					String message = response0.getErrorMessage();
					// These two codes get a fixed title plus a shared detail message. For example,
					// 1110801 selects the first title resource and 1110802 the second.
					if (1110801 == errorCode || 1110802 == errorCode) {
						String content = 1110801 == errorCode ? fragment0.getString(R.string.ac_string_family_share_invite_dialog_not_regiser_account_tips) : fragment0.getString(R.string.ac_string_family_share_invite_dialog_email_not_regiser_account_tips);
						Context context = fragment0.requireContext();
						ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
						builder.setTitle(content);
						builder.setMessage(R.string.ac_string_family_safe_validate_dialog_error_not_regiser_account_detail);
						builder.setPositiveButton(R.string.ac_string_ui_know, null);
						builder.show();
					} else if (!TextUtils.isEmpty(message)) {
						Context context = fragment0.requireContext();
						ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
						builder.setTitle(message);
						builder.setPositiveButton(R.string.ac_string_ui_know, null);
						builder.show();
					}
				}
				break;
			}
			case 1: {
				// Result of querying family members for the family main activity.
				AcNetResponse response = (AcNetResponse) raw;
				AcFamilyMainActivity activity = (AcFamilyMainActivity) target;
				// A failed query never shows the member list and falls back to the guide screen.
				if (!response.isSuccess()) {
					Logger2.error("AcFamilyMainActivity", "queryMembers code=" + response.getCode() + ",message=" + response.getErrorMessage());
					activity.showFragment(FamilyGuideFragment.class);
				} else if (LoginLogger.isEmpty((List) response.getData())) {
					Logger2.error("AcFamilyMainActivity", "queryMembers data is null or empty");
					ResultDispatcher messengerCallback = new ResultDispatcher(1, activity);
					FamilyShareViewModel viewModel = activity.viewModel;
					new InviteListTask(viewModel, activity.getSourceInfo()).getLiveData().observe(activity, messengerCallback);
				} else {
					FamilyShareViewModel viewModel = activity.viewModel;
					// The list is stored on the shared view model before the members fragment is
					// shown, so that fragment can read it.
					viewModel.familyMembers = (List) response.getData();
					// flag is set only when the current user is the family manager
					for (FamilyShareGetFamilyMembersResponse.FamilyMember member : viewModel.familyMembers) {
						if (member.myself && member.manager) {
							// The flag is only ever set to true here. When no member is both the
							// current user and the manager, it keeps its previous value.
							viewModel.inviteSelected = true;
							break;
						}
					}
					activity.showFragment(FamilyMembers.class);
				}
				break;
			}
			case 2: {
				AcNetResponse response2 = (AcNetResponse) raw;
				// Result of revoking a pending invite from the member detail screen.
				FamilyListFragment.MemberFragment fragment2 = (FamilyListFragment.MemberFragment) target;
				fragment2.dismissDialog();
				Logger2.info("AcFamilyMemberFragment", "revokeInvite code=" + response2.getCode() + ",message=" + response2.getErrorMessage());
				if (response2.isSuccess()) {
					// The same member object is removed from the shared list, then the screen is
					// closed. On failure the list and screen stay unchanged, and only the dialog
					// dismissal and the log happen.
					fragment2.memberViewModel.getFamilyMembers().remove(fragment2.member);
					fragment2.requireActivity().onBackPressed();
				}
				break;
			}
			case 3: {
				AcNetResponse response3 = (AcNetResponse) raw;
				// Result of looking up the account name behind a clone-login token.
				TokenCloneLoginFragment fragment3 = (TokenCloneLoginFragment) target;
				// Success needs both a success flag and non-null data. Either missing leads to the
				// failure layout.
				if (response3.isSuccess() && response3.getData() != null) {
					// Both branches stop and hide the loading animation. Success then reveals the
					// name and switch-account views, while failure reveals the state text instead.
					fragment3.stateText.setVisibility(View.GONE);
					fragment3.animationView.cancelAnimation();
					fragment3.animationView.setVisibility(View.GONE);
					fragment3.userNameView.setVisibility(View.VISIBLE);
					fragment3.switchAccountView.setVisibility(View.VISIBLE);
					String userNameText = ((AcQueryAcNameByTokenResponse) response3.getData()).userName;
					String avatarUrl = ((AcQueryAcNameByTokenResponse) response3.getData()).avatarUrl;
					fragment3.userNameView.setText(userNameText);
					// An empty avatar URL sets the default circle drawable directly. Otherwise
					// ImageLoader loads the URL with that drawable as its placeholder.
					if (TextUtils.isEmpty(avatarUrl)) {
						fragment3.avatarView.setImageResource(R.drawable.uc_default_avatar_circle);
					} else {
						ImageLoader mInstance = ImageLoader.getInstance(fragment3.getContext());
						mInstance.loadView(fragment3.getContext(), avatarUrl, R.drawable.uc_default_avatar_circle, fragment3.avatarView);
					}
				} else {
					fragment3.stateText.setText(R.string.ac_string_user_name_load_failed);
					fragment3.stateText.setVisibility(View.VISIBLE);
					fragment3.animationView.cancelAnimation();
					fragment3.animationView.setVisibility(View.GONE);
					fragment3.userNameView.setVisibility(View.GONE);
					fragment3.switchAccountView.setVisibility(View.GONE);
				}
				break;
			}
			case 4: {
				AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) raw;
				// Login or registration state while a third-party authorization is in progress.
				ThirdAuthFragment fragment4 = (ThirdAuthFragment) target;
				Logger2.info("AccountThirdAuthFragment", "getLoginRegisterStateLiveData");
				// States that are not finished are ignored entirely, so nothing below runs until
				// the chain reports completion.
				if (accountLoginRegisterState.isFinish()) {
					Logger2.info("AccountThirdAuthFragment", "AccountThirdAuthFragment observe getLoginRegisterStateLiveData");
					// Only inner error code -318038 triggers the need-bind tracking and the
					// possible jump to a bind screen. Any other finished result skips straight to
					// removing this fragment.
					if (accountLoginRegisterState.getLoginRegisterResult().getLoginRegisterChainError().getInnerErrorCode() == -318038) {
						StatisticsTracker pageTracker = StatisticsTracker.TrackerHolder.instance;
						AcSourceInfo currentSourceInfo = fragment4.getSourceInfo();
						Map<String, Object> needBindParams = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "third_need_bind");
						needBindParams.put("type", "background");
						pageTracker.track(currentSourceInfo, null, Collections.unmodifiableMap(needBindParams));
						LiveData checkResultLiveData = fragment4.authViewModel.thirdBindResult;
						// The bind-check result must already be present in its LiveData. If it is
						// absent, only the error parameters are tracked and no screen is opened.
						if (checkResultLiveData != null && checkResultLiveData.getValue() != null) {
							AccountSignInBaseActivity signInActivity = (AccountSignInBaseActivity) fragment4.requireActivity();
							String thirdTypeId = fragment4.preAuthBean.getThirdTypeId();
							ThirdBindCheckData tData = ((ThirdBindCheckResult) checkResultLiveData.getValue()).getThirdBindCheckData();
							// The branches are tried in order: missing extend info tracks an error
							// and navigates nowhere. A missing email DTO or an empty email opens
							// the plain bind screen. A present email opens the email confirmation
							// screen.
							if (tData.getThirdExtendInfo() == null || tData.getThirdExtendInfo().isEmpty()) {
								Logger2.error("ThirdLoginHelper", "extendInfo is null");
								Map thirdErrorParams = AccountUtils.buildThirdNeedBindErrorParams();
								pageTracker.track(signInActivity.getSourceInfo(), null, thirdErrorParams);
							} else if (tData.getThirdTrustEmailDTO() == null) {
								Logger2.error("ThirdLoginHelper", "emailDTO is null");
								Map thirdJumpParams = ThirdLoginTrace.thirdJumpBindNoEmail(thirdTypeId);
								pageTracker.track(signInActivity.getSourceInfo(), null, thirdJumpParams);
								String thirdExtendInfo = tData.getThirdExtendInfo();
								Bundle p1 = new Bundle();
								p1.putString("extra_check_extend_info", thirdExtendInfo);
								p1.putString("extra_third_type", thirdTypeId);
								signInActivity.replaceFragment(ThirdBindFragment.class, false, p1);
							} else if (tData.getThirdTrustEmailDTO().getEmail().isEmpty()) {
								Logger2.error("ThirdLoginHelper", "getEmail is null");
								Map thirdJumpParams = ThirdLoginTrace.thirdJumpBindNoEmail(thirdTypeId);
								pageTracker.track(signInActivity.getSourceInfo(), null, thirdJumpParams);
								String thirdExtendInfo = tData.getThirdExtendInfo();
								Bundle p1 = new Bundle();
								p1.putString("extra_check_extend_info", thirdExtendInfo);
								p1.putString("extra_third_type", thirdTypeId);
								signInActivity.replaceFragment(ThirdBindFragment.class, false, p1);
							} else {
								String emailText = tData.getThirdTrustEmailDTO().getEmail();
								String emailMaskTextView = tData.getThirdTrustEmailDTO().getMaskedEmail();
								// If the server sent an empty masked email, the address is masked
								// locally, so the tracked value and the next screen always get a
								// masked form.
								if (emailMaskTextView.isEmpty()) {
									Logger2.error("ThirdLoginHelper", "getMaskedEmail is null");
									emailMaskTextView = CommonHelper.maskEmailAddress(emailText);
								}

								AcSourceInfo currentSourceInfo2 = signInActivity.getSourceInfo();
								Map<String, Object> hasEmailParams = CallbackHelper.createMap("log_tag", "account_login_register", 5, "event_id", "third_jump_bind_has_email");
								hasEmailParams.put("type", "background");
								hasEmailParams.put("third_type", thirdTypeId);
								hasEmailParams.put("email", emailMaskTextView);
								pageTracker.track(currentSourceInfo2, null, Collections.unmodifiableMap(hasEmailParams));
								String extendInfo = tData.getThirdExtendInfo();
								String code = tData.getCode();
								// The confirmation screen receives the raw email, the masked
								// email, the extend info, the third type and the verification code
								// from the check result.
								Bundle p1 = new Bundle();
								p1.putString("extra_check_extend_info", extendInfo);
								p1.putString("extra_email", emailText);
								p1.putString("extra_third_type", thirdTypeId);
								p1.putString("extra_mask_email", emailMaskTextView);
								p1.putString("extra_verify_code", code);
								signInActivity.replaceFragment(ThirdBindConfirmEmailFragment.class, false, p1);
							}
						} else {
							Logger2.info("AccountThirdAuthFragment", "thirdBindCheckResultLiveData Not allowed jumpToBindAccount");
							Map thirdErrorParams = AccountUtils.buildThirdNeedBindErrorParams();
							pageTracker.track(fragment4.getSourceInfo(), null, thirdErrorParams);
						}
					}

					// Every finished state ends with this fragment removing itself, whichever
					// branch ran above. commitAllowingStateLoss lets the removal go through even
					// after state has been saved, at the cost of losing it on restore.
					FragmentManager fragmentManager = fragment4.getParentFragmentManager();
					androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.remove(fragment4);
					transaction.commitAllowingStateLoss();
				}
				break;
			}
			case 5: {
				SendCodeResult sendCodeResult = (SendCodeResult) raw;
				ThirdBindFragment thirdBindFragment = (ThirdBindFragment) target;
				// A null result is only logged. The operate text keeps its current visibility in
				// that case.
				if (sendCodeResult == null) {
					Logger2.error("AccountThirdBindFragment", "onSendValidCodeResult: result == null");
				} else {
					StatisticsTracker pageTracker = StatisticsTracker.TrackerHolder.instance;
					AcSourceInfo currentSourceInfo = thirdBindFragment.getSourceInfo();
					String thirdType = thirdBindFragment.thirdType;
					// The whole result is tracked through its toString form, together with the
					// third type.
					String resultValue = sendCodeResult.toString();
					Map<String, Object> viewCallbackArguments = CallbackHelper.createMap("log_tag", "account_login_register", 5, "event_id", "third_bind_send_ver_result");
					viewCallbackArguments.put("type", "background");
					viewCallbackArguments.put("third_type", thirdType);
					viewCallbackArguments.put("result", resultValue);
					pageTracker.track(currentSourceInfo, null, Collections.unmodifiableMap(viewCallbackArguments));
					Logger2.info("AccountThirdBindFragment", "sendValidCodeResult:" + sendCodeResult);
					// Success re-evaluates the login button and moves focus to the code input.
					// Failure shows the tip as a toast, but only when the tip is non-empty.
					if (sendCodeResult.isSuccess()) {
						thirdBindFragment.refreshLoginButton();
						thirdBindFragment.codeInput.getEditText().requestFocus();
					} else {
						String tip = sendCodeResult.getTip();
						if (!TextUtils.isEmpty(tip)) {
							ToastUtils.show(thirdBindFragment.requireContext(), tip);
						}
					}
					// The operate text becomes visible after any non-null result, successful or
					// not.
					thirdBindFragment.operateText.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 6: {
				AccountLoginRegisterState accountLoginRegisterState6 = (AccountLoginRegisterState) raw;
				ThirdLoginFragment thirdLoginFragment = (ThirdLoginFragment) target;
				// The flag mirrors whether the login chain has just started. It is assigned first,
				// and then the button text is refreshed.
				thirdLoginFragment.loggingIn = accountLoginRegisterState6.isStart();
				thirdLoginFragment.updateLoginButtonText();
				break;
			}
			case 7: {
				AcNetResponse acNetResponse = (AcNetResponse) raw;
				AcThirdAccountChangeActivity acThirdAccountChangeActivity = (AcThirdAccountChangeActivity) target;
				// On success the activity returns RESULT_OK with an empty Intent, finishes, and
				// then reports a success click event.
				if (acNetResponse.isSuccess()) {
					ToastUtils.show(acThirdAccountChangeActivity, acThirdAccountChangeActivity.getString(R.string.ac_string_third_bind_success));
					acThirdAccountChangeActivity.setResult(Activity.RESULT_OK, new Intent());
					acThirdAccountChangeActivity.finish();
					Map<String, Object> viewCallbackArguments = AccountUtils.buildContinueBindClickParams("success");
					CloudShieldUtils.Companion.reportEvent(viewCallbackArguments);
				} else {
					if (!TextUtils.isEmpty(acNetResponse.getErrorMessage())) {
						ToastUtils.show(acThirdAccountChangeActivity, acNetResponse.getErrorMessage());
					}
					// The failure report joins the message and the code with a comma. For example,
					// a null message with code 500 becomes "null,500" through string
					// concatenation.
					Map<String, Object> buildContinueBindClickParams = AccountUtils.buildContinueBindClickParams(acNetResponse.getErrorMessage() + "," + acNetResponse.getCode());
					CloudShieldUtils.Companion.reportEvent(buildContinueBindClickParams);
				}
				break;
			}
			case 8: {
				Boolean ctaPassed = (Boolean) raw;
				AcUserCenterActivity userCenterActivity = (AcUserCenterActivity) target;
				// A passed CTA check initializes the user center. On failure, a normal window
				// finishes the activity.
				if (ctaPassed.booleanValue()) {
					userCenterActivity.initUserCenter();
				} else if (!WindowUtils.isMagicWindow(userCenterActivity)) {
					userCenterActivity.finish();
				} else {
					// In a magic window the activity stays open and shows the no-authority layout
					// with its animation instead.
					AcCtaAuthorityView ctaView = userCenterActivity.ctaView;
					ctaView.noAuthorityLayout.setVisibility(View.VISIBLE);
					ctaView.noContentAnimView.playAnimation();
				}
				break;
			}
			case 9: {
				TeenageAuthResultData teenageAuthResultData = (TeenageAuthResultData) raw;
				UserInfoEntranceFragment userInfoEntranceFragment = (UserInfoEntranceFragment) target;
				// Only this exact code string counts as success. Any other code, null included, is
				// logged as an error.
				if ("TEENAGE_VERIFY_RESULT_CODE_SUCCESS".equals(teenageAuthResultData.getCode())) {
					// Even after a successful teen check, the birthday editor is opened only
					// outside the EU. Inside the EU nothing happens.
					if (!DeviceUtil.isEU()) {
						String birthday = userInfoEntranceFragment.userInfo.getBirthday();
						if (birthday == null) {
							Logger2.warn("birthday is null");
							// A missing birthday is replaced so the editor always receives a
							// non-null string.
							birthday = "";
						}
						userInfoEntranceFragment.openUserInfoItem(
								"ModifyBirthdayFragment",
								birthday
						);
					}
				} else {
					Logger2.error(
							"AcUserInfoDetailFragment",
							teenageAuthResultData.getCode()
					);
				}
				break;
			}
			case 10: {
				LoginRegisterTypeConfig config = (LoginRegisterTypeConfig) raw;
				// The target text view is hidden when the config id matches the find-phone type.
				// Other configs leave its visibility as it is, and nothing here ever shows it
				// again.
				if (LoginRegisterTypeId.FIND_PHONE.getType().equals(config.getId())) {
					TextView textView = (TextView) target;
					textView.setVisibility(View.GONE);
				}
				break;
			}
			case 11: {
				DialogValidateOperateEvent event = (DialogValidateOperateEvent) raw;
				SafeVerificationActivity2 verifyActivity = (SafeVerificationActivity2) target;
				// A null event is ignored. The flags are tested in the order start, end, reshow,
				// fail, so only the first one that is set takes effect.
				if (event != null) {
					if (event.startRequest) {
						verifyActivity.showLoadingDialog(false);
					} else if (event.endRequest) {
						verifyActivity.dismissLoadingDialog();
					} else if (event.reshowDialog) {
						// The tag carried by the event is cast to a verification status result and
						// used to reopen the validate dialog.
						SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult statusResult = (SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult) event.reShowDialogTag;
						verifyActivity.dialogHelper.showValidateDialog(verifyActivity, statusResult);
					} else if (event.fail) {
						// The SDK exit is traced with the failure reason before the result is
						// finished and sent back.
						verifyActivity.traceSdkExit("fail", "", event.failReson);
						// Two known reasons finish with their localized messages, and any other
						// reason is passed on unchanged. The activity then exits with animation in
						// all three cases.
						if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(event.failReson)) {
							CloudRestoreHelper.finishWithTokenInvalid(verifyActivity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), verifyActivity.verifyResult, verifyActivity.messenger);
						} else if ("VERIFY_RESULT_CODE_CANCEL".equals(event.failReson)) {
							CloudRestoreHelper.finishWithCancel(verifyActivity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), verifyActivity.verifyResult, verifyActivity.messenger);
						} else {
							CloudRestoreHelper.finishWithFailure(event.failReson, verifyActivity.verifyResult, verifyActivity.messenger);
						}
						verifyActivity.exitWithAnimation();
					}
				}
				break;
			}
			case 12: {
				// Saved login records, checked against the record currently selected on the
				// sign-in screen.
				List<AcLoginRecord> loginRecords = (List<AcLoginRecord>) raw;
				BaseLoginRegisterFragment Fragment = (BaseLoginRegisterFragment) target;
				AcLoginRecord currentAcLoginRecord = Fragment.activityViewModel.selectedRecordData.getValue();
				// The list's size is read for this log line, so a null list throws
				// NullPointerException before the emptiness check below.
				Logger2.info("BaseLoginRegisterMainFragment", "getLoginRecordListData " + loginRecords.size() + "  " + currentAcLoginRecord);
				if (!LoginLogger.isEmpty(loginRecords)) {
					// without a biometric record the login state is refreshed, then the selected record is checked
					Iterator it = loginRecords.iterator();
					AcLoginRecord record;
					// The first loop only looks for a biometric record, matching either the
					// biometric type constant or "biometrics". When none exists, the login state
					// is refreshed, and break leaves only this loop.
					do {
						if (!it.hasNext()) {
							AccountSwitcher.refreshLoginState(Fragment.mMainViewModel, Fragment.mSourceInfo);
							break;
						}
						record = (AcLoginRecord) it.next();
					} while (!LoginRegisterTypeId.BIOMETRIC.getType().equals(record.getBindType()) && !"biometrics".equals(record.getBindType()));

					// Without a selected record there is nothing left to check, so the handler
					// returns.
					if (currentAcLoginRecord == null) {
						return;
					}
					String tmpCurrentSsoId = currentAcLoginRecord.getSsoid();
					it = loginRecords.iterator();

					// The second loop looks for the selected record's ssoid. If it is found, the
					// selection is kept. If it is missing, the selection is cleared. For example,
					// records A and B with C selected ends with the selection cleared.
					do {
						if (!it.hasNext()) {
							AcSelectOtherBean bean = AcSelectOtherBean.getClearBean("");
							Fragment.activityViewModel.selectOtherAccount(bean);
							return;
						}

						record = (AcLoginRecord) it.next();
					} while (!tmpCurrentSsoId.equals(record.getSsoid()));

					return;
				} else {
					// An empty list clears any selection and always refreshes the login state.
					if (currentAcLoginRecord != null) {
						AcSelectOtherBean bean = AcSelectOtherBean.getClearBean("");
						Fragment.activityViewModel.selectOtherAccount(bean);
					}
					AccountSwitcher.refreshLoginState(Fragment.mMainViewModel, Fragment.mSourceInfo);
				}
				break;
			}
			case 13: {
				String content = (String) raw;
				UserSecurityWebActivity securityWebActivity = (UserSecurityWebActivity) target;
				// The emitted string is the first argument of the business-URL request, paired
				// with the "bindMobile" key.
				GetBusinessUrlProtocol.GetUrlParam request = new GetBusinessUrlProtocol.GetUrlParam(content, "bindMobile");
				// The reply passes through ApiCallback, then ChainCallback kind 2, then
				// AccountSwitcher kind 8 bound to this activity. The request is tagged with the
				// activity's hashCode.
				com.jalrovik.switcher.AccountSwitcher switcher = new com.jalrovik.switcher.AccountSwitcher(8, securityWebActivity);
				ChainCallback chainCallback = new ChainCallback(2, switcher);
				new GetBusinessUrlProtocol().sendRequestByJson(securityWebActivity.hashCode(), request, new ApiCallback(chainCallback));
				break;
			}
			case 14: {
				AccountLoginRegisterState loginState = (AccountLoginRegisterState) raw;
				PhoneOneKeyLoginFragment oneKeyFragment = (PhoneOneKeyLoginFragment) target;
				// The button text follows the start state: the in-progress text while the chain
				// has started, and the local-number text otherwise.
				if (loginState.isStart()) {
					oneKeyFragment.loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
				} else {
					oneKeyFragment.loginButton.setText(R.string.ac_string_ui_onekey_login_location_telphone);
				}

				// A finished login with the SMS-get failure code switches to manual SMS input,
				// passing along the same SIM card.
				if (loginState.isFinish() && loginState.getLoginRegisterResult().getLoginRegisterChainError().getInnerErrorCode() == LoginRegisterErrors.smsGetFail.getInnerErrorCode()) {
					Bundle bundle = new Bundle();
					bundle.putParcelable("extra_sim_card", oneKeyFragment.simCard);
					AccountSignInBaseActivity signInActivity = (AccountSignInBaseActivity) oneKeyFragment.requireActivity();
					signInActivity.replaceFragment(SmsInputFragment.class, true, bundle);
				}
				break;
			}
			case 15: {
				String codeType = (String) raw;
				BaseVerifyFragment verifyFragment = (BaseVerifyFragment) target;
				// valueOf throws IllegalArgumentException for a string that matches no
				// SendValidCodeType constant name.
				switch (SendValidCodeType.valueOf(codeType)) {
					case VOICE:
					case WHATSAPP:
						// Voice and WhatsApp resend the code through the chosen channel. The
						// method panel, looked up by tag, is then dismissed if it is a bottom
						// sheet.
						verifyFragment.sendValidCode(codeType);
						Fragment panel = verifyFragment.getChildFragmentManager().findFragmentByTag("AccountBaseVerifyFragment");
						if (panel instanceof com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) {
							((com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) panel).dismiss();
						}
						break;
					case INBOUND_SMS:
						// Inbound SMS opens the SMS-up verification screen with the account and
						// calling code. All other types do nothing.
						Bundle bundle = new Bundle();
						bundle.putString("EXTRA_PHONE_NUMBER_KEY", verifyFragment.getAccount());
						bundle.putString("EXTRA_CALLING_CODE_KEY", verifyFragment.getCallingCode());
						AccountSignInBaseActivity signInActivity = (AccountSignInBaseActivity) verifyFragment.requireActivity();
						signInActivity.replaceFragment(AccountSmsUpVerifyFragment.class, true, bundle);
						break;
					default:
						break;
				}
				break;
			}
			case 16: {
				DialogValidateOperateEvent event = (DialogValidateOperateEvent) raw;
				SafeVerificationContainerActivity containerActivity = (SafeVerificationContainerActivity) target;
				// Handles events the same way as kind 11 for the container activity, but it traces
				// no SDK exit before finishing.
				if (event != null) {
					if (event.startRequest) {
						containerActivity.showLoadingDialog(false);
					} else if (event.endRequest) {
						containerActivity.dismissLoadingDialog();
					} else if (event.reshowDialog) {
						SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult statusResult = (SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult) event.reShowDialogTag;
						containerActivity.dialogHolder.showValidateDialog(containerActivity, statusResult);
					} else if (event.fail) {
						if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(event.failReson)) {
							CloudRestoreHelper.finishWithTokenInvalid(containerActivity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), containerActivity.resultEntity, containerActivity.replyMessenger);
						} else if ("VERIFY_RESULT_CODE_CANCEL".equals(event.failReson)) {
							CloudRestoreHelper.finishWithCancel(containerActivity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), containerActivity.resultEntity, containerActivity.replyMessenger);
						} else {
							CloudRestoreHelper.finishWithFailure(event.failReson, containerActivity.resultEntity, containerActivity.replyMessenger);
						}

						containerActivity.finishWithAnimation();
					}
				}
				break;
			}
			case 17: {
				AcUserInfo userInfo = (AcUserInfo) raw;
				// User info used to choose the password page opened from a login record.
				AcLoginRecordDetailActivity detailActivity = (AcLoginRecordDetailActivity) target;
				// A null user info is ignored.
				if (userInfo != null) {
					// The status check picks which URL key is queried. The completePasswordUrl
					// lookup is wrapped so that any Exception is only logged, while the
					// modifyPassword lookup is not.
					if ("".equals(userInfo.getStatus())) {
						try {
							// The completePasswordUrl result goes to ResultDispatcher2 kind 19,
							// and the modifyPassword result goes to ResultDispatcher kind 15, both
							// tied to the activity's lifecycle.
							AccountModuleHolder.PassiveUnbindApi.queryUrl(detailActivity.getSourceInfo(), "completePasswordUrl").observe(detailActivity, new ResultDispatcher2(19, detailActivity));
						} catch (Exception e) {
							FindPhoneCallbacks.logErrorWithPrefix(e, "jumpCompletePassword Exception:", "AcLoginRecordDetailActivity");
						}
					} else {
						AccountModuleHolder.PassiveUnbindApi.queryUrl(detailActivity.getSourceInfo(), "modifyPassword").observe(detailActivity, new ResultDispatcher(15, detailActivity));
					}
				}
				break;
			}
			case 18: {
				AcNetResponse listResponse = (AcNetResponse) raw;
				AcLoginRecordListActivity.AcLoginRecordListFragment listFragment = (AcLoginRecordListActivity.AcLoginRecordListFragment) target;
				// Success needs a success flag and non-null data. Anything else shows the error
				// state derived from the response code.
				if (listResponse.isSuccess() && listResponse.getData() != null) {
					List<LoginRecordEntity> records = ((AcLoginRecordListResponse) listResponse.getData()).loginRecords;
					// An empty record list shows the empty-page tip and hides the list.
					if (LoginLogger.isEmpty(records)) {
						listFragment.pageStatusView.setVisibility(View.VISIBLE);
						listFragment.pageStatusView.showEmpty(listFragment.getString(R.string.ac_string_userinfo_user_login_status_manager_empty_list_tip), "");
						listFragment.getListView().setVisibility(View.GONE);
					} else {
						listFragment.pageStatusView.setVisibility(View.GONE);
						listFragment.getListView().setVisibility(View.VISIBLE);
						COUIPreferenceCategory category = new COUIPreferenceCategory(listFragment.requireContext(), null);
						// The first record's date always differs from the starting value, so it
						// opens a fresh category. The category created before the loop is never
						// added.
						String lastDate = "";
						int iconSize = listFragment.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_36_dp);
						for (LoginRecordEntity entity : records) {
							// Style 3 is DateFormat.SHORT in the default locale. Records are
							// grouped only while consecutive dates match, so dates d1, d1, d2, d1
							// produce three categories.
							String date = DateFormat.getDateInstance(3).format(Long.valueOf(entity.loginTime));
							// one category per login date
							if (!TextUtils.equals(lastDate, date)) {
								category = new COUIPreferenceCategory(listFragment.requireContext(), null);
								category.setTitle(date);
								listFragment.getPreferenceScreen().addPreference(category);
								lastDate = date;
							}

							LoginInfoAppIconHelper.LocalPackageInfo display = LoginInfoAppIconHelper.getAppIcon(entity.loginPackage, entity.deviceType, entity.loginSource, false);
							IconSizeJumpPreference preference = new IconSizeJumpPreference(listFragment.requireContext(), iconSize);
							// The record travels in the preference extras, so the fragment, acting
							// as click listener, can read it when the entry is tapped.
							preference.getExtras().putParcelable("KEY_LOGIN_RECORD", entity);
							preference.setOnPreferenceClickListener(listFragment);
							preference.b1 = true;
							preference.setTitle(display.showName);
							Drawable icon = display.appIcon;
							preference.setIcon(icon);

							preference.setSummary(entity.deviceName);
							// The short-style login time is shown as the preference's assignment
							// text. The device name is its summary.
							String time = DateFormat.getTimeInstance(3).format(Long.valueOf(entity.loginTime));
							preference.setAssignment(time);

							category.addPreference(preference);
						}
						PreferenceGroup screen = listFragment.getPreferenceScreen();
						// A bottom preference is appended after all the categories.
						screen.addPreference(new COUIBottomPreference(listFragment.requireContext(), null));
					}
				} else {
					int code = listResponse.getCode();
					listFragment.pageStatusView.setVisibility(View.VISIBLE);
					listFragment.pageStatusView.showError(UCNetworkManager.getErrorText(listFragment.getContext(), code));
					listFragment.getListView().setVisibility(View.GONE);
				}
				break;
			}
			case 19: {
				CameraState cameraState = (CameraState) raw;
				AcCaptureActivity captureActivity = (AcCaptureActivity) target;
				CameraState.Type type = cameraState.getType();
				// On OPEN, the container is emptied before the preview is added back with -1 for
				// width and height (MATCH_PARENT). This avoids adding a view that already has a
				// parent in this container.
				if (CameraState.Type.OPEN.equals(type)) {
					captureActivity.previewContainer.removeAllViews();
					captureActivity.previewContainer.addView(captureActivity.previewView, -1, -1);
					captureActivity.previewContainer.setVisibility(View.VISIBLE);
				} else if (CameraState.Type.CLOSED.equals(type)) {
					captureActivity.previewContainer.setVisibility(View.INVISIBLE);
				}
				break;
			}
			case 20: {
				AcUserInfo avatarUserInfo = (AcUserInfo) raw;
				UserInfoAvatarFragment avatarFragment = (UserInfoAvatarFragment) target;
				// The user info is stored on the fragment before loading, so the avatar listener
				// sees the new value.
				avatarFragment.userInfo = avatarUserInfo;
				// Glide is tied to the fragment's lifecycle and loads the original-size avatar URL
				// into the avatar view.
				com.bumptech.glide.Glide.with(avatarFragment).load(avatarUserInfo.getOriginalAvatarUrl())
						.listener(new AvatarLoadListener(avatarFragment)).into(avatarFragment.avatarView);
				break;
			}
			case 21: {
				String url = (String) raw;
				Fragment settingFragment = (AccountAppSettingActivity.AccountSettingFragment) target;
				// A non-empty URL is opened directly. A null or empty URL falls back to a fixed
				// path under the static H5 base URL. Both outcomes are logged at error level.
				if (!TextUtils.isEmpty(url)) {
					Logger2.error("AccountAppSettingActivity", "jumpFilingNumber success");
					AccountWebViewManager.openWebViewWithCallback(settingFragment.requireActivity(), url, null);
				} else {
					Logger2.error("AccountAppSettingActivity", "jumpFilingNumber fail\uff0cget url is null");
					String fallbackUrl = AccountUrlManager.getH5StaticUrl() + XorStrings.xorDecode("");
					AccountWebViewManager.openWebViewWithCallback(settingFragment.requireActivity(), fallbackUrl, null);
				}
				break;
			}
			case 22: {
				Boolean supportCloud = (Boolean) raw;
				AccountFeatureManageActivity.AccountFeatureManageFragment featureFragment = (AccountFeatureManageActivity.AccountFeatureManageFragment) target;
				FeatureManageViewModel viewModel = featureFragment.viewModel;
				Context context = featureFragment.requireContext();
				boolean enabled = supportCloud.booleanValue();
				Logger2.info("AccountFeatureManageViewModel", "setSupportCloud");
				// The cached service entity is built from local support data on first use and then
				// reused.
				AccountFeatureManageRepository repository = viewModel.accountState;
				if (repository.cachedServiceEntity == null) {
					repository.cachedServiceEntity = CloudSupportManager.buildLocalSupportEntity(context);
				}

				LocalServiceEntity serviceEntity = repository.cachedServiceEntity;
				serviceEntity.setSupportCloud(enabled);
				// Family share stays supported only when the entity has it and cloud is enabled.
				// For example, having family share with cloud disabled gives false.
				serviceEntity.setSupportFamilyShare(serviceEntity.isHasFamilyShare() && enabled);
				// After the entity is updated, the local feature list is observed through
				// ResultDispatcher2 kind 21 on the view lifecycle owner.
				featureFragment.viewModel.getLocalFeatures().observe(featureFragment.getViewLifecycleOwner(), new ResultDispatcher2(21, featureFragment));
				break;
			}
			case 23: {
				AcNetResponse feedbackResult = (AcNetResponse) raw;
				ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) target;
				// Only a successful response with data replaces the stored feedback response.
				// Otherwise the help menu item keeps its earlier visibility.
				if (feedbackResult != null && feedbackResult.isSuccess() && feedbackResult.getData() != null) {
					scanConfirmFragment.feedbackResponse = (AcFeedbackResponse) feedbackResult.getData();
					scanConfirmFragment.helpMenuItem.setVisible(scanConfirmFragment.feedbackResponse.isDisplayEnable());
				}
				break;
			}
			case 24: {
				CheckQrCodeUIStatus uiStatus = (CheckQrCodeUIStatus) raw;
				ScanLoginFragment scanLoginFragment = (ScanLoginFragment) target;
				QrCodeStatus pageStatus = uiStatus.getPageStatus();
				// Both scanned and confirmed statuses move to the confirmation page, passing the
				// view model's qid. Other statuses leave the scan page in place.
				if (pageStatus == QrCodeStatus.SCANNED || pageStatus == QrCodeStatus.CONFIRMED) {
					String qid = scanLoginFragment.viewModel.qid;
					Logger2.info("AccountScanLoginFragment", "jumpScanConfirmPage qid = " + qid);
					Bundle bundle = new Bundle();
					bundle.putString("extra_qid", qid);
					AccountSignInBaseActivity signInActivity = (AccountSignInBaseActivity) scanLoginFragment.requireActivity();
					signInActivity.replaceFragment(ScanConfirmFragment.class, false, bundle);
				}
				break;
			}
			case 25: {
				JSFinishEvent finishEvent = (JSFinishEvent) raw;
				UcLoadingWebActivity loadingWebActivity = (UcLoadingWebActivity) target;
				// The finish event is passed unchanged to the activity's own handler.
				loadingWebActivity.onJsFinishEvent(finishEvent);
				break;
			}
			case 26:
				((WebviewPanelFragment) target).onClientTitle((JSClientTitleEvent) raw);
				break;
			case 27:
				throw new UnsupportedOperationException("library-internal kind");
			case 28: {
				String method = (String) raw;
				// The selected method string is passed with the panel to its static handler.
				AccountOtherVerifyMethodPanelFragment.onVerifyMethodSelected((AccountOtherVerifyMethodPanelFragment) target, method);
				break;
			}
			default: {
				// Any kind outside 0 to 28 arrives here and expects a title event with a
				// TitleSubscriber target.
				JSClientTitleEvent titleEvent = (JSClientTitleEvent) raw;
				TitleSubscriber titleSubscriber = (TitleSubscriber) target;
				// The title is applied only when the event came from this subscriber's WebView,
				// matched by hashCode, and the fragment is attached to an activity that implements
				// TitleListener. Events from other WebViews are ignored.
				if (titleEvent != null && titleEvent.subscribeHash == titleSubscriber.webView.hashCode()
						&& titleSubscriber.isAdded() && titleSubscriber.getActivity() instanceof TitleListener) {
					TitleListener titleListener = (TitleListener) titleSubscriber.getActivity();
					titleListener.updateTitle(titleEvent.title);
				}
				break;
			}
		}
	}
}
