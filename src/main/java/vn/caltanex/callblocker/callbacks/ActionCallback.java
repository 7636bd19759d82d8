/*
 * Lets a caller react separately to a confirm choice and a cancel choice.
 */
package vn.caltanex.callblocker.callbacks;

public interface ActionCallback {
    void onConfirm();

    void onCancel();
}
