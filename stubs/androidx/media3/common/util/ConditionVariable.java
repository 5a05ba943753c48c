// Stand-in for the player library's condition variable.
package androidx.media3.common.util;

public class ConditionVariable {
    public volatile boolean isOpen;

    /**
     * Only sets the flag; media3's open() returns whether the state changed and wakes blocked
     * threads.
     */
    public void open() {
        isOpen = true;
    }
}
