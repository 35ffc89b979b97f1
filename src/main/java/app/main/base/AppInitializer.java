package app.main.base;

import android.app.Application;
import android.util.Log;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * App-wide set-up that MyApplication runs once after the network client: an error of a request
 * whose screen has already let it go is logged instead of ending the app.
 */
public class AppInitializer {

    public static void init(Application application) {
        RxJavaPlugins.setErrorHandler(e -> {
            if (!(e instanceof UndeliverableException)) {
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
                return;
            }
            Log.w("AppInitializer", "request error after its screen let it go", e.getCause());
        });
    }
}
