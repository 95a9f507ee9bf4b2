/*
 * Shared lifecycle for the app's popups built on DialogFragment. A subclass inflates its view once
 * into rootView, registers its buttons with addButton and its separators through DialogLayoutIds,
 * and may call setSizeRatio. onStart then enables the buttons, colours the separators and applies
 * the width. onDismiss disables the buttons, clears popupVisible and tells the listener.
 * onDestroyView detaches the kept view so the next onCreateView can return it again, and close()
 * dismisses from any thread.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.selletra.z41.gui.buttons.Z41Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the panel's popups. Z41GuiMain shows one when an OPEN_POPUP event carries it. A dialog
 * keeps its view between openings, tells its listener when it closes, and only lets its buttons
 * take touches while it is showing.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * True while a popup is showing, so a box does not open a second one.
     */
    public static boolean popupVisible = false;

    /**
     * Built by the subclass on its first onCreateView and returned on later ones.
     */
    protected View rootView;
    protected String title = "";
    protected DialogListener dialogListener;
    /**
     * Height of the content view in pixels, -1 until ViewHeightUpdater computes it.
     */
    int targetHeight = -1;

    /**
     * These buttons are clickable only between onStart and onDismiss, so a touch that arrives
     * while the dialog is closing does nothing; addButton keeps the list free of duplicates.
     */
    private final List<Z41Button> buttons = new ArrayList<>();
    private final List<Integer> separatorIds = new ArrayList<>();
    /**
     * A negative value means the window keeps its own width; onStart sets the width from the
     * screen only when this is 0 or more. Example: 0.8 on a screen 1080 pixels wide gives 864.
     */
    private float widthRatio = -1;

    /**
     * The owner of a dialog, usually the box that opened it.
     */
    public interface DialogListener {
        /**
         * The user confirmed; the owner applies the dialog's values. Dialogs that only show
         * something never call it.
         */
        default void onDialogAccepted() {
        }

        /**
         * The dialog is gone, whichever way it was closed.
         */
        void onDialogClosed();
    }

    /**
     * The separator lines under the dialog's buttons, by view id. They are drawn in the theme's
     * frame colour each time the dialog is shown.
     */
    public class DialogLayoutIds {
        /**
         * An inner class, so new DialogLayoutIds(...) inside a subclass adds to this dialog's
         * list; ids already present are skipped, so building it a second time changes nothing.
         */
        public DialogLayoutIds(Integer... ids) {
            for (Integer id : ids) {
                if (!separatorIds.contains(id)) {
                    separatorIds.add(id);
                }
            }
        }
    }

    /**
     * The panel that holds the dialog's content, whose background the theme colours.
     */
    protected abstract View getContentView();

    /**
     * Subclasses call this first and build their own view; the dialog itself gets no title bar and
     * closes on the back key.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature only takes effect before the window's content is set, which is why
        // subclasses call this method before building their view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(new CancelKeyListener(this));
        // The null is ignored by the subclass, whose own return value is the view that is shown.
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every showing, so a reused dialog marks itself visible again.
        popupVisible = true;
        for (Z41Button button : buttons) {
            button.setClickable(true);
        }
        int frame = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.GENERAL).frame;
        for (Integer id : separatorIds) {
            View separator = getView().findViewById(id);
            // A separator id that is not in this layout is skipped rather than failing.
            if (separator != null) {
                separator.setBackgroundColor(frame);
            }
        }
        if (widthRatio >= 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Only the width is fixed here; the height wraps the content, and setSizeRatio applies
            // its height share to the content view separately.
            getDialog().getWindow().setLayout((int) (metrics.widthPixels * widthRatio),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The view is kept for the next showing, so it leaves the closed dialog's window: a view that
     * still has a parent can't be the content of the next one.
     */
    @Override
    public void onDestroyView() {
        View view = getView();
        super.onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reset before the listener is told, so popupVisible is already false when onDialogClosed
        // runs.
        popupVisible = false;
        for (Z41Button button : buttons) {
            button.setClickable(false);
        }
        if (dialogListener != null) {
            dialogListener.onDialogClosed();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * Tag under which Z41GuiMain shows the dialog.
     */
    public String getDialogTag() {
        // The simple class name, so all instances of one dialog class share a tag.
        return getClass().getSimpleName();
    }

    /**
     * Adds one of the dialog's buttons, once its actions and icon are set.
     */
    protected void addButton(Z41Button button) {
        if (!buttons.contains(button)) {
            buttons.add(button);
        }
    }

    /**
     * Sizes the dialog against the screen: the width as a share of the screen width, the content
     * view's height as a share of its parent's height.
     */
    protected void setSizeRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        // getContentView() must already return the built view, so this can only be called after
        // the subclass has created it. The work is posted so the height is computed on a later
        // pass of the main loop, when the view may be measured; ViewHeightUpdater stores the
        // result in targetHeight.
        getContentView().post(new ViewHeightUpdater(this, heightRatio));
    }

    /**
     * How much the screen behind the dialog is darkened, from 0 to 1.
     */
    protected void setDimAmount(float amount) {
        getDialog().getWindow().setDimAmount(amount);
    }

    /**
     * Closes the dialog; may be called from any thread.
     */
    public void close() {
        // Posting to the main looper keeps the dismissal on the UI thread even when close() is
        // called from a network thread; dismissAllowingStateLoss lets it run after the activity
        // has saved its state.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        });
    }
}
