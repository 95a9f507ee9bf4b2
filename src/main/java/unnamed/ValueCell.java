/*
 * Abstract holder of an int value and a model reference. Subclasses supply the view and react to
 * changes in onValueChanged, which setValue calls only when the value actually differs. Adding and
 * removing listeners does nothing here.
 */
package unnamed;

import android.view.View;

public abstract class ValueCell {
    private ParentHost model;
    private int value;

    public ValueCell(ParentHost aHRComboBoxModel, int n) {
        this.model = aHRComboBoxModel;
        this.value = n;
    }

    public void addListener(SimpleDate date) {
    }

    public abstract View createView();

    public String describe() {
        // The text is just the decimal value, so 42 gives "42"; toString returns the same.
        return "" + this.value;
    }

    public ParentHost getModel() {
        return this.model;
    }

    public int getValue() {
        return this.value;
    }

    public abstract void onValueChanged();

    public void removeListener(SimpleDate date) {
    }

    public void setModel(ParentHost aHRComboBoxModel) {
        this.model = aHRComboBoxModel;
    }

    public void setValue(int n) {
        // Equal values are skipped, so calling setValue(5) twice triggers onValueChanged only
        // once.
        if (this.value == n) {
            return;
        }
        this.value = n;
        this.onValueChanged();
    }

    @Override
    public String toString() {
        return "" + this.value;
    }
}
