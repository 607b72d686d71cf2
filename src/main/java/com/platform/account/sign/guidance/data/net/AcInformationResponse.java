package com.platform.account.sign.guidance.data.net;

import androidx.annotation.Keep;

/**
 * Server answer to the information page query: the link of the H5 page to show, empty when
 * there is nothing to show.
 */
@Keep
public class AcInformationResponse {
    private String pageLink;

    /** The page link, never null. */
    public String getPageLink() {
        return pageLink == null ? "" : pageLink;
    }

    public void setPageLink(String pageLink) {
        this.pageLink = pageLink;
    }
}
