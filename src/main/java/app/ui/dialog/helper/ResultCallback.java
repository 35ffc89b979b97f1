/*
 * Single-value callback that the dialog helpers use to hand back their outcome.
 */
package app.ui.dialog.helper;

public interface ResultCallback<T> {
    void onResult(T result);
}
