/*
 * Screen that shows the user's avatar in a square view below a toolbar, with a bottom navigation
 * bar. onCreateView inflates the layout, stores the views in public fields, wires the listeners,
 * logs an avatar-detail view event and shows a loading state while it observes
 * UserInfoDetailTask's LiveData. AvatarLoadListener and AvatarSizeLayoutListener later update the
 * views through those fields. After recreation it attaches its result callback to an existing
 * AvatarPickerFragment.
 */
package com.jalrovik.avatar3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.family.BootGuideLoader;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui.SwitchClickListener;
import com.jalrovik.ui2.NavigationBarUtils;
import com.jalrovik.userinfo.TeenageVerifyViewModel;
import com.jalrovik.userinfo.UserInfoDetailTask;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.db.userinfo.table.AcUserInfo;

import java.util.Collections;
import java.util.HashMap;

/**
 * 头像展示界面。
 */
public class UserInfoAvatarFragment extends BaseFragment {

    public AcSourceInfo sourceInfo;
    public AcUserInfo userInfo;
    public ImageView avatarView;
    public COUIToolbar toolbar;
    public View contentLayout;
    public CloudCallbackTask resultCallback;
    public TeenageVerifyViewModel viewModel;
    public AcPageStatusView statusView;
    /**
     * Overwritten in onCreateView by the activity intent's extra, which is null when the extra is
     * absent.
     */
    public String origin = "";
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ac_layout_fragment_userinfo_avatar, container, false);
        sourceInfo = getSourceInfo();

        AcToolbarContentLayout toolbarLayout = v.findViewById(R.id.toolbar_layout);
        toolbar = toolbarLayout.getToolBar();
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new SwitchClickListener(12, this));
        toolbar.setTitle(R.string.ac_string_common_head_image);

        avatarView = v.findViewById(R.id.iv_user_avatar);
        contentLayout = v.findViewById(R.id.content_layout);
        statusView = v.findViewById(R.id.page_status_view);
        COUINavigationView bottomNavigationView = v.findViewById(R.id.navigation_tool);
        NavigationBarUtils.applyPaddingInsets(contentLayout, false);
        // Sizing has to wait for layout because it needs the toolbar height.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AvatarSizeLayoutListener(this));
        bottomNavigationView.getDividerView().setVisibility(View.GONE);
        bottomNavigationView.setOnItemSelectedListener(new BootGuideLoader(21, this));

        // The view model is scoped to this fragment, not to the activity.
        viewModel = ViewModelProviders.of(this).get(TeenageVerifyViewModel.class);
        origin = requireActivity().getIntent().getStringExtra("origin");
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        HashMap map = CallbackHelper.createMap("method_id", "open_avatar_detail", 6, "log_tag", "avatar_modification");
        map.put("event_id", "avatar_detail");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("origin", origin);
        tracker.track(sourceInfo, null, Collections.unmodifiableMap(map));
        // The loading state stays until AvatarLoadListener hides the status view or replaces it
        // with an error.
        statusView.showLoading();
        new UserInfoDetailTask(sourceInfo).getLiveData().observe(this, new FamilyMemberObserver(20, this));
        // Created on every view creation so a restored picker can be given this new instance.
        resultCallback = new CloudCallbackTask(16, this);

        // A picker restored by the parent manager keeps a resultListener field that was not
        // restored, so it is pointed at the new callback. The lookup tag is the same one
        // dismissSelf uses.
        if (savedInstanceState != null) {
            String tag = AvatarPickerFragment.class.getSimpleName();
            AvatarPickerFragment dialog = (AvatarPickerFragment) getParentFragmentManager().findFragmentByTag(tag);
            if (dialog != null) {
                dialog.resultListener = resultCallback;
            }
        }

        return v;
    }
}
