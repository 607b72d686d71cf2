/*
 * Shows the asset entries of an ASSET_ALLOCATION card as cells with a value and a name; clicking a
 * cell opens its link through VipMineListAdapter.openLink and reports the click. The adapter keeps
 * the list it was given, not a copy, and setContents refills that same list before a full rebind.
 * All cells use one holder type, so no view-type mapping is needed.
 */
package com.platform.usercenter.vip.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.log.Logger2;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.track.TrackEvents;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;

import java.util.List;

public class VipMineTextAdapter extends RecyclerView.Adapter<VipMineTextAdapter.TextItemHolder> {

    private final Context context;
    /**
     * The caller's list, kept by reference, so changes made to it elsewhere reach the screen only
     * after a notify call.
     */
    private final List<MineListVo.AssetAllocationBean.Contents> contents;

    public VipMineTextAdapter(Context mContext, List<MineListVo.AssetAllocationBean.Contents> mContents) {
        this.context = mContext;
        this.contents = mContents;
    }

    @NonNull
    @Override
    public TextItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.ucvip_portal_mine_fragment_rv_text_rv_item,parent,false);
        TextItemHolder textItemHolder = new TextItemHolder(context,itemView);
        return textItemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TextItemHolder holder, int position) {
        holder.bind(contents.get(position));
    }

    public void setContents(List<MineListVo.AssetAllocationBean.Contents> contents) {
        // Clears and refills the list passed to the constructor, so whoever owns that list sees
        // the new contents too.
        this.contents.clear();
        this.contents.addAll(contents);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    static class TextItemHolder extends BaseVH<MineListVo.AssetAllocationBean.Contents> {

        private TextView valueView;
        private TextView nameView;

        public TextItemHolder(Context mContext, View itemView) {
            super(mContext, itemView);
        }

        @Override
        protected void initViews() {
            valueView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_text_rv_item_num);
            nameView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_text_rv_item_name);
        }

        @Override
        public void bindData(MineListVo.AssetAllocationBean.Contents bean) {
            // A null bean returns before any view or listener is touched, leaving the previous
            // item's text and click listener on a recycled cell.
            if (bean == null) {
                Logger2.log("TextHolder","text item bean is null");
                return;
            }
            // Empty fields clear the view's text, so nothing is left over from a recycled
            // item.
            if (!TextUtils.isEmpty(bean.title)) {
                nameView.setText(bean.title);
            } else {
                nameView.setText("");
            }
            if (!TextUtils.isEmpty(bean.assetValue)) {
                valueView.setText(bean.assetValue);
            } else {
                valueView.setText("");
            }

            // The link is opened without a sign-in check, unlike the lantern grid cells.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    VipMineListAdapter.openLink(TextItemHolder.this.context, bean.linkInfo);
                    String s;
                    // Both fields must be non-empty to build the label; they are joined with no
                    // separator, so title "Coupons" and value "3" give "Coupons3", and a missing
                    // one sends "".
                    if (!TextUtils.isEmpty(bean.title)
                            && !TextUtils.isEmpty(bean.assetValue)) {
                        s = bean.title + bean.assetValue;
                    } else {
                        s = "";
                    }
                    // Sent after openLink returns, whether or not a link was opened.
                    CtaReporter.report(TrackEvents.buttonClick("user_assets_btn", "", s));
                }
            });

        }
    }
}
