// Stand-in for the futures library's completer hook.
package completer;

public interface CompleterSetup {
    Object attach(ResultCompleter completer);
}
