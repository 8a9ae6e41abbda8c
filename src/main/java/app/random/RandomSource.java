package app.random;

/**
 * Base class of the random sources.
 */
public abstract class RandomSource {
    public static final SerialProxy SINGLETON_PROXY = new SerialProxy();
    /** Below SDK version 34 the thread-local source is used. */
    public static final BaseRandom IMPL;

    static {
        Integer sdkVersion = bc.a_2.a;
        // An unknown (null) SDK version also selects ic.a_2. The choice is made once, at class
        // load.
        IMPL = sdkVersion != null && sdkVersion.intValue() < 34 ? new ThreadLocalRandomSource() : new ic.a_2();
    }
}
