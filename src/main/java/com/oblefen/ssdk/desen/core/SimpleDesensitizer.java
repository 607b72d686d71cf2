/*
 * Holds one sensitive type's settings: level, word types, fiction string, a compiled regex matcher
 * and the replacers keyed by method name. replace delegates to the Replace registered under the
 * given method. The Matcher is created once on empty input and reused, and the lock created
 * alongside it is exposed so callers can guard that one mutable Matcher.
 */
package com.oblefen.ssdk.desen.core;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.desen.replace.Replace;
import com.oblefen.ssdk.desen.util.StringUtils;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 加载参数
 */
public class SimpleDesensitizer {
        private String desenType;
        private int senLevel;
        /**
         * 标识模糊匹配词的类型
         */
        private SegmentEnum[] wordTypes;
        private String fictionStr ;
        private Matcher matcher;
        /**
         * Null until setMatcher receives a non-empty pattern; each such call replaces it with a
         * new lock.
         */
        private ReentrantLock reentrantLock;

        private Map<String, Replace> replaceMap;

        public String getDesenType() {
            return desenType;
        }

        public String getFictionStr() {
            return fictionStr;
        }

        public Matcher getMatcher() {
            return this.matcher;
        }

        public ReentrantLock getReentrantLock() {
            return reentrantLock;
        }

        public Map<String, Replace> getReplaceMap() {
            return replaceMap;
        }

        public int getSenLevel() {
            return senLevel;
        }

        public SegmentEnum[] getWordTypes() {
            return wordTypes;
        }

        /**
         * A method name with no entry in the map makes get return null, and the call then throws
         * NullPointerException.
         */
        public String replace(String data, String method) {
            Replace replace = replaceMap.get(method);
            return replaceMap.get(method).replace(data);
        }
        public void setDesenType(String desenType) {
            this.desenType = desenType;
        }
        public String replace(String data, String method, int start, int end) {
        //TODO 添加指定位置替换
        Replace replace = replaceMap.get(method);

            return replaceMap.get(method).replace(data);
    }
        public void setFictionStr(String fictionStr) {
            this.fictionStr = fictionStr;
        }

        /**
         * An empty key clears the matcher but keeps any earlier lock. A non-empty key is compiled,
         * and an invalid pattern throws PatternSyntaxException before either field changes.
         */
        public void setMatcher(String matcherKey) {
            if(StringUtils.isEmpty(matcherKey)) {
                this.matcher = null;
                return;
            }
            // Bound to an empty input so the one compiled Matcher can later be reset onto each
            // value instead of being recompiled.
            this.matcher = Pattern.compile(matcherKey).matcher("");
            this.reentrantLock = new ReentrantLock();
        }

        public void setReplaceMap(Map<String, Replace> replaceMap) {
            this.replaceMap = replaceMap;
        }

        public void setSenLevel(int senLevel) {
            this.senLevel = senLevel;
        }

        public void setWordTypes(SegmentEnum[] wordTypes) {
            this.wordTypes = wordTypes;
        }
}
