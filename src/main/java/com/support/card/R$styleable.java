package com.support.card;

import com.heytap.usercenter.R;

/**
 * Indices follow array order, not listing order. In COUICardEntrancePreference, tintIcon is listed
 * first but is index 2. A single-entry array always puts its attr at index 0.
 */
public final class R$styleable {

    /**
     * {@code <declare-styleable name="COUICardEntrancePreference"> <attr name="tintIcon"/>
     * <attr name="entranceCardType"/> <attr name="showSummary"/> </declare-styleable>}
     */
    public static final int[] COUICardEntrancePreference = new int[]{
            R.attr.entranceCardType,
            R.attr.showSummary,
            R.attr.tintIcon
    };


    /**
     * {@code <declare-styleable name="COUICardInstructionPreference"> <attr name="instructionCardType"/>
     * </declare-styleable>}
     */
    public static final int[] COUICardInstructionPreference = new int[]{
            R.attr.instructionCardType
    };
}
