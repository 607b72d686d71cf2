/*
 * Shows two cloud entry cards, a backup card and a sync card, filled from one list of Contents.
 * Each constructor inflates one of two layouts, picked by DyUtilMethod.isGridLeast8(), and
 * bindViews caches the views of both cards. Callers then pass data through bindCloudCards. Element
 * 0 of the list feeds the backup card and element 1 feeds the sync card. Each card fills its icon,
 * title and subtitle from non-empty fields only, and gets a click listener that opens the entry's
 * linkInfo and reports a click tagged with s.
 */
package com.platform.usercenter.vip.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrovik.br.ReportParams;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.PressAnimHelper;
import com.jalrovik.report.CtaReporter;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.ui.mine.adapter.VipMineListAdapter;
import com.platform.usercenter.vip.utils.dynamicui.method.DyUtilMethod;

import java.util.List;

/**
 * 云备份与云同步卡片布局
 */
public class CloudBackupAndGalleryLayout extends FrameLayout {
    /**
     * Views of the backup card, filled from element 0 of the list passed to bindCloudCards.
     */
    private ViewGroup backupLayout;
    private ImageView backupIcon;
    private TextView backupTitle;
    private TextView backupSubtitle;

    /**
     * Views of the sync card, filled from element 1 of the same list.
     */
    private ViewGroup syncLayout;
    private ImageView syncIcon;
    private TextView syncTitle;
    private TextView syncSubtitle;

    public CloudBackupAndGalleryLayout(Context context) {
        super(context);
        initView(context);
    }

    public CloudBackupAndGalleryLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CloudBackupAndGalleryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Wraps s and an event id into cloud-click report params. The backup card reports "3" and the
     * sync card reports "4", so the id tells the two cards apart.
     */
    private void trackEvent(String s, String eventId) {
        CtaReporter.report(ReportParams.cloudClick(s, eventId));
    }

    /**
     * Runs from every constructor, so all eight view fields are set before bindCloudCards can be
     * called.
     */
    private void initView(Context context) {
        View view;
        DyUtilMethod miscMethod = new DyUtilMethod();
        // Both layouts must declare the same view ids, because bindViews looks up one fixed set of
        // ids whatever layout was chosen. Any id a layout lacks leaves its field null.
        if (miscMethod.isGridLeast8()) {
            view = LayoutInflater.from(context).inflate(R.layout.ucvip_portal_mine_fragment_rv_cloud_backup_gallery_grid8, this, true);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.ucvip_portal_mine_fragment_rv_cloud_backup_gallery, this, true);
        }
        // With attachToRoot true, inflate returns the root, so view is this layout and the lookups
        // search the inflated children.
        bindViews(view);
    }

    /**
     * 绑定view
     *
     * @param view
     */
    private void bindViews(View view) {
        backupLayout = view.findViewById(R.id.ucvip_portal_mine_fragment_cloud_backup);
        backupIcon = view.findViewById(R.id.ucvip_portal_mine_fragment_cloud_backup_icon);
        backupTitle = view.findViewById(R.id.ucvip_portal_mine_fragment_cloud_backup_title);
        backupSubtitle = view.findViewById(R.id.ucvip_portal_mine_fragment_cloud_backup_subtitle);

        syncLayout = view.findViewById(R.id.ucvip_portal_mine_fragment_cloud_sync);
        syncIcon = view.findViewById(R.id.ucvip_portal_mine_fragment_cloud_sync_icon);
        syncTitle = view.findViewById(R.id.ucvip_portal_mine_fragment_cloud_sync_title);
        syncSubtitle = view.findViewById(R.id.ucvip_portal_mine_fragment_cloud_sync_subtitle);
    }

    /**
     * Takes the first entry only. Any other entries are left for bindSyncCard or ignored.
     */
    private void bindBackupCard(List<MineListVo.CloudCardBean.Contents> content, String s) {

        // On a null or empty list nothing is bound: no press animation and no click listener. The
        // card keeps whatever the layout shows by default.
        if (content == null || content.size() == 0) {
            Logger2.warn("CloudBackupAndGalleryLayout", "cloud content data is invalid");
            return;
        }

        PressAnimHelper.setAnimation(backupLayout);

        MineListVo.CloudCardBean.Contents contents = content.get(0);

        // Empty fields are skipped rather than written, so the layout's own icon and text stay in
        // place.
        if (!TextUtils.isEmpty(contents.iconUrl)) {
            GlideManager.getInstance().loadView(getContext(), contents.iconUrl, backupIcon);
        }
        if (!TextUtils.isEmpty(contents.title)) {
            backupTitle.setText(contents.title);
        }

        if (!TextUtils.isEmpty(contents.subTitle)) {
            backupSubtitle.setText(contents.subTitle);
        }

        // contents is captured here, so a click always opens the link of the entry bound most
        // recently.
        backupLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Login is checked at click time, not at bind time. A logged-out user gets a
                // sign-in request and the link is not opened.
                if (AccountAgent.isLogin(AppContext.context, "")) {
                    VipMineListAdapter.openLink(CloudBackupAndGalleryLayout.this.getContext(), contents.linkInfo);
                } else {
                    AccountAgent.reqSignInAccount(AppContext.context, null, null);
                }

                // Reported in both branches, so a click that only leads to sign-in still counts as
                // event "3".
                trackEvent(s, "3");
            }
        });
    }

    private void bindSyncCard(List<MineListVo.CloudCardBean.Contents> content, String s) {
        // Needs at least two entries. A list with exactly one entry binds the backup card and
        // leaves this card unbound.
        if (content == null || content.size() < 2) {
            Logger2.warn("CloudBackupAndGalleryLayout", "cloud sync data is valid");
            return;
        }

        PressAnimHelper.setAnimation(syncLayout);

        MineListVo.CloudCardBean.Contents contents = content.get(1);

        if (!TextUtils.isEmpty(contents.iconUrl)) {
            GlideManager.getInstance().loadView(getContext(), contents.iconUrl, syncIcon);
        }
        if (!TextUtils.isEmpty(contents.title)) {
            syncTitle.setText(contents.title);
        }
        if (!TextUtils.isEmpty(contents.subTitle)) {
            syncSubtitle.setText(contents.subTitle);
        }

        syncLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Unlike the backup card, this card opens its link with no login check.
                VipMineListAdapter.openLink(CloudBackupAndGalleryLayout.this.getContext(), contents.linkInfo);

                trackEvent(s, "4");
            }
        });
    }

    /**
     * Both cards read the same list, each at its own fixed index. For a list of three entries,
     * indexes 0 and 1 are shown and index 2 is ignored.
     */
    public void bindCloudCards(List<MineListVo.CloudCardBean.Contents> de, String s) {

        bindBackupCard(de, s);

        bindSyncCard(de, s);
    }
}
