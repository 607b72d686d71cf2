/*
 * Shows one scan detail as a collapsible group: a header row with icon, title, subtitle and
 * rotating arrow, above a RecyclerView of body items and a footer held by a SecurityItemAdapter.
 * setData binds the header and shows the arrow only when there are body items. On the first bind
 * it builds the adapter; on later binds it diffs the old and new lists. Tapping the header flips
 * the expanded flag and animates the list's height and the arrow together over animDuration.
 * Clicks inside the adapter go to whichever listeners are set on this view when they fire.
 */
package com.platform.usercenter.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.NearLinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearRotateView;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.adapter.SecurityItemAdapter;
import com.platform.usercenter.adapter.SecurityItemDiffCallback;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.List;

public class SecurityExpandItemView extends FrameLayout {
    private LinearLayout itemLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private NearRotateView arrowView;
    private NearRecyclerView recyclerView;
    private SecurityItemAdapter adapter;
    private ScanDetailsResult.ScanDetail scanDetail;
    /**
     * Kept from the constructor for the layout manager, the adapter and image loading.
     */
    private Context context;
    /**
     * Starts expanded; initView rotates the arrow to match, and setData does not reset it.
     */
    private boolean expanded = true;

    /**
     * Both hold the last bound lists; bodyList being null marks that no adapter has been built
     * yet.
     */
    private List<ScanDetailsResult.SecurityScanBody> bodyList;
    private ScanDetailsResult.SecurityScanFoot footer;

    private SecurityItemAdapter.DefectItemOpenListener defectItemOpenListener;
    private SecurityItemAdapter.SubTitleItemClickListener subTitleItemClickListener;
    private SecurityItemAdapter.FootItemClickListener footItemClickListener;
    private SecurityItemAdapter.SwitchClickListener deviceClickListener;

    private int animDuration = 300;

    /**
     * The only constructor takes just a Context, so the view is created in code rather than from
     * XML.
     */
    public SecurityExpandItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }


    private void animateArrow(boolean isExpanded) {
        // Rotation values are absolute: true animates 0 to -180 and false -180 to 0, so each call
        // assumes the arrow sits at the start of its range.
        ObjectAnimator animator;
        if (isExpanded) {  // 收起箭头
            animator = ObjectAnimator.ofFloat(arrowView, View.ROTATION, 0, -180);
        } else {  // 展开箭头
            animator = ObjectAnimator.ofFloat(arrowView, View.ROTATION, -180, 0);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(animDuration);
        animatorSet.playTogether(animator);
        animatorSet.start();
    }


    // 展开视图的方法
    private void expandView(final View view) {
        // Measuring at the parent's exact width with no height limit gives the list's full natural
        // height, the target of the animation; the view must already have a parent.
        view.measure(
                MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        );
        final int targetHeight = view.getMeasuredHeight();

        // 设置初始高度为 1
        view.getLayoutParams().height = 1;
        view.setVisibility(VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Each frame sets a share of the target, e.g. 600 px at 0.5 gives 300; the last
                // frame switches to WRAP_CONTENT so later content changes can still resize the
                // list.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(animDuration);
        view.startAnimation(animation);
    }

    // 收起视图的方法
    private void collapseView(final View view) {
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view goes GONE and its height param keeps the last frame's value;
                // expandView overwrites it on the next open.
                if (interpolatedTime == 1) {
                    view.setVisibility(GONE);
                } else {
                    // Height shrinks linearly: 600 px at 0.25 gives 600 - 150 = 450.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(animDuration);
        view.startAnimation(animation);
    }

    private void onHeaderClick(View view) {
        toggleExpanded();
    }

    private void dispatchDefectItemOpen(ScanDetailsResult.SecurityScanBody body) {
        if (defectItemOpenListener != null) {
            defectItemOpenListener.onDefectOpen(body);
        }
    }

    private void dispatchSubTitleItemClick(ScanDetailsResult.SecurityScanBody body) {
        if (subTitleItemClickListener != null) {
            subTitleItemClickListener.onSubTitleClick(body);
        }
    }

    private void dispatchFootItemClick() {
        if (footItemClickListener != null) {
            footItemClickListener.onFootClick();
        }
    }

    private void dispatchDeviceClick(ScanDetailsResult.SecurityScanBody body, ScanDetailsResult.SecurityScanSwitch switchItem) {
        if (deviceClickListener != null) {
            deviceClickListener.onSwitchClick(body, switchItem);
        }
    }

    private void initView(Context context) {

        // Inflated without attaching so the returned root can be searched for its children, then
        // attached with addView at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_security_group_item, this, false);

        itemLayout = view.findViewById(R.id.group_item);
        iconView = view.findViewById(R.id.imageView);
        titleView = view.findViewById(R.id.titleText);
        subtitleView = view.findViewById(R.id.subtitleText);
        arrowView = view.findViewById(R.id.nearRotateView);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setOverScrollEnable(false);
        recyclerView.setLayoutManager(new NearLinearLayoutManager(this.context));
        itemLayout.setOnClickListener(v -> {
            onHeaderClick(v);
        });

        // Puts the arrow in the expanded position to match the initial expanded flag.
        animateArrow(true);
        addView(view);
    }

    private void toggleExpanded() {
        // The flag flips first, so the animations below follow the new state: true opens the list,
        // false closes it.
        expanded = expanded ? false : true;

        if (expanded) {
            expandView(recyclerView);
        } else {
            collapseView(recyclerView);
        }
        animateArrow(expanded);
    }

    private void bindBody() {
        // The first bind builds the adapter and connects its four callbacks to the dispatch
        // methods. A null scanDetail.body leaves bodyList null, so the next call builds a new
        // adapter again.
        if (bodyList == null) {
            bodyList = scanDetail.body;
            footer = scanDetail.foot;
            adapter = new SecurityItemAdapter(context, bodyList, footer);
            adapter.setOnDefectItemOpenListener(body -> {
                dispatchDefectItemOpen(body);
            });
            adapter.setOnSubTitleItemClickListener(body -> {
                dispatchSubTitleItemClick(body);
            });
            adapter.setOnFootItemClickListener(() -> {
                dispatchFootItemClick();
            });
            adapter.setOnDeviceClickListener((body, sss) -> {
                dispatchDeviceClick(body, sss);
            });
            recyclerView.setAdapter(adapter);
        } else {
            // Later binds diff the stored lists against the new ones. The footer is set and the
            // diff is computed, without move detection, before replaceBodies, and
            // dispatchUpdatesTo runs last. The stored lists change only after all of that is done.
            SecurityItemDiffCallback diffCallback = new SecurityItemDiffCallback(bodyList, scanDetail.body, footer, scanDetail.foot);

            adapter.setFoot(scanDetail.foot);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, false);
            adapter.replaceBodies(scanDetail.body);
            diffResult.dispatchUpdatesTo(adapter);
            bodyList = scanDetail.body;
            footer = scanDetail.foot;
        }
    }

    private void bindData() {
        bindHeader(scanDetail.header);
        // The arrow is hidden for a null or empty body, but tapping the header still toggles the
        // list.
        if (scanDetail.body != null && scanDetail.body.size() > 0) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
        bindBody();
    }

    public void bindHeader(ScanDetailsResult.SecurityScanHeader header) {
        if (header != null) {
            titleView.setText(header.title);
            subtitleView.setText(header.subTitle);
            // A header with a null icon loads no image; the header itself may be null and is then
            // skipped.
            if (header.icon != null) {
                GlideManager.getInstance().loadView(context, header.icon.trim(), iconView);
            }
        }
    }

    public void setData(ScanDetailsResult.ScanDetail scanDetail) {
        // scanDetail must be non-null, since bindData reads its fields directly; the expanded
        // state is kept across calls.
        this.scanDetail = scanDetail;
        bindData();
    }

    /**
     * Listener setters only store the reference; the dispatch methods read it when an adapter
     * event fires, so they can be set before or after setData.
     */
    public void setOnFootItemClickListener(SecurityItemAdapter.FootItemClickListener listener) {
        footItemClickListener = listener;
    }

    public void setOnDefectItemOpenListener(SecurityItemAdapter.DefectItemOpenListener listener) {
        this.defectItemOpenListener = listener;
    }

    public void setOnSubTitleItemClickListener(SecurityItemAdapter.SubTitleItemClickListener listener) {
        this.subTitleItemClickListener = listener;
    }

    public void setOnDeviceClickListener(SecurityItemAdapter.SwitchClickListener listener) {
        this.deviceClickListener = listener;
    }

}
