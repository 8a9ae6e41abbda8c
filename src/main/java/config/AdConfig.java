package config;

/** Implemented by an application that configures the launch screen's ads; no member is read. */
public interface AdConfig {
}
