/*
 * Stand-in for RxActivityResult (com.github.VictorAlbertos:RxActivityResult, RxJava 2 line), which
 * Maven Central does not serve. It starts an intent for a result and emits that result once, as
 * the library does; the result comes through the activity's own ActivityResultRegistry, so the
 * activity must be an androidx ComponentActivity (every activity of this app is one).
 */
package rx_activity_result2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public final class RxActivityResult {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private RxActivityResult() {
    }

    /** The library tracks activities from here; results here come through each activity's registry. */
    public static void register(Application application) {
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static final class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        public Observable<Result<T>> startIntent(Intent intent) {
            return Observable.create(emitter -> {
                if (!(activity instanceof ComponentActivity)) {
                    emitter.onError(new IllegalArgumentException(activity + " is not a ComponentActivity"));
                    return;
                }
                String key = "rx_activity_result2#" + NEXT_KEY.incrementAndGet();
                ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
                ActivityResultLauncher<Intent> launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                        .register(key, new ActivityResultContracts.StartActivityForResult(), result -> {
                            holder[0].unregister();
                            emitter.onNext(new Result<T>(result.getResultCode()));
                            emitter.onComplete();
                        });
                holder[0] = launcher;
                launcher.launch(intent);
            });
        }
    }
}
