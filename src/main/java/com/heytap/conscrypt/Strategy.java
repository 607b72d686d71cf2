/*
 * Two named options, OPEN and GOOGLE_RECOMMEND, with no behaviour attached.
 */
package com.heytap.conscrypt;

public enum Strategy {
    OPEN,
    GOOGLE_RECOMMEND,
}
