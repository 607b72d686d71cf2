/*
 * Shows a page saying that face verification, or face and fingerprint verification on devices
 * without fingerprint hardware, is not available, with a button that starts another activity by
 * intent action. The toolbar title and body text depend on that fingerprint check, and the
 * animation asset depends on night mode. The back key and the toolbar arrow both go through
 * close(), which finishes the hosting activity. Each lifecycle callback first reports to
 * FragmentInjector with the same three labels, then calls super.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.biometric;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrovik.io.DeviceTypeUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.os.OsUtils;
import com.jalrovik.os.OsVersionUtils;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.trace.TraceReporter.TrackerHelper;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectFragment;
import com.platform.usercenter.account.userinfo.FaceFingerprintPageTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

@RequiresApi(api = Build.VERSION_CODES.O)
public class UserLockScreenFragment extends BaseLoginSecurityInjectFragment {

    /**
     * Set in onViewCreated from OsVersionUtils rather than Build.VERSION, and read later by the
     * lock-screen button's click handler.
     */
    private int sdkVersion;
    private LottieAnimationView animationView;


    /**
     * Finishes the whole hosting activity rather than popping this fragment, so anything else
     * shown by that activity closes too.
     */
    private void close() {
        Logger2.info("UserLockScreenFragment", "-----> close");
        requireActivity().finish();
    }

    /**
     * The bundle becomes the fragment arguments, which onCreate passes on to FragmentInjector.
     */
    public static UserLockScreenFragment newInstance(Bundle bundle) {
        UserLockScreenFragment fragment = new UserLockScreenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Security", "UserLockScreenFragment");
        super.onAttach(context);
        // The callback is tied to this fragment as lifecycle owner, so it is removed with the
        // fragment; it is created enabled, so it takes every back press while the fragment is
        // started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Security", "UserLockScreenFragment");
        return inflater.inflate(R.layout.fragment_user_no_biometric, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Security", "UserLockScreenFragment");
        super.onViewCreated(view, savedInstanceState);
        sdkVersion = OsVersionUtils.getVersionCode();
        // The background is set on the activity window, not on the inflated view, so it also shows
        // behind the toolbar area.
        requireActivity().getWindow().setBackgroundDrawable(
                ContextCompat.getDrawable(requireContext(), R.color.ac_ui_color_FAFAFA));

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView tvContent = view.findViewById(R.id.tvContent);

        // Devices without fingerprint hardware get the general screen-verify title and the text
        // covering both face and fingerprint; all other devices get the fingerprint-specific title
        // and the face-only text.
        if (DeviceTypeUtils.isNoFingerprintDevice(requireContext())) {
            toolbar.setTitle(getString(R.string.ac_userinfo_user_screen_verify));
            tvContent.setText(R.string.ac_userinfo_user_no_tips_content_no_face_finger);
        } else {
            toolbar.setTitle(getString(R.string.ac_userinfo_user_finger_screen_verify));
            tvContent.setText(R.string.ac_userinfo_user_no_tips_content_no_face);
        }

        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setNavigationOnClickListener(v -> close());

        // Each tap uploads the add-lock trace before launching, so the trace is sent even if the
        // launch then fails.
        view.findViewById(R.id.tvLockScreen).setOnClickListener(v -> {
            TrackerHelper.upload(FaceFingerprintPageTrace.addLockBtn());
            String activityName;
            // Only a custom OS at LOLLIPOP_MR1 or newer gets the first action string; an older
            // custom OS and any other OS both use the second.
            if (OsUtils.isCustomOs()) {
                if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    activityName = UCXor8Util.encrypt("gxd}{&af|mf|&ik|agf&{m||afo{&[KZMMFWDGKC");
                } else {
                    activityName = UCXor8Util.encrypt("gxxg&af|mf|&ik|agf&[KZMMFWDGKC");
                }
            } else {
                activityName = UCXor8Util.encrypt("gxxg&af|mf|&ik|agf&[KZMMFWDGKC");
            }
            // A failed launch, for example when no activity handles the action, is caught and
            // logged so the tap does not crash the page.
            try {
                IPCInjector.injectStartActivity(
                        this, new Intent(activityName), "Account", "Security", "UserLockScreenFragment", "startActivity", false);
            } catch (Exception e) {
                Logger2.error("UserLockScreenFragment", e);
            }
        });

        // This id comes from a different module's R class, so the inflated layout must contain a
        // view with that id.
        animationView = view.findViewById(com.platform.usercenter.account.userinfo.R.id.check_animation_view);
        // Night mode picks the dark animation asset; otherwise the light one is used.
        if (NearDarkModeUtil.isNightMode(requireContext())) {
            animationView.setAnimation("ac_userinfo_no_content_dark.json");
        } else {
            animationView.setAnimation("ac_userinfo_no_content_light.json");
        }
        TrackerHelper.upload(FaceFingerprintPageTrace.page("0"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment arguments set by newInstance are handed to the injector before
        // super.onCreate runs.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Security", "UserLockScreenFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Security", "UserLockScreenFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Security", "UserLockScreenFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Security", "UserLockScreenFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Security", "UserLockScreenFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Security", "UserLockScreenFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Security", "UserLockScreenFragment");
        super.onStop();
    }

}
