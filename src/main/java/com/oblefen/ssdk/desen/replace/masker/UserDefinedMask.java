/*
 * Masks a value according to its sensitive type and an optional 1-based inclusive range. The
 * four-argument replace first settles how many leading characters to keep (trLeft), how many to
 * mask (trMiddle) and how many trailing ones to keep (trRight). It then either joins the kept
 * prefix, the asterisks and the suffix, or, for types with separators, walks the value in
 * spcialDataMask so separators inside the masked span stay visible. getInstance creates one shared
 * instance lazily under a double-checked lock.
 */
package com.oblefen.ssdk.desen.replace.masker;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.desen.replace.Replace;
import com.oblefen.ssdk.desen.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户自定义遮盖方式
 *
 */
public class UserDefinedMask implements Replace {

    /**
     * Single instance
     */
    private static volatile UserDefinedMask singleton = null;

    /**
     * Get a single instance
     *
     * @return instance
     */
    public static UserDefinedMask getInstance() {
        if (singleton == null) {
            synchronized (AllMasker.class) {
                if (singleton == null) {
                    singleton = new UserDefinedMask();
                }
            }
        }
        return singleton;
    }

    @Override
    public String replace(String value) {
        // This form has no type or range to work from and returns null.
        return null;
    }

    /**
     * 用户定义替换方式
     *
     * @param value     替换的值
     * @param st        数据类型
     * @param trStart   遮盖起始
     * @param trEnd     遮盖结束
     * @return 脱敏
     */
    public String replace(String value, SensitiveTypeEnum st, int trStart, int trEnd) {

        // Defaults keep two leading characters and mask the rest. They stand for values of three
        // to five characters, so "abcd" gives "ab**".
        int trRight = 0;
        int trLeft = 2;
        int trMiddle = value.length() - 2;
        // A range applies only when both bounds are positive and the value has more than five
        // characters: trStart 4 and trEnd 7 on 11 characters keep 3, mask 4 and keep 4.
        if (trStart > 0 && trEnd > 0) {
            if (value.length() > 5) {
                trRight = value.length() - trEnd;
                trLeft = trStart - 1;
                trMiddle = trEnd - trStart + 1;
            } else {
                // A single character is masked. Two-character values are fully masked, except
                // Name, which keeps its first character.
                if (value.length() <= 2) {
                    if (value.length() == 1) {
                        trMiddle = 1;
                        trLeft = 0;
                    } else {
                        switch (st) {
                            case Education:
                            case Degree:
                            case Country:
                            case MarriageHistory:
                            case Religion:
                                trMiddle = value.length();
                                trLeft = 0;
                                break;
                            case Name:
                                trMiddle = value.length() - 1;
                                trLeft = 1;
                                break;
                            default:
                                trMiddle = 2;
                                trLeft = 0;
                                break;
                        }
                    }
                }
            }
        } else {
            // Without a range, CommonNumber keeps only its first character before any length rule,
            // so "12345" gives "1****".
            if (st.name().equals(SensitiveTypeEnum.CommonNumber.name())) {
                return StringUtils.left(value, 1).concat(StringUtils.getMultiSymbol("*", value.length() - 1)).concat(StringUtils.right(value, 0));
            }
            // Longer values keep four leading characters and mask the rest, so "abcdefgh" gives
            // "abcd****".
            if (value.length() > 5) {
                trLeft = 4;
                trMiddle = value.length() - 4;
            } else {
                // Same one- and two-character handling as in the range branch.
                if (value.length() <= 2) {
                    if (value.length() == 1) {
                        trMiddle = 1;
                        trLeft = 0;
                    } else {
                        switch (st) {
                            case Education:
                            case Degree:
                            case Country:
                            case MarriageHistory:
                            case Religion:
                                trMiddle = value.length();
                                trLeft = 0;
                                break;
                            case Name:
                                trMiddle = value.length() - 1;
                                trLeft = 1;
                                break;
                            default:
                                trMiddle = 2;
                                trLeft = 0;
                                break;
                        }
                    }
                }
            }
        }
        List<Character> alphaBets = new ArrayList<>(4);
        // The types listed here have separators that stay visible inside the masked span; every
        // other type takes the plain path below.
        switch (st) {
            case Ipv4:
                alphaBets.add(new Character('.'));
                break;
            case Ipv6:
                alphaBets.add(new Character(':'));
                break;
            case Guid:
            case MacAddress:
                alphaBets.add(new Character('-'));
                break;
            case Email:
                alphaBets.add(new Character('@'));
                alphaBets.add(new Character('.'));
                break;
            case Birthday:
                alphaBets.add(new Character('.'));
                alphaBets.add(new Character('/'));
                alphaBets.add(new Character('-'));
                break;
            default:
                break;

        }
        if (alphaBets.size() == 0) {
            return StringUtils.left(value, trLeft).concat(StringUtils.getMultiSymbol("*", trMiddle)).concat(StringUtils.right(value, trRight));
        } else {
            // 遮盖区间内保留分隔符号
            return spcialDataMask(value, trLeft, trMiddle, alphaBets);
        }
    }

    /**
     * 对于部分区间符号的遮盖
     */
    private String spcialDataMask(String matchText, int trLeft, int trMiddle, List<Character> alphaBets) {
        // replace only calls this with a non-empty list, so this null return is not reached from
        // there.
        if (alphaBets == null || alphaBets.size() < 1) {
            return null;
        }
        StringBuilder masked = new StringBuilder(matchText.length());
        char cv;
        for (int i = 0; i < matchText.length(); i++) {
            cv = matchText.charAt(i);
            if (trLeft == -1) {
                // do nothing
            } else if (i + 1 <= trLeft) {
                masked.append(cv);
                continue;
            }
            // Positions are counted from the end of the kept prefix. Each separator met inside the
            // span is copied and grows trMiddle by one, so it does not use up a mask slot.
            if (trMiddle > 0 && (i + 1 - trLeft) <= trMiddle) {
                boolean isMask = false;
                for (char alphaBet : alphaBets) {
                    if (cv == alphaBet) {
                        masked.append(alphaBet);
                        trMiddle++;
                        isMask = true;
                        break;
                    }
                }
                if (!isMask) {
                    masked.append("*");
                }
            } else {
                // Characters past the span are copied as they are, which takes the place of
                // trRight on this path.
                masked.append(cv);
            }
        }
        return masked.toString();
    }

    private String spcialDataMask(String matchText, int trLeft, int trMiddle, char alphabet) {
        StringBuilder masked = new StringBuilder(matchText.length());
        char cv;
        for (int i = 0; i < matchText.length(); i++) {
            cv = matchText.charAt(i);
            if (trLeft == -1) {
                // do nothing
            } else if (i + 1 <= trLeft) {
                masked.append(cv);
                continue;
            }
            if (trMiddle > 0 && (i + 1 - trLeft) <= trMiddle) {
                if (cv == alphabet) {
                    masked.append(alphabet);
                    trMiddle++;
                } else {
                    masked.append("*");
                }
            } else {
                masked.append(cv);
            }
        }
        return masked.toString();
    }

}
