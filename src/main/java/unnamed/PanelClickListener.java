/*
 * Extends CommListener with two panel callbacks: one when the chosen panel can be launched, one
 * for each received property.
 */
package unnamed;

/**
 * Listener of a panel connection (the device list, the device screen and the panel GUI): besides
 * the connection events, it is told when the chosen panel is loaded and can be shown, and of each
 * property the panel sends.
 */
public interface PanelClickListener extends CommListener {

    void onLaunchRequested();

    void onPropertySet(PropertyBase property);
}
