package com.q1.sdk.apm.log;

import android.util.Log;

import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The APM's log: logcat, and once a log file is set, that file too (the log a feedback asks for).
 * The file starts again when it passes 1 MB.
 */
public class LogUtils {
    private static final long MAX_FILE_SIZE = 1024 * 1024;
    private static File logFile;

    public static void setLogFile(File file) {
        logFile = file;
    }

    public static File getLogFile() {
        return logFile;
    }

    public static void d(ApmTag tag, String msg) {
        Log.d(tag.name(), msg);
        write("D", tag, msg);
    }

    public static void i(ApmTag tag, String msg) {
        Log.i(tag.name(), msg);
        write("I", tag, msg);
    }

    public static void w(ApmTag tag, String msg) {
        Log.w(tag.name(), msg);
        write("W", tag, msg);
    }

    private static synchronized void write(String level, ApmTag tag, String msg) {
        if (logFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, logFile.length() < MAX_FILE_SIZE)) {
            writer.write(TimeUtils.getDate2(TimeSync.currentTimeMillis()) + " " + level + "/" + tag.name() + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(ApmTag.Q1_APM.name(), "write log file failed: " + e.getMessage());
        }
    }
}
