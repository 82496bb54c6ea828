/*
 * Immutable event carrying a single boolean state fixed at construction.
 */
package turbo.tools.bus;

public final class PersistenceChangeEvent {
    private final boolean state;

    public PersistenceChangeEvent(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }
}
