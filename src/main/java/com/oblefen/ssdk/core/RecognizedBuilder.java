/*
 * Builds a recognition manager that groups recognizer engines by segment type, from label configs
 * keyed by label code that are either loaded from a properties file when the class initializes or
 * passed in by the caller. The public build methods go through a synchronized holder that parses
 * once and caches the manager in a static field, so later calls get that same instance whatever
 * map they pass. For each config, loadRecognizer takes either a system path, which makes one
 * engine per word type with common-regex or reflectively loaded recognizers, or a custom path that
 * makes a single engine. It also records field-name match and filter sets per label code. Separate
 * static helpers set up a file-backed java.util.logging logger once and only emit output while a
 * flag set through setPrintLogFlags is on.
 */
package com.oblefen.ssdk.core;

import com.alibaba.fastjson.JSON;
import com.oblefen.ssdk.config.ReflexEngineConfigLoader;
import com.oblefen.ssdk.constant.EntityTypeBakEnum;
import com.oblefen.ssdk.constant.FieldValueRecognizedTypeEnum;
import com.oblefen.ssdk.constant.LabelConfigModeEnum;
import com.oblefen.ssdk.constant.RecognizeEngineWayEnum;
import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.entity.RecognizeParam;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.exception.DataRecognizedException;
import com.oblefen.ssdk.recognize.FieldNameConfig;
import com.oblefen.ssdk.recognize.Recognizer;
import com.oblefen.ssdk.recognize.regex.CommonRegexRecognizer;
import com.oblefen.ssdk.util.Assert;
import com.oblefen.ssdk.util.ClassUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class RecognizedBuilder {

    /**
     * Properties file read both by the static initializer and by getConfigRecognizer.
     */
    private final static String DEFAULT_ENGINE_CONFIG_FILE_NAME = "recognized-configNew.properties";
    private final static String REGEX_PACKAGE_PREFIX = "com.oblefen.govern.recognize.regex.";
    private final static String ALGORITHM_PACKAGE_PREFIX = "com.oblefen.govern.recognize.algorithm.";
    /**
     * Counts completed logger setups; createLog returns early once this is at least 1, so a setup
     * that throws leaves it at 0 and a later call can try again.
     */
    private static AtomicInteger atomicIntegerLog = new AtomicInteger(0);
    /**
     * Gates both log methods; it starts false, so nothing is written until setPrintLogFlags(true),
     * even after createLog has run.
     */
    private static AtomicBoolean atomicBooleanLogFlags = new AtomicBoolean(false);
    private static Level level;
    private static Logger logger = Logger.getLogger("RecognizedBuilder");
    /**
     * Filled at class load; getConfigRecognizer reloads it only while it is still null.
     */
    private static Map<String, RecognizedConfig> recognizedConfigMap = null;
    /**
     * Cached manager; once getInstance sets it, every later build call returns it unchanged.
     */
    private static IRecognizedManager recognizedManager;
    /**
     * Default word types given to a config that has none; the order matters because the
     * comma-separated custom-class path pairs names with word types by index.
     */
    private static SegmentEnum[] segmentEnum = new SegmentEnum[]{SegmentEnum.NUMBER, SegmentEnum.ALPHANUMERIC, SegmentEnum.CN_ALPHANUMERIC, SegmentEnum.CN_NUMBER, SegmentEnum.CN};

    static {
        // Configs are loaded eagerly during class initialization and the loader is closed right
        // after.
        ReflexEngineConfigLoader reflexEngineConfigLoader = new ReflexEngineConfigLoader(DEFAULT_ENGINE_CONFIG_FILE_NAME);
        recognizedConfigMap = reflexEngineConfigLoader.loadRecognizedFromProperties();
        reflexEngineConfigLoader.close();
    }

    private void initFastJson() {
        new Thread(() -> {
            // fastjsonの初期化
            String text = "[{\"fieldType\":\"VersionName\",\"point\":-1},{\"fieldType\":\"IpName\",\"point\":0.3}]";
            JSON.parseArray(text, FieldNameConfig.class).toArray(new FieldNameConfig[0]);
        }).start();
    }

    /**
     * Appends the engine to the list for its segment type and creates that list on first use, so
     * engines from different label codes share one list when their segment type matches.
     */
    private void addOneSimpleRecognizer(RecognizerEngine recognizerEngine, Map<SegmentEnum, List<RecognizerEngine>> map) {
        SegmentEnum sl = recognizerEngine.getSegmentEnum();
        if (!map.containsKey(sl)) {
            map.put(sl, new ArrayList<>());
        }

        map.get(sl).add(recognizerEngine);
    }

    /**
     * Builds from the properties-file configs, or returns the manager cached by an earlier build
     * call.
     */
    public static IRecognizedManager build() {
        return InnerDataRecognizationBuilder.getInstance(null);
    }

    /**
     * Configures the file logger once per JVM. Calls are synchronized, so only one handler is
     * added even when threads call at the same moment.
     */
    public static synchronized void createLog(Level logLevel) {
        // Second and later calls do nothing, even when they pass a different level.
        if (atomicIntegerLog.get() >= 1) {
            return;
        }

        level = logLevel;
        // OFF silences the logger without creating any file and still counts as configured.
        if (logLevel == Level.OFF) {
            logger.setLevel(Level.OFF);
            atomicIntegerLog.getAndIncrement();
            return;
        }

        try {

            // Prefers user.dir/logs; if that directory exists or can be created the file goes
            // inside it, otherwise the bare file name resolves against the working directory, for
            // example when "logs" exists as a plain file.
            String dir = System.getProperty("user.dir") + File.separator + "logs";
            String filePath = "dataRecogDensen.log";
            File file = new File(dir);
            if (file.exists() && file.isDirectory()) {
                filePath = dir + File.separator + "dataRecogDensen.log";
            } else if (!file.exists()) {
                try {
                    if (file.mkdirs()) {
                        filePath = dir + File.separator + "dataRecogDensen.log";
                    }
                } catch (Exception e) {

                }
            }

            // The true argument appends to an existing file; the formatter below writes one line
            // per record with timestamp, level name and message.
            FileHandler fh = new FileHandler(filePath, true);
            fh.setLevel(level);
            fh.setFormatter(new Formatter() {
                private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                @Override
                public String format(LogRecord record) {
                    return sdf.format(record.getMillis()) + " " + record.getLevel().getName() + " " + record.getMessage() + "\n";
                }
            });
            logger.addHandler(fh);
            logger.setLevel(level);
            atomicIntegerLog.getAndIncrement();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Synchronized so that two callers finding the field null do not both load the properties
     * file.
     */
    public static synchronized Map<String, RecognizedConfig> getConfigRecognizer() {
        if (recognizedConfigMap == null) {
            recognizedConfigMap = (new ReflexEngineConfigLoader(DEFAULT_ENGINE_CONFIG_FILE_NAME)).loadRecognizedFromProperties();
        }
        return recognizedConfigMap;
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Builds engines for the system path. Without a custom class name, each word type gets its own
     * CommonRegexRecognizer instance. With a comma-separated name list and more word types than
     * names, only the first name is loaded and that single instance is shared by all word types;
     * otherwise names pair with word types by index. With more than one name, the class path gains
     * the lowercased label code as a package segment. Example: word types {NUMBER, CN} with names
     * "A,B" load prefix + code + ".A" for NUMBER and prefix + code + ".B" for CN.
     */
    private void initSimpleRecognizer(List<RecognizerEngine> recognizerEngineList, RecognizedConfig recognizedConfig) {
        String commonRegexRecognizerName = recognizedConfig.getRecognizeParam().getCustomClassFullName();
        Recognizer tmpRecognizer;
        // This changes the passed config itself, so later readers of the config also see the
        // default word types.
        if (recognizedConfig.getWordTypes() == null) {
            recognizedConfig.setWordTypes(segmentEnum);
        }

        if (commonRegexRecognizerName == null) {
            for (SegmentEnum es : recognizedConfig.getWordTypes()) {
                tmpRecognizer = loadCommonRegexRecognizer(recognizedConfig);
                setRecognizerEngine(recognizedConfig, recognizerEngineList, es, tmpRecognizer);
            }
        } else {
            String[] myRecognizerNames = commonRegexRecognizerName.split(",");
            if (recognizedConfig.getWordTypes().length > myRecognizerNames.length) {
                tmpRecognizer = loadCustomRegexRecognizer(RecognizeParam.getPrefixCustomClassPath() + myRecognizerNames[0], recognizedConfig);
                for (SegmentEnum es : recognizedConfig.getWordTypes()) {
                    setRecognizerEngine(recognizedConfig, recognizerEngineList, es, tmpRecognizer);
                }
            } else if (myRecognizerNames.length >= 1) {
                for (int i = 0; i < recognizedConfig.getWordTypes().length; i++) {
                    if (myRecognizerNames.length > 1) {
                        tmpRecognizer = loadCustomRegexRecognizer(RecognizeParam.getPrefixCustomClassPath() + recognizedConfig.getSenLabelCode().toLowerCase() + "." + myRecognizerNames[i], recognizedConfig);
                    } else {
                        tmpRecognizer = loadCustomRegexRecognizer(RecognizeParam.getPrefixCustomClassPath() + myRecognizerNames[i], recognizedConfig);
                    }
                    setRecognizerEngine(recognizedConfig, recognizerEngineList, recognizedConfig.getWordTypes()[i], tmpRecognizer);
                }
            }
        }
    }

    private Recognizer loadCommonRegexRecognizer(RecognizedConfig recognizedConfig) {
        return new CommonRegexRecognizer(recognizedConfig);
    }

    /**
     * Instantiates by reflection through a constructor that takes the config. On
     * DataRecognizedException, configs from the config file yield null, and setRecognizerEngine
     * then skips that word type; other configs print the error and fall back to a common regex
     * recognizer.
     */
    private Recognizer loadCustomRegexRecognizer(String clsName, RecognizedConfig recognizedConfig) {
        try {
            return (Recognizer) ClassUtils.getInstanceByConstructor(clsName, recognizedConfig);
        } catch (DataRecognizedException ex) {
            if (recognizedConfig.getLabelConfigModeEnum() == LabelConfigModeEnum.LabeleFromConfigFile) {
                return null;
            }
            System.err.println("exception:loadCustomRegexRecognizer:" + ex.getLocalizedMessage());
            return new CommonRegexRecognizer(recognizedConfig);
        }
    }

    /**
     * Throws when the config has no recognize parameters. The switch on the engine way decides how
     * engines are built. When the two maps are non-null, they gain this label's match and filter
     * sets, which are then attached to every engine produced here. With null maps, as
     * parseRecognizer(RecognizedConfig) passes, the engines' sets are left unset.
     */
    private List<RecognizerEngine> loadRecognizer(RecognizedConfig recognizedConfig, HashMap<String, HashSet<String>> columnNameMatcherHashSetHashMap, HashMap<String, HashSet<String>> columnNameNotMatcherHashSetHashMap) {
        if (recognizedConfig.getRecognizeParam() == null) {
            throw new DataRecognizedException("recognizedConfig.getRecognizeParam() == null");
        }
        RecognizeParam recognizeParam = recognizedConfig.getRecognizeParam();
        int fieldValueRecognizeType = recognizeParam.getFieldValueRecognizeType();
        FieldValueRecognizedTypeEnum.getEnumByOrdinal(fieldValueRecognizeType);
        String commonRegexRecognizerName = recognizeParam.getCustomClassFullName();
        Recognizer myRecognizer;
        List<RecognizerEngine> recognizerEngineList = new LinkedList<>();
        RecognizeEngineWayEnum recognizeEngineWayEnum = recognizeParam.getRecognizeEngineWayEnum();

        switch (recognizeEngineWayEnum) {
            case SYSTEM:
                initSimpleRecognizer(recognizerEngineList, recognizedConfig);
                break;
            case CUSTOM:
                // A non-empty extended parameter map is passed to the constructor instead of the
                // config, and a failure there is not caught here; otherwise
                // loadCustomRegexRecognizer applies its fallback. On this path the class name is
                // used as given, without the custom-class prefix.
                HashMap regexValidateConfigHashMap = recognizeParam.getExtendedParamMap();
                if (regexValidateConfigHashMap != null && regexValidateConfigHashMap.size() > 0) {
                    myRecognizer = (Recognizer) ClassUtils.getInstanceByConstructor(commonRegexRecognizerName, regexValidateConfigHashMap);
                } else {
                    myRecognizer = loadCustomRegexRecognizer(commonRegexRecognizerName, recognizedConfig);
                }
                if (myRecognizer != null) {
                    RecognizerEngine recognizerEngine = new RecognizerEngine();
                    recognizerEngine.setSenLevel(recognizedConfig.getSensitivityLevel());
                    recognizerEngine.setSenType(recognizedConfig.getSenLabelCode());
                    // Only the first word type is used, and no default is applied on this path, so
                    // the config must already carry at least one word type.
                    recognizerEngine.setSegmentEnum(recognizedConfig.getWordTypes()[0]);
                    recognizerEngine.setRecognizer(myRecognizer);
                    recognizerEngineList.add(recognizerEngine);
                }
                break;
            default:
                throw new DataRecognizedException(String.format("Unrecognized recognize type:%d", fieldValueRecognizeType));
        }

        // A later config with the same label code overwrites the earlier entry in these maps.
        if (recognizedConfig.getRecognizeParam().getFieldNameMatcherSet() != null && columnNameMatcherHashSetHashMap != null) {
            columnNameMatcherHashSetHashMap.put(recognizedConfig.getSenLabelCode(), recognizedConfig.getRecognizeParam().getFieldNameMatcherSet());
        }
        if (recognizedConfig.getRecognizeParam().getFieldNameFilterSet() != null && columnNameNotMatcherHashSetHashMap != null) {
            columnNameNotMatcherHashSetHashMap.put(recognizedConfig.getSenLabelCode(), recognizedConfig.getRecognizeParam().getFieldNameFilterSet());
        }

        // Each engine gets the sets stored under its label code, which are null when none were
        // configured.
        for (RecognizerEngine iv : recognizerEngineList) {
            if (columnNameNotMatcherHashSetHashMap != null) {
                iv.setColumnNameNotMatcherHashSet(columnNameNotMatcherHashSetHashMap.get(recognizedConfig.getSenLabelCode()));
            }
            if (columnNameMatcherHashSetHashMap != null) {
                iv.setColumnNameMatcherHashSet(columnNameMatcherHashSetHashMap.get(recognizedConfig.getSenLabelCode()));
            }
        }
        return recognizerEngineList;
    }


    /**
     * Writes only while the print flag is on; the logger's own level still filters what reaches
     * the file.
     */
    public static void log(Level level, String msg) {
        if (atomicBooleanLogFlags.get()) {
            getLogger().log(level, msg);
        }

    }

    public static void log(Level level, String msg, Throwable t) {
        if (atomicBooleanLogFlags.get()) {
            getLogger().log(level, msg, t);
        }

    }


    /**
     * Builds engines for one config through the shared builder, without reading or changing the
     * cached manager or any match maps.
     */
    public static List<RecognizerEngine> parseRecognizedEngine(RecognizedConfig recognizedConfig) {
        return InnerDataRecognizationBuilder.parseRecognizedEngine(recognizedConfig);
    }

    public static void setPrintLogFlags(boolean isLog) {
        atomicBooleanLogFlags.getAndSet(isLog);
    }

    /**
     * Adds an engine only when the recognizer is non-null; unlike engines from the custom path,
     * these also carry a reference to their config.
     */
    private void setRecognizerEngine(RecognizedConfig recognizedConfig, List<RecognizerEngine> recognizerEngineList, SegmentEnum es, Recognizer tmpRecognizer) {
        RecognizerEngine recognizerEngine = new RecognizerEngine();
        if (tmpRecognizer != null) {
            recognizerEngine = new RecognizerEngine();
            recognizerEngine.setSenLevel(recognizedConfig.getSensitivityLevel());
            recognizerEngine.setSenType(recognizedConfig.getSenLabelCode());
            recognizerEngine.setSegmentEnum(es);
            recognizerEngine.setRecognizer(tmpRecognizer);
            recognizerEngine.setRecognizedConfig(recognizedConfig);

            recognizerEngineList.add(recognizerEngine);
        }
    }

    /**
     * Builds a fresh manager on every call; only getInstance caches the result. Configs that do
     * not come from the dynamic DB are always included, while dynamic-DB configs are included only
     * when their label-object relation contains the string form of the column-value type's value.
     * recognizerCount totals the engines across all labels, and an exception from loadRecognizer
     * aborts the whole build.
     */
    public IRecognizedManager parseRecognizer(Map<String, RecognizedConfig> paramMap) {
        Assert.notNull(paramMap, "paramMap can not be null");

        // One index maps each segment type to its engines across all labels, the other maps each
        // label code to its own engines.
        ConcurrentHashMap<SegmentEnum, List<RecognizerEngine>> map = new ConcurrentHashMap<>(5);
        Map<String, List<RecognizerEngine>> recognizerEngineListMap = new ConcurrentHashMap<>(paramMap.size());
        int recognizerCount = 0;
        HashMap<String, HashSet<String>> columnNameMatcherHashSetHashMap = new HashMap<>(paramMap.size());
        HashMap<String, HashSet<String>> columnNameNotMatcherHashSetHashMap = new HashMap<>(paramMap.size());

        for (RecognizedConfig r : paramMap.values()) {
            if (r.getLabelConfigModeEnum() != LabelConfigModeEnum.LabeleFromDynamicDB || (r.getRecognizeParam().getLabelObjectRelation() != null
                    && r.getRecognizeParam().getLabelObjectRelation().contains(EntityTypeBakEnum.COLUMN_VALUE.getValue().toString()))) {
                List<RecognizerEngine> myRecognizerList = loadRecognizer(r, columnNameMatcherHashSetHashMap, columnNameNotMatcherHashSetHashMap);
                recognizerCount += myRecognizerList.size();
                // If two configs share a label code, the later list replaces the earlier one here,
                // while the earlier engines stay in the segment index and in the count.
                recognizerEngineListMap.put(r.getSenLabelCode(), myRecognizerList);
                for (RecognizerEngine iv : myRecognizerList) {
                    addOneSimpleRecognizer(iv, map);
                }
            }
        }

        return new RecognizedManager(recognizerCount, map, recognizerEngineListMap, columnNameMatcherHashSetHashMap, columnNameNotMatcherHashSetHashMap);
    }


    /**
     * Only the first build call's map matters; once a manager is cached, paramMap is ignored.
     */
    public static IRecognizedManager build(Map<String, RecognizedConfig> paramMap) {
        return InnerDataRecognizationBuilder.getInstance(paramMap);
    }

    public List<RecognizerEngine> parseRecognizer(RecognizedConfig recognizedConfig) {
        Assert.notNull(recognizedConfig, "recognizedConfig can not be null");
        return loadRecognizer(recognizedConfig, null, null);
    }

    /**
     * Parses the configs from the properties file, reloading them if the static map is null.
     */
    private IRecognizedManager parseRecognizer() {
        Map<String, RecognizedConfig> paramMap = getConfigRecognizer();
        return parseRecognizer(paramMap);
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private RecognizedBuilder() {

    }

    /**
     * Holder whose single builder is created when the holder class is first used.
     */
    private static class InnerDataRecognizationBuilder {
        private static RecognizedBuilder recognitionBuilder = new RecognizedBuilder();

        /**
         * Synchronized on the holder class, so concurrent first calls parse only once and all of
         * them receive the same manager.
         */
        protected static synchronized IRecognizedManager getInstance(Map<String, RecognizedConfig> paramMap) {
            if (recognizedManager != null) {
                return recognizedManager;
            }
            if (paramMap == null) {
                recognizedManager = recognitionBuilder.parseRecognizer();
            } else {
                recognizedManager = recognitionBuilder.parseRecognizer(paramMap);
            }
            return recognizedManager;
        }

        /**
         * Not synchronized, and it neither reads nor writes the cached manager.
         */
        protected static List<RecognizerEngine> parseRecognizedEngine(RecognizedConfig recognizedConfig) {
            return recognitionBuilder.parseRecognizer(recognizedConfig);
        }

    }
}
