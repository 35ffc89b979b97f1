/*
 * Stand-in for the OpenInstall SDK (com.fm.openinstall), which Maven Central does not serve. The real
 * SDK asks OpenInstall's attribution server which link installed the app; no run may reach an
 * outside host, so this one has no attribution to give: getInstall always answers, on the main
 * thread, with empty install data and no error.
 */
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {

    private static Context appContext;

    private OpenInstall() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setDebug(boolean debug) {
    }

    public static void getInstall(final AppInstallListener listener) {
        if (appContext == null) {
            throw new IllegalStateException("OpenInstall.init was not called");
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallFinish(new AppData(), null));
    }
}
