/*
 * Internal helpers for the log code: quiet closing, file copying through a 4096-byte buffer, date
 * formatting and stack-trace rendering. getStackTrace first walks the cause chain looking for a
 * StackOverflowError. If it finds one, it builds a bounded trace with the recursive
 * printStackTrace. Otherwise it uses the standard Throwable output. The two date formatters are
 * created on first use and shared, and they are reached only from the synchronized format methods.
 */
package com.heytap.browser.common.log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志内部使用工具方法
 *
 */
public final class LogUtil {
    /**
     * Lazily created and shared; SimpleDateFormat is not thread-safe, so access is guarded by the
     * class lock in the format methods.
     */
    private static SimpleDateFormat DATE_FORMAT;
    private static SimpleDateFormat FULL_FORMAT;
    /**
     * 调用栈输出支持的最大栈层数
     */
    private static final int STACK_MAX_LINE = 200;

    /**
     * 安全关闭Closable
     *
     * @param closeable 待关闭的closeable
     */
    static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            // Nothing to do here
        }
    }

    /**
     * 将字节流拷贝
     *
     * @param input 输入流
     * @param output 输出流
     * @throws IOException 拷贝过程中出现失败时抛出
     */
    private static void copy(InputStream input, OutputStream output) throws IOException {
        // A read may return fewer bytes than the buffer holds, so exactly count bytes are written
        // on each pass; the loop ends only when read returns -1.
        byte[] buffer = new byte[4096];
        while (true) {
            int count = input.read(buffer, 0, buffer.length);
            if (count == -1) {
                return;
            }
            output.write(buffer, 0, count);
        }
    }

    /**
     * 获取当前日期时间格式
     *
     * @return 时间格式
     */
    private static SimpleDateFormat dateFormat() {
        // The null check and creation are not locked here; this relies on the only caller,
        // formatDate, being static synchronized.
        if (DATE_FORMAT == null) {
            DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
        }
        return DATE_FORMAT;
    }

    /**
     * 构造日期格式化输出,以yyyyMMdd
     *
     * @param dataMills 指定的日期值
     * @return 格式化后的日期
     */
    public static synchronized String formatDate(long dataMills) {
        return dateFormat().format(new Date(dataMills));
    }

    /**
     * 格式化完整的时间格式,以yyyyMMdd_HHmmssSSS
     *
     * @param dataMills 指定的时间
     * @return 格式化后的时间
     */
    public static synchronized String formatDateFull(long dataMills) {
        return fullFormat().format(new Date(dataMills));
    }

    /**
     * Counterpart of dateFormat for the millisecond pattern, with the same reliance on the
     * synchronized caller formatDateFull.
     */
    private static SimpleDateFormat fullFormat() {
        if (FULL_FORMAT == null) {
            FULL_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINESE);
        }
        return FULL_FORMAT;
    }

    /**
     * 获取对应的异常信息栈
     *
     * @param throwable 异常
     * @return 异常信息栈
     */
    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        // Overflow traces can hold a very large number of frames, so this path caps the frames
        // printed per throwable and the number of causes printed.
        if (isStackOverFlow(throwable)) {
            StringBuilder builder = new StringBuilder();
            // A depth of 5 starting at lineDepth 0 prints the throwable and at most five causes,
            // six levels in all, because printing stops only once lineDepth exceeds 5.
            printStackTrace(builder, null, throwable, 5, 0);
            return builder.toString();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            // A null input gives an empty string, but a failure while printing gives null, so
            // callers can receive either.
            throwable.printStackTrace(pw);
            return sw.toString();
        } catch (Throwable e) {
            // Nothing to do here
            return null;
        } finally {
            pw.close();
        }
    }

    /**
     * 递归堆栈是否溢出(搜索原因链)
     *
     * @param throwable 待检测异常原因
     * @return true表示溢出.
     */
    private static boolean isStackOverFlow(Throwable throwable) {

        if (throwable == null) {
            return false;
        }

        if (throwable instanceof StackOverflowError) {
            return true;
        }

        return isStackOverFlow(throwable.getCause());
    }

    /**
     * 打印堆栈信息
     *
     * @param builder 信息构造器
     * @param prefix 标题
     * @param throwable 异常
     * @param depth 打印的搜索的异常最大深度
     * @param lineDepth 当前深度
     */
    private static void printStackTrace(StringBuilder builder, String prefix, Throwable throwable,
                                        int depth, int lineDepth) {
        if (throwable == null) {
            return;
        }

        // The depth check comes before any append, so a throwable past the limit adds nothing, not
        // even its prefix.
        if (lineDepth > depth) {
            return;
        }
        if (prefix != null && prefix.length() > 0) {
            builder.append(prefix);
        }

        // Only the message is written, not the class name, and a null message is appended as the
        // text null.
        builder.append(throwable.getMessage());
        builder.append("\n");

        StackTraceElement[] elements = throwable.getStackTrace();
        if (elements != null && elements.length > 0) {
            // This keeps at most the last 200 frames. For 1024 frames, start = 1024 - 200 = 824
            // and frames 824 to 1023 are printed; for 50 frames, start = 0 and all of them are
            // printed.
            int start = elements.length - (elements.length <= STACK_MAX_LINE
                    ? elements.length : STACK_MAX_LINE);
            int count = elements.length;
            for (int i = start; i < count; i++) {
                String indent = "\tat ";
                builder.append(indent).append(elements[i]).append("\n");
            }
        }

        int nextDepth = lineDepth + 1;
        // Each cause is printed with the Caused by: prefix at depth + 1 and stops at a null cause.
        printStackTrace(builder, "Caused by: ", throwable.getCause(), depth, nextDepth);
    }

    /**
     * 复制文件
     *
     * @param srcFile 源文件
     * @param destFile 目标文件
     * @throws IOException 异常IO,则抛出.
     */
    static void copy(File srcFile, File destFile) throws IOException {
        // Both streams are closed even if opening or copying fails; exceptions from opening or
        // copying propagate, but close failures are swallowed. FileOutputStream truncates an
        // existing destination.
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            copy(fis, fos);
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }
}
