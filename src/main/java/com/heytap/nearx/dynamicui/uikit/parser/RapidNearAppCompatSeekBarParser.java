/*
 * Adds nothing to ProgressBarParser, so this seek bar takes exactly the progress-bar attributes.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ProgressBarParser;

public class RapidNearAppCompatSeekBarParser extends ProgressBarParser {
}
