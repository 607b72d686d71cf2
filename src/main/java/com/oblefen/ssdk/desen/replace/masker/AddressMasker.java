/*
 * Masks an address by keeping a leading part and replacing the rest with asterisks. The regex
 * matcher comes from the SimpleDesensitizer passed through set. That call must happen before
 * replace, or replace returns null. replace runs the matcher once and records each non-empty named
 * administrative group. The number and combination of groups present then pick one group, and its
 * first position in the input marks where masking begins. getStartMaskOffset turns that group into
 * an offset, with fallbacks when the group is null or not found in the text.
 */
package com.oblefen.ssdk.desen.replace.masker;

import com.oblefen.ssdk.desen.core.SimpleDesensitizer;
import com.oblefen.ssdk.desen.replace.Replace;
import com.oblefen.ssdk.desen.replace.ReplaceExt;
import com.oblefen.ssdk.desen.util.ReflexParseUtil;
import com.oblefen.ssdk.desen.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * 地址脱敏：
 * <p>
 * 根据识别出的行政区划确定保留的前缀，其余部分使用*遮盖
 *
 */
public class AddressMasker implements Replace, ReplaceExt<SimpleDesensitizer> {
    /**
     * 匹配器
     */
    private SimpleDesensitizer simpleDesensitizer = null;

    /**
     * 检查是否有效的地址 和 添加到参数中
     *
     * @param key         地址字段名
     * @param value       匹配到的值
     * @param dtParams    有效的地址字段
     * @param validParams 有效字段的计数
     */
    private void checkValidAddress(String key, String value, Map<String, String> dtParams, List<Boolean> validParams) {
        // Null or empty group values are skipped, so the size of validParams equals the number of
        // levels present, and that size drives the switch in replace.
        if (!StringUtils.isEmpty(value)) {
            dtParams.put(key, value);
            validParams.add(true);
        }
    }

    /**
     * 获取开始遮盖的位置
     *
     * @param data    保留截止的地址字段
     * @param picData 原文本
     * @return 开始遮盖的位置
     */
    private int getStartMaskOffset(String data, String picData) {
        // A null level leaves nothing to mask: returning the full length keeps the whole value.
        if (data == null) {
            System.out.println("getStartMaskOffset:soruceData" + picData);
            return picData.length();
        }
        // The offset is the first occurrence of the level's text, so that level and everything
        // after it are masked, and only what precedes it is kept.
        int ret = picData.indexOf(data);
        if (ret == -1) {
            // If the text is not found, the first three fifths are kept, using integer division;
            // for a length of 10 this gives 6 kept and 4 masked.
            ret = picData.length() * 3 / 5;
            // Lengths 0 and 1 give 0 here; using the full length instead leaves such short values
            // unmasked rather than fully masked.
            if (ret == 0) {
                ret = picData.length();
            }
        }
        return ret;
    }

    @Override
    public String replace(String value) {
        // Without a desensitizer supplied through set there is no matcher, so null is returned
        // instead of the input.
        if (this.simpleDesensitizer == null) {
            return null;
        }
        // The desensitizer's matcher is reset to this input, so its match state is replaced on
        // every call.
        Matcher matcher = this.simpleDesensitizer.getMatcher().reset(value);

        // Stays 0 when nothing matches or no rule below applies, which masks the whole value.
        int maskStartIndex = 0;
        Map<String, String> dtParams = new HashMap<>(6);
        List<Boolean> validParams = new ArrayList<>(6);
        // Only the first match in the value is used.
        if (matcher.find()) {
            dtParams.clear();
            validParams.clear();

            // 检查是否有效的地址 和 添加到参数中
            checkValidAddress("province", matcher.group("province"), dtParams, validParams);
            // Groups are checked in a fixed order from province down to detail, and each key is
            // stored at most once.
            checkValidAddress("city", matcher.group("city"), dtParams, validParams);
            checkValidAddress("county", matcher.group("county"), dtParams, validParams);
            checkValidAddress("town", matcher.group("town"), dtParams, validParams);
            checkValidAddress("village", matcher.group("village"), dtParams, validParams);
            String locate = matcher.group("locate");
            // The detail part counts only when ReflexParseUtil.commonMatcherReflex accepts it
            // against getCnReflexMatcher; otherwise null is passed and it is ignored.
            checkValidAddress("locate", ReflexParseUtil.commonMatcherReflex(locate, ReflexParseUtil.getCnReflexMatcher()) ? locate : null, dtParams, validParams);

            // Counts 0 and 1 reach the default branch. Combinations not listed in cases 2 to 4
            // fall through too. In all of these the start stays 0.
            int validParamsSize = validParams.size();
            switch (validParamsSize) {
                case 2:
                    // With two levels, only town plus village keeps a prefix, and masking starts
                    // at the town; any other pair masks everything.
                    if (StringUtils.isEmpty(dtParams.get("town")) || StringUtils.isEmpty(dtParams.get("village"))) {
                        break;
                    }
                    maskStartIndex = getStartMaskOffset(dtParams.get("town"), value);
                    break;
                case 3:
                    // Rules are tried in order and the first whose three levels are all present
                    // wins; the kept prefix ends just before the named level. For example, city,
                    // county and detail masks from the county onward.
                    if (!StringUtils.isEmpty(dtParams.get("town")) && !StringUtils.isEmpty(dtParams.get("village")) && !StringUtils.isEmpty(dtParams.get("locate"))) {
                        // 街道 村 详址
                        maskStartIndex = getStartMaskOffset(dtParams.get("village"), value);
                    } else if (!StringUtils.isEmpty(dtParams.get("county")) && !StringUtils.isEmpty(dtParams.get("town")) && !StringUtils.isEmpty(dtParams.get("locate"))) {
                        // 区 街道 详址
                        maskStartIndex = getStartMaskOffset(dtParams.get("town"), value);
                    } else if (!StringUtils.isEmpty(dtParams.get("county")) && !StringUtils.isEmpty(dtParams.get("town")) && !StringUtils.isEmpty(dtParams.get("village"))) {
                        // 区 街道 村
                        maskStartIndex = getStartMaskOffset(dtParams.get("town"), value);
                    } else if (!StringUtils.isEmpty(dtParams.get("county")) && !StringUtils.isEmpty(dtParams.get("village")) && !StringUtils.isEmpty(dtParams.get("locate"))) {
                        // 区 村 详址
                        maskStartIndex = getStartMaskOffset(dtParams.get("village"), value);
                    } else if (!StringUtils.isEmpty(dtParams.get("city")) && !StringUtils.isEmpty(dtParams.get("town")) && !StringUtils.isEmpty(dtParams.get("locate"))) {
                        // 市 街道 详址
                        maskStartIndex = getStartMaskOffset(dtParams.get("town"), value);
                    } else if (!StringUtils.isEmpty(dtParams.get("city")) && !StringUtils.isEmpty(dtParams.get("county")) && !StringUtils.isEmpty(dtParams.get("locate"))) {
                        // 市 区 详址
                        maskStartIndex = getStartMaskOffset(dtParams.get("county"), value);
                    }
                    break;
                case 4:
                    // Four levels use the same first-match ordering. For example, city, county,
                    // town and detail masks from the county, keeping whatever precedes it.
                    if (!StringUtils.isEmpty(dtParams.get("county")) && !StringUtils.isEmpty(dtParams.get("town")) && !StringUtils.isEmpty(dtParams.get("village")) && !StringUtils.isEmpty(dtParams.get("locate"))) {
                        // 区 街道 村 详址
                        maskStartIndex = getStartMaskOffset(dtParams.get("town"), value);
                    } else if (!StringUtils.isEmpty(dtParams.get("city")) && !StringUtils.isEmpty(dtParams.get("county")) && !StringUtils.isEmpty(dtParams.get("village")) && !StringUtils.isEmpty(dtParams.get("locate"))) {
                        // 市 区 村 详址
                        maskStartIndex = getStartMaskOffset(dtParams.get("county"), value);
                    } else if (!StringUtils.isEmpty(dtParams.get("city")) && !StringUtils.isEmpty(dtParams.get("county")) && !StringUtils.isEmpty(dtParams.get("town")) && !StringUtils.isEmpty(dtParams.get("locate"))) {
                        // 市 区 街道 详址
                        maskStartIndex = getStartMaskOffset(dtParams.get("county"), value);
                    } else if (!StringUtils.isEmpty(dtParams.get("city")) && !StringUtils.isEmpty(dtParams.get("town")) && !StringUtils.isEmpty(dtParams.get("village")) && !StringUtils.isEmpty(dtParams.get("locate"))) {
                        // 市 街道 村 详址
                        maskStartIndex = getStartMaskOffset(dtParams.get("town"), value);
                    } else if (!StringUtils.isEmpty(dtParams.get("province")) && !StringUtils.isEmpty(dtParams.get("city")) && !StringUtils.isEmpty(dtParams.get("county")) && !StringUtils.isEmpty(dtParams.get("locate"))) {
                        // 省 市 区 详址
                        maskStartIndex = getStartMaskOffset(dtParams.get("city"), value);
                    } else if (!StringUtils.isEmpty(dtParams.get("province")) && !StringUtils.isEmpty(dtParams.get("city")) && !StringUtils.isEmpty(dtParams.get("town")) && !StringUtils.isEmpty(dtParams.get("locate"))) {
                        // 省 市 街道 详址
                        maskStartIndex = getStartMaskOffset(dtParams.get("city"), value);
                    }
                    break;
                case 5:
                    // With five levels the prefix ends before the county, or before the town when
                    // the county is absent.
                    maskStartIndex = getStartMaskOffset(StringUtils.isEmpty(dtParams.get("county")) ? dtParams.get("town") : dtParams.get("county"), value);
                    break;
                // Six levels means every group is present; masking starts at the town, keeping
                // whatever precedes it.
                case 6:
                    maskStartIndex = getStartMaskOffset(dtParams.get("town"), value);
                    break;
                default:
                    break;
            }
        }
        // 遮盖区间计算
        int maskEndIndex = value.length() - maskStartIndex;

        // The prefix is left(value, start), followed by length minus start asterisks. For a
        // 10-character value with start 6, this is the first 6 characters then 4 asterisks.
        return StringUtils.left(value, maskStartIndex).concat(StringUtils.getMultiSymbol("*", maskEndIndex)).concat(StringUtils.right(value, 0));
    }

    @Override
    public void set(SimpleDesensitizer obj) {
        // Supplies the matcher that replace depends on; until this is called, replace returns
        // null.
        this.simpleDesensitizer = obj;
    }
}
