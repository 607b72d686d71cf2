/*
 * Click listener that also takes an integer through onClick(int), alongside View.OnClickListener.
 */
package com.heytap.nearx.dynamicui.deobfuscated.control;

import android.view.View;

public interface ICustomClick extends View.OnClickListener {
    void onClick(int i);
}
