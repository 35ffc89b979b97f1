/*
 * Callback with separate no-argument methods for login success and failure.
 */
package app.login;

public interface LoginListener {

    void onSuccess();

    void onFailure();
}
