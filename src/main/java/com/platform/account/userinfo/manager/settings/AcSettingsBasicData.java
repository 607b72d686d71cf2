/*
 * Settings payload holding country, age classification, a hashed account id and the se value. All
 * four can be set, but only se has a getter, so the other values cannot be read back from this
 * class.
 */
package com.platform.account.userinfo.manager.settings;

import androidx.annotation.Keep;

import com.jalrovik.annotation.FieldMarker;

@Keep
public class AcSettingsBasicData {
    @FieldMarker
    private String se;
    private String country;
    private String classifybyAge;
    /**
     * ssoid的sha256加密值
     */
    private String ssoidSha256;

    public String getSe() {
        return se;
    }

    public void setClassifybyAge(String classifybyAge) {
        this.classifybyAge = classifybyAge;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSe(String se) {
        this.se = se;
    }

    public void setSsoidSha256(String ssoidSha256) {
        this.ssoidSha256 = ssoidSha256;
    }
}
