/*
 * Callbacks that report, by request code, whether a permission request was granted or denied.
 */
package app.core.listener;

public interface PermissionResultListener {
 
    //回调授权成功
    public void onPermissionGranted(int requestCode);
 
    //回调授权失败
    public void onPermissionDenied(int requestCode);
}
