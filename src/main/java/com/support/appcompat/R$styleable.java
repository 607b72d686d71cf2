package com.support.appcompat;

import com.heytap.usercenter.R;

/**
 * Attribute id arrays passed to obtainStyledAttributes. A value's index in the returned TypedArray
 * is its position in the array, not its position in the XML listing above each field. So in
 * COUIButton, textColor is index 0 and animEnable is index 1, although the listing starts with
 * brightness. Each array lists the framework android.R.attr ids first, then the app attrs in
 * alphabetical order. Framework ids sit in a lower numeric range than app ids, so this order keeps
 * every array sorted by id. Inserting, removing or reordering an entry shifts every later index
 * and makes code that reads by position read the wrong attribute. Adding an attr to a listing
 * without adding it here leaves it unreadable through the array. The arrays are public and
 * mutable, so any writer changes them for every reader.
 */
public final class R$styleable {

    /**
     * {@code <declare-styleable name="COUIButton"> <attr name="brightness"/> <attr name="closeLimitTextSize"/>
     * <attr name="animType"/> <attr name="expandOffset"/> <attr name="pressColor"/> <attr name="isDescType"/>
     * <attr name="drawableColor"/> <attr name="descText"/> <attr name="disabledColor"/> <attr name="android:textColor"/>
     * <attr name="animEnable"/> <attr name="circleButton"/> <attr name="couiRoundType"/>
     * <attr name="drawableRadius"/> <attr name="pressAlpha"/> <attr name="scaleEnable"/>
     * <attr name="strokeWidth"/> <attr name="strokeColor"/> <attr name="loadingText"/>
     * <attr name="isShowLoadingText"/> <attr name="needVibrate"/> </declare-styleable>}
     */

    public static final int[] COUIButton = new int[]{
            android.R.attr.textColor,
            R.attr.animEnable,
            R.attr.animType,
            R.attr.brightness,
            R.attr.circleButton,
            R.attr.closeLimitTextSize,
            R.attr.couiRoundType,
            R.attr.descText,
            R.attr.disabledColor,
            R.attr.drawableColor,
            R.attr.drawableRadius,
            R.attr.expandOffset,
            R.attr.isDescType,
            R.attr.isShowLoadingText,
            R.attr.loadingText,
            R.attr.needVibrate,
            R.attr.pressAlpha,
            R.attr.pressColor,
            R.attr.scaleEnable,
            R.attr.strokeColor,
            R.attr.strokeWidth
    };


    /**
     * {@code <declare-styleable name="COUIButtonLayout"> <attr name="couiLimitMaxWidth"/>
     * <attr name="horizontalLayoutPadding"/> <attr name="verticalLayoutPadding"/> </declare-styleable>}
     */
    public static final int[] COUIButtonLayout = new int[]{
            R.attr.couiLimitMaxWidth,
            R.attr.horizontalLayoutPadding,
            R.attr.verticalLayoutPadding
    };


    /**
     * {@code <declare-styleable name="COUICheckBox"> <attr name="couiCheckBoxState"/> <attr name="couiButton"/>
     * <attr name="couiAsyncLoad"/> </declare-styleable>}
     */
    public static final int[] COUICheckBox = new int[]{
            R.attr.couiAsyncLoad,
            R.attr.couiButton,
            R.attr.couiCheckBoxState
    };


    /**
     * {@code <declare-styleable name="COUIEditText"> <attr name="quickDelete"/> <attr name="cornerRadius"/>
     * <attr name="collapsedTextSize"/> <attr name="collapsedTextColor"/> <attr name="couiHintEnabled"/>
     * <attr name="couiEditTextDeleteIconNormal"/> <attr name="couiHintAnimationEnabled"/>
     * <attr name="couiEditTextDeleteIconPressed"/> <attr name="couiEditTextErrorColor"/>
     * <attr name="couiEditTextHintLines"/> <attr name="couiStrokeWidth"/> <attr name="couiStrokeColor"/>
     * <attr name="couiDefaultStrokeColor"/> <attr name="couiDisabledStrokeColor"/>
     * <attr name="couiFocusStrokeWidth"/> <attr name="rectModePaddingTop"/>
     * <attr name="couiBackgroundMode"/> <attr name="couiEditTextIsEllipsis"/>
     * <attr name="couiEditTextNoEllipsisText"/> <attr name="android:textColorHint"/>
     * <attr name="android:hint"/> </declare-styleable>}
     */
    public static final int[] COUIEditText = new int[]{
            android.R.attr.textColorHint,
            android.R.attr.hint,
            R.attr.collapsedTextColor,
            R.attr.collapsedTextSize,
            R.attr.cornerRadius,
            R.attr.couiBackgroundMode,
            R.attr.couiDefaultStrokeColor,
            R.attr.couiDisabledStrokeColor,
            R.attr.couiEditTextDeleteIconNormal,
            R.attr.couiEditTextDeleteIconPressed,
            R.attr.couiEditTextErrorColor,
            R.attr.couiEditTextHintLines,
            R.attr.couiEditTextIsEllipsis,
            R.attr.couiEditTextNoEllipsisText,
            R.attr.couiFocusStrokeWidth,
            R.attr.couiHintAnimationEnabled,
            R.attr.couiHintEnabled,
            R.attr.couiStrokeColor,
            R.attr.couiStrokeWidth,
            R.attr.quickDelete,
            R.attr.rectModePaddingTop
    };


    /**
     * {@code <declare-styleable name="COUILinearLayout"> <attr name="couiMaxWidth"/> <attr name="couiMaxHeight"/>
     * </declare-styleable>}
     */
    public static final int[] COUILinearLayout = new int[]{
            R.attr.couiMaxHeight,
            R.attr.couiMaxWidth
    };


    /**
     * {@code <declare-styleable name="COUIRoundImageView"> <attr name="couiHasBorder"/>
     * <attr name="couiBorderRadius"/> <attr name="couiRoundImageViewOutCircleColor"/>
     * <attr name="isImageView"/> <attr name="sizeType"/> <attr name="couiType"/>
     * <attr name="couiHasDefaultPic"/> </declare-styleable>}
     */
    public static final int[] COUIRoundImageView = new int[]{
            R.attr.couiBorderRadius,
            R.attr.couiHasBorder,
            R.attr.couiHasDefaultPic,
            R.attr.couiRoundImageViewOutCircleColor,
            R.attr.couiType,
            R.attr.isImageView,
            R.attr.sizeType
    };


    /**
     * {@code <declare-styleable name="COUISwitch"> <attr name="innerCircleCheckedDisabledColor"/>
     * <attr name="themedUncheckedDrawable"/> <attr name="innerCircleUncheckedDisabledColor"/>
     * <attr name="outerCircleCheckedDisabledColor"/> <attr name="themedLoadingUncheckedBackground"/>
     * <attr name="themedCheckedDrawable"/> <attr name="outerCircleUncheckedDisabledColor"/>
     * <attr name="barUncheckedDisabledColor"/> <attr name="themedLoadingCheckedBackground"/>
     * <attr name="outerCircleStrokeWidth"/> <attr name="loadingDrawable"/>
     * <attr name="outerCircleColor"/> <attr name="outerCircleWidth"/> <attr name="outerUnCheckedCircleColor"/>
     * <attr name="circlePadding"/> <attr name="innerCircleColor"/> <attr name="innerCircleWidth"/>
     * <attr name="barCheckedDisabledColor"/> <attr name="barHeight"/> <attr name="themedLoadingDrawable"/>
     * </declare-styleable>}
     */
    public static final int[] COUISwitch = new int[]{
            R.attr.barCheckedDisabledColor,
            R.attr.barHeight,
            R.attr.barUncheckedDisabledColor,
            R.attr.circlePadding,
            R.attr.innerCircleCheckedDisabledColor,
            R.attr.innerCircleColor,
            R.attr.innerCircleUncheckedDisabledColor,
            R.attr.innerCircleWidth,
            R.attr.loadingDrawable,
            R.attr.outerCircleCheckedDisabledColor,
            R.attr.outerCircleColor,
            R.attr.outerCircleStrokeWidth,
            R.attr.outerCircleUncheckedDisabledColor,
            R.attr.outerCircleWidth,
            R.attr.outerUnCheckedCircleColor,
            R.attr.themedCheckedDrawable,
            R.attr.themedLoadingCheckedBackground,
            R.attr.themedLoadingDrawable,
            R.attr.themedLoadingUncheckedBackground,
            R.attr.themedUncheckedDrawable
    };


    /**
     * {@code <declare-styleable name="COUITextAppearance"> <attr name="android:lineSpacingMultiplier"/>
     * <attr name="lineSpacingMultiplier"/> </declare-styleable>}
     */
    public static final int[] COUITextAppearance = new int[]{
            android.R.attr.lineSpacingMultiplier,
            R.attr.lineSpacingMultiplier
    };


    /**
     * {@code <declare-styleable name="COUITextView"> <attr name="android:textAppearance"/>
     * <attr name="android:lineSpacingMultiplier"/> </declare-styleable>}
     */
    public static final int[] COUITextView = new int[]{
            android.R.attr.textAppearance,
            android.R.attr.lineSpacingMultiplier
    };


    /**
     * {@code <declare-styleable name="COUITheme"> <attr name="isCOUITheme"/>
     * <attr name="couiIsSplitHideWithActionBar"/> <attr name="windowPreviewType"/>
     * <attr name="windowSnapshotPreviewToken"/> <attr name="isCOUIDarkTheme"/>
     * <attr name="couiEmptyHint"/> <attr name="startingWindowTitle"/> </declare-styleable>}
     */
    public static final int[] COUITheme = new int[]{
            R.attr.couiEmptyHint,
            R.attr.couiIsSplitHideWithActionBar,
            R.attr.isCOUIDarkTheme,
            R.attr.isCOUITheme,
            R.attr.startingWindowTitle,
            R.attr.windowPreviewType,
            R.attr.windowSnapshotPreviewToken
    };
}
