/*
 * Placeholder ViewModel type for pages that need none; it only forwards the Application to
 * AndroidViewModel.
 */
package com.milavia.valvilix.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/** 不需要 ViewModel时，写的无效类 */
public class NoViewModel extends AndroidViewModel {
    public NoViewModel(@NonNull Application application) {
        super(application);
    }
}
