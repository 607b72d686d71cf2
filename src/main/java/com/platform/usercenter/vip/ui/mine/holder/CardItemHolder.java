/*
 * Shows one card of a horizontally scrolling VIP card list: bindData fills a rounded background
 * image, an icon, a title and a subtitle from a Contents bean, and makes the whole item open the
 * bean's link and send a click report. initViews looks up the child views and builds a
 * translationX animator on the inner container. The animator gets its start and end values only
 * from whoever starts it, as the card adapter in VipMineCardRvHolder does when an item is attached
 * during a drag.
 */
package com.platform.usercenter.vip.ui.mine.holder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrovik.br.ReportParams;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.PressAnimHelper;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.util.DimenUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;
import com.platform.usercenter.vip.ui.mine.adapter.VipMineListAdapter;

public class CardItemHolder extends BaseVH<MineListVo.VipCardBean.Contents> {

    public CardItemHolder(Context context, View itemView) {
        super(context, itemView);
    }

    private TextView titleView;
    private TextView subtitleView;
    private ImageView backgroundView;
    private ImageView iconView;
    private ViewGroup contentsContainer;
    /**
     * Public so the enclosing list's adapter can set its float values and start or end it; it
     * stays null until initViews has run.
     */
    public ObjectAnimator animator;

    private void initAnimator() {
        animator = new ObjectAnimator();
        animator.setTarget(contentsContainer);
        animator.setDuration(360L);
        // The cubic Bezier control points (0.05, 0.15) and (0.15, 1) make the slide start fast and
        // settle slowly over the 360 ms.
        animator.setInterpolator(new PathInterpolator(0.05f, 0.15f, 0.15f, 1));
        animator.setPropertyName("translationX");
    }

    @Override
    protected void initViews() {
        // The animator targets this container, not itemView, so only the card contents slide while
        // the item's own position is untouched.
        contentsContainer = itemView.findViewById(R.id.ucvip_portal_vip_mine_fragment_rv_card_rv_item);
        backgroundView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_card_rv_item_bg);
        iconView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_card_rv_item_icon);
        titleView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_card_rv_item_title);
        subtitleView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_card_rv_item_subtitle);
        initAnimator();
    }

    @Override
    public void bindData(final MineListVo.VipCardBean.Contents contents) {
        // A null bean returns before any view or listener is touched, so the item keeps whatever
        // the previous bind set.
        if (null == contents) {
            Logger2.log("CardItemHolder", "card item bean data is null");
            return;
        }
        if (!TextUtils.isEmpty(contents.imageUrl)) {
            GlideManager.getInstance().setCircularImage(backgroundView, contents.imageUrl,
                    true, DimenUtil.dpToPx(AppContext.context, 16f));
        }
        if (!TextUtils.isEmpty(contents.iconUrl)) {
            GlideManager.getInstance().loadView(context, contents.iconUrl, iconView);
        }
        if (!TextUtils.isEmpty(contents.title)) {
            titleView.setText(contents.title);
        } else {
            // Text is reset to empty instead of being skipped, so a recycled item does not keep
            // another card's title.
            titleView.setText("");
        }
        if (!TextUtils.isEmpty(contents.subTitle)) {
            subtitleView.setText(contents.subTitle);
        } else {
            // Same reset for the subtitle, for the same reason as the title.
            subtitleView.setText("");
        }
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener captures this bind's bean, so a tap always opens the link of the
                // card currently shown.
                VipMineListAdapter.openLink(context, contents.linkInfo);
                // The report reads the title back from the view, so an empty title is sent as an
                // empty string.
                CtaReporter.report(ReportParams.click("user_id_btn",
                        "",
                        TextUtils.isEmpty(titleView.getText().toString()) ? "" : titleView.getText().toString()
                ));
            }
        });
        PressAnimHelper.setAnimation(itemView);
    }
}
