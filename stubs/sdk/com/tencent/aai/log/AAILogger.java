// Stand-in for the Tencent AAI real-time speech SDK (com.tencent.aai), a closed SDK: only the
// members the app calls, written from its callers.
package com.tencent.aai.log;

public class AAILogger {
    private static boolean info = true;
    private static LoggerListener listener;

    public static void disableDebug() {
    }

    public static void disableError() {
    }

    public static void disableInfo() {
        info = false;
    }

    public static void disableWarn() {
    }

    public static void setLoggerListener(LoggerListener loggerListener) {
        listener = loggerListener;
    }

    public static void info(String tag, String message) {
        if (listener != null) listener.onLogInfo(tag + ": " + message);
        if (info) System.out.println(tag + ": " + message);
    }
}
