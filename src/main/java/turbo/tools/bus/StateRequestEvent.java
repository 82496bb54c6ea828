/*
 * Event with no data; receivers react to its type alone.
 */
package turbo.tools.bus;

public final class StateRequestEvent {
    public StateRequestEvent() {
    }
}
