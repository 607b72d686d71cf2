/*
 * Shows a badge for one red-dot node and keeps it in step with that node's LiveData from
 * RedDotManager. Callers bind a node id either forever, where the observer is dropped while the
 * view is detached and added back on attach, or to a LifecycleOwner. Every update goes through
 * updateView, which decides visibility, picks one of four styles from redDotInfo.displayStyle and
 * then passes the node on to the optional external observer. Image badges load asynchronously, so
 * imageRequestToken marks the newest load, and any result from an older load is thrown away.
 */
package com.platform.usercenter.vip.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.GlideException;
import com.jalrovik.app.AppContext;
import com.jalrovik.image.ImageLoadListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.reddot.RedDotManager;
import com.jalrovik.util.DimenUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.reddot.model.RedDotNode;
import com.platform.usercenter.reddot.model.RedDotState;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.vip.R;

@SuppressLint("AppCompatCustomView")
public class RedDotView extends TextView {

    /**
     * Optional outside listener, called after every update even when the badge is hidden or the
     * node is null.
     */
    private Observer<? super RedDotNode> observer;

    /**
     * One fixed instance, so removeObserver on detach or rebind finds the same observer that
     * observeForever registered.
     */
    private final Observer<RedDotNode> foreverObserver = this::updateFromForeverObserver;

    private LiveData<RedDotNode> foreverLiveData;

    /**
     * Identity of the newest image load; updateView clears it, so a bitmap that arrives after a
     * later update is not applied.
     */
    private volatile Object imageRequestToken;

    private String nodeId;

    public RedDotView(Context context) {
        super(context);
    }

    public RedDotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void updateFromLiveData(RedDotNode node) {
        updateView(node);
    }

    private void updateFromForeverObserver(RedDotNode node) {
        updateView(node);
    }

    private void updateView(RedDotNode node) {
        // Clearing the token first cancels, in effect, any earlier image load, even when the new
        // node is no longer an image badge.
        imageRequestToken = null;
        // The badge shows only when all three hold: a non-null node, state SHOWED and a logged-in
        // account; in any other case it is GONE.
        if (node != null &&
                node.redDotState.ordinal() == RedDotState.SHOWED.ordinal() &&
                AccountAgent.isLogin(AppContext.context, "")) {
            setVisibility(VISIBLE);
            setRedDotStyle(node);
        } else {
            setVisibility(GONE);
        }
        if (observer != null) {
            observer.onChanged(node);
        }
    }


    /**
     * A null redDotInfo hides the badge; an unknown style leaves it visible with whatever look it
     * had before.
     */
    private void setRedDotStyle(RedDotNode redDotNode) {
        if (redDotNode.redDotInfo != null) {
            Logger2.info("RedDotView style = " + redDotNode.redDotInfo.displayStyle + " content = "
                    + redDotNode.redDotInfo.content);
            // 1: plain dot, 2: text, 3: number, 4: picture
            switch (redDotNode.redDotInfo.displayStyle) {
                case 1:
                    setDefaultRedStyle(redDotNode);
                    break;
                case 2:
                    setTxtRedStyle(redDotNode);
                    break;
                case 3:
                    setNumRedStyle(redDotNode);
                    break;
                case 4:
                    setImageRedStyle(redDotNode);
                    break;
                default:
                    Logger2.warn("RedDotView current displayStyle not exist= " + redDotNode.nodeId);
                    break;
            }
        } else {
            setVisibility(GONE);
            Logger2.info("RedDotView redDotNode or redDotInfo is null");
        }
    }

    private void setTxtRedStyle(RedDotNode redDotNode) {
        // Positive sizes become minimums, so text wider than 14dp can still widen the box; the
        // padding of 6 is raw pixels.
        setSizeAndPadding(DimenUtil.dp2px(getContext(), 14f),
                DimenUtil.dp2px(getContext(), 14f), 6);
        setRectBackground(redDotNode);
        setTextContent(redDotNode, redDotNode.redDotInfo.content);
    }

    private void setDefaultRedStyle(RedDotNode redDotNode) {
        int rootWidth = DimenUtil.dp2px(getContext(), 6f);
        setWidth(rootWidth);
        setHeight(rootWidth);
        setCircleBackground(redDotNode);
    }

    private void setImageRedStyle(RedDotNode redDotNode) {
        // With no image address, the size and background stay as the previous style left them.
        if (TextUtils.isEmpty(redDotNode.redDotInfo.content)) {
            return;
        }
        // Non-positive values such as -2 skip the minimum and go straight to setWidth and
        // setHeight.
        setSizeAndPadding(-2, -2, 0);
        // The bitmap arrives asynchronously, so a load that is no longer the latest one is
        // ignored; returning false lets Glide go on with its own handling.
        final Object token = new Object();
        imageRequestToken = token;
        GlideManager.getInstance().loadLister(getContext(), redDotNode.redDotInfo.content, new ImageLoadListener() {
            @Override
            public boolean onLoadFailed(GlideException exception) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap) {
                if (token != imageRequestToken) {
                    return false;
                }
                Drawable drawable = new BitmapDrawable(bitmap);
                setBackground(drawable);
                return false;
            }
        });
    }

    /**
     * The count is capped for display, for example 7 shows "7", 150 shows "99+", and 0 or less
     * hides the badge.
     */
    private void setNumRedStyle(RedDotNode redDotNode) {
        int digit = redDotNode.redDotInfo.count;
        if (digit <= 0) {
            setVisibility(GONE);
        } else {
            if (digit > 99) {
                setTextContent(redDotNode, "99+");
            } else {
                setTextContent(redDotNode, String.valueOf(digit));
            }
            setSizeAndPadding(DimenUtil.dp2px(getContext(), 14f),
                    DimenUtil.dp2px(getContext(), 14f), 6);
            setCircleBackground(redDotNode);
        }
    }

    /**
     * Empty text returns before any styling, so size, color and gravity stay as they were.
     */
    private void setTextContent(RedDotNode redDotNode, String num) {
        if (TextUtils.isEmpty(num)) {
            return;
        }

        if (!TextUtils.isEmpty(redDotNode.redDotInfo.fontSize)) {
            try {
                // setTextSize(float) reads the value as sp; if the value cannot be parsed, the
                // error is logged and the previous size stays.
                setTextSize(Float.parseFloat(redDotNode.redDotInfo.fontSize));
            } catch (Exception e) {
                Logger2.logException(e);
            }
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }

        if (!TextUtils.isEmpty(redDotNode.redDotInfo.color)) {
            // The "#" prefix is written back into the node, so "FF0000" becomes "#FF0000" and
            // later calls skip the prefixing.
            if (!redDotNode.redDotInfo.color.startsWith("#")) {
                redDotNode.redDotInfo.color = "#" + redDotNode.redDotInfo.color;
            }
            // Color.parseColor throws IllegalArgumentException for text it cannot read, and that
            // exception is not caught here.
            setTextColor(Color.parseColor(redDotNode.redDotInfo.color));
        } else {
            setTextColor(getResources().getColor(R.color.ucvip_portal_ffffff_000000));
        }
        setGravity(Gravity.CENTER);
        setText(num);
    }

    private void setCircleBackground(RedDotNode redDotNode) {
        // The shape resource is set first, so that setBackgroundColor recolors this new background
        // and not an older one.
        setBackgroundResource(R.drawable.ucvip_portal_shape_reddot_circle_bg);
        setBackgroundColor(redDotNode);
    }

    private void setRectBackground(RedDotNode redDotNode) {
        setBackgroundResource(R.drawable.ucvip_portal_shape_reddot_rect_bg);
        setBackgroundColor(redDotNode);
    }

    /**
     * With no color given, the drawable keeps its own color from the resource; otherwise the same
     * "#"-prefixing as for text applies.
     */
    private void setBackgroundColor(RedDotNode redDotNode) {
        if (!TextUtils.isEmpty(redDotNode.redDotInfo.backgroudColor)) {
            if (!redDotNode.redDotInfo.backgroudColor.startsWith("#")) {
                redDotNode.redDotInfo.backgroudColor = "#" + redDotNode.redDotInfo.backgroudColor;
            }
            ((ColorDrawable) getBackground())
                    .setColor(Color.parseColor((redDotNode.redDotInfo.backgroudColor)));
        }
    }

    private void setSizeAndPadding(int width, int height, int padding) {
        if (width > 0) {
            setMinWidth(width);
        } else {
            setWidth(width);
        }
        if (height > 0) {
            setMinHeight(height);
        } else {
            setHeight(height);
        }
        setPadding(padding, 0, padding, 0);
    }

    /**
     * An empty id is ignored and leaves any earlier binding in place.
     */
    public void bindNodeIdForever(String nodeId) {
        Logger2.info("RedDotView nodeId = " + nodeId);
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        this.nodeId = nodeId;
        // The forever observer replaces any earlier one and is removed while the view is detached.
        if (foreverLiveData != null) {
            foreverLiveData.removeObserver(foreverObserver);
        }
        // Observing forever pushes the node's current value at once, if it has one, and then every
        // later change, until removal.
        foreverLiveData = RedDotManager.getInstance().getNodeLiveData(nodeId);
        foreverLiveData.observeForever(foreverObserver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nothing is registered on attach until bindNodeIdForever has run; registering the same
        // observer again has no further effect in LiveData.
        if (foreverLiveData != null) {
            foreverLiveData.observeForever(foreverObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (foreverLiveData != null) {
            foreverLiveData.removeObserver(foreverObserver);
        }
    }

    /**
     * The current node is applied at once from getNode, and the lifecycle-bound observer then
     * follows later changes while the owner is active.
     */
    public void bindNodeIdToLifecycle(String nodeId, LifecycleOwner lifecycleOwner) {
        Logger2.info("RedDotView nodeId = " + nodeId);
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        if (lifecycleOwner == null) {
            // A null owner is rejected only after the empty-id check, so an empty id with a null
            // owner just returns.
            throw new IllegalArgumentException("lifecycleOwner can not null");
        }
        this.nodeId = nodeId;
        RedDotNode redDotNode = RedDotManager.getInstance().getNode(nodeId);
        updateView(redDotNode);
        RedDotManager.getInstance().getNodeLiveData(nodeId).observe(lifecycleOwner, (RedDotView.this::updateFromLiveData));
    }

    public void setObserver(String redDotId, Observer<? super RedDotNode> observer) {
        this.observer = observer;
    }

    public String getNodeId() {
        return nodeId;
    }
}
