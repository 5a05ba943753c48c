// Stand-in for the player library's stream headers value.
package metadata;

public class StreamHeaders {
}
