/*
 * Validates IPv6 regex matches by handing each matched text to
 * IPV6AddressUtil.isIPv6LiteralAddress; the whole value is never screened before matching.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.util.IPV6AddressUtil;

public class Ipv6RegexRecognizer extends WrapRegexRecognizer{

    @Override
    protected boolean checkAfterRegex(MatchedText mt, String value) {

        // Only the matched text is judged and value is ignored, so an address inside longer text
        // can still pass.
        return IPV6AddressUtil.isIPv6LiteralAddress(mt.getText());

    }

    /**
     * <p>新建Ipv6RegexRecognizer</p>
     **/
    public Ipv6RegexRecognizer() {

    }

    @Override
    public void setRecognizedConfig(RecognizedConfig recognizedConfig) {
        super.setRecognizedConfig(recognizedConfig);

    }

    public Ipv6RegexRecognizer(final RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }

    @Override
    protected boolean checkBeforeRegex(String value, RecognizerEngine recognizerEngine) {

        return true;
    }


}
