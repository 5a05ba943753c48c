// Stand-in for a registry key.
package tracking;

public class EntryKey {
}
