// Stand-in for the player library's codec query failure.
package codecs;

public class CodecQueryException extends Exception {
}
