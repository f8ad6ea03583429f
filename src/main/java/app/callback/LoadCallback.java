/*
 * Two-outcome callback: onLoad gets two strings, onFail gets a message.
 */
package app.callback;

public interface LoadCallback {

    void onLoad(String linkName, String linkText);

    void onFail(String msg);
}
