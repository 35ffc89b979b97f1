/*
 * Listener contract that receives install data together with a result object.
 */
package app.install.callback;

import com.fm.openinstall.model.AppData;

import app.install.model.AppDataResult;

public interface AppDataListener {
    void onAppData(AppData appData, AppDataResult appError);
}
