/*
 * Supplies the calling thread's ThreadLocalRandom, so each thread gets its own generator without
 * shared contention.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.BaseRandom;

public final class RandomProvider extends BaseRandom {

    @Override
    public final Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
