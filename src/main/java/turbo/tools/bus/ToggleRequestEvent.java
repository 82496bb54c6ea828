/*
 * Event asking for a requested boolean state plus a persistence flag, both fixed at construction.
 * The produced flag is the only mutable field, and it stays false until setProduced changes it.
 */
package turbo.tools.bus;

public final class ToggleRequestEvent {
    private boolean produced;
    private final boolean requestedState;
    private final boolean persistence;

    public ToggleRequestEvent(boolean requestedState, boolean persistence) {
        this.requestedState = requestedState;
        this.persistence = persistence;
    }

    public boolean getRequestedState() {
        return requestedState;
    }

    public boolean getPersistence() {
        return persistence;
    }

    public boolean isProduced() {
        return produced;
    }

    public void setProduced(boolean produced) {
        this.produced = produced;
    }
}
