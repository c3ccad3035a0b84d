package unnamed;

/**
 * Static method with an empty body, usable where a no-op is required.
 */
public final class NoOpAction {
    public static void doNothing() {
        // this room intentionally left blank
    }
}
