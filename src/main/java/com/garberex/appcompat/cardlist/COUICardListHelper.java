package com.garberex.appcompat.cardlist;

import android.view.View;

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;

/**
 * Gives list rows their part of a rounded card (0 none, 1 head, 2 middle, 3 tail, 4 full). A
 * {@link COUICardListSelectedItemLayout} draws its card itself and is only told its place; any
 * other view gets the card shape as its background.
 */
public final class COUICardListHelper {

    private COUICardListHelper() {
    }

    public static void setItemCardBackground(View view, int positionInGroup) {
        if (view == null) {
            return;
        }
        if (view instanceof COUICardListSelectedItemLayout) {
            ((COUICardListSelectedItemLayout) view).setPositionInGroup(positionInGroup);
        } else {
            NearCardListHelper.setItemCardBackground(view, positionInGroup);
        }
    }
}
