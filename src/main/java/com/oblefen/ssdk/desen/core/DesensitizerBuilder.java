/*
 * Builds the desensitization managers a single time from property files. It reads per-type configs
 * from desen-engine.properties and makes one SimpleDesensitizer per type, holding its regex, its
 * fiction string and a map of replacers keyed by method name. It then derives the default strategy
 * from each type's first listed method. The same desensitizer map and strategy go to both a
 * DesenManager and an InnerDesenManager, kept in static fields. The mask and fiction loaders are
 * instance fields, created and initialized on first use.
 */
package com.oblefen.ssdk.desen.core;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.desen.config.AbstractPropertiesConfigLoader;
import com.oblefen.ssdk.desen.config.DensenEngineConfigLoader;
import com.oblefen.ssdk.desen.config.FictionPropertiesConfigLoader;
import com.oblefen.ssdk.desen.config.MaskerPropertiesConfigLoader;
import com.oblefen.ssdk.desen.config.RegexPropertiesConfigLoader;
import com.oblefen.ssdk.desen.constant.DeviceInfoEnum;
import com.oblefen.ssdk.desen.constant.PersonInfoEnum;
import com.oblefen.ssdk.desen.constant.ReplaceMethodEnum;
import com.oblefen.ssdk.desen.entity.DesenConfig;
import com.oblefen.ssdk.desen.entity.ReplaceParam;
import com.oblefen.ssdk.desen.entity.Strategy;
import com.oblefen.ssdk.desen.exception.DesensitizeException;
import com.oblefen.ssdk.desen.replace.AllDrop;
import com.oblefen.ssdk.desen.replace.Replace;
import com.oblefen.ssdk.desen.replace.encode.Encoder;
import com.oblefen.ssdk.desen.replace.fictionalize.CommonFiction;
import com.oblefen.ssdk.desen.replace.masker.AddressMasker;
import com.oblefen.ssdk.desen.replace.masker.AllMasker;
import com.oblefen.ssdk.desen.replace.masker.CommonMasker;
import com.oblefen.ssdk.util.Assert;
import com.oblefen.ssdk.desen.util.ReflexUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesensitizerBuilder {
    private FictionPropertiesConfigLoader fictionConfigLoader;
    private AbstractPropertiesConfigLoader<CommonMasker> maskerConfigLoader;

    /**
     * Written by the private build, which runs when the holder class constructs its builder;
     * volatile so the unlocked check in build() sees the finished manager.
     */
    private static volatile IDesenManager desenManager;
    private static volatile IInnerDesenManager desenInnerManager;
    private static final String DEFAULT_ENGINE_CONFIG_FILE_NAME = "desen-engine.properties";
    private static final String MASKER_PACKAGE_PREFIX = "com.oblefen.ssdk.desen.replace.masker.";
    private static final String FICTION_PACKAGE_PREFIX = "com.oblefen.ssdk.desen.replace.fictionalize.";
    private static final String ENCODE_PACKAGE_PREFIX = "com.oblefen.ssdk.desen.replace.encode.";

    /**
     * 单例模式构建desenManager
     * @return
     */
    public static IDesenManager build() {
        // The first call loads InnerDesensitizerBuilder, whose static initializer runs the
        // constructor and so the private build. That assigns both static managers before
        // getInstance checks desenManager, so getInstance normally just returns it.
        if (desenManager == null) {
            synchronized (DesensitizerBuilder.class) {
                if (desenManager == null) {
                   InnerDesensitizerBuilder.getInstance();
                }
            }
        }
        return desenManager;
    }

    /**
     * 构造器中初始化
     */
    private DesensitizerBuilder() {
        this.build(DEFAULT_ENGINE_CONFIG_FILE_NAME);
    }

    /**
     * 懒加载模式
     */
    static class InnerDesensitizerBuilder {
        private static DesensitizerBuilder desensitizerBuilder = new DesensitizerBuilder();
        public static IDesenManager getInstance() {
            if(desenManager == null){
                desenManager = desensitizerBuilder.build(DEFAULT_ENGINE_CONFIG_FILE_NAME);
            }
            return desenManager;
        }
    }

    /**
     * Null until build() has run, since only the private build assigns it.
     */
    public static IInnerDesenManager getDesenInnerManager() {
        return desenInnerManager;
    }

    /**
     * 从配置文件中加载模糊类
     *
     * @param desenType 脱敏的类型
     * @return
     */
    private CommonFiction loadCommonFiction(String desenType) {
        // Created lazily, here or in build when it first reads a type's fiction string.
        if (this.fictionConfigLoader == null) {
            this.fictionConfigLoader = new FictionPropertiesConfigLoader();
        }
        if (!this.fictionConfigLoader.isInit()) {
            this.fictionConfigLoader.init();
        }
        return this.fictionConfigLoader.getConfigObject(desenType);
    }

    /**
     *从配置文件加载遮蔽类
     * @param desenType
     * @return
     */
    private CommonMasker loadCommonMasker(String desenType) {
        if(this.maskerConfigLoader == null){
            this.maskerConfigLoader = new MaskerPropertiesConfigLoader();
        }
        if(!this.maskerConfigLoader.isInit()){
            this.maskerConfigLoader.init();
        }
        return this.maskerConfigLoader.getConfigObject(desenType);
    }

    /**
     * 加密替换方案
     * @return
     */
    private Encoder loadEncoder(ReplaceParam replaceParam){
        String algorithmName = null;
        if(replaceParam != null){
            algorithmName = replaceParam.getAlgorithm();
        }
        // A missing ReplaceParam or algorithm falls back to MD5.
        if(algorithmName == null){
            algorithmName = "MD5";
        }
        // The algorithm name sits between the package prefix and the suffix, so with no parameters
        // the class loaded is com.oblefen.ssdk.desen.replace.encode.MD5Encoder.
        return (Encoder)ReflexUtils.getInstance(ENCODE_PACKAGE_PREFIX+algorithmName+"Encoder");
    }

    /**
     * 模糊替换方案
     *
     * @param desenType
     * @param replaceParam
     * @return
     */
    private Replace loadFiction(String desenType, ReplaceParam replaceParam) {
        if (replaceParam != null) {
            // Tries a custom class named from the type, e.g. type Address gives
            // com.oblefen.ssdk.desen.replace.fictionalize.AddressFiction; a null result falls
            // through to the properties-based CommonFiction.
            Replace fiction = (Replace) ReflexUtils.getCustomClass(replaceParam, FICTION_PACKAGE_PREFIX + desenType + "Fiction", ReplaceMethodEnum.Fiction.name());
            if (fiction != null) {
                return fiction;
            }
        }
        return loadCommonFiction(desenType);
    }

    /** 遮蔽替换方案
     * @param desenValue
     */
    private Replace loadMasker(String desenValue, ReplaceParam replaceParam) {
        // An Address type with parameters gets a fresh AddressMasker; any other type, or no
        // parameters, ends in the CommonMasker read from the masker properties.
        if (replaceParam != null) {
            AddressMasker addressMasker = null;
            if (desenValue.equalsIgnoreCase(SensitiveTypeEnum.Address.name())) {
                addressMasker = new AddressMasker();
            } else {
                ReflexUtils.getCustomClass(replaceParam, MASKER_PACKAGE_PREFIX + desenValue + "Masker", ReplaceMethodEnum.Mask.name());
            }
            if (addressMasker != null) {
                return addressMasker;
            }
        }
        return  loadCommonMasker(desenValue);
    }

    /**
     * 加载替换方案
     *
     * @param desenConfig 脱敏配置
     * @return 替换方案的map
     */
    private HashMap<String, Replace> loadReplacer(DesenConfig desenConfig) {
        String desenType = desenConfig.getDesenType();
        int senLevel = desenConfig.getSenLevel();

        HashMap<String, Replace> replaceHashMap = new HashMap<String, Replace>();
        List<String> replaceMethodList = null;
        Replace replace = null;
        ReplaceParam replaceParam = desenConfig.getReplaceParam();
        replaceMethodList = desenConfig.getReplaceMethods();
        // Types below level 3 get no replacers: the null result leaves the desensitizer without a
        // replace map and keeps the type out of the default strategy.
        if (senLevel < 3) {
            return null;
        }

        // Each listed method name becomes one key of the map; a repeated name keeps the last
        // replacer built for it.
        for (String replaceMethod: replaceMethodList) {
            //首先，如果用户自定义replaceParam，走自定义
            if(replaceParam != null){
                if (desenType.equalsIgnoreCase(SensitiveTypeEnum.Address.name())) {
                    new AddressMasker();
                } else {
                    // For non-Address types the custom class is resolved from replaceParam alone
                    // under the method name; a hit skips the built-in loaders for that method.
                    replace = (Replace) ReflexUtils.getCustomClass(replaceParam, null, replaceMethod);
                    if(replace != null){
                        replaceHashMap.put(replaceMethod, replace);
                        continue;
                    }
                }
            }
            // valueOf throws IllegalArgumentException for a name outside ReplaceMethodEnum, so the
            // default branch is reached only by enum constants this switch does not handle.
            ReplaceMethodEnum replaceMethodEnum = ReplaceMethodEnum.valueOf(replaceMethod);
            switch (replaceMethodEnum) {
                case Mask:
                    replace = loadMasker(desenType, replaceParam);
                    break;
                case Fiction:
                    replace = loadFiction(desenType, replaceParam);
                    break;
                case  Encode:
                    replace = loadEncoder(replaceParam);
                    break;
                // AllMask and Drop build nothing here; their shared instances are put below.
                case AllMask:
                case Drop:
                    break;
                default:throw new DesensitizeException("init " + desenType + " desensitizer unknown replace method:" + replaceMethod);
            }
            replaceHashMap.put(replaceMethod, replace);
            // For AllMask and Drop the value just put is whatever replace held from an earlier
            // iteration, so these puts overwrite that key with the AllMasker or AllDrop singleton.
            if (replaceMethod.equals(ReplaceMethodEnum.AllMask.name())) {
                replaceHashMap.put(replaceMethod, AllMasker.getInstance());
            } else if (replaceMethod.equals(ReplaceMethodEnum.Drop.name())) {
                replaceHashMap.put(replaceMethod, AllDrop.getInstance());
            }
        }
        return replaceHashMap;
    }

    private IDesenManager build(String desenEngineConfigName) {
        //从文件中读取
        DensenEngineConfigLoader desenEngineConfigLoader = new DensenEngineConfigLoader(desenEngineConfigName);
        // Only the map's values are used; each config carries its own desenType.
        Map<String, DesenConfig> desenConfigMap = desenEngineConfigLoader.loadEngineFromProperties();
        Assert.notNull(desenConfigMap, "desenConfigMap can not be empty");

        // Sized by the number of sensitive types.
        Map<String, SimpleDesensitizer> desensitizerMap = new HashMap<String, SimpleDesensitizer>(SensitiveTypeEnum.values().length);
        RegexPropertiesConfigLoader matcherPropertiesLoader = new RegexPropertiesConfigLoader();
        Strategy strategy = new Strategy();
        strategy.setStrategyName("defaultStrategy");
        Collection<DesenConfig> desenConfigCollection = desenConfigMap.values();
        Map<String, String> defaultStrategyMap = new HashMap<String, String>(desenConfigCollection.size());
        for (DesenConfig desenConfig : desenConfigCollection) {
            String desenType = desenConfig.getDesenType();
            SimpleDesensitizer desensitizer = new SimpleDesensitizer();
            desensitizer.setSenLevel(desenConfig.getSenLevel());
            desensitizer.setWordTypes(desenConfig.getWordTypes());
            desensitizer.setDesenType(desenConfig.getDesenType());

            HashMap<String, Replace> replaceHashMap = loadReplacer(desenConfig);
            // A type with no regex rule gets no matcher set here.
            String regex = matcherPropertiesLoader.getRegexRule(desenType);
            if (regex != null) {
                desensitizer.setMatcher(regex);
            }

            // This reads fictionConfigLoader directly, creating and initializing it here when no
            // earlier config has reached the Fiction path.
            if (fictionConfigLoader == null) {
                fictionConfigLoader = new FictionPropertiesConfigLoader();
            }
            if (!fictionConfigLoader.isInit()) {
                fictionConfigLoader.init();
            }
            // Every type's fiction string is read here, whether or not Fiction is among its
            // replace methods.
            String fictiontionString = fictionConfigLoader.getFictionFromProperty(desenType);
            if (fictiontionString != null) {
                desensitizer.setFictionStr(fictiontionString);
            }

            if (replaceHashMap != null) {
                desensitizer.setReplaceMap(replaceHashMap);
                // The first listed replace method becomes the type's default, so this needs at
                // least one method in the list.
                defaultStrategyMap.put(desenType, desenConfig.getReplaceMethods().get(0));
            }
            desensitizerMap.put(desenType, desensitizer);
        }
        strategy.setDesenStrtategyMap(defaultStrategyMap);
        //设置预定义的脱敏策略
        setPresupposedStrategy(strategy);

        // Both managers receive the same desensitizer map and strategy objects.
        desenInnerManager = new InnerDesenManager(desensitizerMap, strategy);
        desenManager = new DesenManager(desensitizerMap, strategy);
        return desenManager;
    }

    /**
     * 根据配置设置预定义的脱敏策略
     * @param defaultStrategy 默认的脱敏策略
     */
    private void setPresupposedStrategy(Strategy defaultStrategy) {
        // 关于用户信息的脱敏策略
        Map<String, String> desenStrtategyMap = defaultStrategy.getDesenStrtategyMap();
        Map<String, String> personInfoStrategyMap = new HashMap<String, String>(desenStrtategyMap.size());
        Map<String, String> deviceInfoMap = new HashMap<String, String>(desenStrtategyMap.size());

        // Each default entry is copied into the person-info map, the device-info map, or both; a
        // type in neither group stays only in the default strategy.
        for (Map.Entry<String, String> entry : desenStrtategyMap.entrySet()) {
            String desenType = entry.getKey();
            if (PersonInfoEnum.contain(desenType)) {
                personInfoStrategyMap.put(desenType, entry.getValue());
            }
            if (DeviceInfoEnum.contain(desenType)) {
                deviceInfoMap.put(desenType, entry.getValue());
            }
        }
        // These are static fields on Strategy, so each build replaces the preset strategies for
        // all callers.
        Strategy.personInfoStrategy = new Strategy("personInfo", personInfoStrategyMap);
        Strategy.deviceInfoStrategy = new Strategy("deviceInfo", deviceInfoMap);
    }
}
