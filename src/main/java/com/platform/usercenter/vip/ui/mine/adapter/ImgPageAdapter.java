/*
 * Supplies the pages of an image carousel to a ViewPager, one page per content entry of a swiper
 * bean. Each page is inflated on demand and loads its image with 16dp rounded corners. Clicking a
 * page opens the entry's link and reports the click with the bean's card code and the page index.
 * refresh replaces the bean and the list, and forces every page to be rebuilt.
 */
package com.platform.usercenter.vip.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalrovik.stat.TrackParams;
import com.jalrovik.app.AppContext;
import com.platform.usercenter.account.support.PressAnimHelper;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.util.DimenUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ImgPageAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * Read when a page is clicked, so clicks after a refresh report the new bean's card code.
     */
    private MineListVo.ResourceSwiperBean mBean;
    /**
     * The adapter's own copy of the entries. bean.getContents() must not be null, because addAll
     * throws NullPointerException on a null collection.
     */
    private final List<MineListVo.ResourceSwiperBean.Contents> mLists = new ArrayList<>();

    /**
     * 16dp converted once, at class load, using the application context.
     */
    private static final int FIX_ROUND = DimenUtil.dp2px(AppContext.context, 16f);

    public ImgPageAdapter(Context context, MineListVo.ResourceSwiperBean bean) {
        mContext = context;
        this.mBean = bean;
        mLists.addAll(bean.getContents());
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged in refresh destroy and re-create
        // every page, so pages for replaced entries do not linger.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mLists != null ? mLists.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.ucvip_portal_mine_fragment_rv_img_viewpage_item, container, false);
        ImageView itemBg = itemView.findViewById(
                R.id.ucvip_portal_mine_fragment_rv_img_viewpage_item_bg);
        final MineListVo.ResourceSwiperBean.Contents contents = mLists.get(position);
        // With an empty image URL, no load is started and the page shows whatever the layout
        // itself provides.
        if (!TextUtils.isEmpty(contents.imageUrl)) {
            GlideManager.getInstance().setCircularImage(itemBg, contents.imageUrl, true, FIX_ROUND);
        }
        // The listener captures this page's contents and position. Because refresh rebuilds every
        // page, the captured values stay in step with the list.
        itemBg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                VipMineListAdapter.openLink(mContext, contents.linkInfo);
                // 点击上报
                CtaReporter.report(TrackParams.clickParams("", mBean.cardCode,
                        String.valueOf(position), contents.linkInfo));
            }
        });

        container.addView(itemView);
        PressAnimHelper.setAnimation(itemView);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    public void refresh(MineListVo.ResourceSwiperBean bean) {
        mBean = bean;
        mLists.clear();
        mLists.addAll(bean.getContents());
        notifyDataSetChanged();
    }
}
