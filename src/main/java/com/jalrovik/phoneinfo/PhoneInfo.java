/*
 * Plain holder for device fields, with a debug string.
 */
package com.jalrovik.phoneinfo;

public final class PhoneInfo {

    public String brand;
    public String platform;
    public String romVersion;
    public String mobileName;
    public String region;

    @Override
    public String toString() {
        // Output begins PhoneInfo:{, platform: because of the leading comma, shows system_type as
        // a constant 0 and lists brand after mobile_name.
        return "PhoneInfo:{" +
                ", platform:" +
                this.platform +
                ", system_type:" +
                0 +
                ", rom_version:" +
                this.romVersion +
                ", mobile_name:" +
                this.mobileName +
                ", brand:" +
                this.brand +
                ", region:" +
                this.region +
                "}";
    }
}
