/*
 * Finds person names in text by segmenting it with the HanLP-based NlpRecognizer and checking
 * name-tagged terms against a prefix dictionary that is keyed by word length and loaded from
 * keyWordNameFilter.txt. setRecognizedConfig must run before matched or recognize, because it sets
 * up the segmenter and loads the dictionary, the invalid-name filter and the extra-word set that
 * every later call reads. recognize chooses a path from the engine's DataReconizedWay: field-name
 * mode looks only at the leading term, while text and JSON modes walk every term and may join a
 * term with the one after it. Both paths pass their candidates through parseValidNameInTerm and
 * parseVaildName, which apply the filters and add MatchedText entries. extRecognizer then adds
 * literal occurrences of extra words, and the base class's checkDataType runs on a non-empty
 * result.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.config.TextLoader;
import com.oblefen.ssdk.constant.DataReconizedWay;
import com.oblefen.ssdk.constant.LabelConfigModeEnum;
import com.oblefen.ssdk.constant.MatcherWordAlgEnum;
import com.oblefen.ssdk.constant.RecognizerDataTypeEnum;
import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.recognize.Recognizer;
import com.oblefen.ssdk.recognize.algorithm.NlpRecognizer;
import com.oblefen.ssdk.util.ListUtil;
import com.oblefen.ssdk.util.StringUtils;
import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.seg.common.Term;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class NameRegexRecognizer extends BasicAbstractRegexRecognizer implements Recognizer {

    /**
     * NLP recognizer core.
     */
    private NlpRecognizer nlpRecognizer;

    /**
     * Call counter for getInvalidNameFilter. It starts at 1 and is reset to 1 after each reload,
     * so a reload happens on every 1999th call.
     */
    private AtomicInteger atomicIntegerInvalidName = new AtomicInteger(1);

    /**
     * Call counter for getValidNameFilter, which works the same way for the prefix dictionary.
     */
    private AtomicInteger atomicIntegerName = new AtomicInteger(1);

    /**
     * 这是用于名称过滤的字典。
     */
    private Map<Integer, HashSet<String>> validNameRecogniedHashSetMap = null;

    /**
     * Words that disqualify a candidate in parseVaildName. In config-file mode they come from
     * invalidNameKeyWordFilter.txt; otherwise this field holds the RecognizeParam's own filter set
     * object, since it is assigned and not copied.
     */
    private HashSet<String> invalidNameFilter = null;

    /**
     * Extra words that extRecognizer searches for literally; the source is chosen the same way as
     * for invalidNameFilter. It may stay null, and then only the engine's word set is used.
     */
    private HashSet<String> needRecognizedNameFilter = null;

    /**
     * Passed to checkDataType after recognition; only setRecognizedConfig sets it.
     */
    private RecognizedConfig recognizedConfig = null;

    /**
     * Leaves the segmenter, dictionary and filters null, so setRecognizedConfig must be called
     * before matched or recognize, both of which dereference nlpRecognizer.
     */
    public NameRegexRecognizer() { }

    /**
     * 在FIELD_NAME_DATA模式下用HanLP来识别
     *
     * @param content         内容
     * @param termList        解析成功后的语义词对象
     * @param matchedTextList 识别好内容，用于做为接口的返回对象
     * @param offset          偏移
     * @return
     */
    private List<MatchedText> doRecognizedByFieldNameMode(String content, List<Term> termList,
                                                                                                    List<MatchedText> matchedTextList, int offset, RecognizerEngine engine) {

        // The loop breaks at the first term that is non-null and has a non-empty word, whether or
        // not it is a name, so only the leading term of a field can yield a match.
        for (int i = 0; i < termList.size(); i++) {
            Term term = termList.get(i);
            if (term == null
                    || StringUtils.isEmpty(term.word)) {
                continue;
            }

            // 分类在字典有对应的值
            if (Nature.nr.equals(term.nature)
                    || Nature.nr1.equals(term.nature)
                    || Nature.nr2.equals(term.nature)
                    || Nature.nrf.equals(term.nature)) {
                // The candidate runs from the name term's start to the end of the trimmed content,
                // so any text after the name is included. The content is trimmed again because
                // term offsets are relative to the trimmed string that was segmented.
                String keyNameStr = content.trim().substring(term.offset);

                if (!isAlphanumberic(keyNameStr)) {// 非字母数字识别2,3,4 识别出来后返回
                    // Overwrites the term's word so that the prefix lookup and the recorded length
                    // cover the whole remainder; for example, a name term at offset 0 of a
                    // 3-character trimmed field becomes a 3-character candidate.
                    term.word = keyNameStr;
                    // Passing a null next term makes the next-term check pass, because isvalidTerm
                    // accepts null; the boolean result is ignored here.
                    parseValidNameInTerm(true, term, matchedTextList, null, offset, engine);
                }
            }
            // 只处理第一个非空的term
            break;
        }
        return matchedTextList;
    }

    /**
     * 在TEXT_DATA或JSON_DATA模式下用HanLP来识别
     * @param termList        解析成功后的语义词对象
     * @param matchedTextList 识别好内容，用于做为接口的返回对象
     * @param offset          偏移
     * @return
     */
    private List<MatchedText> doRecognizedByTextDataMode(List<Term> termList, List<MatchedText> matchedTextList, int offset, RecognizerEngine engine) {

        // nextTerm is reassigned before each use and carries nothing useful between iterations.
        Term nextTerm = null;

        for (int i = 0; i < termList.size(); i++) {
            Term term = termList.get(i);
            int nextIndex;

            // 非人名词性
            if (!Nature.nr.equals(term.nature)
                    && !Nature.nr1.equals(term.nature)
                    && !Nature.nr2.equals(term.nature)
                    && !Nature.nrf.equals(term.nature)) {

                // Terms without a person-name tag are considered only in JSON_DATA mode, and only
                // when they hold no letters or digits; in TEXT_DATA they are always skipped.
                if (engine.getDataReconizedWay() == DataReconizedWay.TEXT_DATA || isAlphanumberic(term.word)) {
                    continue;
                }

                nextIndex = i + 1;
                // At the last index there is no following term, so nextTerm is null.
                nextTerm = nextIndex < termList.size() ? termList.get(nextIndex) : null;

                // Here the next term must pass isvalidTerm before the dictionary test. A true
                // result means the next term was merged or consumed, and the index jump after the
                // branches then skips it.
                if (!parseValidNameInTerm(true, term, matchedTextList, nextTerm, offset, engine)) {
                    continue;
                }

            } else if (term.word.length() == 1) {// 如果长度为1，则同时考虑下一个性质为，nr,nz,nr1或nr2或nrf,n

                nextIndex = i + 1;
                // A single-character name term is used only when joined to its successor, so the
                // last term of the list is dropped.
                if (nextIndex >= termList.size()) {// 没有下一个term时跳过
                    continue;
                }

                nextTerm = termList.get(nextIndex);

                // The successor must be non-empty, must not be punctuation (w) or a numeral (m),
                // and must be tagged nr, nr1, nr2, nrf, nz or n; any other case leaves the term
                // unused.
                if (isAlphanumberic(term.word) || (nextTerm.word.length() < 1) || nextTerm.nature.startsWith("w") || nextTerm.nature.startsWith("m")
                        || (!Nature.nr.equals(nextTerm.nature) && !Nature.nz.equals(nextTerm.nature) && !Nature.nr1.equals(nextTerm.nature)
                        && !Nature.nr2.equals(nextTerm.nature) && !Nature.nrf.equals(nextTerm.nature) && !Nature.n.equals(nextTerm.nature))) {
                    continue;
                }

                // The joined word is checked whole with exact-match filtering. For example, a
                // 1-character term followed by a 2-character nr term gives a 3-character
                // candidate, and its start stays at the first term's offset.
                term.word += nextTerm.word;

                if (!parseVaildName(MatcherWordAlgEnum.ALL_MATCH, term, matchedTextList, offset, engine)) {// 全匹配
                    continue;
                }

            } else {

                // Guards against an empty word, since words of length 1 went to the previous
                // branch.
                if (term.word.length() < 2) {
                    continue;
                }

                nextIndex = i + 1;
                nextTerm = nextIndex < termList.size() ? termList.get(nextIndex) : null;

                // false skips the up-front next-term check. parseValidNameInTerm still checks
                // nextTerm when the whole word is a dictionary entry and may then merge it.
                if (!parseValidNameInTerm(false, term, matchedTextList, nextTerm, offset, engine)) {
                    continue;
                }

            }
            // 识别成功后跳过已使用的下一个term
            i = nextIndex;
        }
        return matchedTextList;
    }

    /**
     * Adds one MatchedText for each non-overlapping occurrence of each extra word. Positions are
     * measured in the untrimmed content and shifted by offset, and the engine's level and type are
     * attached.
     */
    private void extRecognizer(List<MatchedText> matchedTextList, String content, int offset, RecognizerEngine engine) {
        List<String> needRecognizedNameList = null;
        // Caller-supplied words are merged with a per-call copy of the configured set; both
        // branches drop words already reported to avoid duplicates.
        if (needRecognizedNameFilter != null && needRecognizedNameFilter.size() > 0) {
            // Copies the configured set so that adding the engine's words does not change the
            // field's set.
            Set<String> needRecognizedNameSet = new HashSet<>(needRecognizedNameFilter);
            if (engine.getNeedRecognizedSenWordSet() != null && engine.getNeedRecognizedSenWordSet().size() > 0) {
                needRecognizedNameSet.addAll(engine.getNeedRecognizedSenWordSet());
            }
            // A word is dropped when an earlier match has the same text, at any position, so extra
            // words never repeat a dictionary hit.
            needRecognizedNameList = needRecognizedNameSet.stream().filter((needRecognizedStr) -> {
                boolean isNeedRecognDataInnerList = false;
                for (MatchedText matchedText :
                        matchedTextList) {
                    if (needRecognizedStr.equals(matchedText.getText())) {
                        isNeedRecognDataInnerList = true;
                        break;
                    }
                }
                return !isNeedRecognDataInnerList;
            }).collect(Collectors.toList());
        } else if (engine.getNeedRecognizedSenWordSet() != null && engine.getNeedRecognizedSenWordSet().size() > 0) {
            // Without configured words only the engine's set is used, with the same duplicate
            // filter.
            needRecognizedNameList = engine.getNeedRecognizedSenWordSet().stream().filter((needRecognizedStr) -> {
                boolean isNeedRecognDataInnerList = false;
                for (MatchedText matchedText :
                        matchedTextList) {
                    if (needRecognizedStr.equals(matchedText.getText())) {
                        isNeedRecognDataInnerList = true;
                        break;
                    }
                }
                return !isNeedRecognDataInnerList;
            }).collect(Collectors.toList());
        }

        // The list is null when neither source has any words.
        if (ListUtil.isEmpty(needRecognizedNameList)) {
            return;
        }

        // Maps each occurrence's start to its exclusive end within content. It is cleared for each
        // word, and as a HashMap its iteration order, and so the order in which matches are added,
        // need not follow position.
        Map<Integer, Integer> resultKeyWordMatcherMap = new HashMap<>();
        MatchedText matchedText;
        for (String needRecognizedStr :
                needRecognizedNameList) {
            resultKeyWordMatcherMap.clear();
            boolean isHasRecognized = false;
            String contentTemp = content;
            // tempIndex is the absolute index in content at which contentTemp begins.
            int tempIndex = 0;
            do {
                int index = contentTemp.indexOf(needRecognizedStr);
                if (index != -1) {
                    isHasRecognized = true;
                    // The key is evaluated with the old tempIndex before the value expression
                    // advances it. Example: content "xxABxAB" with word "AB" gives 2→4 with
                    // tempIndex 4 and contentTemp "xAB", then 5→7, then no match.
                    resultKeyWordMatcherMap.put(new Integer(index + tempIndex), new Integer(tempIndex = (index + needRecognizedStr.length() + tempIndex)));
                    // The search resumes after the whole match, so overlapping occurrences are not
                    // reported.
                    contentTemp = contentTemp.substring(index + needRecognizedStr.length());
                } else {
                    isHasRecognized = false;
                }
            } while (isHasRecognized);

            for (Map.Entry<Integer, Integer> integerIntegerEntry : resultKeyWordMatcherMap.entrySet()) {
                matchedText = new MatchedText();
                matchedText.setStart(integerIntegerEntry.getKey().intValue() + offset);
                matchedText.setText(needRecognizedStr);
                matchedText.setLength(needRecognizedStr.length());
                matchedText.setEnd(integerIntegerEntry.getValue().intValue() + offset);
                matchedText.setSenLevel(engine.getSenLevel());
                matchedText.setSenType(engine.getSenType());
                matchedTextList.add(matchedText);
            }
        }
    }

    /**
     * 格式化数据
     *
     * @param filterFeildSet
     * @return Map<Integer, HashSet<String>> 按去除首尾空格后的长度（1~4）分组的集合，键为长度
     */
    public static Map<Integer, HashSet<String>> formatNameMatcher(Set<String> filterFeildSet) {
        // The capacities are only initial sizes; the sets grow as needed.
        HashSet<String> one_hashSet = new HashSet<String>(350);
        HashSet<String> two_hashSet = new HashSet<String>(350);
        HashSet<String> three_hashSet = new HashSet<String>(100);
        HashSet<String> four_hashSet = new HashSet<String>(350);
        Map<Integer, HashSet<String>> dictsMap = new HashMap<Integer, HashSet<String>>(4);
        try {
            for (String filterFeildStr : filterFeildSet) {
                // Entries are grouped by trimmed length, and entries of length 0 or longer than 4
                // are dropped silently.
                switch (filterFeildStr.trim().length()) {
                    case 1:
                        one_hashSet.add(filterFeildStr.trim());
                        break;
                    case 2:
                        two_hashSet.add(filterFeildStr.trim());
                        break;
                    case 3:
                        three_hashSet.add(filterFeildStr.trim());
                        break;
                    case 4:
                        four_hashSet.add(filterFeildStr.trim());
                        break;
                }
            }

        } catch (Exception e) {
            // A null set or a null element throws inside the loop. The exception is printed, and
            // the groups built up to that point are still returned by the finally block.
            e.printStackTrace();
        } finally {
            // Only non-empty groups get a key, so lookups for missing lengths return null;
            // isIncludeNameType allows for this.
            if (one_hashSet.size() > 0) {
                dictsMap.put(new Integer(1), one_hashSet);
            }
            if (two_hashSet.size() > 0) {
                dictsMap.put(new Integer(2), two_hashSet);
            }
            if (three_hashSet.size() > 0) {
                dictsMap.put(new Integer(3), three_hashSet);
            }
            if (four_hashSet.size() > 0) {
                dictsMap.put(new Integer(4), four_hashSet);
            }
        }

        // Example: {" ab", "c", "defgh"} gives {1=[c], 2=[ab]}.
        return dictsMap;
    }

    /**
     * 是否包含字母或数字
     *
     * @param str
     * @return
     */
    private boolean isAlphanumberic(String str) {
        // An empty string returns false. Which characters count is decided by
        // SegmentEnum.ALPHANUMERIC.valid.
        char[] ss = str.toCharArray();
        for (char s : ss) {
            if (SegmentEnum.ALPHANUMERIC.valid(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按从长到短的顺序，用字典中对应长度的词匹配term的前缀。
     * 如果找到，则返回匹配词的长度。
     * 如果找不到，则返回-1。
     *
     * @param term
     * @return
     */
    private int isIncludeNameType(Term term) {
        // -1 means no prefix matched; the caller treats any value of 0 or less as no match.
        int nameLength = -1;
        List<String> keyWord4Filter = null;
        // Tries the longest usable prefix first and falls back one length at a time. For example,
        // a 5-character word whose first 4 and first 3 characters are not entries but whose first
        // 2 are gives 2. The dictionary map must be non-null, which means setRecognizedConfig has
        // run.
        if (term.word.length() >= 4) {

            HashSet<String> hashSet4 = validNameRecogniedHashSetMap.get(new Integer(4));
            if (hashSet4 != null) {
                keyWord4Filter = hashSet4.stream().filter((hashSetStr) -> {
                    if (hashSetStr.equalsIgnoreCase(term.word.substring(0, 4))) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
            }

            if (keyWord4Filter != null && keyWord4Filter.size() > 0) {
                // equalsIgnoreCase needs equal lengths, so the value returned equals the prefix
                // length that was tried.
                nameLength = keyWord4Filter.get(0).length();
            } else {

                HashSet<String> hashSet3 = validNameRecogniedHashSetMap.get(new Integer(3));
                if (hashSet3 != null) {
                    keyWord4Filter = hashSet3.stream().filter((hashSetStr) -> {
                        if (hashSetStr.equalsIgnoreCase(term.word.substring(0, 3))) {
                            return true;
                        }
                        return false;
                    }).collect(Collectors.toList());
                }

                if (keyWord4Filter != null && keyWord4Filter.size() > 0) {
                    nameLength = keyWord4Filter.get(0).length();
                } else {
                    HashSet<String> hashSet2 = validNameRecogniedHashSetMap.get(new Integer(2));

                    if (hashSet2 != null) {
                        keyWord4Filter = hashSet2.stream().filter((hashSetStr) -> {
                            if (hashSetStr.equalsIgnoreCase(term.word.substring(0, 2))) {
                                return true;
                            }
                            return false;
                        }).collect(Collectors.toList());
                    }

                    if (keyWord4Filter != null && keyWord4Filter.size() > 0) {
                        nameLength = keyWord4Filter.get(0).length();
                    } else {
                        HashSet<String> hashSet1 = validNameRecogniedHashSetMap.get(new Integer(1));
                        if (hashSet1 != null) {
                            keyWord4Filter = hashSet1.stream().filter((hashSetStr) -> {
                                if (hashSetStr.equalsIgnoreCase(term.word.substring(0, 1))) {
                                    return true;
                                }
                                return false;
                            }).collect(Collectors.toList());
                        }

                        if (keyWord4Filter != null && keyWord4Filter.size() > 0) {
                            nameLength = keyWord4Filter.get(0).length();
                        }
                    }
                }
            }

        } else if (term.word.length() == 3) {
            // A 3-character word goes through the same fallback chain, starting at length 3.
            HashSet<String> hashSet3 = validNameRecogniedHashSetMap.get(new Integer(3));

            if (hashSet3 != null) {
                keyWord4Filter = hashSet3.stream().filter((hashSetStr) -> {
                    if (hashSetStr.equalsIgnoreCase(term.word.substring(0, 3))) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
            }

            if (keyWord4Filter != null && keyWord4Filter.size() > 0) {
                nameLength = keyWord4Filter.get(0).length();
            } else {
                HashSet<String> hashSet2 = validNameRecogniedHashSetMap.get(new Integer(2));

                if (hashSet2 != null) {
                    keyWord4Filter = hashSet2.stream().filter((hashSetStr) -> {
                        if (hashSetStr.equalsIgnoreCase(term.word.substring(0, 2))) {
                            return true;
                        }
                        return false;
                    }).collect(Collectors.toList());
                }

                if (keyWord4Filter != null && keyWord4Filter.size() > 0) {
                    nameLength = keyWord4Filter.get(0).length();
                } else {
                    HashSet<String> hashSet1 = validNameRecogniedHashSetMap.get(new Integer(1));

                    if (hashSet1 != null) {
                        keyWord4Filter = hashSet1.stream().filter((hashSetStr) -> {
                            if (hashSetStr.equalsIgnoreCase(term.word.substring(0, 1))) {
                                return true;
                            }
                            return false;
                        }).collect(Collectors.toList());
                    }

                    if (keyWord4Filter != null && keyWord4Filter.size() > 0) {
                        nameLength = keyWord4Filter.get(0).length();
                    }
                }
            }
        } else if (term.word.length() == 2) {
            // A 2-character word tries length 2 and then length 1.
            HashSet<String> hashSet2 = validNameRecogniedHashSetMap.get(new Integer(2));

            if (hashSet2 != null) {
                keyWord4Filter = hashSet2.stream().filter((hashSetStr) -> {
                    if (hashSetStr.equalsIgnoreCase(term.word.substring(0, 2))) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
            }

            if (keyWord4Filter != null && keyWord4Filter.size() > 0) {
                nameLength = keyWord4Filter.get(0).length();
            } else {
                HashSet<String> hashSet1 = validNameRecogniedHashSetMap.get(new Integer(1));

                if (hashSet1 != null) {
                    keyWord4Filter = hashSet1.stream().filter((hashSetStr) -> {
                        if (hashSetStr.equalsIgnoreCase(term.word.substring(0, 1))) {
                            return true;
                        }
                        return false;
                    }).collect(Collectors.toList());
                }

                if (keyWord4Filter != null && keyWord4Filter.size() > 0) {
                    nameLength = keyWord4Filter.get(0).length();
                }
            }
        } else if (term.word.length() == 1) {
            // A 1-character word can only match the length-1 group.
            HashSet<String> hashSet1 = validNameRecogniedHashSetMap.get(new Integer(1));

            if (hashSet1 != null) {
                keyWord4Filter = hashSet1.stream().filter((hashSetStr) -> {
                    if (hashSetStr.equalsIgnoreCase(term.word.substring(0, 1))) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
            }
            if (keyWord4Filter != null && keyWord4Filter.size() > 0) {
                nameLength = keyWord4Filter.get(0).length();
            }
        }
        // An empty word matches no branch and returns -1.
        return nameLength;
    }

    /**
     * 如果term的词在字典中对应长度的集合内，则返回true。
     * 否则返回false。
     *
     * @param term
     * @return
     */
    private boolean isVaildNameType(Term term) {
        // Compares the whole word, not a prefix, and rejects words of five or more characters
        // without any lookup.
        if (term.word.length() >= 5) {
            return false;
        }
        // contains on the tag string excludes every tag whose text includes "w", not only the tags
        // that start with it.
        if (!term.nature.toString().contains(Nature.w.toString())) {

            // Picks the group by the word's length and scans it case-insensitively instead of
            // calling contains.
            HashSet<String> filterKeySet = validNameRecogniedHashSetMap.get(new Integer(term.word.length()));// 根据长度提取字典集合进行验证
            if (filterKeySet != null) {
                for (String lineStr : filterKeySet) {
                    if (lineStr.equalsIgnoreCase(term.word)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 验证term的词性允许与名字相邻，且词中不包含字母或数字；term为null时视为有效。
     *
     * @param term
     * @return
     */
    private boolean isvalidTerm(Term term) {
        if (term == null) {
            // null stands for no next term, meaning the end of the list, which counts as an
            // acceptable boundary.
            return true;
        }

        // Verbs pass only as vn or vg, and adjectives only as an or ag. Every other listed tag
        // prefix fails, and because prefixes are used, subtags such as nsf or mq fail too. A next
        // term holding letters or digits also fails.
        return !term.nature.toString().startsWith(Nature.u.toString())
                && !term.nature.toString().startsWith(Nature.cc.toString())
                && !term.nature.toString().startsWith(Nature.e.toString())
                && !term.nature.toString().startsWith(Nature.y.toString())
                && ((term.nature.toString().startsWith(Nature.v.toString()) && (term.nature.toString().equals(Nature.vn.toString())
                || term.nature.toString().equals(Nature.vg.toString())))
                || (!term.nature.toString().startsWith(Nature.v.toString())))
                && ((term.nature.toString().startsWith(Nature.a.toString()) && (term.nature.toString().equals(Nature.an.toString())
                || term.nature.toString().equals(Nature.ag.toString())))
                || !term.nature.toString().startsWith(Nature.a.toString()))
                && !term.nature.toString().startsWith(Nature.f.toString())
                && !term.nature.toString().startsWith(Nature.w.toString())
                && !term.nature.toString().startsWith(Nature.m.toString())
                && !term.nature.toString().startsWith(Nature.Mg.toString())
                && !term.nature.toString().startsWith(Nature.d.toString())
                && !term.nature.toString().startsWith(Nature.q.toString())
                && !term.nature.toString().startsWith(Nature.p.toString())
                && !term.nature.toString().startsWith(Nature.r.toString())
                && !term.nature.toString().startsWith(Nature.m.toString())
                && !term.nature.toString().startsWith(Nature.z.toString())
                && !term.nature.toString().startsWith(Nature.s.toString())
                && !term.nature.toString().startsWith(Nature.x.toString())
                && !term.nature.toString().startsWith(Nature.ns.toString())
                && !term.nature.toString().startsWith(Nature.x.toString())
                && !term.nature.toString().startsWith(Nature.ns.toString())
                && !term.nature.toString().startsWith(Nature.nx.toString())
                && !term.nature.toString().startsWith(Nature.ng.toString())
                && !isAlphanumberic(term.word);
    }

    /**
     * Records the term as a match only when it has at least two characters and survives three
     * rejections: the invalid-name filter, an identical first and second character, and the
     * engine's not-filter set. It returns true only when a MatchedText was added.
     */
    private boolean parseVaildName(MatcherWordAlgEnum matcherWordEnum, Term term, List<MatchedText> matchedTextList, int offset, RecognizerEngine engine) {
        if (term.word.length() >= 2) {
            boolean isFilterKeyWordMatcher = false;
            if (invalidNameFilter != null) {
                for (String invalidNameStr :
                        invalidNameFilter) {
                    // An empty entry would be a prefix and a suffix of every word, so it is
                    // skipped.
                    if (invalidNameStr.length() < 1) {
                        continue;
                    }
                    // Only ALL_MATCH is passed within this class.
                    switch (matcherWordEnum) {//按匹配方式检查是否命中无效名字过滤词
                        case ALL_MATCH:
                            if (term.word.equals(invalidNameStr)) {
                                isFilterKeyWordMatcher = true;
                            }
                            break;
                        case SUFIX_MATCH:
                            if (term.word.endsWith(invalidNameStr)) {
                                isFilterKeyWordMatcher = true;
                            }
                            break;
                        case PREFIX_MATCH:
                            if (term.word.startsWith(invalidNameStr)) {
                                isFilterKeyWordMatcher = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            if (isFilterKeyWordMatcher) {
                return false;
            }

            char[] nameChars = term.word.toCharArray();
            if (nameChars != null
                    && (nameChars[0] == nameChars[1])) {
                return false;
            }

            if (engine.getNotFilterSenDataSet() != null
                    && engine.getNotFilterSenDataSet().size() > 0) {

                // Words listed in the engine's not-filter set are never reported.
                if (engine.getNotFilterSenDataSet().contains(term.word)) {
                    return false;
                }
            }

            MatchedText matchedText = new MatchedText();
            matchedText.setText(term.word);
            // The end is exclusive. For example, term offset 3, a 2-character word and caller
            // offset 10 give start 13 and end 15.
            matchedText.setStart(term.offset + offset);
            matchedText.setLength(term.word.length());
            matchedText.setEnd(term.offset + term.word.length() + offset);
            matchedText.setSenLevel(engine.getSenLevel());
            matchedText.setSenType(engine.getSenType());
            matchedTextList.add(matchedText);

            return true;
        }
        return false;
    }


    /**
     * 只对有限词语识别
     * 2个字以上的才操作
     *
     * @param isFieldNameMode 为true时先校验下一个term
     * @param term
     * @param matchedTextList
     * @param nextTerm
     * @param offset
     * @param engine
     * @return
     */
    private boolean parseValidNameInTerm(boolean isFieldNameMode, Term term, List<MatchedText> matchedTextList, Term nextTerm, int offset, RecognizerEngine engine) {
        // The flag decides only whether the next term is vetted here, before the dictionary
        // lookup.
        if (isFieldNameMode && !isvalidTerm(nextTerm)) {// 其它类型不处理
            return false;
        }
        int nameLength = isIncludeNameType(term);
        if (nameLength <= 0) {
            return false;
        }
        // The first four branches take the whole term when it is longer than its dictionary prefix
        // by a bounded amount (prefix 1 → 2–3 chars, 2 → 3–4, 3 → 5–6, 4 → 6–8). They return false
        // even after a match, so the caller keeps the next term.
        if (nameLength == 1 && term.word.length() >= 2 && term.word.length() <= 3) {
            parseVaildName(MatcherWordAlgEnum.ALL_MATCH, term, matchedTextList, offset, engine);
        } else if (nameLength == 2 && term.word.length() >= 3 && term.word.length() <= 4) {
            parseVaildName(MatcherWordAlgEnum.ALL_MATCH, term, matchedTextList, offset, engine);
        } else if (nameLength == 3 && term.word.length() >= 5 && term.word.length() <= 6) {
            parseVaildName(MatcherWordAlgEnum.ALL_MATCH, term, matchedTextList, offset, engine);
        } else if (nameLength == 4 && term.word.length() >= 6 && term.word.length() <= 8) {
            parseVaildName(MatcherWordAlgEnum.ALL_MATCH, term, matchedTextList, offset, engine);
        } else if (nameLength == term.word.length()) {
            // Reached when the whole term is a dictionary entry, since the ranges above all need a
            // longer word. With no next term, a word of two or more characters is recorded alone,
            // and false is returned because there is nothing to skip.
            if (nextTerm == null) {
                if (term.word.length() >= 2) {
                    parseVaildName(MatcherWordAlgEnum.ALL_MATCH, term, matchedTextList, offset, engine);
                }
                return false;

            } else if (!isvalidTerm(nextTerm)) {
                // A next term with a disallowed tag, or with letters or digits, rules out both the
                // lone term and a merge.
                return false;
            } else if (nextTerm.nature.startsWith("w")
                    || nextTerm.nature.startsWith("m")) {
                // A following punctuation mark or numeral ends the name, so the term is checked
                // alone (parseVaildName still needs two characters). true makes the caller skip
                // that next term.
                parseVaildName(MatcherWordAlgEnum.ALL_MATCH, term, matchedTextList, offset, engine);
                return true;
            }
            //term长度为1,与下一个term合并后在2到3个字以内则到入名字序列验证
            if (nameLength == 1) {

                // The merge changes term.word on the Term held in the caller's list, and the
                // change remains even when the length check fails and false is returned. Example:
                // a 1-character entry plus a 2-character next term gives 3, which is recorded and
                // returns true; plus a 3-character next term gives 4 and returns false.
                term.word += nextTerm.word;

                if (term.word.length() >= 2 && term.word.length() <= 3) {
                    parseVaildName(MatcherWordAlgEnum.ALL_MATCH, term, matchedTextList, offset, engine);
                    return true;
                }
                //term长度为2,与下一个term合并后在3到4个字以内则到入名字序列验证
            } else if (nameLength == 2) {

                // A 2-character entry needs a next term of 1 or 2 characters to reach 3–4.
                term.word += nextTerm.word;

                if (term.word.length() >= 3 && term.word.length() <= 4) {
                    parseVaildName(MatcherWordAlgEnum.ALL_MATCH, term, matchedTextList, offset, engine);
                    return true;
                }
                //term长度为3,与下一个term合并后在5到6个字以内则到入名字序列验证
            } else if (nameLength == 3) {

                // A 3-character entry needs a next term of 2 or 3 characters to reach 5–6.
                term.word += nextTerm.word;

                if (term.word.length() >= 5 && term.word.length() <= 6) {
                    parseVaildName(MatcherWordAlgEnum.ALL_MATCH, term, matchedTextList, offset, engine);
                    return true;
                }
                //term长度为4,与下一个term合并后在6到8个字以内则到入名字序列验证
            } else if (nameLength == 4) {

                // A 4-character entry needs a next term of 2 to 4 characters to reach 6–8.
                term.word += nextTerm.word;

                if (term.word.length() >= 6 && term.word.length() <= 8) {
                    parseVaildName(MatcherWordAlgEnum.ALL_MATCH, term, matchedTextList, offset, engine);
                    return true;
                }
            }
        }
        // Also returned when the prefix length and word length match no branch, for example prefix
        // 3 on a 4-character word.
        return false;
    }

    /**
     * 每调用2000次重新加载一次数据
     */
    public void getInvalidNameFilter() {
        // Despite its name this returns nothing; every call counts toward a reload.
        atomicIntegerInvalidName.getAndIncrement();
        if (atomicIntegerInvalidName.get() >= 2000) {
            if (invalidNameFilter != null) {
                // clear() acts on the current set object, which in parameter mode is the
                // RecognizeParam's own set. The field is then replaced with the file's contents
                // whatever the label config mode is.
                invalidNameFilter.clear();
            }
            invalidNameFilter = TextLoader.getHashSetFormatFromFile("conf", "invalidNameKeyWordFilter.txt");
            atomicIntegerInvalidName.getAndSet(1);
        }
    }

    /**
     * 每调用2000次重新加载一次数据
     */
    public void getValidNameFilter() {
        // Counts calls in the same way for the prefix dictionary.
        atomicIntegerName.getAndIncrement();
        if (atomicIntegerName.get() >= 2000) {
            if (validNameRecogniedHashSetMap != null) {
                validNameRecogniedHashSetMap.clear();
            }
            // The reloaded map replaces the dictionary that setRecognizedConfig loaded from the
            // same file.
            validNameRecogniedHashSetMap = TextLoader.getValidNameFromFile("conf", "keyWordNameFilter.txt", ",");
            atomicIntegerName.getAndSet(1);
        }
    }

    @Override
    public boolean matched(String text) {
        // A looser test than recognize: the text is not trimmed, and any term with a person-name
        // tag returns true without dictionary or filter checks.
        List<Term> termList = nlpRecognizer.recognize(text);
        if (ListUtil.isNotEmpty(termList)) {
            for (Term term : termList) {
                // 分类在字典有对应的值
                if (Nature.nr.equals(term.nature)
                        || Nature.nr1.equals(term.nature)
                        || Nature.nr2.equals(term.nature)
                        || Nature.nrf.equals(term.nature)) {

                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public List<MatchedText> recognize(String content,
                                                                         int offset, RecognizerEngine engine) {

        // The LinkedList is filled by the mode handlers and by extRecognizer.
        List<MatchedText> matchedTextList = new LinkedList<MatchedText>();

        // When the engine reports true for the Name type here, no recognition runs and an empty
        // list is returned.
        if (engine.isFieldNameNotMatcherInFieleNameMode(SensitiveTypeEnum.Name.name())) {
            return matchedTextList;
        }

        // Segmentation runs on the trimmed content, so term offsets are relative to the trimmed
        // string.
        List<Term> termList = nlpRecognizer.recognize(content.trim()); //先将输入值进行正常识别处理
        if (!ListUtil.isNotEmpty(termList)) {
            // When segmentation yields no terms, a fresh empty list is returned and extRecognizer
            // does not run.
            return new ArrayList<>(0);
        }

        switch (engine.getDataReconizedWay()) {
            case FIELD_NAME_DATA:
                matchedTextList = doRecognizedByFieldNameMode(content, termList, matchedTextList, offset, engine);
                break;
            case TEXT_DATA:
            case JSON_DATA:
                matchedTextList = doRecognizedByTextDataMode(termList, matchedTextList, offset, engine);
                break;
            // Other modes produce no segmented matches but still go through extRecognizer.
            default:
                break;
        }
        //补充识别业务自定义的需识别词
        extRecognizer(matchedTextList, content, offset, engine);
        if (!(matchedTextList == null || matchedTextList.size() < 1)) {
            // checkDataType comes from the base class and gets the config stored by
            // setRecognizedConfig; it is skipped when the list is empty.
            checkDataType(matchedTextList, recognizedConfig);
        }

        return matchedTextList;
    }

    public void setRecognizedConfig(RecognizedConfig recognizedConfig) {
        // recognizedConfig must be non-null, because its label mode is read below.
        this.recognizedConfig = recognizedConfig;
        // 名字 的配置
        nlpRecognizer = NlpRecognizer.getInstance();
        // Turns on name and transliterated-name recognition on the shared instance's segment, so
        // the segmenter can tag person names.
        nlpRecognizer.getSegment().enableNameRecognize(true).enableTranslatedNameRecognize(true);

        // The prefix dictionary is always loaded from the file, whatever the label mode.
        validNameRecogniedHashSetMap = TextLoader.getValidNameFromFile("conf", "keyWordNameFilter.txt", ",");

        // Config-file mode loads both filters from files under conf.
        if (recognizedConfig.getLabelConfigModeEnum() == LabelConfigModeEnum.LabeleFromConfigFile) {
            invalidNameFilter = TextLoader.getHashSetFormatFromFile("conf", "invalidNameKeyWordFilter.txt");
            needRecognizedNameFilter = TextLoader.getHashSetFormatFromFile("conf", "needRecognizedName.txt");
        } else {
            // In parameter mode a null parameter set leaves the field unchanged: null on first
            // configuration, or the earlier value on reconfiguration.
            if (recognizedConfig.getRecognizeParam().getFieldValueDirectorFilterSet() != null) {
                invalidNameFilter = recognizedConfig.getRecognizeParam().getFieldValueDirectorFilterSet();
            }
            if (recognizedConfig.getRecognizeParam().getFieldValueDirectorMatcherSet() != null) {
                needRecognizedNameFilter = recognizedConfig.getRecognizeParam().getFieldValueDirectorMatcherSet();
            }
        }
    }

    /**
     * Fully configures the instance, so matched and recognize can be used right away.
     */
    public NameRegexRecognizer(RecognizedConfig recognizedConfig) {
        setRecognizedConfig(recognizedConfig);
    }

    @Override
    public RecognizerDataTypeEnum getType() {
        // Always reports the DATA recognizer type.
        return RecognizerDataTypeEnum.DATA;
    }
}
