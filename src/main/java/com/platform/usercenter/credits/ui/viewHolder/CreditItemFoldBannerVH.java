/*
 * Shows one banner image and opens the banner's link on tap. bind stores the extras map and, for
 * Banner data, stores the banner and loads its image with 12dp rounded corners. On click, the link
 * is built from the stored banner. When extras were bound, a banner click is then reported with
 * the stored position.
 */
package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jalrovik.stat.StatEvents;
import com.jalrovik.display.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.link.LinkUtils;
import com.jalrovik.report.CtaReporter;
import com.heytap.nearx.uikit.widget.NearScaleCardView;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.CostCreditsTabData;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.Map;

/**
 * Title：最新资讯宣传图片
 */
public class CreditItemFoldBannerVH extends BaseVH implements View.OnClickListener {
    private ImageView imageView;
    private Map<String, String> extras;
    private CostCreditsTabData.Banner banner;

    public CreditItemFoldBannerVH(Context context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(Map extras, Object data, int position) {
        if (data == null) {
            return;
        }
        // Stored even for data that is not a Banner, while the banner keeps its previous value.
        this.extras = extras;
        if (data instanceof CostCreditsTabData.Banner) {
            banner = (CostCreditsTabData.Banner) data;
            //图片
            final int radius = DimenUtil.dpToPx(imageView.getContext(), 12);
            GlideManager.getInstance().loadGifView(imageView, banner.imgUrl, R.drawable.credits_img_empty, radius);
        }
    }

    @Override
    protected void initViews() {
        // In both branches the whole item view is the click target.
        if (itemView instanceof NearScaleCardView) {
            ((NearScaleCardView) itemView).setOnClickListener(this);
        } else {
            itemView.setOnClickListener(this);
        }
        imageView = ViewUtil.find(itemView, R.id.img);
    }

    @Override
    public void onClick(View v) {
        try {
            // No report is sent when the banner is missing, its link cannot be built, or no extras
            // were bound.
            if (null != banner) {
                LinkInfo linkInfo = LinkUtils.toLinkInfo(context, banner.linkInfo);
                if (linkInfo != null) {
                    linkInfo.open(context);
                    if (extras != null) {
                        String index = extras.get("pos");
                        // The position is reported one-based: pos "2" is reported as
                        // "3".
                        CtaReporter.report(StatEvents.bannerClick(banner.linkInfo.trackId, banner.imgUrl, String.valueOf(Integer.parseInt(index) + 1)));
                    }
                }
            }
        } catch (Exception exception) {
            // Anything thrown above, for instance when parsing a missing or non-numeric "pos", is
            // printed and not passed on. By that point the link has already opened.
            exception.printStackTrace();
        }
    }
}
