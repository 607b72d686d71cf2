package com.platform.usercenter.data.request;

/**
 * The contact-merge strategy the user picked on the merge guide, as the image page shows it: the
 * picture of the strategy and its two summary lines.
 */
public class CloudMergeContactBean {

    private int imgSrc;
    private String primarySummary;
    private String secondarySummary;

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getPrimarySummary() {
        return primarySummary;
    }

    public void setPrimarySummary(String primarySummary) {
        this.primarySummary = primarySummary;
    }

    public String getSecondarySummary() {
        return secondarySummary;
    }

    public void setSecondarySummary(String secondarySummary) {
        this.secondarySummary = secondarySummary;
    }
}
