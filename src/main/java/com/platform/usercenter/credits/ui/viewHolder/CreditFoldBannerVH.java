/*
 * Shows a cost module's banners as a horizontal list of fold-banner cards, each bound by
 * CreditItemFoldBannerVH. initViews sets up the list with a horizontal linear layout. It also
 * posts the adding of an item decoration that gives the first and last cards a 16dp outer gap and
 * 4dp elsewhere, mirrored for right-to-left locales. bind passes the banners to the adapter and
 * reports the module as shown on the pay tab.
 */
package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.stat.StatEvents;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.report.CtaReporter;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.CostCreditsTabData.CostModule;
import com.platform.usercenter.credits.ui.vm.SignViewModel;
import com.platform.usercenter.credits.widget.HorizontalRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CreditFoldBannerVH extends BaseVH<CostModule> {
    private HorizontalRecyclerView bannerView;
    private BannerAdapter adapter;
    private LinearLayoutManager layoutManager;

    ViewModelProvider.Factory factory;

    public CreditFoldBannerVH(Context context, View itemView) {
        super(context, itemView);
        SignViewModel viewModel = ViewModelProviders.of((FragmentActivity) context, factory)
                .get(SignViewModel.class);
    }

    @Override
    protected void initViews() {
        bannerView = ViewUtil.findView(itemView, R.id.rv_list);
        adapter = new BannerAdapter(context);
        bannerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(bannerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        bannerView.setLayoutManager(layoutManager);
        // The decoration is added from a runnable posted to the view, so any layout that happens
        // before it runs gets no offsets.
        bannerView.post(new Runnable() {
            @Override
            public void run() {
                bannerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                        super.getItemOffsets(outRect, itemPosition, parent);
                        RecyclerView.Adapter adapter1 = bannerView.getAdapter();
                        View firstChild = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                        if (firstChild == null) {
                            // No visible child yet, leave the offsets unset.
                            return;
                        }
                        // At density 2 the outer gap is 32px and the inner gap 8px. With 5 items
                        // under LTR, item 0 gets left 32 and right 8, item 4 gets left 8 and right
                        // 32, and items 1 to 3 get 8 on each side.
                        int padding = DimenUtil.dp2px(parent.getContext(), 16);
                        int itemPadding = DimenUtil.dp2px(parent.getContext(), 4);
                        int itemCount = adapter1.getItemCount();
                        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                                == View.LAYOUT_DIRECTION_RTL;

                        // A lone item is position 0 and takes this branch, so under LTR it gets
                        // 16dp on the left and only 4dp on the right.
                        if (itemPosition == 0) {
                            setOffsets(isRtl, outRect, padding, itemPadding);
                        } else if (itemCount - 1 == itemPosition) {
                            setOffsets(isRtl, outRect, itemPadding, padding);
                        } else {
                            outRect.left = itemPadding;
                            outRect.right = itemPadding;
                        }
                    }

                    // The first value goes on the reading-start side: left normally and right
                    // under RTL. The second value goes on the other side.
                    private void setOffsets(boolean isRtl, @NonNull Rect outRect, int paddingRight, int paddingLeft) {
                        if (isRtl) {
                            outRect.left = paddingLeft;
                            outRect.right = paddingRight;
                        } else {
                            outRect.left = paddingRight;
                            outRect.right = paddingLeft;
                        }
                    }

                });
            }
        });

    }

    @Override
    public void bind(Map<String, String> params, CostModule module, int pos) {
        // Missing or empty banners return early, leaving the previous cards shown.
        if (module == null || CollectionUtils.isEmpty(module.banners)) {
            return;
        }

        adapter.setItems(module.banners);
        adapter.notifyDataSetChanged();
        CtaReporter.report(StatEvents.moduleShow(module.moduleType, module.moduleTitle,
                "pay_tab"));
    }

    private class BannerAdapter<T> extends RecyclerView.Adapter<BaseVH> {
        private final Context context;
        private List<T> items;
        private HashMap<String, String> params;

        public BannerAdapter(Context context) {
            this.context = context;
        }

        /**
         * All positions get the same fold-banner card holder, because getItemViewType is not
         * overridden and so returns 0 for every position.
         */
        private BaseVH buildViewHolder(ViewGroup parent, int viewType) {
            BaseVH holder;
            View itemView = LayoutInflater.from(context).inflate(R.layout.credit_fold_banner_item,
                    parent, false);
            holder = new CreditItemFoldBannerVH(context, itemView);
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(BaseVH holder, int pos) {
            if (pos < items.size()) {
                if (params == null) {
                    params = new HashMap<>();
                }
                params.put("pos", pos + "");
                // The position is stored in params, but holders are bound with null params.
                holder.bind(null, items.get(pos), pos);
            }
        }

        @Override
        public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildViewHolder(parent, viewType);
        }

        /**
         * Copies the list into the adapter's own list and refreshes it. The argument must not be
         * null.
         */
        public void setItems(List<T> items) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

    }
}
