package com.jalrovik.cardholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a card-style list. The adapter sets the row's position in its card (cardType: 1 first
 * row, 2 a middle row, 3 the last row) and gives the card view the matching background.
 */
public class CardViewHolder extends RecyclerView.ViewHolder {
    /** Position of the row in its card: 1 first, 2 middle, 3 last. */
    public int cardType;
    /** The view that carries the card background; the whole row. */
    public final View cardView;

    public CardViewHolder(View itemView) {
        super(itemView);
        this.cardView = itemView;
    }
}
