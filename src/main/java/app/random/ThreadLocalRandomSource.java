package app.random;

import c8.i_2;

import fc.j_2;

import java.util.Random;

/**
 * Random source that keeps one generator per thread.
 */
public final class ThreadLocalRandomSource extends BaseRandom {
    /**
     * Per-thread storage of the generator.
     */
    public final i_2 storage = new i_2(12);

    @Override
    public final Random getImpl() {
        // Reads the calling thread's generator, so threads never share one Random instance.
        Object generator = storage.get();
        j_2.e(generator, "implStorage.get()");
        return (Random) generator;
    }
}
