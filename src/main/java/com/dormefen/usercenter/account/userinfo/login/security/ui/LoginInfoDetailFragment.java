/*
 * Shows the details of one login record: a toolbar, the app icon and name of the login source, and
 * a password button, with the record's fields in a nested preference fragment. The record arrives
 * in the navigation arguments and is handed to the child fragment in its own argument bundle. Both
 * fragments get LoginSecurityViewModel from the activity's ViewModelProvider, so they read the
 * same shouldRetry flag. That flag picks the button label, the warning wording and the
 * verification mode. Back presses either finish the activity or pop the navigation back stack,
 * depending on how the page was entered.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.account.security.LoginStatus.LoginInfoAppIconHelper;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.heytap.nearx.uikit.widget.preference.NearSpannablePreference;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectPreferenceFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.account.base.utils.os.TimeDateUtils;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.observer.PdObserver;
import com.platform.usercenter.tracker.inject.FragmentInjector;

import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 登录信息详情页
 *
 */

public class LoginInfoDetailFragment extends BaseLoginSecurityInjectFragment {

	/**
	 * Argument key for the login record that newInstance puts into the child fragment's bundle and
	 * the child reads back in its onViewCreated.
	 */
	public static String EXTRA_LOGIN_INFO_ENTITY = "intent_extra_login_info_entity";
	/**
	 * Argument key read by navigateBack; ENTER_TYPE_PUSH is the only value it reacts to.
	 */
	public static String EXTRA_ENTER_TYPE = "enter_type";
	public static String ENTER_TYPE_PUSH = "push";
	@Inject
	ViewModelProvider.Factory viewModelFactory;

	boolean observeEnabled;

	private LoginSecurityViewModel viewModel;

	private NearButton findPswButton;

	private PdObserver observer;


	/**
	 * An enter type of exactly "push" finishes the whole activity, because no earlier destination
	 * of this page is assumed; any other value, or a missing one, pops one destination off the
	 * navigation stack.
	 */
	private void navigateBack() {
		String extraEnterType = getArguments().getString(EXTRA_ENTER_TYPE, null);
		if (!TextUtils.isEmpty(extraEnterType) && TextUtils.equals(extraEnterType, ENTER_TYPE_PUSH)) {
			requireActivity().finish();
			return;
		}
		findNavController().popBackStack();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 652 clears shouldRetry. After that the button shows
		// the modify-password label and later taps verify in "native" mode. Other results leave
		// the flag and the label unchanged.
		if (requestCode == 652
				&& resultCode == Activity.RESULT_OK) {
			viewModel.shouldRetry = false;
			updatePasswordButtonText();
		}
	}

	/**
	 * Maps the shared flag to one of two labels: true gives the set-password text, false gives the
	 * modify-login-password text. bindWarning in the child makes the same choice, so the warning
	 * names the button's action.
	 */
	private void updatePasswordButtonText() {
		if (viewModel.shouldRetry) {
			findPswButton.setText(R.string.ac_ui_regs_set_password);
		} else {
			findPswButton.setText(R.string.ac_userinfo_activity_manage_password_modify_login_pwd);
		}
	}

	/**
	 * The flag also selects the verification mode passed to the observer: true gives "web" and
	 * false gives "native". The tip string and the "findPassword" scene are fixed.
	 */
	private void verifyScreenPassIfNeeded() {
		boolean shouldRetry = viewModel.shouldRetry;
		String tips = getString(R.string.ac_ui_uc_verify_screen_pass_tips2);

		observer.startPdVerify(tips, shouldRetry ? "web" : "native", "findPassword");
	}

	@Override
	public void onAttach(@NonNull Context context) {
		FragmentInjector.INSTANCE.injectOnAttach("Account", "Security", "LoginInfoDetailFragment");
		super.onAttach(context);
		// Registered with this fragment as lifecycle owner, so the callback is removed when the
		// fragment is destroyed. Because it is created enabled, it takes system back presses and
		// routes them through navigateBack, the same as the toolbar arrow.
		requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				navigateBack();
			}
		});
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		FragmentInjector.INSTANCE.injectOnCreate("Account", "Security", "LoginInfoDetailFragment",  getArguments());
		super.onCreate(savedInstanceState);
		// Scoped to the activity, so this is the same instance the child fragment fetches;
		// shouldRetry written here is what the child reads.
		viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoginSecurityViewModel.class);
		// This local shadows the field and is scoped to this fragment, not the activity. The
		// observer below takes urlResult and inputData from this instance and verifySdk from the
		// activity-scoped field.
		LoginSecurityViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginSecurityViewModel.class);
		observer = new PdObserver(this, viewModel.urlResult, viewModel.inputData, observeEnabled, this.viewModel.verifySdk());
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		FragmentInjector.INSTANCE.injectOnCreateView("Account", "Security", "LoginInfoDetailFragment");
		return inflater.inflate(R.layout.fragment_login_info_detail, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Security", "LoginInfoDetailFragment");
		super.onViewCreated(view, savedInstanceState);
		Toolbar toolbar = view.findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.ac_userinfo_user_login_status_detail_label));
		toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
		toolbar.setNavigationOnClickListener(v -> navigateBack());
		AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(), view.findViewById(R.id.ll_container));
		UcNavigationUtils.activityContainMultiFragmentPage(null, view.findViewById(R.id.parent_container));
		ImageView appIcon = view.findViewById(R.id.activity_login_info_detail_app_icon);
		TextView appName = view.findViewById(R.id.activity_login_info_detail_app_name);
		findPswButton = view.findViewById(R.id.activity_login_info_detail_find_psw_btn);
		findPswButton.setOnClickListener(v -> {
			verifyScreenPassIfNeeded();
		});
		// requireArguments throws if the fragment was started without arguments, so the record
		// must always be supplied in the navigation bundle.
		LoginInfoDetailFragmentArgs navArgs = LoginInfoDetailFragmentArgs.fromBundle(requireArguments());
		LoginRecordEntity recordEntity = navArgs.getLoginInfoEntity();

		// The record is passed on through newInstance rather than shared. A fresh child fragment
		// replaces whatever sits in content_layout each time this view is created.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.content_layout, LoginInfoDetailMessageFragment.newInstance(recordEntity))
				.commit();
		// The package, device type and login source of the record choose the icon and display name
		// shown in the header.
		LoginInfoAppIconHelper.LocalPackageInfo appInfo = LoginInfoAppIconHelper.getAppIcon(
				recordEntity.loginPackage,
				recordEntity.deviceType,
				recordEntity.loginSource,
				true);
		appIcon.setBackgroundDrawable(appInfo.appIcon);
		appName.setText(appInfo.showName);

		// Runs after findPswButton is assigned; called earlier, it would dereference a null
		// button.
		updatePasswordButtonText();

	}

	/**
	 * Read-only list of the record's fields plus a warning line, built from a preference XML and
	 * filled once when its view is created.
	 */
	public static class LoginInfoDetailMessageFragment extends BaseLoginSecurityInjectPreferenceFragment {

		@Inject
		ViewModelProvider.Factory viewModelFactory;

		private LoginSecurityViewModel viewModel;

		private NearPreference loginTimePreference;
		private NearPreference loginAreaPreference;
		private NearPreference loginModePreference;
		private NearPreference loginDevicePreference;
		private NearSpannablePreference warningPreference;

		private void bindLoginRecord(LoginRecordEntity loginRecordEntity) {
			TimeDateUtils colorDateUtils = new TimeDateUtils(requireContext());
			Date date = new Date(loginRecordEntity.loginTime);
			String ymdDate = colorDateUtils.getYMDDate(date, true, "");
			String timeSeconds = colorDateUtils.getTimeToSeconds(date);
			// Locale.US is used only for joining the two parts. The date and time strings
			// themselves come from TimeDateUtils. The result is "<date> <time>" separated by one
			// space.
			loginTimePreference.setSummary(String.format(Locale.US, "%s %s", ymdDate, timeSeconds));

			String area = loginRecordEntity.area;
			String ip = loginRecordEntity.ip;
			String areaAndIp = String.format(Locale.US, "%s %s", area, "(" + ip + ")");
			loginAreaPreference.setSummary(areaAndIp);

			loginModePreference.setSummary(loginRecordEntity.loginMode);

			loginDevicePreference.setSummary(loginRecordEntity.deviceName);

		}

		private void bindWarning() {
			// The tip resource is a format string whose placeholder receives the same label the
			// parent's button shows, chosen by shouldRetry.
			String formatResult = viewModel.shouldRetry
					? String.format(getString(R.string.ac_userinfo_user_login_status_detail_tip), getString(R.string.ac_ui_regs_set_password))
					: String.format(getString(R.string.ac_userinfo_user_login_status_detail_tip), getString(R.string.ac_userinfo_activity_manage_password_modify_login_pwd));
			warningPreference.setSummary(formatResult);
		}

		/**
		 * Stores the record under EXTRA_LOGIN_INFO_ENTITY. Because it is kept in the arguments,
		 * the record survives re-creation of the fragment.
		 */
		public static Fragment newInstance(LoginRecordEntity recordEntity) {
			Fragment fragment = new LoginInfoDetailMessageFragment();
			Bundle bundle = new Bundle();
			bundle.putParcelable(EXTRA_LOGIN_INFO_ENTITY, recordEntity);
			fragment.setArguments(bundle);
			return fragment;
		}


		@Override
		public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
			// Each key looked up in onViewCreated must exist in this XML, or findPreference
			// returns null and the later setSummary calls fail.
			setPreferencesFromResource(R.xml.preference_fragment_login_info_detail,rootKey);
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
			FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
			super.onViewCreated(view, savedInstanceState);
			// the detail list is display-only, so swallow all touches
			getListView().setOnTouchListener((v, event) -> true);
			loginTimePreference = findPreference(getString(R.string.ac_userinfo_login_preference_login_info_detail_login_time));
			loginAreaPreference = findPreference(getString(R.string.ac_userinfo_login_preference_login_info_detail_login_area));
			loginModePreference = findPreference(getString(R.string.ac_userinfo_login_preference_login_info_detail_login_mode));
			loginDevicePreference = findPreference(getString(R.string.ac_userinfo_login_preference_login_info_detail_login_device));
			// Unlike the other four, this key is a literal string and not a string resource, so it
			// must match the XML exactly.
			warningPreference = findPreference("preference_login_info_detail_login_warning");
			// Must be fetched before bindWarning, which reads shouldRetry from it.
			viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoginSecurityViewModel.class);
			LoginRecordEntity recordEntity = getArguments().getParcelable(EXTRA_LOGIN_INFO_ENTITY);

			// Both binds run only here. A later change to shouldRetry updates the parent's button
			// but not this warning until the view is created again.
			bindWarning();
			bindLoginRecord(recordEntity);
		}

		@Override
		public void onAttach(Context context) {
			FragmentInjector.INSTANCE.injectOnAttach("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
			super.onAttach(context);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			FragmentInjector.INSTANCE.injectOnCreate("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment",  getArguments());
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			FragmentInjector.INSTANCE.injectOnCreateView("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
			return super.onCreateView(inflater, container, savedInstanceState);
		}

		/**
		 * Each lifecycle override reports to FragmentInjector before calling super. It passes the
		 * same module and page tags and the class's binary name, with "$" for the nested class.
		 */
		@Override
		public void onDestroy() {
			FragmentInjector.INSTANCE.injectOnDestroy("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
			super.onDestroy();
		}

		@Override
		public void onDestroyView() {
			FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
			super.onDestroyView();
		}

		@Override
		public void onPause() {
			FragmentInjector.INSTANCE.injectOnPause("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
			super.onPause();
		}

		@Override
		public void onResume() {
			FragmentInjector.INSTANCE.injectOnResume("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
			super.onResume();
		}

		@Override
		public void onStart() {
			FragmentInjector.INSTANCE.injectOnStart("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
			super.onStart();
		}

		@Override
		public void onStop() {
			FragmentInjector.INSTANCE.injectOnStop("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
			super.onStop();
		}
	}

	/**
	 * Same lifecycle reporting for the outer fragment, tagged with its own class name.
	 */
	@Override
	public void onDestroy() {
		FragmentInjector.INSTANCE.injectOnDestroy("Account", "Security", "LoginInfoDetailFragment");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Security", "LoginInfoDetailFragment");
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		FragmentInjector.INSTANCE.injectOnPause("Account", "Security", "LoginInfoDetailFragment");
		super.onPause();
	}

	@Override
	public void onResume() {
		FragmentInjector.INSTANCE.injectOnResume("Account", "Security", "LoginInfoDetailFragment");
		super.onResume();
	}

	@Override
	public void onStart() {
		FragmentInjector.INSTANCE.injectOnStart("Account", "Security", "LoginInfoDetailFragment");
		super.onStart();
	}

	@Override
	public void onStop() {
		FragmentInjector.INSTANCE.injectOnStop("Account", "Security", "LoginInfoDetailFragment");
		super.onStop();
	}
}
