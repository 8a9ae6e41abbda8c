package ads;

/** The application of an app with the ad layer: AbstractApplication. */
public interface MyApplication {
}
