/*
 * Immutable event carrying an error string, stored as given without checks.
 */
package turbo.tools.bus;

public final class ShutdownEvent {
    private final String error;

    public ShutdownEvent(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
