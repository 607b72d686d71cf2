package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;

/**
 * Asks for the pop-up windows of a page.
 */
@Keep
public class GetFlipDialogRequest extends BaseCreditRequest {

    /** Page whose windows are asked for, e.g. CREDITS_SIGN_PAGE. */
    public String scene;

    public GetFlipDialogRequest(String scene) {
        this.scene = scene;
        generateSign();
    }
}
