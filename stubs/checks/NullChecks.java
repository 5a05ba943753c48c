// Stand-in for the compiler's null checks.
package checks;

public final class NullChecks {
    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void checkParameter(Object value, String name) {
        // Names only the parameter; Kotlin's runtime check also names the calling class and
        // method.
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
