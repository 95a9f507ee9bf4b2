/*
 * Box whose default-slot button, on a short press, calls onButtonPressed on another box of the
 * menu page chosen by targetPage. setTargetPage stores a 1-based page as a 0-based index, and a
 * press does nothing while the target is unset or equal to this box's page number.
 */
package unnamed;

import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Box whose button opens a target page.
 */
public class PageTargetBox extends ButtonControlBox {
    /**
     * -1 means no target; any negative value makes the press do nothing.
     */
    protected int targetPage = -1;

    /**
     * Opens the target page on a short press.
     */
    private Z41Button.ShortLongListener pageButtonListener = new Z41Button.ShortLongListener() {

        @Override
        public void onShortPress() {
            updateMainBorder();
        }

        @Override
        public void onLongPressStart() {

        }

        @Override
        public void onLongPressEnd() {

        }

        @Override
        public void onRepeat() {

        }
    };

    public PageTargetBox() {
        initViews();

        completeButtonAlias = buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()];
        setSlotShortLongAction(Z41Box.DEFAULT_BUTTON_SLOT, pageButtonListener);
        completeButtonAlias.setTimeLongPress(0);

    }

    /* -------------------------------
     * -  BUTTONS
     * -------------------------------
     */
    /**
     * Opens the target page if it is set and is not this box's own page.
     */
    private void updateMainBorder() {
        Log2.builder("openPage: pageNumber: ").append(pageNumber).append(", targetPage: ").append(targetPage);
        if (targetPage < 0 || targetPage == pageNumber) {
            Log2.builder("openPage: Target page was not initialized or it's itself. pageNumber: ").append(pageNumber).append(", targetPage: ").append(targetPage);
            return;
        }
        try {
            // The box at index targetPage on the menu page must be a PasswordBox; a wrong type, a
            // missing page or any other failure is swallowed, so the press then does nothing.
            PasswordBox target = (PasswordBox) DeviceFamily.getInstance().communicator.getGui().getGui().getPage(DeviceFamily.getInstance().menuPosition)
                    .getBox(targetPage);
            if (target != null) target.onButtonPressed();
        } catch (Exception e) {
        }
    }

    public void setTargetPage(int page) {
        String msg = "setTargetPage: page: " + page;
        // Example: page 3 is stored as index 2.
        page = page - 1; //El primer valor corresponde a 0
        // The converted index must be at least page1Position and this box's pageNumber below
        // totalPages; otherwise targetPage keeps its previous value.
        if (page >= DeviceFamily.getInstance().page1Position && pageNumber < DeviceFamily.getInstance().totalPages) {
            targetPage = page;
        } else {
            msg = "setTargetPage: Error setting targetPage. page: " + page;
        }
    }
}
