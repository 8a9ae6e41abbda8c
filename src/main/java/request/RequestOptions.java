package request;

/** The launch screen's consent request flag: true for a mainland store, where no form shows. */
public final class RequestOptions {
    public boolean enabled;
}
