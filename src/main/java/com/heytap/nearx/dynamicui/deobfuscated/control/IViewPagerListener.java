/*
 * Receives page selected, resume and pause events, each with the page position and a type string.
 */
package com.heytap.nearx.dynamicui.deobfuscated.control;

public interface IViewPagerListener {
    void onPageSelected(int location, String type, Boolean unuseTabs);
    void onResume(int location, String type);
    void onPause(int location, String type);
}
