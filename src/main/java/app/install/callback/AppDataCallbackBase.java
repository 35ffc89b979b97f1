/*
 * Adapts the listener contract: when no AppData arrives it substitutes an empty one, drops the
 * result argument, and forwards to handleAppData.
 */
package app.install.callback;

import com.fm.openinstall.model.AppData;

import app.install.model.AppDataResult;

public abstract class AppDataCallbackBase implements AppDataListener{
    @Override
    public void onAppData(AppData appData, AppDataResult appError) {
        if(appData == null){
            appData = new AppData();
        }
        handleAppData(appData);
    }

    public abstract void handleAppData(AppData appData);
}
