// Stand-in for a set of config entries.
package config;

import java.util.HashSet;
import java.util.Set;

public class ConfigSet {
    public final Set<Object> entries = new HashSet<>();
}
