// Stand-in for a holder of one pending runnable.
package runner;

public class PendingRunner {
    public Runnable pending;
}
