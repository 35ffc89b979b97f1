/*
 * Stand-in for JPush's core service (cn.jpush.android.service, JPush SDK), which the app extends and
 * declares; with no push server there is nothing for it to run, so it binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
