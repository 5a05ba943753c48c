// Stand-in for the Flutter engine's permission result listener.
package permissions;

public interface PermissionResultListener {
}
