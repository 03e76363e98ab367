package com.q1.common.logsys.formatter;

import com.q1.common.util.StackTraceUtil;

public class FormatUtils {

    /**
     * 格式化 线程信息
     */
    public static String formatThread(Thread thread) {
        return "Thread: " + thread.getName();
    }

    /**
     * 格式化 栈堆信息
     */
    public static String formatStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder(256);
        // Returns null rather than an empty string for a missing or empty trace, so callers must
        // handle null.
        if (stackTrace == null || stackTrace.length == 0) {
            return null;
        }

        // A single frame gets a plain dash prefix, with no tree branch and no line separator.
        if (stackTrace.length == 1) {
            return "\t\u2500 " + stackTrace[0].toString();
        }
        int len = stackTrace.length;
        for (int i = 0; i < len; i++) {
            // Every frame but the last ends with a line separator, so there is no trailing
            // newline; three frames print as ├, ├, └.
            if (i != len - 1) {
                sb.append("\t\u251C ");
                sb.append(stackTrace[i].toString());
                sb.append(System.lineSeparator());
            } else {
                sb.append("\t\u2514 ");
                sb.append(stackTrace[i].toString());
            }
        }

        return sb.toString();
    }

    /**
     * 格式化 栈堆信息
     *
     * @param elements    异常堆栈
     * @param rootPackage 调用 log 方法的包名根目录
     * @param methodCount 打印方法的个数
     */
    public static String formatStackTrace(StackTraceElement[] elements, String rootPackage, int methodCount) {
        StackTraceElement[] realStackTrace = StackTraceUtil.getCroppedRealStackTrack(elements, rootPackage, methodCount);
        return formatStackTrace(realStackTrace);
    }

    /**
     * 格式化 message 信息
     */
    public static String formatArgs(String message, Object... args) {
        // With a message, args fill its format specifiers; without args the message is kept as
        // it is, so a '%' in it is no specifier.
        if (message != null) {
            return args == null || args.length == 0 ? message : String.format(message, args);
        }

        // Without a message, args are joined by ", "; (1, "a", null) gives "1, a, null".
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = args.length; i < len; i++) {
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(args[i]);
        }
        return sb.toString();
    }
}
