/*
 * Shows the contents of one UNSLIDE card as a grid of icon-and-title cells, each opening its link
 * on click and reporting the click. The adapter keeps its own copy of the card's contents plus the
 * card's cardCode and pos. onBindViewHolder copies those two values into the holder before bind,
 * and the holder's click listener reads them when the report is sent. updateData swaps in a new
 * card and rebinds every cell. A click by a signed-out user asks for sign-in instead of opening
 * the link, and the report is still sent.
 */
package com.platform.usercenter.vip.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.support.PressAnimHelper;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.track.TrackEvents;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo.UnSlideBean;
import com.platform.usercenter.vip.data.vo.MineListVo.UnSlideBean.Contents;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;

import java.util.ArrayList;
import java.util.List;

public class VipMineLanternGridItemAdapter extends RecyclerView.Adapter<VipMineLanternGridItemAdapter.LanternGridItemHolder> {

    /**
     * Filled by copying the card's contents, so what the grid shows changes only through
     * updateData, not through later edits to the bean's own list.
     */
    private final List<Contents> contents = new ArrayList<>();
    private final Context context;
    private String cardCode;
    /**
     * Position of the card this grid belongs to; it is reported as text with each click, so a pos
     * of 3 is sent as "3".
     */
    private int pos;

    public VipMineLanternGridItemAdapter(Context mContext, UnSlideBean unSlide) {
        this.context = mContext;
        this.cardCode = unSlide.cardCode;
        this.pos = unSlide.pos;
        this.contents.addAll(unSlide.getContents());
    }

    @Override
    public void onBindViewHolder(@NonNull LanternGridItemHolder holder, int position) {
        // Set on every bind so the click report uses the adapter's current values rather than the
        // ones the holder was created with.
        holder.pos = pos;
        holder.cardCode = cardCode;
        holder.bind(contents.get(position));
    }

    @NonNull
    @Override
    public LanternGridItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View iltView = LayoutInflater.from(context).inflate(
                R.layout.ucvip_portal_mine_fragment_rv_lantern_grid_item, parent, false);
        // Each holder starts with the current cardCode and pos; onBindViewHolder refreshes them
        // so a holder made before updateData reports the current values on click.
        return new LanternGridItemHolder(pos, cardCode, context, iltView);
    }

    /**
     * Replaces the whole list and rebinds every cell; cardCode and pos reach every holder on its
     * next bind.
     */
    public void updateData(UnSlideBean unSlide) {
        this.cardCode = unSlide.cardCode;
        this.pos = unSlide.pos;
        // Cleared before filling so the new card's contents replace the old ones instead of being
        // appended.
        this.contents.clear();
        this.contents.addAll(unSlide.getContents());
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    static class LanternGridItemHolder extends BaseVH<Contents> {

        private TextView titleView;
        private ImageView iconView;
        /**
         * Holder copies of the card values, rewritten by the adapter on each bind and read only
         * inside the click listener.
         */
        private int pos;
        private String cardCode;

        public LanternGridItemHolder(int pos, String cardCode, Context mContext, View itemView) {
            super(mContext, itemView);
            this.pos = pos;
            this.cardCode = cardCode;
        }

        @Override
        protected void initViews() {
            titleView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_lantern_grid_item_title);
            iconView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_lantern_grid_item_icon);
        }

        @Override
        public void bindData(Contents bean) {
            // A null item returns before anything is set, so a recycled cell keeps the text, icon
            // and click listener from its last bind.
            if (bean == null) {
                Logger2.log("LanternHolder","lantern item data is valid");
                return;
            }

            // An empty title or imageUrl clears the view, so a recycled holder does not keep
            // showing the previous item's text or icon.
            if (!TextUtils.isEmpty(bean.title)) {
                titleView.setText(bean.title);
            } else {
                titleView.setText("");
            }

            if (!TextUtils.isEmpty(bean.imageUrl)) {
                GlideManager.getInstance().loadView(this.context,bean.imageUrl,iconView);
            } else {
                iconView.setImageDrawable(null);
            }

            PressAnimHelper.setAnimation(itemView);

            // A new listener is set on each bind and replaces the previous one, so the captured
            // bean is always the item last bound to this cell.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Opening the link requires a signed-in account
                    if (AccountAgent.isLogin(AppContext.context, "")) {
                        VipMineListAdapter.openLink(LanternGridItemHolder.this.context, bean.linkInfo);
                    } else {
                        AccountAgent.reqSignInAccount(AppContext.context, null,null);
                    }

                    // Runs after either branch, so clicks by signed-out users are counted too; it
                    // carries the item title, the card position as text and the card code.
                    CtaReporter.report(TrackEvents.lanternClick(
                            bean.title, String.valueOf(pos), cardCode
                    ));
                }
            });
        }
    }
}
