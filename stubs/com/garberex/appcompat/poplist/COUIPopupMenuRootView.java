// Stand-in for the popup menu root view of the phone maker's widget kit (COUIPopupMenuRootView,
// not served by any registry). It is a plain FrameLayout that holds the menu view of a popup and
// hides it, with or without a fade, when the menu is closed.
package com.garberex.appcompat.poplist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class COUIPopupMenuRootView extends FrameLayout {

    /** Length of the fade when the menu is closed with animation, in ms. */
    private static final long FADE_DURATION_MS = 200L;

    /** Asked to close the popup window that hosts this root view. */
    public interface Host {
        void e();
    }

    /** Click target of the root view: it only keeps the root view it belongs to. */
    public static final class a {
        public final COUIPopupMenuRootView this$0;

        public a(COUIPopupMenuRootView root) {
            this.this$0 = root;
        }
    }

    /** The menu view shown inside this root. */
    public View e;

    /** The popup that hosts this root; closed once the menu is gone. */
    public Host k;

    public COUIPopupMenuRootView(Context context) {
        super(context);
    }

    public COUIPopupMenuRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPopupMenuRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (e == null && getChildCount() > 0) {
            e = getChildAt(0);
        }
    }

    /**
     * Closes the menu: the menu view fades out when animate is true, else it is hidden at once;
     * then the hosting popup, if any, is asked to close.
     */
    public void d(boolean animate) {
        final View menu = e;
        if (menu == null || menu.getVisibility() != View.VISIBLE) {
            closeHost();
            return;
        }
        if (!animate) {
            menu.setVisibility(View.GONE);
            closeHost();
            return;
        }
        menu.animate().cancel();
        menu.animate().alpha(0f).setDuration(FADE_DURATION_MS).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                menu.animate().setListener(null);
                menu.setVisibility(View.GONE);
                menu.setAlpha(1f);
                closeHost();
            }
        }).start();
    }

    private void closeHost() {
        if (k != null) {
            k.e();
        }
    }
}
