package com.garberex.appcompat.itemview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListHelper;

/**
 * A list row holder whose row is drawn as part of a rounded card: the corner type says where in
 * the card the row sits (0 no card, 1 first, 2 middle, 3 last, 4 alone) and so which corners are
 * rounded.
 */
public class COUIBaseListItemViewHolder extends RecyclerView.ViewHolder {

    private int cornerType;

    public COUIBaseListItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Sets the row's place in its card and redraws the row's card background. */
    public void setCornerType(int cornerType) {
        this.cornerType = cornerType;
        COUICardListHelper.setItemCardBackground(itemView, cornerType);
    }

    public int getCornerType() {
        return cornerType;
    }
}
