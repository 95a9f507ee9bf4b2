/*
 * Single-method hook that creates a View from a parent, name, context and attributes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface ViewFactory {
    View onCreateView(View parent, String name, Context context, AttributeSet attrs);
}
