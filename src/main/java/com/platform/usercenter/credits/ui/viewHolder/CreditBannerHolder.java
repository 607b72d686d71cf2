/*
 * Shows a cost module's banners in an auto-advancing carousel. Tapping a banner opens its link and
 * reports the click. bind stores the module, sets up the carousel and reports the module as shown
 * on the pay tab. The lifecycle callbacks start auto-play on resume and stop it on pause.
 */
package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalrovik.stat.StatEvents;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.link.LinkUtils;
import com.jalrovik.report.CtaReporter;
import com.platform.usercenter.account.support.PressAnimHelper;
import com.jalrovik.banner.OnBannerListener;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.CostCreditsTabData.Banner;
import com.platform.usercenter.credits.data.response.CostCreditsTabData.CostModule;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.widget.banner.UcBanner;
import com.platform.usercenter.newcommon.widget.banner.loader.ImageLoader;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.Map;

public class CreditBannerHolder extends BaseVH<CostModule> implements OnBannerListener {
    private UcBanner bannerView;
    private CostModule module;

    public CreditBannerHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes module.banners directly. Any exception, such as an out-of-range index,
        // is logged, not thrown.
        try {
            if (module != null && module.banners != null) {
                Banner banner = module.banners.get(position);
                LinkInfo linkInfo = LinkUtils.toLinkInfo(context, banner.linkInfo);

                // Both the raw link and its converted LinkInfo must be non-null before the link
                // opens. The report uses a 1-based position, so banner 0 reports "1".
                if (banner.linkInfo != null && linkInfo != null) {
                    linkInfo.open(context);
                    CtaReporter.report(StatEvents.bannerClick(banner.linkInfo.trackId, banner.imgUrl, String.valueOf(position + 1)));
                }
            }
        } catch (Exception e) {
            Logger2.error("CreditBannerHolder", e);
        }
    }

    @Override
    protected void initViews() {
        bannerView = ViewUtil.findView(itemView, R.id.vp_banner);
    }

    @Override
    public void bind(Map<String, String> params, CostModule data, int pos) {
        // Missing or empty banners return early, keeping the previously stored module.
        if (data == null || CollectionUtils.isEmpty(data.banners)) {
            return;
        }

        this.module = data;

        bannerView.setImageLoader(new GlideImageLoader());
        bannerView.setImages(module.banners);
        // Sets a 5000 auto-play delay. After start, up to two off-screen pages are kept, and each
        // child view the banner reports gets the press animation.
        bannerView.setDelayTime(5000);
        bannerView.setOnBannerListener(this);
        bannerView.start();
        bannerView.setOffscreenPageLimit(2);
        for (View childView : bannerView.getChildViews()) {
            PressAnimHelper.setAnimation(childView);
        }
        CtaReporter.report(StatEvents.moduleShow(data.moduleType, data.moduleTitle,
                "pay_tab"));
    }

    private static class GlideImageLoader extends ImageLoader<Banner> {
        @Override
        public void displayImage(Context context, Banner item, ImageView imgView) {
            // Loads each banner image with 12dp corners, passing credits_img_empty as the drawable
            // resource.
            int radius = DimenUtil.dp2px(imgView.getContext(), 12);
            GlideManager.getInstance().loadGifView(imgView, item.imgUrl, R.drawable.credits_img_empty, radius);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void startAutoPlay() {
        // The null check covers lifecycle events that arrive before initViews has found the
        // banner.
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stopAutoPlay() {
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }
}
