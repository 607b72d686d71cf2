/*
 * Binds the cloud storage card: a title, a storage area with used and total capacity and a
 * progress bar, an action button, a tappable header with an arrow, and a nested
 * CloudBackupAndGalleryLayout. bindData decides what is visible from the login state and the
 * CloudMessage fields. It then passes the contents and a report text to the nested layout and
 * sends an exposure report. The report text is built from whatever usedView and totalView
 * currently display, so bindData builds it only after those views are filled. Click handlers open
 * links through VipMineListAdapter.openLink and report which target was tapped.
 */
package com.platform.usercenter.vip.ui.mine.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrovik.br.ReportParams;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.jalrovik.report.CtaReporter;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;
import com.platform.usercenter.vip.ui.mine.adapter.VipMineListAdapter;
import com.platform.usercenter.vip.ui.widget.CloudBackupAndGalleryLayout;

public class VipMineCloudHolder extends BaseVH<MineListVo.CloudCardBean> {

    public VipMineCloudHolder(Context context, View itemView) {
        super(context, itemView);
    }

    private ViewGroup container;
    private TextView titleView;
    private ImageView arrowView;
    private ViewGroup storageLayout;
    private TextView usedView;
    private ImageView dividerView;
    private TextView totalView;
    private NearButton actionButton;
    private ProgressBar progressBar;
    private CloudBackupAndGalleryLayout backupLayout;

    /**
     * Progress is the used amount scaled to thousandths of the total; for example, used 3 and
     * total 10 give 3 * 1000 / 10 = 300.
     */
    private void updateProgress(final MineListVo.CloudCardBean data, final MineListVo.CloudCardBean.CloudMessage message) {
        int progress;
        try {
            progress = (int) (message.used * 1000L / message.total);
        } catch (Exception ignored) {
            Logger2.log("VipMineCloudHolder", "used or threshold is not number");
            progressBar.setVisibility(View.GONE);
            return;
        }
        Drawable progressDrawable;
        // The isRed flag on the card, not on the message, picks the red or the blue progress
        // drawable.
        if (data.isRed) {
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.ucvip_portal_mine_fragment_progress_red_progress_bg);
        } else {
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.ucvip_portal_mine_fragment_progress_blue_progress_bg);
        }
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void reportClick(String target) {
        CtaReporter.report(ReportParams.cloudClick(buildReportText(), target));
    }

    /**
     * Joins the two displayed capacities with a comma, such as "20 GB,50 GB". An empty view
     * contributes nothing, so two empty views give ",".
     */
    private String buildReportText() {
        return (TextUtils.isEmpty(usedView.getText()) ? "" : usedView.getText().toString())
                + "," + (TextUtils.isEmpty(totalView.getText()) ? "" : totalView.getText().toString());
    }

    private void bindClickListener(final MineListVo.CloudCardBean.CloudMessage message) {
        container.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                VipMineListAdapter.openLink(context, message.cloudLinkinfo);
                // Target "1" marks a tap on the card header; the action button reports "2".
                reportClick("1");
            }
        });
    }

    private void updateActionButton(final MineListVo.CloudCardBean data, final MineListVo.CloudCardBean.CloudMessage message) {
        // The button counts as valid only when its type has a matching link: type 1 needs
        // manageLinkinfo, type 2 needs gradeLinkinfo, and any other type or a null message is
        // never valid.
        boolean buttonValid = message != null
            && ((data.buttonType == 1 && !TextUtils.isEmpty(message.manageLinkinfo))
            || (data.buttonType == 2 && !TextUtils.isEmpty(message.gradeLinkinfo)));
        if (TextUtils.isEmpty(data.buttonState)
                || !buttonValid) {
            // INVISIBLE rather than GONE keeps the button's space in the layout while it is
            // hidden.
            actionButton.setVisibility(View.INVISIBLE);
            return;
        }
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(data.buttonState);
        actionButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The type is read again at click time from the same bean; the matching link was
                // already checked when this listener was set.
                String link = null;
                if (data.buttonType == 1) {
                    link = message.manageLinkinfo;
                } else if (data.buttonType == 2) {
                    link = message.gradeLinkinfo;
                }
                VipMineListAdapter.openLink(context, link);
                reportClick("2");
            }
        });
    }

    private void reportExposure() {
        CtaReporter.report(ReportParams.cloudExposure(buildReportText()));
    }

    @Override
    protected void initViews() {
        container = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_cloud_entrance);
        titleView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_cloud_entrance_title);
        arrowView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_cloud_entrance_arrow);
        storageLayout = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_cloud_storage);
        usedView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_cloud_storage_used);
        dividerView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_cloud_storage_divide);
        totalView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_cloud_total);
        actionButton = itemView.findViewById(R.id.ucvip_portal_mine_fragment_cloud_storage_btn);
        progressBar = itemView.findViewById(R.id.ucvip_portal_mine_fragment_cloud_storage_progress);
        backupLayout = itemView.findViewById(R.id.ucvip_portal_mine_fragment_cloud_layout);
    }

    @Override
    public void bindData(final MineListVo.CloudCardBean cloudCardBean) {
        // A null bean returns before any view is touched, so the previous bind's content stays.
        if (cloudCardBean == null) {
            Logger2.log("VipMineCloudHolder", "cloud data is valid");
            return;
        }
        if (!TextUtils.isEmpty(cloudCardBean.title)) {
            titleView.setText(cloudCardBean.title);
        }
        final MineListVo.CloudCardBean.CloudMessage cloudMessage = cloudCardBean.getCloudMessage();
        // Logged-out users see neither storage nor button, but the header link, the nested layout
        // and the exposure report below are still handled.
        if (!AccountAgent.isLogin(AppContext.context, "")) {
            storageLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.INVISIBLE);
        } else {
            // Storage is shown only when usedCapacity is present, and the progress bar is updated
            // only in that case; the total and the divider are shown or hidden together.
            if (cloudMessage == null || TextUtils.isEmpty(cloudMessage.usedCapacity)) {
                storageLayout.setVisibility(View.GONE);
            } else {
                storageLayout.setVisibility(View.VISIBLE);
                usedView.setText(cloudMessage.usedCapacity);
                if (!TextUtils.isEmpty(cloudMessage.totalCapacity)) {
                    totalView.setText(cloudMessage.totalCapacity);
                    totalView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    totalView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }
                updateProgress(cloudCardBean, cloudMessage);
            }
            updateActionButton(cloudCardBean, cloudMessage);
        }
        // Without a cloud link the listener is cleared and the arrow is hidden, so a recycled
        // header does not keep an older link's tap action.
        if (cloudMessage == null || TextUtils.isEmpty(cloudMessage.cloudLinkinfo)) {
            container.setOnClickListener(null);
            arrowView.setVisibility(View.GONE);
        } else {
            bindClickListener(cloudMessage);
            arrowView.setVisibility(View.VISIBLE);
        }

        // Called after the capacity views are filled, so the nested layout receives the same text
        // that the exposure report uses.
        backupLayout.bindCloudCards(cloudCardBean.getContents(), buildReportText());
        reportExposure();
    }
}
