package app.core.base.callback;

/**
 * Answer of a dialog, popup or request: whether it succeeded and the value it carries (for a
 * dialog, 1 for confirm and 0 for cancel; for a request, the result or the error message).
 */
public interface ResultCallback<T> {
    void onResult(boolean success, T data);
}
