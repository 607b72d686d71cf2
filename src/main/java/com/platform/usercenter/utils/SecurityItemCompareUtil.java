/*
 * Checks whether two security-scan results hold the same data, field by field. compareBody is the
 * widest check: it compares its text fields, then booleans and weight with ==, then link info
 * through compareLink, then switches through compareSwitchList. compareSwitchList calls
 * compareSwitch, which also uses compareLink, and compareLink walks its detail list through
 * compareLinkDetails. Every method treats two nulls as equal and exactly one null as unequal.
 * Strings go through TextUtils.equals, so null and "" count as different.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.data.ScanDetailsResult;

import java.util.List;

public class SecurityItemCompareUtil {

    /**
     * Lists are compared index by index, so order matters: [A, B] against [B, A] fails at index 0
     * even though both lists hold the same switches.
     */
    public static boolean compareSwitchList(List<ScanDetailsResult.SecurityScanSwitch> switches,
        List<ScanDetailsResult.SecurityScanSwitch> switches1) {
        if (switches == null && switches1 == null) {
            return true;
        }
        if (switches == null || switches1 == null || switches.size() != switches1.size()) {
            return false;
        }
        for (int i = 0; i < switches.size(); i++) {
            // Returns at the first unequal pair, so later elements are not examined.
            boolean isEqual = compareSwitch(switches.get(i), switches1.get(i));
            if (!isEqual) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares type, then switchText, then the nested link info, and stops at the first
     * difference.
     */
    public static boolean compareSwitch(ScanDetailsResult.SecurityScanSwitch switches,
        ScanDetailsResult.SecurityScanSwitch switches1) {
        if (switches == null && switches1 == null) {
            return true;
        }
        if (switches == null || switches1 == null) {
            return false;
        }
        if (!TextUtils.equals(switches.type, switches1.type)) {
            return false;
        }
        if (!TextUtils.equals(switches.switchText, switches1.switchText)) {
            return false;
        }
        return compareLink(switches.linkInfo, switches1.linkInfo);
    }

    /**
     * Compares downloadUrl first, then the detail lists element by element in order. A null detail
     * list and an empty one differ.
     */
    public static boolean compareLink(LinkDataAccount linkInfo, LinkDataAccount linkInfo1) {
        if (linkInfo == null && linkInfo1 == null) {
            return true;
        }
        if (linkInfo == null || linkInfo1 == null) {
            return false;
        }
        if (!TextUtils.equals(linkInfo.downloadUrl, linkInfo1.downloadUrl)) {
            return false;
        }
        List<LinkDataAccount.LinkDetail> linkDetail = linkInfo.linkDetail;
        List<LinkDataAccount.LinkDetail> linkDetail11 = linkInfo1.linkDetail;
        if (linkDetail == null && linkDetail11 == null) {
            // The detail lists are the last thing compared, so returning true here when both are
            // null ends the check.
            return true;
        } else if (linkDetail == null || linkDetail11 == null) {
            return false;
        }
        // Sizes must match before the loop, because the loop indexes the second list with the
        // first list's indices.
        if (linkDetail.size() != linkDetail11.size()) {
            return false;
        }
        for (int i = 0; i < linkDetail.size(); i++) {
            boolean isequal = compareLinkDetails(linkDetail.get(i), linkDetail11.get(i));
            if (!isequal) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares six string fields in a fixed order with null-tolerant TextUtils.equals and returns
     * false at the first mismatch.
     */
    public static boolean compareLinkDetails(LinkDataAccount.LinkDetail linkDetail, LinkDataAccount.LinkDetail linkDetail1) {
        if (linkDetail == null && linkDetail1 == null) {
            return true;
        }
        if (linkDetail == null || linkDetail1 == null) {
            return false;
        }
        if (!TextUtils.equals(linkDetail.linkType, linkDetail1.linkType)) {
            return false;
        }
        if (!TextUtils.equals(linkDetail.appVersion, linkDetail1.appVersion)) {
            return false;
        }
        if (!TextUtils.equals(linkDetail.packageName, linkDetail1.packageName)) {
            return false;
        }
        if (!TextUtils.equals(linkDetail.linkUrl, linkDetail1.linkUrl)) {
            return false;
        }
        if (!TextUtils.equals(linkDetail.osVersion, linkDetail1.osVersion)) {
            return false;
        }
        if (!TextUtils.equals(linkDetail.enter_from, linkDetail1.enter_from)) {
            return false;
        }
        return true;
    }

    /**
     * A header is equal only when title, subTitle and icon all match.
     */
    public static boolean compareHeader(ScanDetailsResult.SecurityScanHeader header, ScanDetailsResult.SecurityScanHeader header1) {
        if (header == null && header1 == null) {
            return true;
        }
        if (header == null || header1 == null) {
            return false;
        }
        boolean isTitleEqual = TextUtils.equals(header.title, header1.title);
        if (!isTitleEqual) {
            return false;
        }
        boolean isSubTitleEqual = TextUtils.equals(header.subTitle, header1.subTitle);
        if (!isSubTitleEqual) {
            return false;
        }
        boolean isIconEqual = TextUtils.equals(header.icon, header1.icon);
        if (!isIconEqual) {
            return false;
        }
        return true;
    }

    /**
     * A foot is equal when linkText matches and its link info passes the full compareLink check,
     * including link details.
     */
    public static boolean compareFoot(ScanDetailsResult.SecurityScanFoot foot, ScanDetailsResult.SecurityScanFoot foot1) {
        if (foot == null && foot1 == null) {
            return true;
        }
        if (foot == null || foot1 == null) {
            return false;
        }
        boolean isLinkTextEqual = TextUtils.equals(foot.linkText, foot1.linkText);
        if (!isLinkTextEqual) {
            return false;
        }
        boolean isLinkInfoEqual = compareLink(foot.linkInfo, foot1.linkInfo);
        if (!isLinkInfoEqual) {
            return false;
        }
        return true;
    }

    /**
     * The checks run cheapest first: strings, then == on currentDevice, shouldSetPass and weight,
     * with the nested link and switch comparisons interleaved. The first mismatch returns false.
     */
    public static boolean compareBody(ScanDetailsResult.SecurityScanBody body, ScanDetailsResult.SecurityScanBody body1) {
        if (body == null && body1 == null) {
            return true;
        }
        if (body == null || body1 == null) {
            return false;
        }
        boolean isTitleEqual = TextUtils.equals(body.title, body1.title);
        if (!isTitleEqual) {
            return false;
        }
        boolean isSubTitleEqual = TextUtils.equals(body.subTitle, body1.subTitle);
        if (!isSubTitleEqual) {
            return false;
        }
        boolean isIconEqual = TextUtils.equals(body.icon, body1.icon);
        if (!isIconEqual) {
            return false;
        }
        boolean isButtonTextEqual = TextUtils.equals(body.buttonText, body1.buttonText);
        if (!isButtonTextEqual) {
            return false;
        }
        boolean isTypeEqual = TextUtils.equals(body.type, body1.type);
        if (!isTypeEqual) {
            return false;
        }
        boolean isDateEqual = TextUtils.equals(body.date, body1.date);
        if (!isDateEqual) {
            return false;
        }
        boolean isDisplayDateEqual = TextUtils.equals(body.displayDate, body1.displayDate);
        if (!isDisplayDateEqual) {
            return false;
        }
        boolean isDeviceIdEqual = TextUtils.equals(body.deviceId, body1.deviceId);
        if (!isDeviceIdEqual) {
            return false;
        }
        // currentDevice, shouldSetPass and weight are compared with == rather than
        // TextUtils.equals.
        boolean isCurrentDeviceEqual = body.currentDevice == body1.currentDevice;
        if (!isCurrentDeviceEqual) {
            return false;
        }
        boolean isShouldSetPassEqual = body.shouldSetPass == body1.shouldSetPass;
        if (!isShouldSetPassEqual) {
            return false;
        }
        boolean isLinkInfoEqual = compareLink(body.linkInfo, body1.linkInfo);
        if (!isLinkInfoEqual) {
            return false;
        }
        boolean isWeightInfoEqual = body.weight == body1.weight;
        if (!isWeightInfoEqual) {
            return false;
        }
        // The switch list is compared last. It recurses through each switch's own link info and
        // link details.
        boolean isSwitchEqual = compareSwitchList(body.switches, body1.switches);
        if (!isSwitchEqual) {
            return false;
        }
        return true;

    }
}
