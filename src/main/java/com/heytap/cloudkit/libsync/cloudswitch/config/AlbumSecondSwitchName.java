/*
 * Names the stored keys of the album-related second-level switches, and lets callers check whether
 * a given switch name is one of them.
 */
package com.heytap.cloudkit.libsync.cloudswitch.config;

public enum AlbumSecondSwitchName {
    ALBUM_NOT_SYNC_BIG_FILE("album_key_gallery_backup_file"),
    ALBUM_GALLERY_SLIMMING("album_key_gallery_slimming"),
    ALBUM_SHARE_ALBUM_1("album_key_gallery_share_album"),
    ALBUM_SHARE_ALBUM_2("atlas_key_gallery_share_atlas");
    
    public final String secondSwitchName;

    AlbumSecondSwitchName(String secondSwitchName) {
        this.secondSwitchName = secondSwitchName;
    }

    /**
     * Scans every constant in turn. A null or unknown name returns false, because equals is called
     * on each constant's own name and never on the argument.
     */
    public static boolean isAlbumSecondSwitch(String switchName) {
        for (AlbumSecondSwitchName albumSecondSwitchName : values()) {
            if (albumSecondSwitchName.secondSwitchName.equals(switchName)) {
                return true;
            }
        }
        return false;
    }
}
