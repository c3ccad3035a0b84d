package unnamed;

/**
 * Static method with an empty body, usable where a no-op is required.
 */
public final class BlankAction {
    public static void doNothing() {
        // this room intentionally left blank
    }
}
