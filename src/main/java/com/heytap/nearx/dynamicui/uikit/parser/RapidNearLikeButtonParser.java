/*
 * Reuses TextViewParser's attribute handling unchanged for the like button, adding nothing.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.TextViewParser;

public class RapidNearLikeButtonParser extends TextViewParser {
}
