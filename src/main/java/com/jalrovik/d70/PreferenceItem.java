/*
 * Declares an empty final subclass of CommonHelper that adds no members.
 */
package com.jalrovik.d70;

import com.jalrovik.cloud.CommonHelper;

public final class PreferenceItem extends CommonHelper {
}
