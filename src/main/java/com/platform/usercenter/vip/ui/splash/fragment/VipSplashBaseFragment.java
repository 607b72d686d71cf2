/*
 * Moves a splash screen on to the main VIP page. Every path ends in openMainActivity, which posts
 * to the main thread. There, if the fragment is still added and an account is logged in, it
 * restyles the window, removes every fragment from the parent manager and puts a VipMainFragment
 * into the splash container. When no account is logged in, toLoginAndJumpMain sets shouldJump so
 * that each later onResume tries the same hand-off again. The click helpers send a report first
 * and then start the hand-off. fragmentManager is only set in onViewCreated, so the hand-off needs
 * the view to exist.
 */
package com.platform.usercenter.vip.ui.splash.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.util.ToastUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.jalrovik.log.Logger2;
import com.jalrovik.poster.PosterUtils;
import com.jalrovik.report.ReportBuilder;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.window.WindowStyleUtil;
import com.google.gson.Gson;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.entity.home.PosterResult;
import com.platform.usercenter.vip.ui.main.VipMainFragment;

import java.util.List;

public class VipSplashBaseFragment extends Fragment {
    /**
     * Parent manager captured in onViewCreated; it is null before that, so no transaction may run
     * earlier.
     */
    protected FragmentManager fragmentManager;
    /**
     * Set when the hand-off was requested without a logged-in account; nothing here resets it, so
     * every later onResume posts another attempt.
     */
    protected boolean shouldJump = false;

    private void openMainActivityApi() {
        // The login check is repeated because the attempt may run after a resume while the account
        // is still logged out; in that case nothing happens and the splash stays on screen.
        if (isAdded() && AccountAgent.isLogin(requireContext(), "")) {
            prepareMainTransition();
            VipMainFragment mainFragment = new VipMainFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.ucvip_portal_vip_splash_activity_container_view, mainFragment, "VipMainFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Styling runs first, then a separate remove commit, and only after that does the caller
     * commit the replace with the main fragment.
     */
    private void prepareMainTransition() {
        applyImmersiveWindow();
        removeAllFragments();
    }

    private void removeAllFragments() {
        if (!isAdded()) {
            return;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.size() == 0) {
            return;
        }

        // Removes every fragment the manager holds, this one included, in a single transaction;
        // commitAllowingStateLoss lets it go through even after the activity state was saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void openMainActivity() {
        // Posting defers the work to a later main-thread message, so the fragment transactions
        // never run inside the caller's own call stack.
        MainThreadHandler.post(() -> VipSplashBaseFragment.this.openMainActivityApi());
    }

    public void applyImmersiveWindow() {
        if (!isAdded()) {
            return;
        }

        Window window = requireActivity().getWindow();
        window.setBackgroundDrawableResource(R.drawable.ucvip_portal_vip_activity_bg);

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Clears the fullscreen flag so the status bar shows again, while the layout flags below
        // still let content draw underneath it.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attributes);

        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowStyleUtil.setStatusBarStyle(window, requireActivity());
    }

    /**
     * For example, 3 gives the counter string filled with 3, while 0 or a negative count gives the
     * plain skip text.
     */
    protected String getSkipButtonText(int countdownSeconds) {
        if (countdownSeconds > 0) {
            return getString(R.string.ucvip_portal_vip_splash_skip_counter, countdownSeconds);
        } else {
            return getString(R.string.ucvip_portal_vip_splash_skip);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldJump) {
            openMainActivity();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentManager = getParentFragmentManager();
    }

    private void showToast(String text) {
        ToastUtil.showToast(requireActivity(), text);
    }

    /**
     * 上报并跳转到首页
     */
    protected void reportClickOpenMainActivity(String style, String messageId) {
        CtaReporter.report(ReportBuilder.buildClickReport(style, messageId, "false"));

        openMainActivity();
    }

    /**
     * 满足条件时直接打开VipMainFragment；否则将shouldJump设为true，在onResume时再打开VipMainFragment。
     */
    protected void toLoginAndJumpMain() {
        if (AccountAgent.isLogin(requireActivity(), "")) {
            openMainActivity();
        } else {
            shouldJump = true;
            Logger2.info("VipSplashPublicMethod", "jump false");
        }
    }

    protected void reportPosterClickOpenHome(String messageId, PosterResult result) {
        PosterResult.Value posterValue = PosterUtils.getValue(PosterUtils.getData(result));
        LinkDataAccount linkData = null;
        // linkData stays null when the poster value or its link is missing.
        if (posterValue != null && posterValue.getLink() != null) {
            linkData = posterValue.getLink();
        }

        // The report goes out before the hand-off is posted.
        CtaReporter.report(ReportBuilder.buildPosterClickReport(
                PosterUtils.getPosterId(result),
                PosterUtils.getImageUrl(result),
                messageId,
                "false"));
        openMainActivity();

        Object data = linkData;
        showToast(new Gson().toJson(data));
    }
}
