package com.heytap.nearx.uikit.widget.panel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.NearToolbar;

/**
 * One page of a {@link NearBottomSheetDialogFragment}: a toolbar over a content area. Subclasses
 * fill the page in {@link #initView(View)}, put child fragments into {@link #getContentResId()},
 * and may react to the back key and to touches outside the sheet while they are the shown page.
 */
public class NearPanelFragment extends Fragment {

    /** Asked whether the sheet may be dragged while this page is shown. */
    public interface PanelDragListener {
        boolean canDrag();
    }

    private NearToolbar toolbar;
    private FrameLayout contentView;
    private int contentResId;
    private DialogInterface.OnKeyListener dialogOnKeyListener;
    private View.OnTouchListener outSideViewOnTouchListener;
    private Boolean lastShowState;
    private PanelDragListener panelDragListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout panelView = new LinearLayout(requireContext());
        panelView.setOrientation(LinearLayout.VERTICAL);
        toolbar = new NearToolbar(requireContext());
        panelView.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new FrameLayout(requireContext());
        if (contentResId == 0) {
            contentResId = View.generateViewId();
        }
        contentView.setId(contentResId);
        panelView.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return panelView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Sets up the page. The default shows the toolbar only when it carries a title.
     */
    public void initView(View panelView) {
        if (toolbar != null) {
            toolbar.setVisibility(TextUtils.isEmpty(toolbar.getTitle()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Called by the hosting dialog fragment when this page is shown; the flag tells whether the
     * screen is in landscape.
     */
    public void onShow(Boolean isLandscape) {
        lastShowState = isLandscape;
    }

    /** The flag passed to the last {@link #onShow(Boolean)}, or null before the first show. */
    @Nullable
    public Boolean getLastShowState() {
        return lastShowState;
    }

    public NearToolbar getToolbar() {
        return toolbar;
    }

    public View getContentView() {
        return contentView;
    }

    /** The id of the content area, for fragment transactions. */
    public int getContentResId() {
        return contentResId;
    }

    /** The body of the hosting sheet, or null while the page is not hosted. */
    @Nullable
    public NearPanelContentLayout getDraggableLinearLayout() {
        NearBottomSheetDialogFragment host = getHost(this);
        return host == null ? null : host.getContentLayout();
    }

    @Nullable
    public View getDragView() {
        NearPanelContentLayout layout = getDraggableLinearLayout();
        return layout == null ? null : layout.getDragView();
    }

    public void hideDragView() {
        View dragView = getDragView();
        if (dragView != null) {
            dragView.setVisibility(View.GONE);
        }
    }

    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialogOnKeyListener = listener;
    }

    public DialogInterface.OnKeyListener getDialogOnKeyListener() {
        return dialogOnKeyListener;
    }

    public void setOutSideViewOnTouchListener(View.OnTouchListener listener) {
        outSideViewOnTouchListener = listener;
    }

    public View.OnTouchListener getOutSideViewOnTouchListener() {
        return outSideViewOnTouchListener;
    }

    /** Sets who decides whether the sheet may be dragged while this page is shown. */
    public void setPanelDragListener(PanelDragListener listener) {
        panelDragListener = listener;
        NearBottomSheetDialogFragment host = getHost(this);
        if (host != null) {
            host.applyPanelDraggable(this);
        }
    }

    /** Whether this page lets the sheet be dragged (true without a listener). */
    public boolean isPanelDraggable() {
        return panelDragListener == null || panelDragListener.canDrag();
    }

    @Nullable
    private static NearBottomSheetDialogFragment getHost(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        while (parent != null && !(parent instanceof NearBottomSheetDialogFragment)) {
            parent = parent.getParentFragment();
        }
        return (NearBottomSheetDialogFragment) parent;
    }
}
