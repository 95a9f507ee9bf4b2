/*
 * Abstract RelativeLayout base that inflates the shared box layout and gives subclasses its
 * containers, two button slots, corner icons, title, completion button and password access layer.
 * Both constructors size the button array from ButtonSlot and then call initViews, which looks up
 * the views, draws the border and locked layer, and resets the protection level. Protection goes
 * through setBoxProtectionLevel: it stores the level ordinal, lets initAccessControl build the
 * SecurityButton on the first enabled call, then applyProtectionStatus shows or hides the padlock
 * and the access layer. Borders and the locked overlay are nested BorderDrawable instances
 * coloured from the IconThemeManager GENERAL colour set.
 */
package com.selletra.app.gui.box.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;
import com.selletra.z41.gui.Z41GuiMain;
import com.selletra.z41.gui.buttons.SecurityButton;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.comp.BoundedLinearLayout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import unnamed.PropertyManager;
import unnamed.Log2;
import unnamed.DeviceFamily;
import unnamed.PasswordBox;
import unnamed.TextLocalizer;
import unnamed.DataPoint;
import unnamed.ObjectCache;
import unnamed.UiThread;
import unnamed.ViewUtils;
import unnamed.IconThemeManager;

/**
 * Generic box class, which already exports many common
 * variables
 */
public abstract class Z41Box extends RelativeLayout {

    /**
     * Handed to UiThread from onLayout after the corner icon sizes change; one instance is kept
     * and reused for every layout change.
     */
    private Runnable layoutRefresher = new Runnable() {

        @Override
        public void run() {
            // Changing LayoutParams fields in place does not trigger a new layout, so both icons
            // request one explicitly.
            leftCornerIcon.requestLayout();
            rightCornerIcon.requestLayout();
        }
    };


    /**
     * Security button labels keyed by LabelKey, filled by setBSLabelsMultilang and passed to
     * accessControlButton when it is created or whenever labels are set later.
     */
    private final Map<LabelKey, String> bsLabels = new HashMap<LabelKey, String>();
    /**
     * Slot used by showSingleButton; after hideCenterLayout has swapped containers, LEFT resolves
     * to the former centre container.
     */
    public static final ButtonSlot DEFAULT_BUTTON_SLOT = ButtonSlot.LEFT;
    protected boolean hasBorder = true;  // border attribute of main box
    /**
     * One entry per ButtonSlot, indexed by ordinal; an entry is null until setSlotButton fills it,
     * and the slot setters skip null entries.
     */
    public final Z41Button[] buttons;
    protected BoundedLinearLayout mainContainer;
    protected LinearLayout leftButtonContainer;
    protected LinearLayout rightButtonContainer;
    protected LinearLayout centerButtonContainer;
    protected LinearLayout forbiddenIconContainer;
    protected LinearLayout topTimerContainer;
    protected LinearLayout completeButtonContainer;
    protected LinearLayout accessControlContainer;
    protected TextView titleView;
    protected ImageView leftCornerIcon;
    protected ImageView rightCornerIcon;
    protected ImageView forbiddenIcon;
    protected ImageView securityIcon;
    protected Z41Button completeButton;
    protected SecurityButton accessControlButton;
    /**
     * Object ID looked up in objTable by getCurrentDate for the day, month and year fields.
     */
    protected int objectDate;
    protected Z41Button completeButtonAlias;
    /**
     * Only stored by setEnabled; it takes visible effect when initLockedLayer or initAccessControl
     * next runs.
     */
    protected boolean enabled = true; // defines if the box is accessible/blocked and has locked layer
    protected ObjectCache objTable = null;
    protected PropertyManager propTable = null;
    protected String title;
    /**
     * Also used as an index into PasswordBox.SecurityLevel.values() in initAccessControl, so that
     * enum must have a constant for every ProtectionLevel ordinal.
     */
    public int protectionLevel; // ordinal of ProtectionLevel
    protected int pageNumber = 0;
    protected int boxNumber = 0;
    /**
     * Ordinal of PartProtection, written by initAccessControl and setPartProtected.
     */
    private int partProtected;
    private boolean twoPasswordSecurity = false;
    public int protectionStatus; // 0 - inactive - 1 - active
    private String key;
    private boolean onDialog = false;

    /**
     * The view lookups must come first, because the visibility, locked layer and border steps
     * below dereference these fields; both constructors allocate buttons before calling this.
     */
    private void initViews() {
        inflate(getContext(), R.layout.z41_box, this);
        mainContainer = (BoundedLinearLayout) findViewById(R.id.z41boxMainContainer);
        leftButtonContainer = (LinearLayout) findViewById(R.id.llButtonLeft);
        rightButtonContainer = (LinearLayout) findViewById(R.id.llButtonRight);
        centerButtonContainer = (LinearLayout) findViewById(R.id.llButtonCenter);
        forbiddenIconContainer = (LinearLayout) findViewById(R.id.llForbiddenIconContainer);
        topTimerContainer = (LinearLayout) findViewById(R.id.llTopTimer);
        leftCornerIcon = (ImageView) findViewById(R.id.iconLeftCorner);
        rightCornerIcon = (ImageView) findViewById(R.id.iconRightCorner);
        forbiddenIcon = (ImageView) findViewById(R.id.iconForbidden);
        securityIcon = (ImageView) findViewById(R.id.iconBoxSecurity);
        titleView = (TextView) findViewById(R.id.TvBoxTitle);
        completeButtonContainer = (LinearLayout) findViewById(R.id.llCompleteButton);
        accessControlContainer = (LinearLayout) findViewById(R.id.llAccessControlLayer);
        // Corner icons start visible; hideDecorations hides them again for subclasses that need no
        // decoration.
        setSideIconVisible(IconSide.LEFT, true);
        setSideIconVisible(IconSide.RIGHT, true);
        
        initLockedLayer();
        
        updateMainBorder();
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = null;
        }
        // Every box starts with protection disabled, so applyProtectionStatus keeps the access
        // layer hidden until a level is set.
        resetProtectionLevel();
    }

    /**
     * Builds the translucent overlay that covers a blocked box; it is visible exactly when enabled
     * is false at the time of the call.
     */
    private void initLockedLayer() 
    {
        LinearLayout llLocked = (LinearLayout) findViewById(R.id.layoutLocked);
        IconThemeManager.ColorSet themeColors = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.GENERAL);
        // Stroke colour 0 with the theme background as fill, so the overlay is a plain rounded
        // panel.
        GradientDrawable bgDrawable = new BorderDrawable(0, themeColors.background);
        
        // 204 of 255 gives about 80% opacity, so the box content still shows faintly through the
        // overlay.
        bgDrawable.setAlpha(204);
        ViewUtils.setBackgroundCompat(llLocked, bgDrawable);
        
        // Reads enabled only now; refreshTitleStyle calls this again, which is how a later
        // setEnabled becomes visible.
        llLocked.setVisibility(enabled ? View.GONE : View.VISIBLE);        
    }

    /**
     * Uses the application context from AppContext, so a box can be built in code without an
     * Activity context.
     */
    public Z41Box() {
        super(AppContext.getContext());
        buttons = new Z41Button[ButtonSlot.values().length];
        initViews();
    }

    /**
     * Constructor used when the box is inflated from XML; the setup is the same as the no-argument
     * constructor.
     */
    public Z41Box(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttons = new Z41Button[ButtonSlot.values().length];
        initViews();
    }

    /**
     * Calculate and applies decoration to the main box from the color-set
     * and current box state
     */
    private void updateMainBorder() {
        // When hasBorder is false, null is passed, so no border drawable is set on the main
        // container.
        BorderDrawable mainBorder = null;
        if (hasBorder) {
            IconThemeManager.ColorSet themeColors = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.GENERAL);
            mainBorder = new BorderDrawable(themeColors.frame);
        }
        ViewUtils.setBackgroundCompat(mainContainer, mainBorder);
    }

    /**
     * Applies changes on protection status. Depending on the level and
     * status, displays the padlock icon and enables/disables access layer
     * 
     * @param status
     */
    public void applyProtectionStatus(ProtectionStatus status) {
        // Worked cases: level DISABLED hides the layer and leaves the padlock as it was; LEVEL_1
        // with ACTIVE shows both padlock and layer; LEVEL_1 with INACTIVE hides both.
        protectionStatus = status.ordinal();
        if (protectionLevel > ProtectionLevel.BOX_PROTECTION_DISABLED
                .ordinal()) {
            if (protectionStatus == ProtectionStatus.BOX_PROTECTION_STATUS_ACTIVE
                    .ordinal()) {
                setSecurityIconVisible(true);
                setEnableAccessControlLayer(true);
                // Returns early so the final line does not hide the layer that was just shown.
                return;
            }
            setSecurityIconVisible(false);
        }
        setEnableAccessControlLayer(false);
    }
    
    /**
     * Sets the hold-release actions to the provided button slots
     *
     * @param buttonSlot
     * @param listener
     */
    public void setSlotHoldReleaseAction(ButtonSlot buttonSlot,
            Z41Button.HoldReleaseListener listener) {
        // A null listener leaves any action already set on the slot's button unchanged.
        if (listener == null) {
            return;
        }
        // A slot that has no button yet is skipped without error, so buttons must be placed with
        // setSlotButton first.
        Z41Button button = buttons[buttonSlot.ordinal()];
        if (button != null) {
            button.setHoldReleaseAction(listener);
        }
    }


    /**
     * Sets the short long button actions to the provided slot
     * @param buttonSlot
     * @param listener
     */
    public void setSlotShortLongAction(ButtonSlot buttonSlot,
            Z41Button.ShortLongListener listener) {
        if (listener == null) {
            return;
        }
        Z41Button button = buttons[buttonSlot.ordinal()];
        if (button != null) {
            button.setShortLongAction(listener);
        }
    }

    /**
     * Adds a button to the selected button slot
     *
     * @param buttonSlot
     * @param button
     */
    protected void setSlotButton(ButtonSlot buttonSlot, Z41Button button) {
        // Any slot other than LEFT goes into the right container; a null button returns before the
        // array or layout changes.
        LinearLayout buttonSlotContainer = rightButtonContainer; 
        
        if (button == null) {
            return;
        }
        if (buttonSlot == ButtonSlot.LEFT) {
            buttonSlotContainer = leftButtonContainer;
        }
        buttons[buttonSlot.ordinal()] = button;
        // Clearing first keeps a single button per container, replacing the previous one in both
        // the layout and the array.
        buttonSlotContainer.removeAllViews();
        buttonSlotContainer.addView(buttons[buttonSlot.ordinal()]);
    }

    /**
     * Sets a icon to the provided slot
     *
     * @param buttonSlot
     * @param resourceName
     */
    protected void setSlotIcon(ButtonSlot buttonSlot, String resourceName) {
        Z41Button button = buttons[buttonSlot.ordinal()];
        if (button != null) {
            button.setIcon(resourceName);
        }
    }

    /**
     * Enables or disables the button of the provided slot
     *
     * @param buttonSlot
     * @param enabled
     */
    protected void setSlotEnabled(ButtonSlot buttonSlot, boolean enabled) {
        Z41Button button = buttons[buttonSlot.ordinal()];
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    /**
     * Sets the visibility of the corner icons
     *
     * @param side
     * @param visible
     */
    protected void setSideIconVisible(IconSide side, boolean visible) {
        // Visibility defaults to GONE, and a null side falls into the final branch and returns
        // without touching any icon.
        ImageView iconView;
        int iconVisibility = View.GONE;
        if (side == IconSide.LEFT) {
            iconView = leftCornerIcon;
            if (visible) {
                iconVisibility = View.VISIBLE;
            }
        } else if (side == IconSide.RIGHT) {
            iconView = rightCornerIcon;
            if (visible) {
                iconVisibility = View.VISIBLE;
            }
        } else {
            return;
        }
        iconView.setVisibility(iconVisibility);
    }

    /**
     * Has no effect until setActionCompleteBox has created the completion button.
     */
    protected void setCompleteButtonClickable(boolean value) {
        // set clickable button
        if (completeButtonAlias != null) {
            completeButtonAlias.setClickable(value);
        }
    }

    /**
     * Shows or hides the padlock icon
     *
     * @param visible
     */
    public void setSecurityIconVisible(final boolean visible) {
        // Hiding when the icon reference is null is a no-op; showing looks the icon up again
        // inside the runnable if the reference is null.
        if (!visible && (securityIcon == null)) {
            return;
        }

        // Goes through UiThread so protection changes can be applied from threads other than the
        // UI thread.
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    if (securityIcon == null) {
                        securityIcon = (ImageView) findViewById(R.id.iconBoxSecurity);
                    }
                    securityIcon.setVisibility(View.VISIBLE);
                } else {
                    securityIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Sets the visibility of the forbidden icon
     *
     * @param visible
     */
    protected void setForbiddenIconVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden container takes no space in the layout.
        int visibility = visible ? View.VISIBLE : View.GONE;
        forbiddenIconContainer.setVisibility(visibility);
    }

    /**
     * Sets the visibility of the corner top timer layout
     *
     * @param visible
     */
    protected void setTopTimerVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        topTimerContainer.setVisibility(visibility);
    }

    /**
     * Initializes access control buttons and icons. Should be called before the box is displayed.
     */
    public void initAccessControl() {
        // When enabled, the first call creates the SecurityButton, and later calls only refresh
        // its bottom-left icon; the security level, page, labels and two-password flag are read
        // only at creation.
        if (enabled) {
            // First time set-up
            if (accessControlButton == null) {
                accessControlButton = new SecurityButton();
                accessControlButton.setParentBox(this);
                accessControlButton.setSquareShape(false);
                accessControlButton.noIcon = true;
                accessControlButton.setIcon(null);
                accessControlButton.setEnableBackground(false);
                // The button fills the access layer, so a tap anywhere on the box reaches
                // accessControlListener.
                accessControlButton.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                // A long-press time of 0 is set here, as on the other buttons this class creates.
                accessControlButton.setTimeLongPress(0);
                accessControlButton.setPageToChange(getPageNumber());
                // Takes the level ordinal as it is at first creation; a later level change updates
                // only the bottom icon below.
                accessControlButton.setSecurity(PasswordBox.SecurityLevel.values()[protectionLevel]);
                accessControlButton.setLabels2(bsLabels);
                accessControlButton.setTwoPasswordSecurity(twoPasswordSecurity);
                accessControlButton.setShortLongAction(accessControlListener);
                accessControlContainer.removeAllViews();
                accessControlContainer.addView(accessControlButton);
                // Starts hidden; setBoxProtectionLevel calls applyProtectionStatus right after
                // this to show it when protection is active.
                setEnableAccessControlLayer(false);

                // No part protection
                partProtected = PartProtection.PART_PROTECTED_NONE.ordinal();
            }

            // How the icons appear
            final boolean bottomIcon = getBoxProtectionLevel() > ProtectionLevel.BOX_PROTECTION_DISABLED
                    .ordinal();
            // The bottom-left icon appears for LEVEL_1 or LEVEL_2 and is removed for DISABLED.
            accessControlButton.setBottomLeftIcon(bottomIcon);
        } else {
            // For a blocked box only the layer is hidden, and any exception while doing so is
            // logged rather than thrown.
            try {
                setEnableAccessControlLayer(false);
            } catch (Exception e) {
                Log2.error("Exception hidding box access control layer. Exc: ", e);
            }
        }
    }

    public void resetProtectionLevel() {
        protectionLevel = Z41Box.ProtectionLevel.BOX_PROTECTION_DISABLED.ordinal();
    }
    
    /**
     * Hides all the decorations of the common box
     */
    protected void hideDecorations() {
        setForbiddenIconVisible(false);
        setSideIconVisible(IconSide.LEFT, false);
        setSideIconVisible(IconSide.RIGHT, false);
        setTopTimerVisible(false);
    }

    public int getBoxNumber() {
        return boxNumber;
    }

    public int getBoxProtectionLevel() {
        return protectionLevel;
    }

    public int getBoxProtectionStatus() {
        return protectionStatus;
    }

    /**
     * Without an objTable the current UTC time is returned; with one, the date and time fields are
     * replaced from two data points.
     */
    public Calendar getCurrentDate() {
        Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        if (objTable != null) {

            // Read date object
            DataPoint date = objTable.getObject(objectDate);

            // Read time object
            DataPoint time = objTable.getObject(objectTime);

            // Year is third signed byte plus 2000 and month is second signed byte minus 1 because
            // Calendar months start at zero: bytes 24 and 3 give March 2024. Hours use only the
            // lower 5 bits, and milliseconds keep the current value.
            currentDate.set(date.getThirdSignedByte() + 2000, date
                    .getSecondSignedByte() - 1, date.getInt8(), time.getLower5Bits(),
                    time.getSecondByte(), time.getThirdByte());
        }
        return currentDate;
    }

    public String getKey()
    {
        return this.key;
    }
    
    public int getPageNumber() {
        return pageNumber;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Prepares a single button in the middle
     */
    protected void showSingleButton() {
        // Swaps containers first, so the DEFAULT_BUTTON_SLOT button is added to the original
        // centre container and the two side containers are hidden.
        hideCenterLayout();
        Z41Button singleButton = new Z41Button();
        singleButton.setTimeLongPress(0);
        setSlotButton(DEFAULT_BUTTON_SLOT, singleButton);
    }

    /**
     * Hides the central layers
     */
    protected void hideCenterLayout() {
        // Exact class comparison, so a subclass of PasswordBox does not take this branch.
        if (getClass() == PasswordBox.class) {
            DeviceFamily.getInstance().setCenterWeight(this, 0, 0, false);
        }
        hideDecorations();
        // Swaps the left and centre references; calling this twice swaps them back, and later LEFT
        // slot calls use the swapped container.
        LinearLayout auxiliaryContainer = centerButtonContainer;
        centerButtonContainer = leftButtonContainer;
        leftButtonContainer = auxiliaryContainer;
        // After the swap this is the original left container; INVISIBLE keeps its space, unlike
        // hideAllLayouts, which uses GONE.
        centerButtonContainer.setVisibility(INVISIBLE);
        rightButtonContainer.setVisibility(INVISIBLE);
    }
    /**
     * Removes the central layers from the layout
     */
    protected void hideAllLayouts() {
        // Same swap as hideCenterLayout, but the hidden containers collapse with GONE and the
        // centre weights are left unchanged.
        hideDecorations();
        LinearLayout auxiliaryContainer = centerButtonContainer;
        centerButtonContainer = leftButtonContainer;
        leftButtonContainer = auxiliaryContainer;
        centerButtonContainer.setVisibility(GONE);
        rightButtonContainer.setVisibility(GONE);
    }

    /**
     * Resets all the buttons to default common configuration
     */
    protected void resetButtons() {
        // Every slot gets a fresh enabled button, so actions set on earlier buttons are dropped
        // and must be set again.
        hideDecorations();
        Z41Button defaultButton;
        for (int i = 0, len = buttons.length; i < len; ++i) {
            defaultButton = new Z41Button();
            defaultButton.setTimeLongPress(0);
            ButtonSlot slot = ButtonSlot.values()[i];
            setSlotButton(slot, defaultButton);
            setSlotEnabled(slot, true);
        }
    }
    
    protected void refreshTitleStyle()
    {
        // Reapplies border and locked layer, so changes to hasBorder, the theme colours or enabled
        // take effect here.
        updateMainBorder();
        initLockedLayer();
        // Titles of 13 characters or fewer use the medium size, longer ones the small size:
        // "Kitchen" (7) gets medium, a 20-character title gets small.
        int fontSize = titleView.length() <= 13 ? R.dimen.z41textsize_medium : R.dimen.z41textsize_small;
        ViewUtils.setTextSizeScaled(titleView, fontSize);
    }

    public void refreshTitleText() {
        // Translates from the stored key, so the title can be retranslated without the caller
        // resupplying it.
        title = TextLocalizer.translate(key);
        titleView.setText(title);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Resizes only when the bounds changed, which avoids changing params again on every layout
        // pass.
        if (changed) {
            // changes the size of the corner icons to fit the dimensions of the main container
            int maxIconDimen = (int) (mainContainer.getWidth() * 0.15f);
            ViewGroup.LayoutParams leftIconParams = leftCornerIcon.getLayoutParams();
            leftIconParams.height = maxIconDimen;
            leftIconParams.width = maxIconDimen;
            ViewGroup.LayoutParams rightIconParams = rightCornerIcon.getLayoutParams();
            rightIconParams.height = maxIconDimen;
            rightIconParams.width = maxIconDimen;
            UiThread.runOnUiThread(layoutRefresher);
        }
    }

    /**
     * Each call creates a new completion button and replaces the old one in the container and in
     * completeButtonAlias.
     */
    public void setActionCompleteBox(Z41Button.ShortLongListener listener) {
        // set completion access to the box
        setEnableCompleteButton(true);
        completeButton = new Z41Button();
        completeButtonAlias = completeButton;
        completeButton.setSquareShape(false);
        completeButton.setShortLongAction(listener);
        completeButton.setIcon(null);
        completeButton.setEnableBackground(false);
        completeButton.setTimeLongPress(0);
        // The completion button fills its container, so the whole area receives the listener's
        // presses.
        completeButton.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        completeButtonContainer.removeAllViews();
        completeButtonContainer.addView(completeButton);
    }

    /**
     * Asigns the security labels to the internal security button
     * @param strings
     */
    public void setBSLabelsMultilang(String ...strings) {
        // Strings map to LabelKey in declaration order: the first is PASS1, the second PASS2, and
        // so on. Keys not given keep their earlier values; more than six strings throw inside the
        // loop, which is caught and logged after the first six are stored.
        try {
            LabelKey[] keys = LabelKey.values();
            int len = strings.length;
            for (int i = 0; i < len; ++i) {
                bsLabels.put(keys[i], strings[i]);
            }
            if (accessControlButton != null) {
                accessControlButton.setLabels2(bsLabels);
            }
        }
        catch(Exception e) {
            Log2.error("Exception setting box security labels: ", e);
        }
    }

    public void setBoxNumber(int boxNumber) {
        this.boxNumber = boxNumber;
    }
    
    /**
     * initAccessControl must run before applyProtectionStatus so the security button exists when
     * the layer is toggled.
     */
    public void setBoxProtectionLevel(ProtectionLevel level) {
        protectionLevel = level.ordinal();
        initAccessControl();

        // Status follows the level: DISABLED gives INACTIVE and hides the layer, while LEVEL_1 or
        // LEVEL_2 gives ACTIVE and shows padlock and layer.
        ProtectionStatus status = ProtectionStatus.BOX_PROTECTION_STATUS_INACTIVE;
        if (level.ordinal() > ProtectionLevel.BOX_PROTECTION_DISABLED.ordinal()) {
            status = ProtectionStatus.BOX_PROTECTION_STATUS_ACTIVE;

        }
        applyProtectionStatus(status);
    }
    
    public void setEnableAccessControlLayer(boolean value) {
        // The container visibility is applied even when no security button exists yet.
        accessControlContainer.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        if (accessControlButton != null) {
            accessControlButton.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
            // Both the View clickable flag and the button's own flag are set, so a hidden layer
            // takes no presses.
            accessControlButton.setClickable(value);
            accessControlButton.setButtonClickable(value);
        } else if (pageNumber != 0) {
            Log2.builder("SC: RE: Warning: setEnableAccessControlLayer: Can't modify properties of accessControlLayer in page-box: ")
                    .append(pageNumber).append("-").append(boxNumber).toString();
        }
    }

    public void setEnableCompleteButton(boolean enable) {
        completeButtonContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the box as enabled or locks it. Displays locked layer
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Only stores the flag; View's own enabled state is left unchanged, and the locked layer
        // updates on the next initLockedLayer.
        this.enabled = enabled;
    }

    /**
     * Redraws the border at once, unlike setEnabled.
     */
    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        updateMainBorder();
    }

    public void setObjTable(ObjectCache objTable) {
        this.objTable = objTable;
    }

    public void setObjectDate(int objectID) {
        this.objectDate = objectID;
    }

    /**
     * Object ID read from objTable by getCurrentDate for the hour, minute and second fields.
     */
    protected int objectTime;

    public void setObjectTime(int objectID) {
        this.objectTime = objectID;
    }

    /**
     * Reaches only the buttons already in the slots; buttons added later by setSlotButton or
     * resetButtons do not get the flag.
     */
    public void setOnDialog(boolean onDialog) {
        this.onDialog = onDialog;
        for (Z41Button b : buttons) {
            if (b != null) {
                b.setOnDialog(this.onDialog);
            }
        }
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Does nothing before initAccessControl has created the button; the other PartProtection
     * values only record the ordinal.
     */
    public void setPartProtected(PartProtection partProtected) {
        if (accessControlButton == null)
            return;

        this.partProtected =  partProtected.ordinal();
        int buttonWidth  = accessControlButton.getMeasuredWidth();
        int buttonHeight = accessControlButton.getMeasuredHeight();
        LinearLayout.LayoutParams buttonDim = (LinearLayout.LayoutParams) accessControlButton.getLayoutParams();
        // change button dimensions
        buttonWidth = buttonDim.width;

        // Narrows the access button to a third of the screen width with a left margin of a fifth:
        // a 1080 px screen gives 360 px width and 216 px margin.
        if (this.partProtected == PartProtection.PART_PROTECTED_CONFIG_BUTTON.ordinal()) {
            // narrow the security button
            buttonDim.width  =  Z41GuiMain.screenWidth/3;
            buttonDim.leftMargin = Z41GuiMain.screenWidth /5;
            accessControlButton.setLayoutParams(buttonDim);
        }
        else if (this.partProtected == PartProtection.PART_PROTECTED_BOTH_BUTTONS.ordinal()) {
        }
        else if (this.partProtected == PartProtection.PART_PROTECTED_NONE.ordinal()) {
        }
    }

    public void setPropTable(PropertyManager propTable) {
        this.propTable = propTable;
    }

    public void setTitle(String string) {
        title = string;
        titleView.setText(string);
    }

    /**
     * Stores the key so refreshTitleText can translate it again later.
     */
    public void setTitleByKey(String key) {
        this.key = key;
        refreshTitleText();
    }

    public void setTwoPasswordSecurity(boolean twoPasswordSecurity) {
        this.twoPasswordSecurity = twoPasswordSecurity;
    }

    /**
     * Protection status of the box
     *
     */
    public static enum ProtectionStatus {
        /**
         * Inactive.
         */
        BOX_PROTECTION_STATUS_INACTIVE,
        /**
         * Active.
         */
        BOX_PROTECTION_STATUS_ACTIVE;    
    }


    /**
     * Protection level.
     *
     */
    public static enum ProtectionLevel {
        /**
         * Disabled.
         */
        BOX_PROTECTION_DISABLED,
        /**
         * Code checks protection with ordinal greater than BOX_PROTECTION_DISABLED, so DISABLED
         * must stay first; the ordinals also index PasswordBox.SecurityLevel.
         */
        BOX_PROTECTION_LEVEL_1,
        BOX_PROTECTION_LEVEL_2;
    }

    /**
     * Identifies the left or right corner icon
     *
     */
    public static enum IconSide {
        /**
         * The order does not matter: setSideIconVisible compares the constants directly.
         */
        LEFT,
        RIGHT;
    }

    /**
     * Only PART_PROTECTED_CONFIG_BUTTON changes the layout; the ordinal is stored in
     * partProtected.
     */
    public enum PartProtection {
        PART_PROTECTED_BOTH_BUTTONS,
        PART_PROTECTED_CONFIG_BUTTON,
        PART_PROTECTED_NONE;
    }

    /**
     * The constant count sets the buttons array length and ordinals are its indices; any slot
     * other than LEFT goes into the right container.
     */
    public enum ButtonSlot {
        LEFT,
        RIGHT;
    }

    /**
     * Declaration order fixes which varargs position of setBSLabelsMultilang fills each label.
     */
    public enum LabelKey {
        PASS1,
        PASS2,
        ERROR,
        NEW_PASS,
        NEW_PASS_REPEAT,
        UPDATE;
    }

    /**
     * A short press opens the password popup only while the level is above DISABLED; long presses
     * and repeats are ignored.
     */
    private Z41Button.ShortLongListener accessControlListener = new Z41Button.ShortLongListener() {

        @Override
        public void onShortPress() {
            if (getBoxProtectionLevel() > ProtectionLevel.BOX_PROTECTION_DISABLED
                    .ordinal()) {
                accessControlButton.openPasswordPopup();
            }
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

    /**
     * Allows to draw the background of the provided view and still have a border with colors
     * unlike a normal background, which would override the view's background
     *
     */
    protected static class BorderDrawable extends GradientDrawable
    {
        /**
         * Colour of the 2 px stroke applied in applyStyle.
         */
        private int strokeColor;

        public BorderDrawable(int strokeColor)
        {
            // Both gradient stops are colour 0, so only the stroke is drawn over whatever lies
            // behind.
            super(Orientation.TOP_BOTTOM, new int[]{0, 0});
            this.strokeColor = strokeColor;
            applyStyle();
        }

        public BorderDrawable(int strokeColor, int backgroundColor)
        {
            // Identical start and end colours make the linear gradient a solid fill.
            super(Orientation.TOP_BOTTOM, new int[]{backgroundColor, backgroundColor});
            this.strokeColor = strokeColor;
            applyStyle();
        }

        /**
         * Applies the 8dp border radius
         */
        private void applyStyle()
        {
            // Any exception while styling is swallowed, leaving the drawable without the radius
            // and stroke.
            try {
                // Converts 8 dp to pixels: at density 2.0 the corner radius is 16 px.
                float radius = 8.0f * AppContext.getResources().getDisplayMetrics().density;
                setShape(RECTANGLE);
                setGradientType(LINEAR_GRADIENT);
                setCornerRadius(radius);
                // Stroke width is 2 px, not scaled by density.
                setStroke(2, strokeColor);
                setGradientRadius(radius);
            } catch (Exception e) {
                // styling values are not critical
            }
        }

        @Override
        public boolean getPadding(Rect padding)
        {
            padding.bottom = 2;
            padding.top = 2;
            padding.right = 2;
            padding.left = 2;
            return super.getPadding(padding);
        }
    }}
