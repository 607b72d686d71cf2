/*
 * Masks, fakes, hashes or drops batches of sensitive strings, picking the treatment from each
 * batch's sensitive type and replace method. The single-batch dataDesensitive trims each value
 * and, under Mask, checks it against the type through checkValidData. A value that fails that
 * check is handled as CommonText. A phone prefix is cut off before replacement and put back
 * afterwards. The list overload runs batches one after another and wraps each result in a
 * DesenData. dataDesensitiveByThreadPool sends each batch to a shared four-thread pool and writes
 * the results back into the configs. The matchers in desensitizerCacheMap are shared, so each is
 * used only under its desensitizer's lock.
 */
package com.oblefen.ssdk.desen.core;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.desen.constant.ReplaceMethodEnum;
import com.oblefen.ssdk.desen.entity.DesenData;
import com.oblefen.ssdk.desen.entity.SenDataConfig;
import com.oblefen.ssdk.desen.entity.Strategy;
import com.oblefen.ssdk.desen.exception.DesensitizeException;
import com.oblefen.ssdk.desen.replace.AllDrop;
import com.oblefen.ssdk.desen.replace.Replace;
import com.oblefen.ssdk.desen.replace.encode.SHA256Encoder;
import com.oblefen.ssdk.desen.replace.fictionalize.CommonFiction;
import com.oblefen.ssdk.desen.replace.masker.AddressMasker;
import com.oblefen.ssdk.desen.replace.masker.AllMasker;
import com.oblefen.ssdk.desen.replace.masker.UserDefinedMask;
import com.oblefen.ssdk.util.Assert;
import com.oblefen.ssdk.desen.util.ReflexParseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.regex.Matcher;

/**
 * Holds the per-type desensitizers, keyed by SensitiveTypeEnum name, plus one executor shared by
 * every call on this instance.
 */
public class DesenManager implements IDesenManager {

    private final int DESENSITIVE_DATA_LIMIT = 1024 * 1024 * 1024;

    /**
     * 脱敏数据缓存
     */
    private final Map<String, SimpleDesensitizer> desensitizerCacheMap;

    /**
     * 缓存策略，默认策略
     */
    private final Strategy defaultStrategy;
    //空闲时，保持存活的时间 10s
    private ArrayBlockingQueue<Runnable> arrayBlockingQueue = new ArrayBlockingQueue<Runnable>(
            50);
    /**
     * When the 50-slot queue is full and all four threads are busy, this policy drops the oldest
     * waiting task to make room for the new one.
     */
    private RejectedExecutionHandler rejectedExecutionHandler =
            new ThreadPoolExecutor.DiscardOldestPolicy();
    /**
     * Core and maximum sizes are both 4, so at most four batches run at once and the rest wait in
     * arrayBlockingQueue.
     */
    private ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(4, 4, 10, TimeUnit.SECONDS, arrayBlockingQueue,
            rejectedExecutionHandler);
    /**
     * Replaced with a new latch on every dataDesensitiveByThreadPool call.
     */
    private CountDownLatch countDownLatch = null;

    /**
     * Both arguments are required; the map is kept by reference, so entries added to it later are
     * seen by lookups here.
     */
    DesenManager(Map<String, SimpleDesensitizer> desensitizerCacheMap,
                 Strategy defaultStrategy) {

        if (desensitizerCacheMap == null || defaultStrategy == null) {
            throw new DesensitizeException("输入参数不能为空");
        }
        this.desensitizerCacheMap = desensitizerCacheMap;
        this.defaultStrategy = defaultStrategy;
    }

    private static final Logger log =
            Logger.getLogger(DesenManager.class.toString());

    /**
     * 正则验证输入敏感类型数据是否匹配
     *
     * @param src
     * @param sensitiveTypeEnum
     * @return
     */
    private boolean checkValidData(String src, SensitiveTypeEnum sensitiveTypeEnum, List<Integer> prefix, List<String> suffix) throws DesensitizeException {
        // Returns whether src matches the type's cached pattern and throws for length or format
        // violations. For Phone it strips a leading "0", "086" or "+86" only from its local copy.
        // The stripped text goes into suffix and its length into prefix, so the caller can cut and
        // restore it.
        boolean isValid = true;
        // May be null for a type with no cache entry; isMatcherData then returns false.
        SimpleDesensitizer simpleDesensitizer = desensitizerCacheMap.get(sensitiveTypeEnum.name());
        switch (sensitiveTypeEnum) {
            case Phone:
                // Checked before any prefix is stripped; for example "+86" plus eleven digits is
                // exactly 14 characters and passes.
                if (src.length() > 14) {
                    throw new DesensitizeException("手机号码超出长度!");
                }
                //先截断 0 086 +86
                if (src.startsWith("0") && !src.startsWith("086")) {
                    prefix.add(new Integer(1));
                    suffix.add("0");
                    src = src.substring(1);
                } else if (src.startsWith("086")) {
                    suffix.add("086");
                    prefix.add(new Integer(3));
                    src = src.substring(3);
                } else if (src.startsWith("+86")) {
                    suffix.add("+86");
                    prefix.add(new Integer(3));
                    src = src.substring(3);
                }
                isValid = isMatcherData(src, simpleDesensitizer);
                break;

            // IdCard and DriverLicense share the same 18-character ceiling.
            case IdCard:
            case DriverLicense:
                if (src.length() > 18) {
                    throw new DesensitizeException("身份证号码超出长度!");
                }
                isValid = isMatcherData(src, simpleDesensitizer);
                break;

            // CommonText and CommonNumber never consult a pattern; they return true unless the
            // character test throws.
            case CommonText:
                boolean isText = ReflexParseUtil.isCharAndEng(src);
                if (!isText) {
                    throw new DesensitizeException("不是文本(包括汉字和字母),原数据:" + src);
                }
                break;
            case CommonNumber:
                boolean isNumber = ReflexParseUtil.isNumeric(src);
                if (!isNumber) {
                    throw new DesensitizeException("不是纯数字");
                }
                break;

            case Birthday:
                isValid = isMatcherData(src, simpleDesensitizer);
                isValid = ReflexParseUtil.isVaildBirthday(src);
                break;
            case BankCard:
                // Only lengths 16 and 19 reach the pattern; a 17-digit value throws.
                if (src.length() == 16 || src.length() == 19) {                    //16位或19位
                    isValid = isMatcherData(src, simpleDesensitizer);
                } else {
                    throw new DesensitizeException(SensitiveTypeEnum.BankCard.getDescp() + "长度不正确:" + src.length());
                }
                break;
            case Password:
                // Both bounds are inclusive, so lengths 6 through 256 are matched.
                if (src.length() > 256 || src.length() < 6) {
                    throw new DesensitizeException("Password长度范围:[6,256]");
                }
                isValid = isMatcherData(src, simpleDesensitizer);
                break;

            // Address always counts as valid here.
            case Address:
                break;

            case Geo_Exact:
                isValid = isMatcherData(src, simpleDesensitizer);
                break;
            case Geo_Rough:
                isValid = isMatcherData(src, simpleDesensitizer);
                break;
            default:
                isValid = isMatcherData(src, simpleDesensitizer);
                break;
        }
        return isValid;
    }

    /**
     * Each type's Matcher is shared, so it is reset and searched only while holding that
     * desensitizer's lock. The result is true if find() hits anywhere in src, so a partial match
     * counts. Any exception is printed and leaves the result false.
     */
    private boolean isMatcherData(String src, SimpleDesensitizer simpleDesensitizer) {
        boolean isVaild = false;
        try {
            if (simpleDesensitizer != null && simpleDesensitizer.getMatcher() != null) {
                simpleDesensitizer.getReentrantLock().lock();
                Matcher matcher = simpleDesensitizer.getMatcher();
                matcher = matcher.reset(src);
                while (matcher.find()) {
                    isVaild = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (simpleDesensitizer != null && simpleDesensitizer.getMatcher() != null) {
                simpleDesensitizer.getReentrantLock().unlock();
            }
        }
        return isVaild;
    }

    /**
     * 单次脱敏数据，支持1000条同类型数据脱敏,完成输入数据类型，数据本身正确性验证
     *
     * @param data
     * @return
     */
    @Override
    public List<String> dataDesensitive(SenDataConfig data) {
        // An empty or null value list is rejected before any type handling.
        if (data.getSenData() == null || data.getSenData().size() == 0) {
            throw new DesensitizeException("待脱敏数据不能为空");
        }

        // At most 1000 values per batch; the message names the type when one is set.
        if (data.getSenData().size() > 1000) {
            if (data.getSenDataType() == null) {
                throw new DesensitizeException("待脱敏相同敏感数据限制1000");
            } else {
                throw new DesensitizeException("待脱敏相同敏感数据限制1000,数据类型为:" + data.getSenDataType());
            }
        }

        //校验数据类型
        SensitiveTypeEnum sensitiveTypeEnum = data.getSenDataType();
        // A missing type, or one not known to SensitiveTypeEnum.contain, falls back to CommonText.
        if (sensitiveTypeEnum == null) {
            sensitiveTypeEnum = SensitiveTypeEnum.CommonText;
        }
        if (!SensitiveTypeEnum.contain(sensitiveTypeEnum.name())) {
            sensitiveTypeEnum = SensitiveTypeEnum.CommonText;
        }
        ReplaceMethodEnum replaceMethodEnum = data.getReplaceMethodEnum();
        // No replace method means Mask.
        if (replaceMethodEnum == null) {
            replaceMethodEnum = ReplaceMethodEnum.Mask;
        }
        // Per-value scratch lists filled by checkValidData; they are cleared at the top of each
        // iteration.
        List<Integer> prefixList = new ArrayList<>(2);
        List<String> suffixList = new ArrayList<>(2);
        List<String> resList = new ArrayList<>(data.getSenData().size());

        String newObj;
        String src;
        for (String obj : data.getSenData()) {
            prefixList.clear();
            suffixList.clear();
            // Null and empty entries are skipped, so the result can be shorter than the input and
            // positions may not line up.
            if (obj == null || obj.length() == 0) {
                continue;
            }
            src = obj.trim();
            // The byte count uses the platform default charset, so multibyte characters weigh
            // more; the cap is 10*4*1024 = 40960 bytes.
            int lenth = src.getBytes().length;
            if (lenth > 10 * 4 * 1024) {                        //单个数据字节数超出限制
                throw new DesensitizeException("待脱敏的单个数据类型数据字节限制40960,当前字节大小为:" + lenth);
            }


            //类型匹配校验
            SensitiveTypeEnum changeSensitiveTypeEnum = null;
            // Only Mask validates. A failed match or any exception downgrades the value to
            // CommonText so the generic masker still handles it, and other methods keep the
            // requested type.
            try {
                if (replaceMethodEnum.name().equalsIgnoreCase(ReplaceMethodEnum.Mask.name())) {
                    //掩蔽规则下，类型匹配失败  自动升级为CommonText 类型
                    boolean checkVaildStaus = checkValidData(src, sensitiveTypeEnum, prefixList, suffixList);
                    if (!checkVaildStaus) {
                        changeSensitiveTypeEnum = SensitiveTypeEnum.CommonText;
                    } else {
                        changeSensitiveTypeEnum = sensitiveTypeEnum;
                    }
                } else {
                    changeSensitiveTypeEnum = sensitiveTypeEnum;
                }
            } catch (Exception e) {
                changeSensitiveTypeEnum = SensitiveTypeEnum.CommonText;
            }


            //如果是只需要脱敏部分数据
            int startOffset = data.getStartOffset();
            // A startOffset of 0 or less, or one at or past the length, becomes -1, meaning the
            // whole value. endOffset is capped at the length; for an 11-character value, start 0
            // and end 20 become -1 and 11.
            int endOffset = data.getEndOffset();
            //0表示全脱敏，其余表示部分脱敏

            if (startOffset >= src.length() || startOffset <= 0) {
                startOffset = -1;
            }

            if (endOffset > src.length()) {
                endOffset = src.length();
            }

            // For a stripped phone prefix, src is cut by the recorded length. For "+86" plus
            // eleven digits with end 14, src becomes 11 characters, so end goes from 14 to 11.
            // That new end is also written back to the config, so later values in the same batch
            // read it.
            if (prefixList.size() == 1) {           //切割前缀
                src = src.substring(prefixList.get(0).intValue());
                if (prefixList.size() > 1) {        //有后缀切掉后缀
                    src = src.substring(0, src.length() - prefixList.get(1).intValue());
                }
                //需要重新计算endOffset
                if (endOffset >= src.length()) {
                    endOffset = endOffset - prefixList.get(0);
                    data.setEndOffset(endOffset);
                }
            }



            //部分掩蔽
            if (ReplaceMethodEnum.Mask.name().equalsIgnoreCase(replaceMethodEnum.name())) {
                // A window shorter than five characters falls back to masking the whole value;
                // start 2 and end 5 give 4, so both become -1.
                if (startOffset > 0 && endOffset >= 0) {
                    if ((endOffset - startOffset + 1) < 5) {
                        //默认全替掉
                        startOffset = -1;
                        endOffset = -1;
                    }
                }
            }
            // Mask has no case of its own and takes the default branch, as does any method without
            // a case.
            switch (replaceMethodEnum) {
                default:
                    // Without a usable window, CommonNumber and CommonText go to UserDefinedMask
                    // with the -1 offsets. Other types use the replacer registered under the
                    // method name in their own desensitizer. A valid window sends every type to
                    // UserDefinedMask.
                    if (startOffset <= 0 || endOffset <= 0) {
                        //判断是否为 数字  文本
                        if (SensitiveTypeEnum.CommonNumber.name().equals(changeSensitiveTypeEnum.name()) ||
                                SensitiveTypeEnum.CommonText.name().equals(changeSensitiveTypeEnum.name())) {
                            newObj = UserDefinedMask.getInstance().replace(src, changeSensitiveTypeEnum, startOffset, endOffset);
                        } else {
                            SimpleDesensitizer simpleDesensitizer = desensitizerCacheMap.get(changeSensitiveTypeEnum.name());
                            Replace replace = simpleDesensitizer.getReplaceMap().get(replaceMethodEnum.name());
                            // The Address replacer needs its desensitizer passed in through set
                            // before replace is called.
                            if (changeSensitiveTypeEnum.name().equalsIgnoreCase(SensitiveTypeEnum.Address.name())) {
                                AddressMasker addressMasker = (AddressMasker) replace;
                                addressMasker.set(simpleDesensitizer);
                                newObj = addressMasker.replace(src);
                            } else {
                                newObj = replace.replace(src);
                            }
                        }
                    } else {
                        //用户自定义区域
                        newObj = UserDefinedMask.getInstance().replace(src, changeSensitiveTypeEnum, startOffset, endOffset);
                    }
                    break;
                // Fiction is refused for CommonText, CommonNumber and any type whose desensitizer
                // has no fiction string. The type here is the requested one, since only Mask
                // validates.
                case Fiction:
                    //不支持 普通文本 和 普通数字 假名脱敏  ...报错
                    if (changeSensitiveTypeEnum.name().equalsIgnoreCase(SensitiveTypeEnum.CommonText.name()) ||
                            changeSensitiveTypeEnum.name().equalsIgnoreCase(SensitiveTypeEnum.CommonNumber.name()) ||
                            desensitizerCacheMap.get(changeSensitiveTypeEnum.name()) == null ||
                            desensitizerCacheMap.get(changeSensitiveTypeEnum.name()).getFictionStr() == null) {
                        throw new DesensitizeException("不支持" + changeSensitiveTypeEnum.getDescp() + "类型假名脱敏!");
                    }
                    String commonTextFiction = desensitizerCacheMap.get(changeSensitiveTypeEnum.name()).getFictionStr();
                    Assert.notNull(commonTextFiction, "默认假名数据为空，加载异常");
                    // The shared CommonFiction instance is given this type's fiction string first,
                    // so the replace call that follows uses it.
                    CommonFiction.getInstance().setFiction(commonTextFiction);
                    newObj = CommonFiction.getInstance().replace(src);
                    break;
                // AllMask, Drop and Encode ignore the sensitive type and the offsets and act on
                // the whole trimmed value.
                case AllMask:
                    newObj = AllMasker.getInstance().replace(src);
                    break;
                case Drop:
                    newObj = AllDrop.getInstance().replace(src);
                    break;
                case Encode:

                    newObj = SHA256Encoder.getInstance().replace(src);
                    break;
            }

            //再添回前缀
            if (suffixList.size() == 1) {
                newObj = suffixList.get(0) + newObj;
                if (suffixList.size() > 1) {
                    newObj = newObj + suffixList.get(1);
                }
            }
            resList.add(newObj);
        }
        return resList;
    }

    /**
     * 多线程脱敏多组数据，结果写回各组配置
     *
     * @param data
     * @return
     */
    @Override
    public boolean dataDesensitiveByThreadPool(List<SenDataConfig> data) {
        // The limit is 30 configs per call, and each one is submitted as its own pool task.
        Assert.notNull(data, "待脱敏数据不能为空");
        if (data.size() > 30) {
            throw new DesensitizeException("待脱敏的数据列表限制30");
        }
        List<Future<List<String>>> futureList = new CopyOnWriteArrayList<>();
        // One count per config; await returns once the count reaches zero, and an interrupt is
        // printed before the method carries on.
        countDownLatch = new CountDownLatch(data.size());
        for (SenDataConfig senDataConfig : data) {
            Future<List<String>> future = threadPoolExecutor.submit(new MultiThreadTestDesen(countDownLatch, senDataConfig));
            futureList.add(future);
        }
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<String> temRes;
        // Futures are kept in submission order, so index i matches data.get(i). Only finished
        // tasks are read, and a failed task leaves its config's data as it was. The method returns
        // true in every case.
        for (int i = 0; i < futureList.size(); i++) {
            if (futureList.get(i).isDone()) {
                try {
                    temRes = futureList.get(i).get();
                    if (temRes != null) {
                        // The old list is emptied in place before being swapped out, so any other
                        // holder of that list sees it cleared.
                        data.get(i).getSenData().clear();
                        data.get(i).setSenData(temRes);
                    }
                } catch (InterruptedException | ExecutionException e) {
                }
            }
        }
        return true;
    }

    @Override
    public List<String> dataDesensitive(List<String> wait, SensitiveTypeEnum senDataType, ReplaceMethodEnum replaceMethodEnum, int prefixOffsetNumb, int suffixOffsetNumb) {
        return null;
    }


    /**
     * Returns the live map, not a copy.
     */
    public Map<String, SimpleDesensitizer> getDesensitizerCacheMap() {
        return desensitizerCacheMap;
    }

    /**
     * 多类型数据脱敏
     *
     * @param data
     * @return
     */
    @Override
    public List<DesenData> dataDesensitive(List<SenDataConfig> data) {
        // Configs run one after another through the single-batch method, so an exception in any
        // one aborts the whole call. Configs whose result is empty are left out of the output.
        if (data == null || data.size() == 0) {
            throw new DesensitizeException("待脱敏数据不能为空");
        }
        if (data.size() > 30) {
            throw new DesensitizeException("待脱敏的数据列表限制30");
        }
        List<DesenData> desenDataList = new ArrayList<>(data.size());
        for (SenDataConfig senDataConfig : data) {
            List<String> objList = dataDesensitive(senDataConfig);
            if (objList != null && objList.size() > 0) {
                DesenData desenData = new DesenData();
                desenData.setDenSenData(objList);
                if (senDataConfig.getReplaceMethodEnum() == null) {
                    desenData.setReplaceMethodEnum(ReplaceMethodEnum.Mask);
                } else {
                    desenData.setReplaceMethodEnum(senDataConfig.getReplaceMethodEnum());
                }
                // The type is copied as given and may be null even when CommonText was applied.
                desenData.setSenDataType(senDataConfig.getSenDataType());
                desenDataList.add(desenData);
            }
        }
        return desenDataList;
    }


}
