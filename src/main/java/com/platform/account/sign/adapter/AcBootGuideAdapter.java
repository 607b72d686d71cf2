/*
 * Shows a fixed list of boot guide rows, each binding a title string, a detail string and an icon
 * from the resource ids held in one list element. The adapter keeps the context and list it is
 * given. The view holder looks up its three views once and tells the divider decoration to draw a
 * line under every row, aligned from the title's start to the detail's end.
 */
package com.platform.account.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.sign.R;
import com.platform.account.sign.boot.bean.AcBootGuideListBean;

import java.util.List;

public class AcBootGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AcBootGuideListBean> mList;
    private Context mContext;

    public AcBootGuideAdapter(Context context, List<AcBootGuideListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // titleRes, contentRes and iconRes are resource ids, so setText and setImageResource
        // resolve them against the item view's resources.
        AcBootGuideListBean bootGuideListBean = mList.get(position);
        myViewHolder.title.setText(bootGuideListBean.titleRes);
        myViewHolder.detail.setText(bootGuideListBean.contentRes);
        myViewHolder.icon.setImageResource(bootGuideListBean.iconRes);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself, and
        // the parent is still passed so matching layout params are built.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ac_layout_item_boot_guide_list,
                parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        private TextView title;
        private TextView detail;
        private ImageView icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.boot_title);
            detail = itemView.findViewById(R.id.boot_detail);
            icon = itemView.findViewById(R.id.left_icon_boot);
        }

        @Override
        public boolean drawDivider() {
            return true;
        }

        @Override
        public View getDividerStartAlignView() {
            return title;
        }

        @Override
        public View getDividerEndAlignView() {
            return detail;
        }
    }
}
