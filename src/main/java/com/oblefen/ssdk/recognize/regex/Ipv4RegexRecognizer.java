/*
 * Supplies the WrapRegexRecognizer checks for public IPv4 addresses. Every value goes on to
 * matching. Each match must split into four octets in range, with a first octet of at least 10,
 * and must then fall outside the three private ranges that checkIp excludes.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;

/***
 * <p>Ipv4地址识别器</p>
 **/
public class Ipv4RegexRecognizer extends WrapRegexRecognizer{

    /**
     * Written as a regex because String.split takes one; an unescaped "." would match every
     * character and leave no parts.
     */
    public static final String IPV4_SEPARATOR = "\\.";

    private boolean checkIp(MatchedText mt, String value) {
        String str = mt.getText();
        String[] split = str.split(IPV4_SEPARATOR);
        if(split== null || split.length <= 3)
            return false;



        if (Integer.parseInt(split[0]) == 10) {//A类私有IP地址  10.0.0.0——10.255.255.255
            return false;
        } else if(Integer.parseInt(split[0]) == 172 &&
                Integer.parseInt(split[1]) >=16 &&
                Integer.parseInt(split[1]) <= 31 ) { //B类私有IP地址  172.16.0.0-172.31.255.255
            return false;
        } else if(Integer.parseInt(split[0]) == 192 && Integer.parseInt(split[1]) ==168 ) { //C类私有IP地址 192.168.0.0-192.168.255.255
            return false;
        }

        return true;
    }

    @Override
    protected boolean checkAfterRegex(MatchedText text, String value) {
        String str = text.getText();
        String[] split = str.split(IPV4_SEPARATOR);
        if(split== null || split.length != 4)
            return false;




        boolean isipv4 = !(Integer.parseInt(split[0]) < 10 || Integer.parseInt(split[0]) > 255 || Integer.parseInt(split[1]) > 255 || Integer.parseInt(split[2]) > 255 || Integer.parseInt(split[3]) > 255);

        if(!isipv4)
            return false;

        if(!checkIp(text, value))
            return false;

        return true;
    }

    @Override
    protected boolean checkBeforeRegex(String value, RecognizerEngine recognizerEngine) {


        return true;
    }

    /**
     * <p>新建Ipv4RegexRecognizer</p>
     **/
    public Ipv4RegexRecognizer() {

    }



    public Ipv4RegexRecognizer(final RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }


}
