/*
 * Holds a fixed int array named after the RulerView styleable.
 */
package turbo.ruler;

public final class Scaleutils {
    public static final class RulerViewStyleable {
        public static final int[] RulerView = new int[]{2130968576, 2130968882, 2130968947};
    }
}
