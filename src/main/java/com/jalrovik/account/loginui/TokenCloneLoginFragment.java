/*
 * Shows the token-clone sign-in screen, using view models scoped to the host activity so it shares
 * state with the activity's other sign-in screens. onCreate fetches those models and builds the
 * token-clone login chain. onViewCreated then binds the views and shows a loading state while the
 * name query result is still null. It also observes that result, starts a background task with the
 * move-home model and source info, and logs where the sign-in token came from.
 */
package com.jalrovik.account.loginui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.accountflow.LoginTipsBinder;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.theme.DarkModeUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.login.movehome.MoveHomeViewModel;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.transition.SignTaskRunnable;
import com.jalrovik.ui.SwitchClickListener;
import com.jalrovik.tlsreuse.ViewUtils;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Collections;
import java.util.HashMap;

public class TokenCloneLoginFragment extends BaseTraceFragment {

  /**
   * The view fields are null until onViewCreated assigns them, so onPause and onResume rely on the
   * view having been created first.
   */
  public ImageView avatarView;
  public EffectiveAnimationView animationView;
  public TextView stateText;
  public TextView userNameView;
  public TextView switchAccountView;
  public COUIButton loginButton;
  public ChainHelper cloneHelper;
  public LoginRecordViewModel passwordViewModel;
  public MoveHomeViewModel moveHomeViewModel;
  public LoginRegisterViewModel navigator;
  public LoginRegisterGlobalViewModel loginViewModel;
  /**
   * Taken from the shared global view model in onCreate and passed to the tips binder, the
   * background task and the statistics event.
   */
  public LoginRegisterSourceInfo sourceInfo;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Every model below is keyed to the activity, not this fragment, so state set by earlier
    // screens of the same activity is visible here.
    navigator = LoginRegisterViewModel.obtain(requireActivity());
    moveHomeViewModel = ViewModelProviders.of(requireActivity(), null).get(MoveHomeViewModel.class);
    loginViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
    // Asking the same activity provider for the same class returns the instance already held in
    // loginViewModel, so this reads that model's source info.
    sourceInfo = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class).sourceInfo;
    passwordViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRecordViewModel.class);
    // The chain is built once per fragment instance with the token-clone type id, an empty string
    // and a null final argument.
    cloneHelper = LoginChainManager.Holder.INSTANCE.createLoginChain(this, moveHomeViewModel, LoginRegisterTypeId.TOKEN_CLONE.getType(), "", null);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ac_layout_fragment_signin_token_clone_login, container, false);
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Pausing and resuming only a visible animation leaves a hidden one untouched after the name
    // result has arrived.
    if (animationView.getVisibility() == View.VISIBLE) {
      animationView.pauseAnimation();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (animationView.getVisibility() == View.VISIBLE) {
      animationView.resumeAnimation();
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    avatarView = view.findViewById(R.id.iv_avatar);
    animationView = view.findViewById(R.id.status_anim);
    stateText = view.findViewById(R.id.tv_load_state);
    userNameView = view.findViewById(R.id.tv_user_name);
    switchAccountView = view.findViewById(R.id.tv_switch_account);
    loginButton = view.findViewById(R.id.btn_login);
    new ButtonStateHelper(loginButton, 0);
    animationView.setRepeatCount(-1);
    // The night-mode check picks between the two loading animation resources once, when the view
    // is created.
    if (DarkModeUtils.isNightMode(requireContext())) {
      animationView.setAnimation(R.raw.ac_raw_common_loading_night);
    } else {
      animationView.setAnimation(R.raw.ac_raw_common_loading);
    }
    TextView switchLoginView = view.findViewById(R.id.tv_switch_login_register);
    LoginTipsBinder.showRegisterTips(switchLoginView, navigator, this, getSourceInfo());
    loginButton.setOnClickListener(new LoginStartAction(this, 0));
    ViewUtils.applyStyle(switchAccountView);
    switchAccountView.setOnClickListener(new SwitchClickListener(3, this));

    // A null result means the name query has not finished. The screen then shows the loading text
    // and animation and hides the name and switch-account views. If a value already exists, as
    // when the view is recreated, this step is skipped and the observer below applies it.
    if (moveHomeViewModel.queryNameResult.getValue() == null) {
      stateText.setText(R.string.ac_string_user_name_is_loading);
      stateText.setVisibility(View.VISIBLE);
      animationView.setVisibility(View.VISIBLE);
      animationView.playAnimation();
      userNameView.setVisibility(View.GONE);
      switchAccountView.setVisibility(View.GONE);
    }

    // Tying the observer to the view lifecycle drops it when the view is destroyed, so callbacks
    // never reach views that no longer exist.
    moveHomeViewModel.queryNameResult.observe(getViewLifecycleOwner(), new FamilyMemberObserver(3, this));
    // The task runs on the shared IO executor, so this call does not block the main thread.
    AcPushRegistry.Holder.INSTANCE.ioExecutor.execute(new SignTaskRunnable(1, moveHomeViewModel, sourceInfo));

    String tag = StatisticsTracker.TAG;
    StatisticsTracker statisticsTracker = StatisticsTracker.Holder.INSTANCE;
    AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
    // A missing preference reads as false, so the token source is logged as "backup" unless the
    // quick-setup flag was stored as true.
    boolean isQuickSetup = PreferenceUtils.getPreference(requireActivity(), "key_move_home_is_quick_setup", Boolean.FALSE).booleanValue();
    String tokenFrom;
    if (isQuickSetup) {
      tokenFrom = "quick_setup";
    } else {
      tokenFrom = "backup";
    }
    HashMap params = CallbackHelper.createMap("log_tag", "account_login_register", 4, "event_id", "login_token_from");
    params.put("type", "background");
    params.put("token_from", tokenFrom);
    // The extra parameters are added to the map from the helper, and the tracker gets a read-only
    // view of it.
    statisticsTracker.track(acSourceInfo, null, Collections.unmodifiableMap(params));
  }
}
