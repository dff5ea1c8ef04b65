package s1;

/**
 * Stand-in for Material's font-callback holder (the lambda that hands a loaded font to its
 * collapsing-text helper); Material needs its own generated R. Only the member the app reads.
 */
public final class l_2 {
    /** The helper the font goes to: a v2.b. */
    public final Object a;

    public l_2(Object helper) {
        this.a = helper;
    }
}
