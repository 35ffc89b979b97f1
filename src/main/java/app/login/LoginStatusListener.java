/*
 * Callback with no-argument methods notified when something shows or hides.
 */
package app.login;

public interface LoginStatusListener {

    void onShow();

    void onHide();
}
