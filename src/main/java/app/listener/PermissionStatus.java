/*
 * Single query reporting whether a permission is currently granted.
 */
package app.listener;

public interface PermissionStatus {
    boolean isGranted();
}
