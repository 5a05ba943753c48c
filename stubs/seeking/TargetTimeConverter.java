// Stand-in for the player library's seek target converter.
package seeking;

public interface TargetTimeConverter {
    long timeUsToTargetTime(long timeUs);
}
