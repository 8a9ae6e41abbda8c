/*
 * Holds a final int selector and two reassignable object references, which two constructors fill
 * from the same values given in different argument orders.
 */
package app.adapter;

public final class Dispatcher {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    public Object primary;
    public Object secondary;

    public Dispatcher(int kind, Object secondary, Object primary, boolean unused) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Takes primary before kind and secondary, whereas the constructor above takes secondary
     * before primary, so swapping arguments swaps the roles.
     */
    public Dispatcher(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }
}
