/*
 * Recognition engine source, either built-in system or custom, addressed by ordinal: SYSTEM 0,
 * CUSTOM 1.
 */
package com.oblefen.ssdk.constant;

import com.oblefen.ssdk.exception.DataRecognizedException;

public enum RecognizeEngineWayEnum {
    /**系统=0
     自定义=1
     */
    SYSTEM, CUSTOM;

    /**
     * Any ordinal other than 0 or 1 throws DataRecognizedException with the number in its message.
     */
    public static RecognizeEngineWayEnum getEnumByOrdinal(int ordinal){
        for(RecognizeEngineWayEnum recognizeEngineWayEnum : RecognizeEngineWayEnum.values()){
            if(recognizeEngineWayEnum.ordinal() == ordinal){
                return recognizeEngineWayEnum;
            }
        }
        throw new DataRecognizedException(String.format("Unrecognized recognize way:%d",ordinal));
    }
}
