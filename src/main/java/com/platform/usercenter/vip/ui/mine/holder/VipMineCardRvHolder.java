/*
 * Renders the VIP card section as a horizontal RecyclerView of CardItemHolder items. bindData
 * hides the list for missing or empty data. Otherwise, on the first bind it creates the private
 * CardAdapter, a horizontal LinearLayoutManager and the scroll listener, and on later binds it
 * only swaps the adapter's items; it then reports the non-empty titles. The scroll listener
 * records in isDragging and scrollingLeft whether the user is dragging and in which direction.
 * CardAdapter reads those fields when an item is attached, so the item slides in from the side it
 * enters, and it ends any running slide when the item is detached.
 */
package com.platform.usercenter.vip.ui.mine.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.br.ReportParams;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.wo.ViewUtils;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;

import java.util.ArrayList;
import java.util.List;

public class VipMineCardRvHolder extends BaseVH<MineListVo.VipCardBean> {

    public VipMineCardRvHolder(Context context, View itemView) {
        super(context, itemView);
    }

    private NearRecyclerView recyclerView;
    private CardAdapter adapter;

    /**
     * Written by the scroll listener and read by CardAdapter.onViewAttachedToWindow to decide
     * whether and from which side a newly attached card slides in.
     */
    private boolean isDragging;
    private boolean scrollingLeft;

    private void setupScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so settling after a fling or a
                // programmatic scroll clears isDragging, and items attached then appear without
                // the slide.
                int state = recyclerView.getScrollState();
                if (state == 1) {
                    isDragging = true;
                    // A negative dx means the list moved toward its start. scrollingLeft is
                    // updated only while dragging, so it keeps the direction of the last drag.
                    scrollingLeft = dx < 0;
                } else {
                    isDragging = false;
                }
            }
        });
    }

    /**
     * Builds a comma list of titles. Skipped entries add no separator, e.g. titles A, B,
     * null gives "A,B".
     */
    private void reportCardTitles(List<MineListVo.VipCardBean.Contents> contentsList) {
        StringBuilder report = new StringBuilder();
        for (int i = 0; i < contentsList.size(); i++) {
            MineListVo.VipCardBean.Contents content = contentsList.get(i);
            if (content == null) {
                continue;
            }
            if (TextUtils.isEmpty(content.title)) {
                continue;
            }
            if (report.length() > 0) {
                report.append(",");
            }
            report.append(content.title);
        }

        // The report is sent even when every entry was skipped, and then carries an empty string.
        CtaReporter.report(ReportParams.cardTitles(report.toString()));
    }

    @Override
    protected void initViews() {
        recyclerView = (NearRecyclerView) ViewUtils.findView(itemView, R.id.ucvip_portal_mine_fragment_rv_card_rv);
    }

    @Override
    public void bindData(final MineListVo.VipCardBean data) {
        // Null data, a null list and an empty list all collapse the section by hiding only the
        // RecyclerView; the item view itself stays in place.
        if (data == null || data.getContents() == null || data.getContents().size() == 0) {
            com.jalrovik.log.Logger2.log("VipMineCardRvHolder", "card rv data is valid");
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        final List<MineListVo.VipCardBean.Contents> contentsList = data.getContents();
        // The adapter, layout manager and scroll listener are attached once per holder, so a
        // rebind only replaces the data.
        if (adapter == null) {
            adapter = new CardAdapter(context, contentsList);
            recyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            setupScrollListener();
        } else {
            adapter.replaceItems(contentsList);
        }
        // Titles are reported on every bind, including rebinds with the same data.
        reportCardTitles(contentsList);
    }

    private class CardAdapter extends RecyclerView.Adapter<CardItemHolder> {
        /**
         * Holds its own copy of the bean list, so the adapter's contents change only through
         * replaceItems.
         */
        private final List<MineListVo.VipCardBean.Contents> items = new ArrayList<>();
        private final Context context;

        public CardAdapter(Context context, List<MineListVo.VipCardBean.Contents> contentsList) {
            this.context = context;
            this.items.addAll(contentsList);
        }

        @Override
        public void onBindViewHolder(@NonNull CardItemHolder holder, int position) {
            holder.bindData(items.get(position));
        }

        @NonNull
        @Override
        public CardItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.ucvip_portal_mine_fragment_rv_card_rv_item, parent, false);
            return new CardItemHolder(context, view);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull CardItemHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Only items attached while the user drags get the slide. For example, while dragging
            // with dx = -12 a newly attached card animates translationX from -400 to 0 pixels over
            // 360 ms; with dx = 12 it animates from 400 to 0.
            if (isDragging && holder.animator != null) {
                if (scrollingLeft) {
                    holder.animator.setFloatValues(-400f, 0f);
                } else {
                    holder.animator.setFloatValues(400f, 0f);
                }
                holder.animator.start();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull CardItemHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Ending a running slide jumps translationX to its end value 0, so a detached view is
            // not left offset when it is reused.
            if (holder.animator.isRunning()) {
                holder.animator.end();
            }
        }

        public void replaceItems(List<MineListVo.VipCardBean.Contents> contentsList) {
            items.clear();
            items.addAll(contentsList);
            // notifyDataSetChanged rebinds every visible item, which also recreates each item's
            // click listener for the new beans.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
