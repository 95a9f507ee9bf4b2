/*
 * Lets a calendar list cell get a Context for building its views from its owner and report the
 * month the user picked.
 */
package unnamed;

import android.content.Context;

/**
 * The owner of a calendar list cell: it gives the context to build views with and is told which
 * month the user picked.
 */
public interface ParentHost {
    Context getContext();

    void onDateSelected(YearMonth month);
}
