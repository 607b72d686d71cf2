/*
 * Hosts the cloud guide screen. It puts a guide fragment chosen by CloudProvider.guideType into
 * the container and sets up the toolbar's exit control. Guide type 5 gets a close icon; every
 * other type gets a skip menu. Both exits disable the switch on the shared activity-scoped view
 * model, show the error state and report a skip, with SkipType.Close or SkipType.Skip.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.guide.GuideHelper;
import com.jalrovik.core.PageIds;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.CloudProvider;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.utils.CloudGuideFlowReportUtil;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import javax.inject.Inject;

/**
 * 云存储
 */
public class CloudedFragment extends BaseCloudInjectFragment {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private CloudFindPhoneViewModel viewModel;

    protected String currentPageId() {
        return PageIds.CLOUDED;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guide type picks which child fragment fills the container.
        Fragment fragment = GuideHelper.createGuideFragment(CloudProvider.guideType);
        CloudGuideFlowReportUtil.logCloudFragmentGetShowGuideTypeFragment(fragment);
        // commit() only schedules the replace, so it runs after the layout holding R.id.container
        // has been inflated and returned.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        return inflater.inflate(R.layout.fragment_clouded, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CloudFindPhoneViewModel.class);
        // Type 5 uses a close navigation icon instead of the skip menu.
        if (CloudProvider.guideType == 5) {
            NearToolbar nearToolbar = view.findViewById(R.id.toolbar);
            nearToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_switch_guide_close));
            // Turns off tinting so the close drawable keeps its own colors.
            nearToolbar.setNavigationIconIsTint(nearToolbar.getNavigationIcon(), false);
            nearToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.setSwitchEnabled(false);
                    viewModel.setShowError();
                    CloudGuideFlowReportUtil.reportSkip(GuideHelper.getStyle(CloudProvider.guideType), CloudGuideFlowReportUtil.SkipType.Close);
                }
            });
        } else {
            NearToolbar nearToolbar = view.findViewById(R.id.toolbar);
            nearToolbar.inflateMenu(R.menu.menu_jump);
            // Non-close styles remove the navigation icon, leaving the skip menu as the only exit.
            nearToolbar.setNavigationIcon(null);
            nearToolbar.setOnMenuItemClickListener(this::onSkipMenuClicked);
        }
    }

    /**
     * 跳过
     */
    private boolean onSkipMenuClicked(MenuItem item) {
        viewModel.setSwitchEnabled(false);
        viewModel.setShowError();
        CloudGuideFlowReportUtil.reportSkip(GuideHelper.getStyle(CloudProvider.guideType), CloudGuideFlowReportUtil.SkipType.Skip);
        // Returns true for any item in the menu, so every menu item acts as skip.
        return true;
    }
}
