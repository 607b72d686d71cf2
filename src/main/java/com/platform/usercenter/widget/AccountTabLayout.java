/*
 * Extends the tab layout to force a fixed maximum tab width through reflection and to re-measure
 * its first child after the normal pass. In fixed mode the child gets exactly the available width;
 * in scrollable mode it gets a huge AT_MOST bound and sizes to its content.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.widget.NearTabLayout;

import java.lang.reflect.Field;

public class AccountTabLayout extends NearTabLayout {

    public AccountTabLayout(Context context) {
        super(context);
    }

    public AccountTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            // getDeclaredField searches only the immediate superclass of the runtime class, so
            // this expects the instance to be exactly AccountTabLayout; a missing or unwritable
            // field is logged and measuring continues.
            Field declaredFiled = this.getClass().getSuperclass().getDeclaredField("mRequestedTabMaxWidth");
            declaredFiled.setAccessible(true);
            declaredFiled.set(this, 1700);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Logger2.warn("AccountTabLayout", "setTitleText failed! " + e.getMessage());
        }
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Modes other than 0 and 1 keep what super.onMeasure produced.
        switch (getTabMode()) {
            case 1: // fixed mode
                getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
                break;
            case 0: // scrollable mode
                // Integer.MAX_VALUE >> 2 still fits in a MeasureSpec's size bits, leaving the
                // child effectively unbounded.
                getChildAt(0).measure(MeasureSpec.makeMeasureSpec(
                        Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST),
                        heightMeasureSpec);
                break;
        }
    }
}
