package turbo.tools.core;

/**
 * Interface representing the behavior of a flashlight
 */
public interface Torch {

    void init();

    /**
     * Takes the wanted state as a flag rather than flipping the current one.
     */
    void toggle(boolean on);

    boolean isOn();

    void tearDown();

}
