/*
 * Reuses the image view parser's attribute handling unchanged and adds no keys of its own.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ImageViewParser;

public class RapidNearRotateViewParser extends ImageViewParser {
}
