/*
 * A RelativeLayout that inflates a vertical list of earn-credit modules fed by setData through
 * EarnCreditsAdapter. A scroll listener keeps a running offset that drives two things: a
 * scroll-to-top button shown past 1500 px, and a gradient view that fades in over the first 60 px.
 * A posted item decoration adds 16 dp below the last item. locateTask searches the stored modules
 * for a task id, scrolls the matching module row to the top, and then asks that row's view holder
 * to scroll to the task inside it.
 */
package com.platform.usercenter.credits.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.adapter.EarnCreditsAdapter;
import com.platform.usercenter.credits.data.response.EarnCreditsTabData;
import com.platform.usercenter.credits.ui.viewHolder.SignEarnCreditTaskVH;

import java.util.List;

public class EarnCreditsTabLayout extends RelativeLayout implements View.OnClickListener {
    protected NearRecyclerView recyclerView;
    private Context context;
    private EarnCreditsAdapter adapter;
    /**
     * The list last passed to setData. locateTask uses its indexes as adapter positions, so it
     * must be the same list the adapter shows.
     */
    private List<EarnCreditsTabData.EarnModule> modules;
    private ImageView scrollToTopView;
    private View gradualView;
    /**
     * Running sum of every dy reported by onScrolled, in pixels, used as the distance scrolled
     * from the top.
     */
    private int scrollOffset = 0;

    public EarnCreditsTabLayout(Context context) {
        super(context);
        init(context);
    }

    public EarnCreditsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EarnCreditsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setSingleTabType(boolean isSingleTab) {
    }

    /**
     * Shared by all three constructors, so each one builds the same view tree and listeners.
     */
    private void init(Context context) {
        this.context = context;
        View view = inflate(getContext(), R.layout.credit_sign_earn_layout, this);
        recyclerView = (NearRecyclerView) ViewUtil.findView(view, R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        scrollToTopView = (ImageView) ViewUtil.findView(view, R.id.scoll_to_top);
        gradualView = ViewUtil.findView(EarnCreditsTabLayout.this, R.id.single_tab_gradual);
        recyclerView.setAdapter(adapter);
        // The adapter starts with no items, and setData fills it later.
        adapter = new EarnCreditsAdapter(this.context, null);
        recyclerView.setAdapter(adapter);

        if (!CollectionUtils.isEmpty(modules)) {
            adapter.setItems(modules);
        }

        scrollToTopView.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: three scrolls of 600 px give 1800, which is past the 1500 threshold, so
                // the button becomes visible. Scrolling back below 1500 hides it again.
                scrollOffset += dy;
                if (scrollOffset > 1500) {
                    if (scrollToTopView.getVisibility() == View.GONE) {
                        scrollToTopView.setVisibility(VISIBLE);
                    }
                } else {
                    if (scrollToTopView.getVisibility() == View.VISIBLE) {
                        scrollToTopView.setVisibility(GONE);
                    }
                }

                int oFFSETMAX = 60;
                // The alpha grows linearly with the offset and is capped at 1: an offset of 30
                // gives 0.5, and 60 or more gives 1.
                float gradual = (float) Math.min(scrollOffset, oFFSETMAX) / oFFSETMAX;
                gradualView.setAlpha(gradual);
            }
        });

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // extra bottom spacing after the last item
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                        super.getItemOffsets(outRect, itemPosition, parent);
                        // The count is read on every layout pass, so the spacing moves to the new
                        // last item after setData. With an empty adapter, count - 1 is -1 and no
                        // item matches.
                        int count = adapter.getItemCount();
                        if (itemPosition == count - 1) {
                            outRect.bottom = DimenUtil
                                    .dp2px(parent.getContext(), 16.0f);
                        }
                    }
                });
            }
        });

    }

    /**
     * Matches on item.systemTaskId. index is the module's adapter position and childInde is the
     * task's position inside that module. Returns true as soon as the scroll is started, even if
     * the holder found later is not a SignEarnCreditTaskVH.
     */
    private boolean scrollToTask(String taskId, EarnCreditsTabData.EarnTask item, int index, int childInde) {
        if (item != null && taskId.equals(item.systemTaskId)) {
            if (recyclerView != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // An offset of 0 places the module row at the top of the list.
                layoutManager.scrollToPositionWithOffset(index, 0);
                // The holder is looked up by adapter position once the pending scroll is laid out.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.ViewHolder viewholder = recyclerView.findViewHolderForAdapterPosition(index);
                        if (viewholder instanceof SignEarnCreditTaskVH) {
                            ((SignEarnCreditTaskVH) viewholder).scrollToTask(childInde);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * The first match wins. Example: if the id is the fourth task of the third module, row 2 is
     * scrolled to the top, then its holder is asked to scroll to child 3. Returns false for null
     * modules, an empty id or no match.
     */
    public boolean locateTask(String taskId) {
        if (modules != null && !TextUtils.isEmpty(taskId)) {
            for (int i = 0; i < modules.size(); i++) {
                EarnCreditsTabData.EarnModule module = modules.get(i);
                if (module != null && module.tasks != null && module.tasks.size() > 0) {
                    for (int j = 0; j < module.tasks.size(); j++) {
                        if (scrollToTask(taskId, module.tasks.get(j), i, j)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.scoll_to_top) {
            recyclerView.scrollBy(0, -scrollOffset - 1500);
        }
    }

    /**
     * Stores the list for locateTask and hands it to the adapter. The list is raw and is treated
     * as a list of EarnModule.
     */
    public void setData(List data) {
        this.modules = data;
        if (adapter != null) {
            adapter.setItems(data);
        }
    }

}
