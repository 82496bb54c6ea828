/*
 * Hands out one process-wide Otto Bus; the constructor throws to block instantiation.
 */
package turbo.tools.bus;

import com.squareup.otto.Bus;

public final class BusProvider {
    private static final Bus BUS = new Bus();

    public static Bus getBus() {
        return BUS;
    }

    private BusProvider() {
        throw new AssertionError();
    }
}
