// Stand-in for the base of the app's random source.
package random;

import java.util.Random;

public abstract class BaseRandom {
    public abstract Random getRandom();
}
