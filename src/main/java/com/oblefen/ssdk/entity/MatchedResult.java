/*
 * Bundles a list of matched texts with a flag saying whether sensitive field data was found.
 */
package com.oblefen.ssdk.entity;

import java.util.List;

public class MatchedResult {

    private List<MatchedText> matchedTexts;

    private boolean haveSenFieldData;

    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getMatchedTexts.
     */
    public MatchedResult(List<MatchedText> matchedTexts, boolean haveSenFieldData) {
        this.matchedTexts = matchedTexts;
        this.haveSenFieldData = haveSenFieldData;
    }

    public List<MatchedText> getMatchedTexts() {
        return matchedTexts;
    }

    public boolean isHaveSenFieldData() {
        return haveSenFieldData;
    }

    public void setHaveSenFieldData(boolean haveSenFieldData) {
        this.haveSenFieldData = haveSenFieldData;
    }

    public void setMatchedTexts(List<MatchedText> matchedTexts) {
        this.matchedTexts = matchedTexts;
    }
}
