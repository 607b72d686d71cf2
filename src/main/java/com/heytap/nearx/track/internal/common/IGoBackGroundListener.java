/*
 * Single-method callback interface whose implementers supply the gotoBackground() reaction.
 */
package com.heytap.nearx.track.internal.common;


public interface IGoBackGroundListener {
    void gotoBackground();
}
