/*
 * Immutable event holding one boolean state set in the constructor.
 */
package turbo.tools.bus;

public final class TorchStateEvent {
    private final boolean state;

    public TorchStateEvent(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }
}
