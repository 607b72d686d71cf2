/*
 * Registers a fixed set of 48 widget view classes with RapidManager, each under a lowercase string
 * key. init makes one addUserWidgetView call per imported class, so adding a widget means adding
 * both its import and a call here. Each key is a hand-written literal equal to the simple name of
 * the class it maps to. Renaming a class does not change its key, so the literal has to be edited
 * too if the two are to stay equal.
 */
package com.heytap.nearx.dynamic.uikit;

import com.heytap.nearx.dynamic.uikit.view.coordinatorlayout;
import com.heytap.nearx.dynamic.uikit.view.nearabsorbseekbar;
import com.heytap.nearx.dynamic.uikit.view.nearappbarlayout;
import com.heytap.nearx.dynamic.uikit.view.nearappcompatseekbar;
import com.heytap.nearx.dynamic.uikit.view.nearautocompletetextview;
import com.heytap.nearx.dynamic.uikit.view.nearbottomnavigationview;
import com.heytap.nearx.dynamic.uikit.view.nearbutton;
import com.heytap.nearx.dynamic.uikit.view.nearcheckbox;
import com.heytap.nearx.dynamic.uikit.view.nearcheckedlinearlayout;
import com.heytap.nearx.dynamic.uikit.view.nearcircleprogressbar;
import com.heytap.nearx.dynamic.uikit.view.neardatepicker;
import com.heytap.nearx.dynamic.uikit.view.neardatetimepicker;
import com.heytap.nearx.dynamic.uikit.view.neardiscreteseekbar;
import com.heytap.nearx.dynamic.uikit.view.neardraggableverticallinearlayout;
import com.heytap.nearx.dynamic.uikit.view.nearedittext;
import com.heytap.nearx.dynamic.uikit.view.nearexpandablelistview;
import com.heytap.nearx.dynamic.uikit.view.nearfloatingbutton;
import com.heytap.nearx.dynamic.uikit.view.nearfullpagestatement;
import com.heytap.nearx.dynamic.uikit.view.nearhintreddot;
import com.heytap.nearx.dynamic.uikit.view.nearhorizontalprogressbar;
import com.heytap.nearx.dynamic.uikit.view.nearinstallloadprogress;
import com.heytap.nearx.dynamic.uikit.view.nearlikebutton;
import com.heytap.nearx.dynamic.uikit.view.nearlistview;
import com.heytap.nearx.dynamic.uikit.view.nearloadingswitch;
import com.heytap.nearx.dynamic.uikit.view.nearloadprogress;
import com.heytap.nearx.dynamic.uikit.view.nearlunardatepicker;
import com.heytap.nearx.dynamic.uikit.view.nearmaxheightscrollview;
import com.heytap.nearx.dynamic.uikit.view.nearnumberpicker;
import com.heytap.nearx.dynamic.uikit.view.nearoutlinebutton;
import com.heytap.nearx.dynamic.uikit.view.nearpageindicator;
import com.heytap.nearx.dynamic.uikit.view.nearrecycleview;
import com.heytap.nearx.dynamic.uikit.view.nearrotateview;
import com.heytap.nearx.dynamic.uikit.view.nearroundimageview;
import com.heytap.nearx.dynamic.uikit.view.nearscaleprogressbar;
import com.heytap.nearx.dynamic.uikit.view.nearsearchview;
import com.heytap.nearx.dynamic.uikit.view.nearseekbar;
import com.heytap.nearx.dynamic.uikit.view.nearslideselectview;
import com.heytap.nearx.dynamic.uikit.view.nearslideview;
import com.heytap.nearx.dynamic.uikit.view.nearspinner;
import com.heytap.nearx.dynamic.uikit.view.nearspinnerdropdown;
import com.heytap.nearx.dynamic.uikit.view.nearsupportmenuview;
import com.heytap.nearx.dynamic.uikit.view.nearswitch;
import com.heytap.nearx.dynamic.uikit.view.neartablayout;
import com.heytap.nearx.dynamic.uikit.view.neartimepicker;
import com.heytap.nearx.dynamic.uikit.view.neartipview;
import com.heytap.nearx.dynamic.uikit.view.neartoolbar;
import com.heytap.nearx.dynamic.uikit.view.neartouchsearchview;
import com.heytap.nearx.dynamic.uikit.view.neartransferprogress;
import com.heytap.nearx.dynamicui.RapidManager;

public final class GeneratedDynamicViewRegister {
    /**
     * Static and holds no state of its own. Every call repeats all 48 registrations against
     * whatever instance getInstance returns.
     */
    public static final void init() {
        // The manager is fetched once and reused for every registration below.
        RapidManager rapidManager = RapidManager.getInstance();
        // Each call pairs a key with a class object rather than an instance, so no widget is built
        // here.
        rapidManager.addUserWidgetView("nearmaxheightscrollview", nearmaxheightscrollview.class);
        rapidManager.addUserWidgetView("nearroundimageview", nearroundimageview.class);
        rapidManager.addUserWidgetView("nearlistview", nearlistview.class);
        rapidManager.addUserWidgetView("nearloadingswitch", nearloadingswitch.class);
        rapidManager.addUserWidgetView("nearappcompatseekbar", nearappcompatseekbar.class);
        rapidManager.addUserWidgetView("nearslideselectview", nearslideselectview.class);
        rapidManager.addUserWidgetView("neardatetimepicker", neardatetimepicker.class);
        rapidManager.addUserWidgetView("neardraggableverticallinearlayout", neardraggableverticallinearlayout.class);
        rapidManager.addUserWidgetView("nearcheckbox", nearcheckbox.class);
        rapidManager.addUserWidgetView("neartransferprogress", neartransferprogress.class);
        rapidManager.addUserWidgetView("nearbottomnavigationview", nearbottomnavigationview.class);
        rapidManager.addUserWidgetView("nearsearchview", nearsearchview.class);
        rapidManager.addUserWidgetView("nearpageindicator", nearpageindicator.class);
        rapidManager.addUserWidgetView("nearrecycleview", nearrecycleview.class);
        rapidManager.addUserWidgetView("nearedittext", nearedittext.class);
        rapidManager.addUserWidgetView("neardatepicker", neardatepicker.class);
        rapidManager.addUserWidgetView("nearcheckedlinearlayout", nearcheckedlinearlayout.class);
        // This is the only key without the near prefix. Like the rest, it still equals its class's
        // simple name.
        rapidManager.addUserWidgetView("coordinatorlayout", coordinatorlayout.class);
        rapidManager.addUserWidgetView("nearhintreddot", nearhintreddot.class);
        rapidManager.addUserWidgetView("nearautocompletetextview", nearautocompletetextview.class);
        rapidManager.addUserWidgetView("nearabsorbseekbar", nearabsorbseekbar.class);
        rapidManager.addUserWidgetView("nearsupportmenuview", nearsupportmenuview.class);
        rapidManager.addUserWidgetView("nearrotateview", nearrotateview.class);
        // nearspinner and nearspinnerdropdown share a stem but are separate keys, and each needs
        // its own call.
        rapidManager.addUserWidgetView("nearspinnerdropdown", nearspinnerdropdown.class);
        rapidManager.addUserWidgetView("neartipview", neartipview.class);
        rapidManager.addUserWidgetView("neartouchsearchview", neartouchsearchview.class);
        rapidManager.addUserWidgetView("nearappbarlayout", nearappbarlayout.class);
        rapidManager.addUserWidgetView("nearnumberpicker", nearnumberpicker.class);
        rapidManager.addUserWidgetView("nearloadprogress", nearloadprogress.class);
        rapidManager.addUserWidgetView("nearlunardatepicker", nearlunardatepicker.class);
        rapidManager.addUserWidgetView("nearhorizontalprogressbar", nearhorizontalprogressbar.class);
        rapidManager.addUserWidgetView("nearoutlinebutton", nearoutlinebutton.class);
        // Four seek bar variants (nearseekbar, nearappcompatseekbar, nearabsorbseekbar,
        // neardiscreteseekbar) are each registered under a distinct key.
        rapidManager.addUserWidgetView("nearseekbar", nearseekbar.class);
        rapidManager.addUserWidgetView("nearspinner", nearspinner.class);
        rapidManager.addUserWidgetView("nearfullpagestatement", nearfullpagestatement.class);
        rapidManager.addUserWidgetView("neartimepicker", neartimepicker.class);
        rapidManager.addUserWidgetView("nearfloatingbutton", nearfloatingbutton.class);
        rapidManager.addUserWidgetView("nearbutton", nearbutton.class);
        rapidManager.addUserWidgetView("nearcircleprogressbar", nearcircleprogressbar.class);
        rapidManager.addUserWidgetView("nearswitch", nearswitch.class);
        rapidManager.addUserWidgetView("nearlikebutton", nearlikebutton.class);
        rapidManager.addUserWidgetView("nearinstallloadprogress", nearinstallloadprogress.class);
        rapidManager.addUserWidgetView("neartoolbar", neartoolbar.class);
        rapidManager.addUserWidgetView("neardiscreteseekbar", neardiscreteseekbar.class);
        rapidManager.addUserWidgetView("nearexpandablelistview", nearexpandablelistview.class);
        rapidManager.addUserWidgetView("neartablayout", neartablayout.class);
        rapidManager.addUserWidgetView("nearslideview", nearslideview.class);
        // This is the last registration. The calls follow no alphabetical order, so find an entry
        // by its key rather than by its position.
        rapidManager.addUserWidgetView("nearscaleprogressbar", nearscaleprogressbar.class);
    }
}
