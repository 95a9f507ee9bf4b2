/*
 * Z41Box whose constructor only hides all of its layouts; it sets no buttons, listeners or data
 * objects.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.Z41Box;

/**
 * Placeholder filling an unused slot of a page: it shows only its frame and takes no input.
 */
@SuppressLint("ViewConstructor")
public class EmptyBox extends Z41Box {

    public EmptyBox() {
        hideAllLayouts();
    }
}
