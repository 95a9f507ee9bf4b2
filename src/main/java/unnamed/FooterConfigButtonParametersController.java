package unnamed;

import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

/**
 * Footer config button policy. Whether the button is shown depends on parameters.preamble.tag and
 * on the page number.
 */
public class FooterConfigButtonParametersController extends ConfigButtonPolicy {

    /**
     * This must be set through setParameters before any other method runs; every method here reads
     * parameters.header or parameters.info without a null check.
     */
    protected static Container parameters;
    /**
     * Holds the menu-page security button set up most recently. The short-press listener calls
     * openPasswordPopup on it.
     */
    public static Z41ButtonSecurity configButton3;

    public FooterConfigButtonParametersController() {
        super();
    }

    /**
     * Updates the configuration button in the footer for a given page.
     * <p>
     * If the header's mode is 1 and the page is the menu page:
     * - Checks if the page has a security button; if not, initializes it.
     * - Shows the button and, if the security level is higher than the disabled protection level, sets a bottom-left icon.
     * <p>
     * If the header's mode is 1 and the page is not the menu page, hides the security button.
     * <p>
     * Otherwise, for the menu page and the control pages, hides the security button:
     * - Finds the security button view and hides it, logging any exception raised while doing so.
     *
     * @param fragment the fragment containing the page
     */
    @Override
    public void updateFooterButton(PageFragment fragment) {
        // Mode 1 shows the button on the menu page and hides it everywhere else. Any other mode
        // only ever hides it.
        int param = parameters.preamble.tag;
        if (param == 1) {
            if (fragment.getPageNumber() == DeviceFamily.getInstance().menuPosition) {

                // The button is set up once per fragment. Later calls reuse it and only refresh
                // its icon and visibility.
                if (fragment.securityButton == null) {
                    fragment.securityButton = fragment.rootView.findViewById(R.id.footerConfigButton);
                    fragment.securityButton.setEnableBackground(false);
                    fragment.securityButton.setTimeLongPress(0);
                    fragment.securityButton.setPageToChange(DeviceFamily.getInstance().configPosition);
                    // securityLevel is an index into SecurityLevel.values(). A value outside the
                    // enum range throws ArrayIndexOutOfBoundsException.
                    fragment.securityButton.setSecurity(PasswordBox.SecurityLevel.values()[parameters.preamble.height]);

                    fragment.securityButton.setLabels(parameters.body.header.table);

                    fragment.securityButton.setTwoPasswordSecurity(parameters.body.header.width == 1);

                    configButton3 = fragment.securityButton;

                    fragment.securityButton.setShortLongAction(new Z41Button.ShortLongListener() {
                        @Override
                        public void onShortPress() {
                            // The config page opens directly when protection is disabled or the
                            // bottom-left area has no background. Otherwise the action goes to
                            // configButton3.openPasswordPopup().
                            if (parameters.preamble.height == KnxDeviceConstants.PARAMETERS_PROTECTED_DISABLED.value ||
                                    (fragment.securityButton.bottomLeft.getBackground() == null)) {
                                EventBus.post(EventBus.EventType.CHANGE_PAGE, null, DeviceFamily.getInstance().configPosition);

                            } else {
                                configButton3.openPasswordPopup();
                            }
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onLongPressStart() {

                        }

                        @Override
                        public void onLongPressEnd() {

                        }
                    });

                }

                // The icon is reloaded on every call, including when the button was already set
                // up.
                fragment.securityButton.noIcon = true;
                ViewUtils.loadImage(fragment.securityButton.getButton(), Icon.CONFIGURATION.toString(), true);

                fragment.setSecurityVisible(true);
                // The bottom-left icon is set only when securityLevel is strictly above the
                // disabled value. Levels equal to or below it get none.
                fragment.securityButton.setBottomLeftIcon(!(parameters.preamble.height <= KnxDeviceConstants.PARAMETERS_PROTECTED_DISABLED.value));

            } else {
                // The button is looked up again so that the hide acts on this fragment's own view.
                fragment.securityButton = fragment.rootView.findViewById(R.id.footerConfigButton);
                fragment.setSecurityVisible(false);

            }
        }else {

            // The button is hidden only on the menu page and on pages numbered below controlPages.
            // Other pages are left as they are.
            if ((fragment.getPageNumber() == DeviceFamily.getInstance().menuPosition) || (fragment.getPageNumber() < DeviceFamily.getInstance().controlPages)) {
                // Failures are logged and swallowed so that the rest of the page update still
                // runs.
                try {
                    fragment.securityButton = fragment.rootView.findViewById(R.id.footerConfigButton);
                    fragment.setSecurityVisible(false);
                } catch (Exception e) {
                    Log2.error("Exception hiding footer btn config. Exc: ", e);
                }
            }
        }

    }

    /**
     * Sets the parameters for this controller.
     *
     * @param params the Container with parameter data
     */
    public static void setParameters(Container params) {
        parameters = params;
    }

    /**
     * Returns the singleton instance of FooterConfigButtonParametersController.
     * <p>
     * If the instance is null, it is created. The function uses double-checked
     * locking, so only the first time the instance is requested,
     * a new one is created.
     * <p>
     * If the instance was just created, it calls initDefaults() and initTitle().
     *
     * @return the singleton instance of FooterConfigButtonParametersController for the current DeviceFamily
     */
    public static DeviceFamily getInstance() {
        // Create instance if it does not exist
        if (DeviceFamily.instance == null) {
            synchronized (FooterConfigButtonParametersController.class) {
                if (DeviceFamily.instance == null) {
                    // The stored family instance is this class, so initTitle sets familyName to
                    // "Z41 COM".
                    FooterConfigButtonParametersController created = new FooterConfigButtonParametersController();

                    // Set settings
                    created.initDefaults();
                    created.initTitle();
                    DeviceFamily.instance = created;
                }
            }
        }
        return DeviceFamily.instance;
    }

    /**
     * Finds the page index for a given pageNumber in the array of pages.
     * <p>
     * It goes through the array and compares the pageNumber to each pair of values.
     * If pageNumber is between two values, returns its index plus 1.
     * <p>
     * If pageNumber is 0, the page can't be found or there's an error, returns 0 (root page).
     *
     * @param pageNumber the page number to find
     * @param pagesWithNumbers array with page start and end numbers
     * @return the page index or 0 if not found or error (root)
     */
    @Override
    public int indexOf(int pageNumber, int[] pagesWithNumbers) {
        // Entries are ascending bounds, and index i covers the range (pages[i-1], pages[i]]. With
        // {0, 5, 12}, page 5 gives 1, page 7 gives 2, and page 13 gives 0.
        if (pageNumber == 0 ) {
            return 0;
        }
        try {
            int size = pagesWithNumbers.length;

            // The loop runs to i == size, so the last pass reads past the end. A null array fails
            // the same way and also yields 0.
            for (int i = 1; i <= size; i++) {
                int minNumber = pagesWithNumbers[i - 1];
                int maxNumber = pagesWithNumbers[i];

                if (minNumber < pageNumber && pageNumber <= maxNumber) {
                    return i;
                }
            }
        } catch (Throwable e) {
            // Reading past the last entry ends up here; the root page is returned
        }

        return 0;
    }

    /**
     * Removes every occurrence of "COM-" from the input string.
     * <p>
     * - Returns a new string without "COM-". If "COM-" is not in the string,
     * the string stays the same.
     * @param stringToProcess The original string that may contain "COM-"
     * @return The string without "COM-"
     */
    @Override
    public String formatLabel(String stringToProcess) {

        // A null input throws NullPointerException. For example, "COM-A1" becomes "A1".
        return stringToProcess.replace("COM-", "");
    }

    /**
     * Sets the button labels for a given page if the mode is 1 and the page
     * is the menu position.
     * <p>
     * Updates the labels of the security button using multi-language strings.
     *
     * @param pageFragment the page fragment associated with the button
     * @param buttonLabels the array of strings representing the button labels
     */
    @Override
    public void setButtonLabels(PageFragment pageFragment, String... buttonLabels) {

        // securityButton must already be assigned by updateFooterButton, or this call throws
        // NullPointerException.
        if (parameters.preamble.tag == 1 && pageFragment.getPageNumber() == DeviceFamily.getInstance().menuPosition)
            pageFragment.securityButton.setLabelsMultilang(buttonLabels);
    }

    /**
     * Initializes the family title with the default Z41 COM name.
     */
    @Override
    public void initTitle() {
       familyName = "Z41 COM";
    }
}
