/*
 * Holds two constant int ids; one is assigned in a static initializer.
 */
package unnamed;

public final class ViewPumpIds {

    public static final int viewpump_tag_id = 2131165487;

    public static final int viewpump_layout_res;

    static {

        viewpump_layout_res = 2131165486;
    }
}
