// Stand-in for the lifecycle library's events.
package androidx.lifecycle;

public enum n_2 {
    ON_PAUSE, ON_STOP
}
