/*
 * Checks the key helpers in Utils: the three-part form joins data type, container and zone with #
 * and splits back into its parts, while the two-part form joins with an underscore. Any null or
 * empty part gives an empty key, and a full key that does not split into three non-empty parts
 * makes the segment getters return the string NULL.
 */
package com.heytap.cloudkit.libsync.metadata.helper;

import static org.junit.Assert.assertEquals;

import com.heytap.cloudkit.libsync.service.CloudDataType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UtilsTest {

    @Test
    public void fullKeyRoundTripsThroughSegmentGetters() {
        String key = Utils.getKey(CloudDataType.PRIVATE, "notes", "zoneA");
        // The data type is written in lower case, so PRIVATE becomes private.
        assertEquals("private#notes#zoneA", key);
        assertEquals("private", Utils.getCloudDataTypeFromFullKey(key));
        assertEquals("notes", Utils.getContainerFromFullKey(key));
        assertEquals("zoneA", Utils.getZoneFromFullKey(key));
    }

    @Test
    public void fullKeyNeedsAllThreeParts() {
        assertEquals("", Utils.getKey(null, "c", "z"));
        assertEquals("", Utils.getKey(CloudDataType.PUBLIC, "", "z"));
        assertEquals("", Utils.getKey(CloudDataType.PUBLIC, "c", null));
    }

    @Test
    public void malformedFullKeysGiveNullSegment() {
        assertEquals("NULL", Utils.getZoneFromFullKey("private#notes#"));
        assertEquals("NULL", Utils.getContainerFromFullKey("a#b#c#d"));
        assertEquals("NULL", Utils.getCloudDataTypeFromFullKey(""));
        // A two-part key uses an underscore, so it has no # separators and the getter finds no
        // type.
        assertEquals("NULL", Utils.getCloudDataTypeFromFullKey(Utils.getKey(CloudDataType.SHARE, "c")));
    }

    @Test
    public void shortKeysJoinWithUnderscoreAndRequireBothParts() {
        assertEquals("a_b", Utils.getKey("a", "b"));
        assertEquals("", Utils.getKey("a", ""));
        assertEquals("share_c", Utils.getKey(CloudDataType.SHARE, "c"));
        assertEquals("", Utils.getKey((CloudDataType) null, "c"));
    }
}
