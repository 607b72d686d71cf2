/*
 * Shows the family-sharing introduction page: a toolbar with back navigation, a "more about"
 * sentence whose link part is clickable, and a start button that sends the shared view model to
 * the invite-member page. The view model comes from the activity, so this page and the later
 * family pages share one instance. A ButtonStateHelper wraps the start button from view creation
 * until the view is destroyed, and it is told of configuration changes in between.
 */
package com.jalrovik.family;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.ui.SwitchClickListener;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.ui3.SpannableUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.widget.AcToolbarContentLayout;

public class FamilyGuideFragment extends BaseFragment {
    /**
     * Created in onViewCreated and released in onDestroyView. onConfigurationChanged uses it
     * without a null check, so it must exist whenever a configuration change arrives.
     */
    public ButtonStateHelper buttonState;

    public FamilyShareViewModel viewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.ac_layout_fragment_family_guide, container, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buttonState.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Scoped to requireActivity, so every fragment in the activity that asks for
        // FamilyShareViewModel gets the same instance.
        this.viewModel = new ViewModelProvider(requireActivity())
                .get(FamilyShareViewModel.class);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        buttonState.release();
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout contentLayout = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = contentLayout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new SwitchClickListener(1, this));
        TextView linkTv = view.findViewById(R.id.tv_link);
        String linkStr = getString(R.string.ac_string_common_more_about);
        // linkStr is formatted into the full sentence and is also passed on its own alongside that
        // sentence, together with the callback for the link.
        String fullText = getString(
                R.string.ac_string_userinfo_family_more_about_info,
                linkStr
        );
        ActionCallback callback = new ActionCallback(0, this);
        SpannableStringBuilder spannableString = SpannableUtils.createClickableText(
                requireContext(),
                fullText,
                linkStr,
                callback
        );
        // Link clicks are enabled on the TextView before the spanned text is set.
        SpannableUtils.enableLinkClick(linkTv);
        linkTv.setText(spannableString);
        COUIButton startBtn = view.findViewById(R.id.btn_start);
        DispatchClickListener listener = new DispatchClickListener(0, this);
        startBtn.setOnClickListener(listener);
        this.buttonState = new ButtonStateHelper(startBtn, 0);
    }
}
