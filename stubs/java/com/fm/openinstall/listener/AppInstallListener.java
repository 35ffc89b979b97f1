/*
 * Stand-in for OpenInstall's install-data listener (see com.fm.openinstall.OpenInstall).
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public interface AppInstallListener {

    void onInstallFinish(AppData appData, Error error);
}
