package com.support.emptyview;

import com.heytap.usercenter.R;

/**
 * android:src is listed last but sits at index 0, and every app attr follows it alphabetically.
 * Reordering entries moves the indices that readers rely on.
 */
public final class R$styleable {

    /**
     * {@code <declare-styleable name="COUIEmptyStateView"> <attr name="emptyViewSizeType"/>
     * <attr name="titleText"/> <attr name="anim_fileName"/> <attr name="subtitleText"/>
     * <attr name="anim_autoPlay"/> <attr name="anim_rawRes"/> <attr name="animWidth"/>
     * <attr name="animHeight"/> <attr name="actionText"/> <attr name="android:src"/>
     * </declare-styleable>}
     */
    public static final int[] COUIEmptyStateView = new int[]{
            android.R.attr.src,
            R.attr.actionText,
            R.attr.animHeight,
            R.attr.animWidth,
            R.attr.anim_autoPlay,
            R.attr.anim_fileName,
            R.attr.anim_rawRes,
            R.attr.emptyViewSizeType,
            R.attr.subtitleText,
            R.attr.titleText
    };
}
