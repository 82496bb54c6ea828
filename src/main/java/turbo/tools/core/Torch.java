package turbo.tools.core;

/**
 * Interface representing the behavior of a flashlight
 */
public interface Torch {

    public void init();

    /**
     * Takes the wanted state as a flag rather than flipping the current one.
     */
    public void toggle(boolean on);

    public boolean isOn();

    public void tearDown();

}
