/*
 * Shows one page of boxes as an Android fragment. Callers set the page number, box count and
 * boxes, then onCreateView inflates a layout chosen by the device family. The inner helper then
 * places each box into a numbered slot and shows or hides slots and rows to match the number of
 * boxes. The boxes array, maxBoxes and boxesAdded are shared between the fragment and its helper,
 * so boxes should be set before onCreateView for them to be attached. Theme events reapply the
 * background and home icon, and both pause and resume clear the page-change flag.
 */
package com.selletra.z41.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.selletra.z41.R;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

import java.util.Observable;

import unnamed.DeviceFamily;
import unnamed.EmptyBox;
import unnamed.EventBus;
import unnamed.IconThemeManager;
import unnamed.Log2;
import unnamed.TextLocalizer;
import unnamed.UiThread;
import unnamed.ViewUtils;

/**
 * Receives event bus callbacks through update, which gets the observable and the posted argument.
 */
public class PageFragment extends Fragment implements EventBus.EventListener {

    private LinearLayout mainLayout;

    /**
     * Created lazily from rootView by getHomeButton, so it stays null until the view has been
     * inflated.
     */
    private Z41Button homeButton = null;

    /**
     * Public so other code can assign it; setSecurityVisible does nothing while it is null.
     */
    public Z41ButtonSecurity securityButton = null;

    /**
     * Cached across view recreation: onCreateView inflates only while this is null and afterwards
     * returns the same hierarchy.
     */
    public View rootView;

    /**
     * Starts with 8 slots; setPageBoxes replaces it with an array sized by the clamped count,
     * dropping any boxes already stored.
     */
    private Z41Box[] boxes = new Z41Box[8];

    private int pageNumber;

    /**
     * When true, boxes are packed into slots in the order they are attached; when false, each box
     * keeps its array index and empty slots get placeholders.
     */
    private boolean compactLayout = true;

    private boolean enabled = true;
    /**
     * Clamped count from setPageBoxes; it picks the layout in onCreateView and bounds the slot
     * loop in setBoxesVisible.
     */
    private int maxBoxes;
    /**
     * Incremented on every setBox call, including repeated calls for the same index;
     * applyBoxLayout switches on it and setMaxBoxes resets it to zero.
     */
    private int boxesAdded;
    private String title = "";
    /**
     * When non-empty, loadTitle replaces title with its translation.
     */
    private String titleKey = null;
    private PageLayoutHelper boxLayout = new PageLayoutHelper();

    /**
     * Posted to the UI thread on every resume; subclasses may assign it.
     */
    protected Runnable resumeTask;

    /**
     * Needs rootView already inflated, because it looks up the main layout and home button in it.
     * Any failure is logged and skips the remaining steps, including the event registration.
     */
    private void applyTheme() {
        try {
            // Apply the background using the theme
            final IconThemeManager.ColorSet current =
                    IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.GENERAL);
            // Set background color
            this.getMainLayout().setBackgroundColor(current.background);
            // Set the home icon
            ViewUtils.loadImage(this.getHomeButton()
                    .getButton(), Icon.HOME.toString(), true);
            EventBus.register(this, EventBus.EventType.CHANGE_THEME);
        } catch (final Exception e) {
            Log2.error("setTheme: Error: ", e);
        }
    }

    /**
     * The clamp depends on pageNumber, so setPageNumber should come first. The array is replaced,
     * so boxes set earlier are lost.
     */
    public void setPageBoxes(final int n) {
        this.maxBoxes =
                DeviceFamily.getInstance().clampLevel(n, this.pageNumber);
        this.boxes = new Z41Box[this.maxBoxes];
    }

    public void loadTitle() {
        // An empty key leaves the current title, for example one given through setTitle,
        // untouched.
        if (!UiThread.isEmpty(this.titleKey)) {
            this.title = TextLocalizer.translate(this.titleKey);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the cached view without re-running
        // theme or box placement.
        if (this.rootView == null) {
            Log2.builder("onCreateView: pageNumber: ")
                    .append(this.pageNumber)
                    .append(" , Family: ")
                    .append(DeviceFamily.getInstance()
                            .getFamilyClassName())
                    .toString();
            // The layout resource depends on page number, clamped box count and compact mode, so
            // all three must be set before this call. It is inflated with no parent.
            this.rootView =
                    inflater.inflate(DeviceFamily.getInstance()
                            .getPageLayout(this.pageNumber, this.maxBoxes,
                                    this.compactLayout), null);
            EventBus.register(this, EventBus.EventType.CHANGE_THEME);
            // refresh runs before setMaxBoxes. In non-compact mode it fills empty slots with
            // EmptyBox placeholders, so setMaxBoxes attaches a view to every slot. In compact mode
            // it applies visibility from boxesAdded before setMaxBoxes resets that count.
            this.boxLayout.refresh();
            this.boxLayout.setMaxBoxes(this.maxBoxes);
            // Placed after inflation, because applyTheme looks up views in rootView.
            this.applyTheme();
            DeviceFamily.getInstance().updateFooterButton(this);
        }
        return this.rootView;
    }

    private Z41Button getHomeButton() {
        // Configured only on first lookup. Of the listener callbacks, only onShortPress does
        // anything; the other three are empty.
        if (this.homeButton == null) {
            this.homeButton =
                    (Z41Button) this.rootView.findViewById(R.id.homeButton);
            this.homeButton.setEnableBackground(false);
            this.homeButton.setTimeLongPress(0);
            this.homeButton.noIcon = true;
            this.homeButton.setShortLongAction(new Z41Button.ShortLongListener() {

                @Override
                public void onShortPress() {
                    // Back to home page
                    EventBus.post(EventBus.EventType.CHANGE_PAGE, null,
                            DeviceFamily.getInstance().menuPosition);
                }

                @Override
                public void onRepeat() {}

                @Override
                public void onLongPressEnd() {}

                @Override
                public void onLongPressStart() {}
            });
        }
        return this.homeButton;
    }

    private LinearLayout getMainLayout() {
        // Looked up once from rootView and cached afterwards.
        if (this.mainLayout == null) {
            this.mainLayout =
                    (LinearLayout) this.rootView
                            .findViewById(R.id.z41page_main);
        }
        return this.mainLayout;
    }

    public Z41Box getBox(final int i) {
        // No bounds check, so an index at or beyond the array length throws.
        return this.boxes[i];
    }

    /**
     * The count feeds the layout switch in applyBoxLayout, so calling this once per box keeps the
     * shown slots matching the boxes.
     */
    public void setBox(final int index, final Z41Box box) {
        try {
            this.boxesAdded++;
            this.boxes[index] = box;
        } catch (final Exception e) {
            final String error =
                    "Exception setting box to index " + index + " . Error: "
                            + e;
        }
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setCompactLayout(final boolean compactLayout) {
        this.compactLayout = compactLayout;
    }

    /**
     * Runs only when the family supports security. For example, a level with ordinal 1 changes
     * boxes at levels 0 and 1, while boxes at level 2 keep their state.
     */
    public void setBoxesProtection(final boolean active,
            final Z41Box.ProtectionLevel level) {
        // Verify if we should enable the boxes protection
        if (DeviceFamily.getInstance().supportsSecurity()
                && this.boxes != null) {
            for (int i = 0; i < this.boxes.length; i++) {
                // Apply the protection status to each box whose level is
                // less than or equal to the requested one
                final Z41Box b = this.boxes[i];
                if (b != null
                        && b.getBoxProtectionLevel() <= level.ordinal()) {
                    b.applyProtectionStatus(active ? Z41Box.ProtectionStatus.BOX_PROTECTION_STATUS_ACTIVE
                            : Z41Box.ProtectionStatus.BOX_PROTECTION_STATUS_INACTIVE);
                }
            }
        }
    }

    /**
     * Returns the array itself, not a copy, so changes made by callers affect what this fragment
     * lays out.
     */
    public Z41Box[] getBoxes() {
        return this.boxes;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public Z41Box getBoxByNumber(final int boxNum) {
        // Linear scan that skips empty slots and returns the first match, or null when no box has
        // that number.
        for (final Z41Box b : this.boxes) {
            if (b != null) {
                if (b.getBoxNumber() == boxNum) {
                    return b;
                }
            }
        }
        return null;
    }

    public void setTitleKey(final String titleKey) {
        this.titleKey = titleKey;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSecurityVisible(final boolean visible) {
        if (this.securityButton != null) {
            this.securityButton.setEnableButton(visible);
            // GONE rather than INVISIBLE, so the hidden button gives up its space; it is also
            // disabled.
            this.securityButton.setVisibility(visible ? View.VISIBLE
                    : View.GONE);
        }
    }

    public void setPageNumber(final int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public boolean isCompactLayout() {
        return this.compactLayout;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void onDestroyView() {
        // The base teardown runs first, then the main layout is removed from any parent; rootView
        // itself stays cached for the next onCreateView.
        super.onDestroyView();
        final ViewGroup parent =
                (ViewGroup) this.getMainLayout().getParent();
        if (parent != null) {
            parent.removeView(this.getMainLayout());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Change page is finished
        Z41GuiMain.pageChangeInProgress = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Change page is finished
        Z41GuiMain.pageChangeInProgress = false;
        // Posted on every resume, not only the first.
        UiThread.post(this.resumeTask);
    }

    @Override
    public void update(final Observable observable, final Object arg) {
        // Only an event whose type has ordinal 0 reapplies the theme; other events and non-event
        // arguments lead to no view change.
        final boolean argIsEvent = arg instanceof EventBus.Event;
        if (argIsEvent) {
            // The event type with ordinal 0 triggers a theme refresh
            if (((EventBus.Event) arg).type.ordinal() == 0) {
                this.applyTheme();
            }
        } else {
            final Object[] args = new Object[] {arg.getClass()};
        }
    }

    /**
     * Inner class, so it reads and writes the fragment's boxes, counts and rootView directly;
     * every view lookup assumes onCreateView has already inflated rootView.
     */
    protected class PageLayoutHelper {

        public void refresh() {
            // In non-compact mode every box keeps its array index, so holes are filled with
            // placeholder boxes that cannot be selected.
            if (!PageFragment.this.compactLayout) {
                // Fill empty boxes with empty non selectable objects
                for (int i = 0; i < PageFragment.this.boxes.length; i++) {
                    if (PageFragment.this.boxes[i] == null) {
                        final Z41Box b = new EmptyBox();
                        // If is the main menu page, hide border
                        b.setHasBorder(!(PageFragment.this.pageNumber == DeviceFamily.getInstance().menuPosition));
                        PageFragment.this.boxes[i] = b;
                    }
                }
                this.setBoxesVisible(true);
                // If there are a number of boxes above the current family
                // capacity, then means that there are extra boxes, and they
                // should be always visible
                this.setExtraBoxesVisible(DeviceFamily.getInstance().controlPages > 8);
            } else { // weird mode
                // Compact mode sizes visibility from the number of boxes added instead of filling
                // holes.
                this.applyBoxLayout();
            }
        }

        public void setRowVisible(final PageRow row, final boolean visible) {
            // Maps each row constant to its layout id; the row is looked up in rootView on each
            // call.
            final int idLayoutRow;
            switch (row) {
            case ROW_0:
                idLayoutRow = R.id.page_row_0;
                break;
            case ROW_1:
                idLayoutRow = R.id.page_row_1;
                break;
            case ROW_2:
                idLayoutRow = R.id.page_row_2;
                break;
            case ROW_3:
                idLayoutRow = R.id.page_row_3;
                break;
            default:
                idLayoutRow = 0;
                break;
            }
            ((LinearLayout) PageFragment.this.rootView
                    .findViewById(idLayoutRow)).setVisibility(visible ? View.VISIBLE
                    : View.GONE);
        }

        private void applyBoxLayout() {
            // If the mode is set, then continue
            if (PageFragment.this.compactLayout) {
                // Set all rows visible
                for (final PageRow row : PageRow.values()) {
                    this.setRowVisible(row, true);
                }
                // Add 'more than 8 boxes' support to home page
                if (PageFragment.this.getPageNumber() == DeviceFamily
                        .getInstance().menuPosition) {
                    // Refresh the box layout to generate a new weird mode menu
                    for (int i = 0; i < PageFragment.this.boxesAdded; i++) {
                        DeviceFamily.getInstance().setCenterWeight(
                                PageFragment.this.boxes[i], i,
                                PageFragment.this.maxBoxes, true);
                    }
                }
                // Each case first shows or hides all main slots, then corrects single slots and
                // rows. For example, with 3 boxes slots 0 to 2 are shown, ROW_3 and slots 8 to 11
                // are hidden, and getBoxLayout sends slots 1 and 2 to box_2 and box_4.
                switch (PageFragment.this.boxesAdded) {
                case 0:
                    this.setBoxesVisible(false);
                    // Set all rows not visible
                    for (final PageRow row : PageRow.values()) {
                        this.setRowVisible(row, false);
                    }
                    this.setExtraBoxesVisible(false);
                    break;
                case 1:
                    // Set all boxes not visible except the first one
                    this.setBoxesVisible(false);
                    this.setBoxVisible(0, true);
                    // Hide the rows that are not used
                    this.setRowVisible(PageRow.ROW_1, false);
                    this.setRowVisible(PageRow.ROW_2, false);
                    this.setRowVisible(PageRow.ROW_3, false);
                    this.setExtraBoxesVisible(false);
                    break;
                case 2:
                    // Set all boxes not visible except the two first ones
                    this.setBoxesVisible(false);
                    this.setBoxVisible(0, true);
                    this.setBoxVisible(1, true);
                    // Hide the rows that are not used
                    this.setRowVisible(PageRow.ROW_2, false);
                    this.setRowVisible(PageRow.ROW_3, false);
                    this.setExtraBoxesVisible(false);
                    break;
                case 3:
                    // Set all boxes not visible except the three first ones
                    this.setBoxesVisible(false);
                    this.setBoxVisible(0, true);
                    this.setBoxVisible(1, true);
                    this.setBoxVisible(2, true);
                    // Hide the rows that are not used
                    this.setRowVisible(PageRow.ROW_3, false);
                    this.setExtraBoxesVisible(false);
                    break;
                case 4:
                    // Set all boxes not visible except the four first ones
                    this.setBoxesVisible(false);
                    this.setBoxVisible(0, true);
                    this.setBoxVisible(1, true);
                    this.setBoxVisible(2, true);
                    this.setBoxVisible(3, true);
                    // Hide the rows that are not used
                    this.setRowVisible(PageRow.ROW_2, false);
                    this.setRowVisible(PageRow.ROW_3, false);
                    this.setExtraBoxesVisible(false);
                    // fall through
                case 5:
                    this.setBoxesVisible(true);
                    this.setBoxVisible(5, false);
                    this.setBoxVisible(6, false);
                    this.setBoxVisible(7, false);
                    this.setRowVisible(PageRow.ROW_3, false);
                    this.setExtraBoxesVisible(false);
                    break;
                case 6:
                    this.setBoxesVisible(true);
                    // Hide last box of the row
                    this.setBoxVisible(6, false);
                    this.setBoxVisible(7, false);
                    // Hide the rows that are not used
                    this.setRowVisible(PageRow.ROW_3, false);
                    this.setExtraBoxesVisible(false);
                    this.setBoxesVisible(true);
                    this.setBoxVisible(7, false);
                    this.setExtraBoxesVisible(false);
                    break;
                case 7:
                    this.setBoxesVisible(true);
                    this.setBoxVisible(7, false);
                    this.setExtraBoxesVisible(false);
                    break;
                case 8:
                    this.setBoxesVisible(true);
                    this.setExtraBoxesVisible(false);
                    break;
                // Slots 9 to 11 are not set here, so their state comes from setBoxesVisible, which
                // reaches them only when maxBoxes is above 8.
                case 9:
                    this.setBoxesVisible(true);
                    this.setBoxVisible(8, true);
                    break;
                case 10:
                    this.setBoxesVisible(true);
                    this.setBoxVisible(8, true);
                    this.setBoxVisible(9, true);
                    this.setBoxVisible(10, false);
                    this.setBoxVisible(11, false);
                    break;
                case 11:
                    this.setBoxesVisible(true);
                    this.setBoxVisible(8, true);
                    this.setBoxVisible(9, true);
                    this.setBoxVisible(10, true);
                    this.setBoxVisible(11, false);
                    break;
                case 12:
                    this.setBoxesVisible(true);
                    this.setExtraBoxesVisible(true);
                    break;
                // Counts above 12 leave box slots as they were; only the rows were made visible
                // above.
                default:
                    break;
                }
            } // end compact layout, weird mode
        }

        /**
         * Walks slots box_0 up to maxBoxes minus one, stopping after box_7 unless maxBoxes exceeds
         * 8. For example, maxBoxes 6 covers box_0 to box_5 and maxBoxes 10 covers box_0 to box_9.
         * Slots are found by name, without the redirect that getBoxLayout applies.
         */
        public void setBoxesVisible(final boolean boxesVisible) {
            final boolean extraBoxes = PageFragment.this.maxBoxes > 8;
            for (int i = 0; i < PageFragment.this.maxBoxes
                    && (extraBoxes || i <= 7); i++) {
                ((LinearLayout) PageFragment.this.rootView
                        .findViewById(UiThread.getResourceId("box_" + i)))
                        .setVisibility(boxesVisible ? View.VISIBLE
                                : View.GONE);
            }
        }

        /**
         * Goes through setBoxVisible, so a slot missing from the inflated layout is skipped
         * instead of throwing.
         */
        public void setExtraBoxesVisible(final boolean extraVisible) {
            Log2.builder("setAllExtrasBoxesVisible: calling setBoxVisible for extra boxes with visibility: ")
                    .append(extraVisible ? "true" : "false").toString();
            this.setBoxVisible(8, extraVisible);
            this.setBoxVisible(9, extraVisible);
            this.setBoxVisible(10, extraVisible);
            this.setBoxVisible(11, extraVisible);
        }

        public LinearLayout getBoxLayout(final int i) {
            // Verify if we are using compact layout, and in that case, count
            // the boxes
            int boxCounter = 0;
            // Counts non-null entries, which include the placeholders refresh adds in non-compact
            // mode.
            for (int j = 0; j < PageFragment.this.boxes.length; j++) {
                if (PageFragment.this.boxes[j] != null) {
                    boxCounter++;
                }
            }
            int idLayout;
            switch (i) {
            // Left box needs extra treatment if it is compact layout, and only
            // 2 or 3 children to prevent it to be placed outside the center
            // box.
            case 1:
                // With 2 boxes the slots used are box_0 and box_2; with 3 boxes index 2 also
                // moves, giving box_0, box_2 and box_4.
                idLayout =
                        PageFragment.this.compactLayout
                                && (boxCounter == 2 || boxCounter == 3) ? R.id.box_2
                                : R.id.box_1;
                break;
            // Right box needs extra treatment if it is compact layout, and only
            // 2 or 3 children to prevent it to be placed outside the center
            // box.
            case 2:
                idLayout =
                        PageFragment.this.compactLayout && boxCounter == 3 ? R.id.box_4
                                : R.id.box_2;
                break;
            default:
                // Other indexes resolve by resource name, e.g. 9 maps to the id named box_9.
                idLayout = UiThread.getResourceId("box_" + i);
                break;
            }
            return (LinearLayout) PageFragment.this.rootView
                    .findViewById(idLayout);
        }

        public void setBoxVisible(final int index, final boolean visibility) {
            // Exceptions are caught here, so one bad index does not stop a caller that is updating
            // several slots in a row.
            try {
                final LinearLayout linLayoutBox = this.getBoxLayout(index);
                if (linLayoutBox != null) {
                    linLayoutBox.setVisibility(visibility ? View.VISIBLE
                            : View.GONE);
                }
            } catch (final Exception e) {
                Log2.builder("setBoxVisible: Error trying to set visibility to box: ",
                        index, " , (family: ")
                        .append(DeviceFamily.getInstance()
                                .getFamilyClassName()).append(")")
                        .toString();
            }
        }

        public void setMaxBoxes(final int maxBoxes2) {
            // The clamped count is used only when boxes is null; otherwise the existing array and
            // maxBoxes are kept.
            final int boxNumberChecked =
                    DeviceFamily.getInstance().clampLevel(maxBoxes2,
                            PageFragment.this.pageNumber);
            // Reset before attaching; nothing in this method increments it again.
            PageFragment.this.boxesAdded = 0;

            if (PageFragment.this.boxes != null) {
                int currentBoxAdded = 0;
                try {
                    if (PageFragment.this.pageNumber == DeviceFamily.getInstance().menuPosition) {
                        // Hide every box of the main menu page before placing
                        // them
                        for (int j = 0; j < 8; j++) {
                            this.setBoxVisible(j, false);
                        }
                        this.setExtraBoxesVisible(false);
                    }
                } catch (final Exception e) {
                    Log2.error("setMaxBoxes: Exception precleaning pages. It could produce some non centered box in menu pages with 2 or 3 items (not functional bug). Error: ",
                            e);
                }
                // Add each box to its appropriate layout
                for (int i = 0; i < PageFragment.this.boxes.length; i++) {
                    final Z41Box tempBox = PageFragment.this.boxes[i];
                    // Take care of 'weird mode' when order is different
                    final int boxLayoutId =
                            PageFragment.this.compactLayout ? currentBoxAdded
                                    : i;
                    final LinearLayout linLayoutBox =
                            this.getBoxLayout(boxLayoutId);
                    if (tempBox != null) {
                        if (PageFragment.this.pageNumber == DeviceFamily.getInstance()
                                .menuPosition) {
                            // Make sure that the box is visible (multi box
                            // issue)
                            this.setBoxVisible(boxLayoutId, true);
                        }
                        // Make sure that the parent is really empty before
                        // attaching the box
                        linLayoutBox.removeAllViews();
                        // Each non-empty slot gets exactly one box view, because the slot was just
                        // emptied.
                        linLayoutBox.addView(tempBox);
                        // Increment the current box introduction order
                        currentBoxAdded++;
                    }
                }
            } else {
                // Only reached when boxes is null; it allocates a fresh array of the clamped size,
                // with no boxes attached.
                PageFragment.this.maxBoxes = boxNumberChecked;
                PageFragment.this.boxes = new Z41Box[PageFragment.this.maxBoxes];
            }
            if (!PageFragment.this.isCompactLayout()) {
                this.applyBoxLayout();
            }
        }

    }

    /**
     * Possible rows of a page.
     */
    enum PageRow {
        /**
         * Four rows, each mapped to one of page_row_0 to page_row_3 in setRowVisible;
         * applyBoxLayout iterates them in this order.
         */
        ROW_0, ROW_1, ROW_2, ROW_3
    }
}
