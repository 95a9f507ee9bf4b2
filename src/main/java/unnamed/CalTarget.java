/*
 * Groups the calendar button callbacks. TouchListener adds press and drag positions to
 * Z41CalButton's listener, so one object can follow a touch across the grid of day buttons.
 */
package unnamed;

import com.selletra.z41.gui.buttons.Z41CalButton;

/**
 * Touch callbacks of the calendar day buttons (Z41CalButton).
 */
public interface CalTarget {

    /**
     * The listener a Z41CalButton is given; it also gets the press and drag positions, in the
     * parent's coordinates.
     */
    interface TouchListener extends Z41CalButton.CalButtonListener {
        void onPressAt(int x, int y);

        void onDragAt(int x, int y);
    }
}
