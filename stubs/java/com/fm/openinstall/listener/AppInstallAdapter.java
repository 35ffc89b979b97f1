/*
 * Stand-in for OpenInstall's adapter (see com.fm.openinstall.OpenInstall): hands subclasses the
 * install data alone, never null, and drops the error.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public abstract class AppInstallAdapter implements AppInstallListener {

    @Override
    public void onInstallFinish(AppData appData, Error error) {
        onInstall(appData == null ? new AppData() : appData);
    }

    public abstract void onInstall(AppData appData);
}
