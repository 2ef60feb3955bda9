/*
 * Static wrapper around Bugly crash reporting. init turns on uploads only for the main process,
 * found by reading the process name from /proc. log maps Android log levels onto BuglyLog using
 * the shared logTag. postCatchedException cuts the stack of network and image-load errors down to
 * the top frame and attaches the current user as a suppressed exception before posting.
 */
package com.kw13.proxylib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenlenix.exception.ImageLoadException;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.exception.KwUserInfo;
import com.kw13.lib.model.IUser;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.UnknownHostException;

public class BuglyProxyImpl {

    public static void init(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Uploads are on when the process name equals the package name, or when it could not be
        // read. A process such as "pkg:push" gets false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // The false argument is Bugly's debug-mode flag.
        CrashReport.initCrashReport(context, context.getString(R.string.bugly_app_id), false, strategy);
    }


    /**
     * ERROR and ASSERT both go to e(). INFO and any unrecognised level fall to i().
     */
    public static void log(int level, String content) {
        switch (level) {
            case Log.VERBOSE:
                BuglyLog.v(logTag, content);
                break;
            case Log.DEBUG:
                BuglyLog.d(logTag, content);
                break;
            case Log.WARN:
                BuglyLog.w(logTag, content);
                break;
            case Log.ERROR:
            case Log.ASSERT:
                BuglyLog.e(logTag, content);
                break;
            default:
                BuglyLog.i(logTag, content);
                break;
        }
    }

    /**
     * Public and non-final, so changing it retags every later log call.
     */
    public static String logTag = "BuglyLog";

    public static void test() {
        CrashReport.testJavaCrash();
    }

    public static void postCatchedException(Thread thread, Throwable exception) {
        if (exception == null) {
            return;
        }
        // Only these two types are trimmed, and their cause is trimmed the same way.
        boolean trimmed = exception instanceof UnknownHostException
                || exception instanceof ImageLoadException;
        if (trimmed) {
            try {
                trimStackTrace(exception);
                trimStackTrace(exception.getCause());
            } catch (Exception e) {
                // If trimming throws, the trimming failure is posted instead of the original
                // exception.
                exception = e;
            }
        }
        try {
            // A failure while reading the user, such as a null account info, replaces the posted
            // exception with that failure.
            IUser user = AccountManager.getInstance().getAccountInfo().getUser();
            if (user != null) {
                exception.addSuppressed(new KwUserInfo(user));
            }
        } catch (Exception e) {
            exception = e;
        }
        CrashReport.postCatchedException(exception, thread);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. trim() removes the trailing NUL padding because
     * NUL is below U+0020. Any read error returns null.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static void trimStackTrace(Throwable throwable) {
        // 只保留最顶层的一帧
        if (throwable == null) {
            return;
        }
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace == null || stackTrace.length <= 0) {
            return;
        }
        // For example, a 12-frame trace becomes a single frame, stackTrace[0], the throw site. A
        // null or empty trace is left as it is.
        StackTraceElement[] first = new StackTraceElement[1];
        first[0] = stackTrace[0];
        throwable.setStackTrace(first);
    }

}
