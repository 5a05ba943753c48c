// Stand-in for the Flutter engine's activity binding: keeps the permission listeners.
package io.flutter.embedding.engine.plugins.activity;

import java.util.HashSet;
import java.util.Set;

import permissions.PermissionResultListener;

public class ActivityPluginBinding {
    public final Set<PermissionResultListener> permissionListeners = new HashSet<>();

    public void removeRequestPermissionsResultListener(PermissionResultListener listener) {
        permissionListeners.remove(listener);
    }
}
