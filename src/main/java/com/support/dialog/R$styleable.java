package com.support.dialog;

import com.heytap.usercenter.R;

/**
 * Each array puts the framework attr first, then the app attrs alphabetically. TypedArray indices
 * come from that order. In COUIAlertDialogBuilder, android:gravity is index 0 and windowAnimStyle
 * is index 10, although the listing names windowAnimStyle first. In
 * COUIAlertDialogMaxLinearLayout, clip_radius_root is index 0 although it is listed last.
 * Inserting, removing or reordering an entry shifts every later index.
 */
public final class R$styleable {

    /**
     * {@code <declare-styleable name="COUIAlertDialog"> <attr name="android:layout"/>
     * <attr name="buttonIconDimen"/> <attr name="layoutBackgroundTint"/> <attr name="showTitle"/>
     * <attr name="listLayout"/> <attr name="buttonPanelSideLayout"/> <attr name="listItemLayout"/>
     * <attr name="multiChoiceItemLayout"/> <attr name="singleChoiceItemLayout"/> </declare-styleable>}
     */
    public static final int[] COUIAlertDialog = new int[]{
            android.R.attr.layout,
            R.attr.buttonIconDimen,
            R.attr.buttonPanelSideLayout,
            R.attr.layoutBackgroundTint,
            R.attr.listItemLayout,
            R.attr.listLayout,
            R.attr.multiChoiceItemLayout,
            R.attr.showTitle,
            R.attr.singleChoiceItemLayout
    };


    /**
     * {@code <declare-styleable name="COUIAlertDialogBuilder"> <attr name="windowAnimStyle"/>
     * <attr name="isTinyDialog"/> <attr name="customContentLayout"/> <attr name="hasLoading"/>
     * <attr name="isForceCenterStyleInLargeScreen"/> <attr name="android:gravity"/>
     * <attr name="isNeedToAdaptMessageAndList"/> <attr name="isAssignMentLayout"/>
     * <attr name="isCustomStyle"/> <attr name="contentMaxWidth"/> <attr name="contentMaxHeight"/>
     * </declare-styleable>}
     */
    public static final int[] COUIAlertDialogBuilder = new int[]{
            android.R.attr.gravity,
            R.attr.contentMaxHeight,
            R.attr.contentMaxWidth,
            R.attr.customContentLayout,
            R.attr.hasLoading,
            R.attr.isAssignMentLayout,
            R.attr.isCustomStyle,
            R.attr.isForceCenterStyleInLargeScreen,
            R.attr.isNeedToAdaptMessageAndList,
            R.attr.isTinyDialog,
            R.attr.windowAnimStyle
    };


    /**
     * {@code <declare-styleable name="COUIAlertDialogClipCornerLinearLayout"> <attr name="clip_radius"/> </declare-styleable>}
     */
    public static final int[] COUIAlertDialogClipCornerLinearLayout = new int[]{
            R.attr.clip_radius
    };


    /**
     * {@code <declare-styleable name="COUIAlertDialogMaxLinearLayout"> <attr name="maxHeight"/>
     * <attr name="maxWidth"/> <attr name="clip_radius_root"/> </declare-styleable>}
     */
    public static final int[] COUIAlertDialogMaxLinearLayout = new int[]{
            R.attr.clip_radius_root,
            R.attr.maxHeight,
            R.attr.maxWidth
    };


    /**
     * {@code <declare-styleable name="COUIButtonBarLayout"> <attr name="verNegButVerPaddingOffset"/>
     * <attr name="buttonBarShowDivider"/> <attr name="forceVertical"/> <attr name="buttonBarDividerSize"/>
     * </declare-styleable>}
     */
    public static final int[] COUIButtonBarLayout = new int[]{
            R.attr.buttonBarDividerSize,
            R.attr.buttonBarShowDivider,
            R.attr.forceVertical,
            R.attr.verNegButVerPaddingOffset
    };
}
