/*
 * Binds the "mine" page image-carousel card: an auto-playing ViewPager with a dot indicator and an
 * ImgPageAdapter. initViews styles the indicator and keeps it in step with the selected page.
 * bindData hides the card when there is nothing to show. Otherwise it sets up autoplay and the
 * indicator from the entry count, reuses the adapter when it can, and reports exposure. The holder
 * also watches the hosting activity's lifecycle, resuming autoplay on resume and stopping it on
 * stop.
 */
package com.platform.usercenter.vip.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;

import com.jalrovik.stat.TrackParams;
import com.jalrovik.log.Logger2;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.util.DimenUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.ui.home.dynamic.indicator.PageIndicator;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;
import com.platform.usercenter.vip.ui.widget.viewpager.AutoPlayViewPager;

import java.util.List;

/**
 * 我的页面-图片轮播卡片
 */
public class VipMineImgPageHolder extends BaseVH<MineListVo.ResourceSwiperBean>
        implements LifecycleObserver {
    private AutoPlayViewPager viewPager;
    private ViewGroup container;
    private PageIndicator indicator;
    private ImgPageAdapter adapter;

    /**
     * The context must be an AppCompatActivity, or the cast throws ClassCastException. The holder
     * registers itself as an observer of that activity's lifecycle.
     */
    public VipMineImgPageHolder(Context context, View itemView) {
        super(context, itemView);

        ((AppCompatActivity) context).getLifecycle().addObserver(this);
    }

    // 曝光上报
    public static void reportExposure(String cardCode,
                                      List<MineListVo.ResourceSwiperBean.Contents> lists) {
        // Builds two comma-joined lists: every entry's index, and every entry's link info. For
        // example, three entries with link info a, b and c report location "0,1,2" and link info
        // "a,b,c".
        StringBuilder location = new StringBuilder();
        StringBuilder linkInfo = new StringBuilder();
        for (int i = 0; i < lists.size(); i++) {
            MineListVo.ResourceSwiperBean.Contents content = lists.get(i);
            location.append(i);
            linkInfo.append(content.linkInfo);
            // A separator goes after every entry except the last.
            if (i != lists.size() - 1) {
                if (!TextUtils.isEmpty(location.toString())) {
                    location.append(",");
                }
                if (!TextUtils.isEmpty(linkInfo.toString())) {
                    linkInfo.append(",");
                }
            }
        }

        CtaReporter.report(TrackParams.exposureParams("", cardCode, location.toString(),
                linkInfo.toString()));
    }

    @Override
    protected void initViews() {
        container = itemView
                .findViewById(R.id.ucvip_portal_mine_fragment_rv_img_container);
        viewPager = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_img_viewpage);
        indicator = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_img_indicator);
        // Dot spacing 6dp and dot size 3dp, with separate normal and selected colours.
        indicator.setDotSpacing(DimenUtil.dp2pxInt(context, 6));
        indicator.setDotSize(DimenUtil.dp2pxInt(context, 3));
        indicator.setNormalColor(
                ContextCompat.getColor(context, R.color.ucvip_portal_4Dffffff));
        indicator.setSelectedColor(
                ContextCompat.getColor(context, R.color.ucvip_portal_D9FFFFFF_no_night));
        indicator.invalidate();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the indicator with each page change, whether the user swiped or autoplay
                // advanced the page.
                indicator.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void bindData(MineListVo.ResourceSwiperBean item) {
        // A null item or empty contents hides the whole container and leaves the pager and adapter
        // as they were.
        if (item == null || item.getContents() == null || item.getContents().size() == 0) {
            Logger2.debug("VipMineImgPageHolder", "img page data is valid");
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        List<MineListVo.ResourceSwiperBean.Contents> lists = item.getContents();
        int size = lists.size();
        // A single image gets no autoplay and no indicator. Two or more get autoplay with a delay
        // of 5000 and an indicator reset to the first dot.
        if (size == 1) {
            viewPager.setAutoPlay(false);
            indicator.setVisibility(View.GONE);
        } else {
            viewPager.setAutoPlay(true);
            viewPager.setDelayTime(5000);
            indicator.setTotalCount(size);
            indicator.setCurrentPosition(0);
            indicator.setVisibility(View.VISIBLE);
        }
        // The adapter is created once per holder. Later binds call refresh, which rebuilds all
        // pages from the new bean.
        if (adapter == null) {
            adapter = new ImgPageAdapter(context, item);
            viewPager.setAdapter(adapter);
        } else {
            adapter.refresh(item);
        }
        // Exposure for all entries is reported on every bind, so each rebind of this holder
        // reports again.
        viewPager.startAutoPlay();

        // 曝光上报
        reportExposure(item.cardCode, lists);
    }

    /**
     * Autoplay restarts each time the activity resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        viewPager.startAutoPlay();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Autoplay stops once the activity is no longer visible.
        viewPager.stopAutoPlay();
    }
}
