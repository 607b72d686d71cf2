package com.heytap.usercenter.cta.common.trace;

/**
 * The privacy statement dialogs, each with the category name its trace events carry.
 */
public enum TraceCtaCategory {
    /** The full statement shown before the first consent. */
    CTAVIEW("cta_view"),
    /** The statement shown after the policy changed. */
    ALTERCTAVIEW("alter_cta_view"),
    /** The dialog that asks the user to stay after declining. */
    STAYVIEW("stay_view"),
    /** The dialog that revokes the consent. */
    REVOKEVIEW("revoke_view");

    public final String category;

    TraceCtaCategory(String category) {
        this.category = category;
    }
}
