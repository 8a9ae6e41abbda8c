package ads;

/** A listener of app-open ad loads. */
public interface AppOpenListener {
}
