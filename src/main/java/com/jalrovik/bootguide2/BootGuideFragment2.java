/*
 * Builds the boot-guide login screen: onViewCreated wires the title, the skip link's margin, the
 * back and login buttons and an app icon list, and onClick routes taps to back navigation, a
 * sign-in launch or a skip result. The back and login buttons are registered in one
 * ButtonGroupState, and the alternate login button gets its own ButtonStateHelper.
 * onConfigurationChanged forwards to both and onDestroy detaches and releases them, so both depend
 * on onViewCreated having created these objects first.
 */
package com.jalrovik.bootguide2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.scrollview.COUINestedScrollView;
import com.jalrovik.adapter.AppIconAdapter;
import com.jalrovik.appicon.AppIconLoader;
import com.jalrovik.brand.BrandUtils;
import com.jalrovik.button.ButtonGroupState;
import com.jalrovik.button.ButtonStateHelper;
import androidx.core.content.ContextCompat;
import com.jalrovik.handler.ClickDispatcher;
import com.jalrovik.log.LogUtil;
import com.jalrovik.loginstyle.LoginStyleUtils;
import com.jalrovik.session.SessionManager;
import com.jalrovik.tlsreuse.ViewUtils;
import com.jalrovik.ui3.WindowUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.widget.SuitableFontTextView;
import com.platform.account.sign.boot.bean.BootNotifyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class BootGuideFragment2 extends BaseBootGuideFragment implements View.OnClickListener {
    /**
     * Created in onViewCreated. It holds the back and login buttons so they are updated and
     * released together.
     */
    public ButtonGroupState layoutChangeHelper;
    /**
     * Helper for the alternate login button only. It is kept outside the group because that button
     * is shown in place of the group's bottom bar.
     */
    public ButtonStateHelper loginButtonHelper;

    /**
     * A linear layout manager that always reports it cannot scroll vertically.
     */
    public static final class NonScrollLayoutManager extends LinearLayoutManager {
        @Override
        public final boolean canScrollVertically() {
            return false;
        }

        /**
         * The int is passed on as the orientation, and reverse layout is fixed to false.
         */
        public NonScrollLayoutManager(Context context, int i) {
            super(context, i, false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ac_layout_fragment_boot_guide_os15, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SuitableFontTextView suitableFontTextView = (SuitableFontTextView) view.findViewById(R.id.tv_right);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) suitableFontTextView.getLayoutParams();
        // Converts the screen width from pixels to dp (width × 160 / densityDpi) and rounds it.
        // For example, 1080 px at 480 dpi gives 360, and adding 0.5 and rounding gives 361.
        int round = Math.round(WindowUtils.getScreenSize(requireContext()).x * 160
                / getResources().getDisplayMetrics().densityDpi + 0.5F);
        LogUtil.infoWithTag("AcBootGuideFragmentOS15", "screenRealWidth = " + round);
        // The skip link's right margin steps with the width. A 2520 px screen at 480 dpi gives
        // 841, which picks 28 dp; 600 to 839 picks 12 dp; the 361 of a 1080 px screen is below 600
        // and picks 4 dp.
        layoutParams.rightMargin = round >= 840 ? getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_28_dp)
                : round < 840 && round >= 600 ? getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_12_dp)
                : getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_4_dp);
        suitableFontTextView.setOnClickListener(this);
        NestedScrollView scrollView = (COUINestedScrollView) view.findViewById(R.id.scrollView);
        ((TextView) view.findViewById(R.id.tv_large_title))
                .setText(String.format(getString(R.string.ac_string_boot_title_desc), BrandUtils.getDisplayName(requireContext())));
        ((COUIPercentWidthLinearLayout) view.findViewById(R.id.body_layout))
                .setIsParentChildHierarchy(WindowUtils.isActivityEmbedded(requireActivity()));
        // The group starts with an empty list, maxWidth −1 and mode 1. The list must exist before
        // the buttons are added just below.
        ButtonGroupState buttonGroupState = new ButtonGroupState();
        buttonGroupState.helpers = new LinkedList<>();
        buttonGroupState.maxWidth = -1;
        buttonGroupState.mode = 1;
        this.layoutChangeHelper = buttonGroupState;
        View bottomControl = view.findViewById(R.id.rl_bottom_control);
        COUIButton backButton = (COUIButton) view.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        this.layoutChangeHelper.addButton(backButton);
        COUIButton loginButton = (COUIButton) view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        this.layoutChangeHelper.addButton(loginButton);
        COUIButton loginExpButton = (COUIButton) view.findViewById(R.id.btn_login_exp);
        loginExpButton.setOnClickListener(this);
        this.loginButtonHelper = new ButtonStateHelper(loginExpButton, 0);
        // When the alternate style applies, the whole bottom bar with back and login is hidden and
        // the single alternate button is shown instead. Either way taps reach onClick, which
        // treats both login ids alike.
        if (LoginStyleUtils.useExpLoginButton(requireContext())) {
            bottomControl.setVisibility(View.GONE);
            loginExpButton.setVisibility(View.VISIBLE);
        }
        ViewUtils.applyStyle(suitableFontTextView);
        requireActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.ac_color_panel_global_bg));
        requireActivity().getWindow()
                .setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ac_color_global_bg));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_app_icons);
        recyclerView.setLayoutManager(new NonScrollLayoutManager(requireContext(), 1));
        // Force dark is turned off for the list so the system does not recolor the icons.
        recyclerView.setForceDarkAllowed(false);
        Context context = requireContext();
        recyclerView.addItemDecoration(new COUIRecyclerView.COUIDividerItemDecoration(context));
        recyclerView.setLayoutManager(new COUILinearLayoutManager(requireContext(), 1, false));
        if (BrandUtils.isForeign()) {
            ((ImageView) view.findViewById(R.id.boot_big_icon)).setImageResource(R.drawable.ac_boot_big_icon_foreign);
        }
        // Icons are loaded for the current brand and handed to the adapter, together with a
        // dispatcher constructed around this fragment.
        ArrayList list = new AppIconLoader().loadIcons(requireContext(), BrandUtils.getBrand());
        ClickDispatcher clickDispatcher = new ClickDispatcher(22, this);
        recyclerView.setAdapter(new AppIconAdapter(list, true, clickDispatcher));
        View dividerLine = view.findViewById(R.id.divider_line);
        // Scroll changes of the outer scroll view go to a listener that is given the root view and
        // the divider line.
        scrollView.setOnScrollChangeListener(new DividerScrollListener(this, view, dividerLine));
    }

    /**
     * Forwards the new configuration to every helper in the group and then to the alternate
     * button's helper. A call before onViewCreated would find the group null.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Iterator<ButtonStateHelper> it = this.layoutChangeHelper.helpers.iterator();
        while (it.hasNext()) {
            it.next().onConfigurationChanged(configuration);
        }
        this.loginButtonHelper.onConfigurationChanged(configuration);
    }

    /**
     * Tear-down mirrors setup: each grouped button stops sending layout changes to the group
     * before its helper is released. Then the list is emptied, the group's callback is set to null
     * and the alternate helper is released.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        ButtonGroupState buttonGroupState = this.layoutChangeHelper;
        ListIterator<ButtonStateHelper> it = buttonGroupState.helpers.listIterator();
        while (it.hasNext()) {
            ButtonStateHelper next = it.next();
            next.button.removeOnLayoutChangeListener(buttonGroupState);
            next.release();
        }
        buttonGroupState.helpers.clear();
        buttonGroupState.callback = null;
        this.loginButtonHelper.release();
    }

    /**
     * Dispatches by view id; any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            requireActivity().onBackPressed();
        } else if (id == R.id.btn_login || id == R.id.btn_login_exp) {
            // getContext() is null once the fragment is detached, and then neither the session is
            // set up nor sign-in launched.
            if (getContext() != null) {
                SessionManager.getInstance().init(getContext());
                // The launcher inherited from the base fragment is started with an empty string as
                // its input.
                this.signInLauncher.launch("");
            }
        } else if (id == R.id.tv_right) {
            LogUtil.infoWithTag("AcBootGuideBaseFragment", "skip boot guide login.");
            // Skipping does not finish anything here. It only posts a skip result to the view
            // model's boot-notify data for whatever observes it.
            this.viewModel.bootNotifyData.setValue(BootNotifyResult.skip());
        }
    }
}
