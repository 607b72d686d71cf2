/*
 * Holds static int arrays, each listing attribute ids from the imported R.attr class for one
 * styled view or for its children's layout parameters. A reader that passes one of these arrays to
 * an Android styled-attribute lookup gets values back by position, so each entry's index in its
 * array is what the reader must use. Reordering, inserting or removing an entry therefore shifts
 * the index of every later attribute. The private constructor prevents instances.
 */
package com.support.grid;

import com.heytap.usercenter.R;

public final class R$styleable {
    private R$styleable() {}

    /**
     * Eleven entries, indexed 0 to 10; for example childWidth sits at index 4 and specificType at
     * index 10, so adding an id before either one moves its index.
     */
    public static final int[] COUIGridLayout = {
        R.attr.childGridNumber,
        R.attr.childHeight,
        R.attr.childMinHeight,
        R.attr.childMinWidth,
        R.attr.childWidth,
        R.attr.couiHorizontalGap,
        R.attr.couiVerticalGap,
        R.attr.gridMarginType,
        R.attr.maxHorizontalGap,
        R.attr.minHorizontalGap,
        R.attr.specificType};

    /**
     * Repeats the eleven ids of COUIGridLayout in the same order, so an index taken from one array
     * reads the same attribute from the other; editing only one of them breaks that match.
     */
    public static final int[] COUIGridRecyclerView = {
        R.attr.childGridNumber,
        R.attr.childHeight,
        R.attr.childMinHeight,
        R.attr.childMinWidth,
        R.attr.childWidth,
        R.attr.couiHorizontalGap,
        R.attr.couiVerticalGap,
        R.attr.gridMarginType,
        R.attr.maxHorizontalGap,
        R.attr.minHorizontalGap,
        R.attr.specificType};

    /**
     * Six entries; the frame, linear and relative arrays below repeat this exact order, so
     * gridNumber is index 0 and percentMode index 5 in each of them.
     */
    public static final int[] COUIPercentWidthConstraintLayout = {
        R.attr.gridNumber,
        R.attr.isParentChildHierarchy,
        R.attr.paddingSize,
        R.attr.paddingType,
        R.attr.percentIndentEnabled,
        R.attr.percentMode};

    public static final int[] COUIPercentWidthConstraintLayout_Layout = {
        R.attr.layout_gridNumber,
        R.attr.layout_percentMode};

    public static final int[] COUIPercentWidthFrameLayout = {
        R.attr.gridNumber,
        R.attr.isParentChildHierarchy,
        R.attr.paddingSize,
        R.attr.paddingType,
        R.attr.percentIndentEnabled,
        R.attr.percentMode};

    public static final int[] COUIPercentWidthFrameLayout_Layout = {
        R.attr.layout_gridNumber,
        R.attr.layout_percentMode};

    public static final int[] COUIPercentWidthLinearLayout = {
        R.attr.gridNumber,
        R.attr.isParentChildHierarchy,
        R.attr.paddingSize,
        R.attr.paddingType,
        R.attr.percentIndentEnabled,
        R.attr.percentMode};

    public static final int[] COUIPercentWidthLinearLayout_Layout = {
        R.attr.layout_gridNumber,
        R.attr.layout_percentMode};

    public static final int[] COUIPercentWidthListView = {
        R.attr.couiListGridNumber,
        R.attr.isParentChildHierarchy,
        R.attr.paddingSize,
        R.attr.paddingType,
        R.attr.percentIndentEnabled,
        R.attr.percentMode};

    /**
     * Only four entries: the first id differs from the other percent-width arrays and the two
     * percent entries are absent, so paddingType keeps index 3 but there is no index 4 or 5 here.
     */
    public static final int[] COUIPercentWidthRecyclerView = {
        R.attr.couiRecyclerGridNumber,
        R.attr.isParentChildHierarchy,
        R.attr.paddingSize,
        R.attr.paddingType};

    public static final int[] COUIPercentWidthRelativeLayout = {
        R.attr.gridNumber,
        R.attr.isParentChildHierarchy,
        R.attr.paddingSize,
        R.attr.paddingType,
        R.attr.percentIndentEnabled,
        R.attr.percentMode};

    public static final int[] COUIPercentWidthRelativeLayout_Layout = {
        R.attr.layout_gridNumber,
        R.attr.layout_percentMode};
}
