/*
 * Holds fixed scanner settings for focus, metering, exposure, scene mode, front light and
 * clipboard, plus one switch per barcode format family. It also holds the integer message codes
 * for decode, result, quit and preview-restart events.
 */
package com.platform.account.zxing.usercenter.zxing;

import com.platform.account.zxing.camera.FrontLightMode;

public class UcZxingConstant {

    public static final boolean KEY_AUTO_FOCUS = true;
    public static final boolean KEY_DISABLE_CONTINUOUS_FOCUS = true;
    public static final boolean KEY_INVERT_SCAN = true;
    public static final boolean KEY_DISABLE_METERING = false;
    public static final boolean KEY_DISABLE_EXPOSURE = true;
    public static final boolean KEY_DISABLE_BARCODE_SCENE_MODE = true;
    public static final FrontLightMode KEY_FRONT_LIGHT_MODE = FrontLightMode.OFF;
    public static final boolean KEY_COPY_TO_CLIPBOARD = true;


    /**
     * Of these six format switches only KEY_DECODE_QR is true, so QR is the sole format enabled
     * here.
     */
    public static final boolean KEY_DECODE_1D_PRODUCT = false;
    public static final boolean KEY_DECODE_1D_INDUSTRIAL = false;
    public static final boolean KEY_DECODE_QR = true;
    public static final boolean KEY_DECODE_DATA_MATRIX = false;
    public static final boolean KEY_DECODE_AZTEC = false;
    public static final boolean KEY_DECODE_PDF417 = false;

    /**
     * Each message code has a distinct value and 4 is unassigned, so a new code must not reuse any
     * of 1, 2, 3, 5, 6 or 7.
     */
    public static final int MSG_DECODE = 1;
    public static final int MSG_DECODE_SUCCEEDED = 2;
    public static final int MSG_DECODE_FAILED = 3;
    public static final int MSG_QUIT = 5;
    public static final int MSG_RESTART_PREVIEW = 6;
    public static final int MSG_RETURN_SCAN_RESULT = 7;
}
