/*
 * Builds nested scan items from small factories. Each body holds a link with one detail and two
 * switches, and each switch has its own link, so two calls to body() give equal but separate
 * trees. Each check changes one spot in a fresh copy, from a primitive flag or weight down to a
 * field deep in a link detail, and expects the compare methods to report the difference. Identical
 * trees and two nulls compare equal.
 */
package com.platform.usercenter.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.data.ScanDetailsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SecurityItemCompareUtilTest {

    /**
     * Also sets the package name and OS version, so a check that changes only one field leaves the
     * rest equal.
     */
    private static LinkDataAccount.LinkDetail detail(String type, String url) {
        LinkDataAccount.LinkDetail d = new LinkDataAccount.LinkDetail();
        d.linkType = type;
        d.linkUrl = url;
        d.packageName = "com.example";
        d.osVersion = "13";
        return d;
    }

    private static LinkDataAccount link(String downloadUrl, LinkDataAccount.LinkDetail... details) {
        LinkDataAccount l = new LinkDataAccount();
        l.downloadUrl = downloadUrl;
        // A null array keeps linkDetail null rather than empty, which the link checks need to tell
        // the two cases apart.
        l.linkDetail = details == null ? null : new ArrayList<>(Arrays.asList(details));
        return l;
    }

    private static ScanDetailsResult.SecurityScanSwitch sw(String type, String text) {
        ScanDetailsResult.SecurityScanSwitch s = new ScanDetailsResult.SecurityScanSwitch();
        s.type = type;
        s.switchText = text;
        s.linkInfo = link("d", detail("WEBVIEW", "u"));
        return s;
    }

    private static ScanDetailsResult.SecurityScanBody body() {
        ScanDetailsResult.SecurityScanBody b = new ScanDetailsResult.SecurityScanBody();
        b.type = ScanDetailsResult.SecurityScanBody.ONLINE_DEVICE;
        b.title = "Phone";
        b.deviceId = "dev1";
        b.currentDevice = true;
        b.weight = 3;
        b.linkInfo = link("d", detail("NATIVE", "x"));
        // Wrapped in an ArrayList because the checks reverse and remove entries, and remove would
        // throw on the fixed-size list from Arrays.asList.
        b.switches = new ArrayList<>(Arrays.asList(sw("TRUST_DEVICE", "Trust"), sw("FIND_PHONE", "Find")));
        return b;
    }

    @Test
    public void identicalScanBodiesCompareEqual() {
        assertTrue(SecurityItemCompareUtil.compareBody(body(), body()));
    }

    @Test
    public void bodyDifferingOnlyInPrimitiveFlagOrWeightIsUnequal() {
        ScanDetailsResult.SecurityScanBody other = body();
        other.currentDevice = false;
        assertFalse(SecurityItemCompareUtil.compareBody(body(), other));
        other = body();
        other.weight = 4;
        assertFalse(SecurityItemCompareUtil.compareBody(body(), other));
    }

    @Test
    public void bodyWithSwitchesReorderedOrRemovedIsUnequal() {
        ScanDetailsResult.SecurityScanBody other = body();
        // The same two switches in reverse order, so the body comparison treats order as
        // significant.
        Collections.reverse(other.switches);
        assertFalse(SecurityItemCompareUtil.compareBody(body(), other));
        // After reversing, one switch is removed, so the lists now differ in length as well.
        other.switches.remove(1);
        assertFalse(SecurityItemCompareUtil.compareSwitchList(body().switches, other.switches));
    }

    @Test
    public void bodyWithDifferentNestedLinkDetailIsUnequal() {
        ScanDetailsResult.SecurityScanBody other = body();
        // The edit reaches one level below the body's link, into its first detail, and is still
        // seen.
        other.linkInfo.linkDetail.get(0).enter_from = "push";
        assertFalse(SecurityItemCompareUtil.compareBody(body(), other));
    }

    @Test
    public void twoNullsAreEqualAndOneNullIsUnequal() {
        assertTrue(SecurityItemCompareUtil.compareBody(null, null));
        assertFalse(SecurityItemCompareUtil.compareBody(body(), null));
        assertFalse(SecurityItemCompareUtil.compareHeader(null, new ScanDetailsResult.SecurityScanHeader()));
        assertTrue(SecurityItemCompareUtil.compareSwitchList(null, null));
        // A null list is told apart from an empty one, not treated as equal to it.
        assertFalse(SecurityItemCompareUtil.compareSwitchList(null, new ArrayList<>()));
    }

    @Test
    public void linkRulesForNullDetailsEmptyDetailsAndDownloadUrl() {
        LinkDataAccount nullDetails = link("d", (LinkDataAccount.LinkDetail[]) null);
        // link("d") passes an empty array, so its details are an empty list. Null details do not
        // match that list, but they do match other null details when the download URLs agree.
        assertFalse(SecurityItemCompareUtil.compareLink(nullDetails, link("d")));
        assertTrue(SecurityItemCompareUtil.compareLink(nullDetails, link("d", (LinkDataAccount.LinkDetail[]) null)));
        assertFalse(SecurityItemCompareUtil.compareLink(nullDetails, link("other", (LinkDataAccount.LinkDetail[]) null)));
    }

    @Test
    public void linkDetailMissingFieldDiffersFromEmptyField() {
        LinkDataAccount.LinkDetail a = detail("H5", "u");
        LinkDataAccount.LinkDetail b = detail("H5", "u");
        a.osVersion = null;
        b.osVersion = "";
        assertFalse(SecurityItemCompareUtil.compareLinkDetails(a, b));
    }

    @Test
    public void headerComparesTitleSubTitleAndIcon() {
        ScanDetailsResult.SecurityScanHeader a = new ScanDetailsResult.SecurityScanHeader();
        ScanDetailsResult.SecurityScanHeader b = new ScanDetailsResult.SecurityScanHeader();
        // The subtitle stays null on both sides, so after the change below only the icon differs.
        a.title = b.title = "t";
        a.icon = b.icon = "i";
        assertTrue(SecurityItemCompareUtil.compareHeader(a, b));
        b.icon = "j";
        assertFalse(SecurityItemCompareUtil.compareHeader(a, b));
    }

    @Test
    public void footWithSameTextButDifferentLinkDetailIsUnequal() {
        ScanDetailsResult.SecurityScanFoot a = new ScanDetailsResult.SecurityScanFoot();
        ScanDetailsResult.SecurityScanFoot b = new ScanDetailsResult.SecurityScanFoot();
        a.linkText = b.linkText = "More";
        a.linkInfo = link("d", detail("WEBVIEW", "u1"));
        b.linkInfo = link("d", detail("WEBVIEW", "u2"));
        assertFalse(SecurityItemCompareUtil.compareFoot(a, b));
        b.linkInfo = link("d", detail("WEBVIEW", "u1"));
        assertTrue(SecurityItemCompareUtil.compareFoot(a, b));
    }
}
