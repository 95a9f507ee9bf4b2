/*
 * Fixes the page layout of this family and answers true to the readiness, security and password
 * checks, so callers always find it ready, secured and asking for a password.
 */
package unnamed;

/**
 * Base of the twelve-page device families (the PRO and COM generations): the Z41 family's value
 * formatting and pages, with twelve control pages, the texts of the panel, and the security of
 * protected pages and boxes.
 */
public class DeviceFamilyBase extends EnergyDisplayFormat {

    @Override
    public void initDefaults() {
        // Control pages 0 to 11, the profile and config pages at 12 and the menu last, at 13.
        totalPages = 14;
        // initDefaults must run before the layout is used, since these fields are only set here
        // and nothing in this class calls it.
        controlPages = 12;
        page1Position = 0;
        profilePosition = 12;
        configPosition = 12;
        menuPosition = 13;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean hasSecurity() {
        return true;
    }

    @Override
    public boolean isPasswordRequired() {
        return true;
    }
}
