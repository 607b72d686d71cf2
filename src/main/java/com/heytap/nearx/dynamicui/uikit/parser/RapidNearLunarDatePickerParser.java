package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;

/**
 * 万年历组件
 */

public class RapidNearLunarDatePickerParser extends ViewGroupParser {

}
