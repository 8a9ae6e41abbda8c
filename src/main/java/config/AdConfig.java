package config;

/** Implemented by an application that configures the launch screen's ads. */
public interface AdConfig {
    /** How long the launch screen waits, once the terms are accepted, before it leaves. */
    long getSplashDurationMillis();
}
