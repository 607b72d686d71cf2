/*
 * Lays out a swiper bean's entries as RecyclerView image cells, each half of the width left
 * between the grid margins. The adapter keeps its own copy of the entries plus the bean, whose
 * card code it passes to each holder. Each holder sizes its image from the screen and grid widths,
 * loads it with 16dp rounded corners, and on click opens the link and reports the click with its
 * current position. refreshData replaces everything and redraws all items.
 */
package com.platform.usercenter.vip.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.stat.TrackParams;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.PressAnimHelper;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.GridUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;

import java.util.ArrayList;
import java.util.List;

public class VipMineImgRvItemAdapter extends RecyclerView.Adapter<VipMineImgRvItemAdapter.ImgItemHolder> {
    private final Context context;
    /**
     * Replaced by refreshData; its card code is read at holder creation and again on each bind.
     */
    private MineListVo.ResourceSwiperBean swiperBean;

    /**
     * bean.getContents() must be non-null, because addAll throws NullPointerException on null.
     */
    private final List<MineListVo.ResourceSwiperBean.Contents> items = new ArrayList<>();

    public VipMineImgRvItemAdapter(Context context, MineListVo.ResourceSwiperBean swiperBean) {
        this.context = context;
        this.swiperBean = swiperBean;
        items.addAll(swiperBean.getContents());
    }

    @NonNull
    @Override
    public ImgItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.ucvip_portal_mine_fragment_rv_img_rv_item, parent, false);
        // The card code is set when a holder is created and updated on each bind.
        return new ImgItemHolder(context, swiperBean.cardCode, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImgItemHolder holder, int position) {
        holder.cardCode = swiperBean.cardCode;
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears before copying, so the new bean's entries fully replace the old ones rather than
     * being appended.
     */
    public void refreshData(MineListVo.ResourceSwiperBean swiperBean) {
        items.clear();
        this.swiperBean = swiperBean;
        items.addAll(swiperBean.getContents());
        notifyDataSetChanged();
    }

    static class ImgItemHolder extends BaseVH<MineListVo.ResourceSwiperBean.Contents> {
        /**
         * Spacing between the two cells (8dp) and corner radius (16dp), converted once at class
         * load using the application context.
         */
        private static final int itemSpacing =
                DimenUtil.dp2pxInt(AppContext.context, 8);
        private static final int cornerRadius =
                DimenUtil.dp2px(AppContext.context, 16f);
        private ImageView imageView;
        private String cardCode;

        public ImgItemHolder(Context context, String cardCode, View itemView) {
            super(context, itemView);
            this.cardCode = cardCode;
        }

        @Override
        protected void initViews() {
            imageView = itemView.findViewById(
                    R.id.ucvip_portal_mine_fragment_rv_img_rv_item_bg);
        }

        /**
         * Width is half of what remains after both grid margins and the spacing are removed from
         * the screen width. Height is width / 2.66, truncated. For example, screen 1080, grid 48
         * and spacing 24 give (1080 − 96 − 24) / 2 = 480 wide and 180 high.
         */
        private void adjustImageSize() {
            int nScreenGridWidth = GridUtils.getGridWidth(AppContext.context) * 2;
            int scWidth = DimenUtil.getScreenWidth(AppContext.context);
            int width = (scWidth - nScreenGridWidth - itemSpacing) / 2;
            int height = (int) (width / 2.66f);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);
        }

        @Override
        public void bindData(MineListVo.ResourceSwiperBean.Contents item) {
            // A null entry keeps the holder's previous image, size and click listener.
            if (item == null) {
                Logger2.debug("VipMineImgRvItemHolder", "img item data is null");
                return;
            }
            adjustImageSize();
            if (!TextUtils.isEmpty(item.imageUrl)) {
                GlideManager.getInstance().setCircularImage(imageView,
                        item.imageUrl, true, cornerRadius);
            }
            // The listener is replaced on every bind, so a recycled holder opens the link of the
            // entry it now shows.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    VipMineListAdapter.openLink(context, item.linkInfo);
                    // 点击上报
                    CtaReporter.report(TrackParams.clickParams("", cardCode,
                            String.valueOf(getAdapterPosition()), item.linkInfo));
                }
            });

            PressAnimHelper.setAnimation(itemView);
        }
    }
}
