/*
 * Drives a two-button temperature box that changes a setpoint held in two DataPoints of objTable:
 * a control object (objControl) and a status object (objStatus). setRangeAndSteps, setStepValue or
 * setRawRangeAndSteps binds a pair of listeners that call adjustByStep, adjustSingleStep or
 * adjustRaw. Values are worked in hundredths of a degree, clamped to a range and written back
 * through objTable with delayed commits or writes. update routes incoming DataPoint events by
 * index to refresh the shown value, the Fahrenheit flag or the stored offset.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.TextStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.Observable;

@SuppressLint({"ViewConstructor"})
public class TemperatureBox extends TextStatusBox {
    // Index of the DataPoint whose boolean selects Fahrenheit; until setObjScaleTemp is called,
    // update routes to updateUnit only a DataPoint whose index equals Integer.MAX_VALUE.
    protected int objScaleTemp;
    private int step;
    // Step grid in hundredths: 50 means 0.50 and 10 means 0.10. step multiplies it for a normal
    // press; fastUnit times fastFactor gives the long-press step.
    private int unit;
    private int fastFactor;
    private int fastUnit;
    private int rangeMin;
    // Setpoint limits in hundredths (defaults -20.00 to 95.00); rawRangeMin and rawRangeMax bound
    // the offset written by adjustRaw (defaults ±10.00).
    private int rangeMax;
    private int rawRangeMin;
    private int rawRangeMax;
    private boolean fahrenheit;
    private boolean pro31;
    // Last status reading; targetValue is the setpoint that adjustRaw shifts, and lastValue the
    // offset last read from or written to the control object.
    private float currentValue;
    private float targetValue;
    private float lastValue;
    private Z41Button.ShortLongListener incListener;
    private Z41Button.ShortLongListener decListener;
    private Z41Button.ShortLongListener incSingleListener;
    private Z41Button.ShortLongListener decSingleListener;
    private Z41Button.ShortLongListener incRawListener;
    private Z41Button.ShortLongListener decRawListener;

    public TemperatureBox() {
        this.objScaleTemp = Integer.MAX_VALUE;
        this.step = 1;
        this.unit = 50;
        this.fastFactor = 2;
        this.fastUnit = 50;
        this.rangeMin = -2000;
        this.rangeMax = 9500;
        this.rawRangeMin = -1000;
        this.rawRangeMax = 1000;
        this.fahrenheit = false;
        this.pro31 = false;
        this.currentValue = 0.0F;
        this.targetValue = 25.0F;
        this.lastValue = 0.0F;
        // A short press moves one normal step; the start of a long press and each repeat move by
        // the fast step.
        this.incListener = new Z41Button.ShortLongListener() {
            @Override
            public void onShortPress() {
                TemperatureBox.this.adjustByStep(true, false);
            }

            @Override
            public void onLongPressStart() {
                TemperatureBox.this.adjustByStep(true, true);
            }

            @Override
            public void onRepeat() {
                TemperatureBox.this.adjustByStep(true, true);
            }

            @Override
            public void onLongPressEnd() {
            }
        };
        this.decListener = new Z41Button.ShortLongListener() {
            @Override
            public void onShortPress() {
                TemperatureBox.this.adjustByStep(false, false);
            }

            @Override
            public void onLongPressStart() {
                TemperatureBox.this.adjustByStep(false, true);
            }

            @Override
            public void onRepeat() {
                TemperatureBox.this.adjustByStep(false, true);
            }

            @Override
            public void onLongPressEnd() {
            }
        };
        // The single-step and raw listeners react only to short presses.
        this.incSingleListener = new Z41Button.ShortLongListener() {
            @Override
            public void onShortPress() {
                TemperatureBox.this.adjustSingleStep(true);
            }

            @Override
            public void onLongPressStart() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onLongPressEnd() {
            }
        };
        this.decSingleListener = new Z41Button.ShortLongListener() {
            @Override
            public void onShortPress() {
                TemperatureBox.this.adjustSingleStep(false);
            }

            @Override
            public void onLongPressStart() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onLongPressEnd() {
            }
        };
        this.incRawListener = new Z41Button.ShortLongListener() {
            @Override
            public void onShortPress() {
                TemperatureBox.this.adjustRaw(true);
            }

            @Override
            public void onLongPressStart() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onLongPressEnd() {
            }
        };
        this.decRawListener = new Z41Button.ShortLongListener() {
            @Override
            public void onShortPress() {
                TemperatureBox.this.adjustRaw(false);
            }

            @Override
            public void onLongPressStart() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onLongPressEnd() {
            }
        };
        this.initViews();

        // Buttons start silent; setRangeAndSteps and setRawRangeAndSteps turn sound back on.
        for (Z41Button button : this.buttons) {
            if (button != null) {
                button.setHasSound(false);
            }
        }

    }

    // Takes the status value in display units as hundredths, adds the delta from
    // UiThread.applyDelta and clamps it. In Fahrenheit the limits are converted to display units
    // first, so both sides share a scale. With defaults a short press uses 1*50 = 50 (0.50) and a
    // fast press 50*2 = 100. The result is converted back to raw units and the control object is
    // committed after 1000 ms. Status takes the value too, since every press starts from
    // status.getFloat16().
    private void adjustByStep(boolean increase, boolean fast) {
        if (this.objTable != null) {
            DataPoint base = this.objTable.getObject(this.objControl);
            DataPoint status = this.objTable.getObject(this.objStatus);
            if (base != null && status != null) {
                int stepSize = this.step * this.unit;
                if (fast) {
                    stepSize = this.fastUnit * this.fastFactor;
                }

                if (!increase) {
                    stepSize = -stepSize;
                }

                // Rounding before the int conversion keeps a value such as 21.499999 at 2150
                // instead of truncating to 2149.
                int currentCents = Math.round(UiThread.toDisplay(status.getFloat16(), this.fahrenheit, (float) this.unit / 100.0F) * 100.0F);
                int newCents = currentCents + UiThread.applyDelta(currentCents, stepSize);
                int min = this.rangeMin;
                int max = this.rangeMax;
                if (this.fahrenheit) {
                    double roundStepUnit = UiThread.toDisplay((float) min / 100.0F, true, (float) this.unit / 100.0F);
                    min = (int) (roundStepUnit * 100);
                    max = (int) (UiThread.toDisplay((float) this.rangeMax / 100.0F, true, (float) this.unit / 100.0F) * 100);
                }

                if (newCents > max) {
                    newCents = max;
                } else if (newCents < min) {
                    newCents = min;
                }

                float newValue = (float) newCents / 100.0F;
                if (this.fahrenheit) {
                    newValue = UiThread.toRaw(newValue);
                }

                base.setFloatValue(newValue);
                this.objTable.scheduleCommit(base, 1000);
                status.setFloatValue(newValue);
                this.objTable.scheduleWrite(status, true, 2000);
            }
        }
    }

    // Changes the offset in the control object and moves the setpoint by the same amount. The
    // delta is scaled by 5/9 in Fahrenheit, added to the last offset and clamped to the raw range.
    // The target is then shifted by new minus old offset and clamped to rangeMin..rangeMax. In
    // Celsius, with lastValue 0, targetValue 21.0 and a delta of 50, the offset becomes 0.50 and
    // the target 21.50, which is shown and committed on status.
    private void adjustRaw(boolean increase) {
        if (this.objTable != null) {
            DataPoint base = this.objTable.getObject(this.objControl);
            DataPoint status = this.objTable.getObject(this.objStatus);
            if (base != null && status != null) {
                int stepSize = this.step * this.unit;
                if (!increase) {
                    stepSize = -stepSize;
                }

                float oldLastValue = this.lastValue;
                int lastCents = (int) (this.lastValue * 100.0F);
                int targetCents = (int) (UiThread.toDisplay(this.targetValue, this.fahrenheit, (float) this.unit / 100.0F) * 100.0F);
                // With pro31 set the expression reduces to lastValue, so the step is measured from
                // the offset; otherwise it is measured from the shown target.
                int currentCents = this.updateMainBorder() ? (int) (UiThread.toDisplay(this.targetValue - (this.targetValue - this.lastValue), this.fahrenheit, (float) this.unit / 100.0F) * 100.0F) : targetCents;
                int delta = UiThread.applyDelta(currentCents, stepSize);
                int min = this.rawRangeMin;
                int max = this.rawRangeMax;
                // A delta of 90 in Fahrenheit hundredths becomes 50 in Celsius hundredths.
                int newCents = (int) ((double) delta * 0.5555555555555556);   // Fahrenheit offset to Celsius (5/9)
                if (!this.fahrenheit) {
                    newCents = delta;
                }

                newCents += lastCents;
                if (newCents > max) {
                    newCents = max;
                } else if (newCents < min) {
                    newCents = min;
                }

                float newValue = (float) newCents / 100.0F;
                base.setFloatValue(newValue);
                // Stored at once so the next press builds on this offset without waiting for
                // updateBaseValue.
                this.lastValue = newValue;
                this.objTable.scheduleCommit(base, 1000);
                newValue = newValue - oldLastValue + this.targetValue;
                if (newValue < (float) this.rangeMin / 100.0F) {
                    newValue = (float) this.rangeMin / 100.0F;
                } else if (newValue > (float) this.rangeMax / 100.0F) {
                    newValue = (float) this.rangeMax / 100.0F;
                }

                this.setTextIndicator(ViewUtils.formatNumber(UiThread.toDisplay(newValue, this.fahrenheit, (float) this.unit / 100.0F)));
                status.setFloatValue(newValue);
                this.targetValue = newValue;
                this.objTable.scheduleCommit(status, 1000);
            }
        }
    }

    // Moves the status value by one step and, unless pro31 is set, snaps the result onto the step
    // grid. The control object receives only the direction as a boolean; it and the status value
    // go out through scheduleWrite with 2000.
    private void adjustSingleStep(boolean increase) {
        if (this.objTable != null) {
            DataPoint base = this.objTable.getObject(this.objControl);
            DataPoint status = this.objTable.getObject(this.objStatus);
            if (base != null && status != null) {
                int stepSize = this.step * this.unit;
                if (!increase) {
                    stepSize = -stepSize;
                }

                int currentCents = Math.round(UiThread.toDisplay(status.getFloat16(), this.fahrenheit, (float) this.unit / 100.0F) * 100.0F);
                int newCents = currentCents + stepSize;
                int min = this.rangeMin;
                int max = this.rangeMax;
                int remainder = 0;
                if (!this.updateMainBorder()) {
                    remainder = newCents % (this.step * this.unit);
                }

                // Positive results round up to the next grid point, others round away from zero.
                // With a grid of 10, 2153+10 = 2163 becomes 2170, 2153-10 = 2143 becomes 2150, and
                // -2143 (remainder -3) becomes -2150.
                if (remainder != 0) {
                    int remainderInc = this.step * this.unit;
                    if (newCents > 0) {
                        newCents += remainderInc - remainder;
                    } else {
                        newCents -= remainderInc + remainder;
                    }
                }

                if (this.fahrenheit) {
                    double roundStepUnit = UiThread.toDisplay((float) this.rangeMin / 100.0F, true, (float) this.unit / 100.0F);
                    min = (int) (roundStepUnit * 100);
                    max = (int) (UiThread.toDisplay((float) this.rangeMax / 100.0F, true, (float) this.unit / 100.0F) * 100);
                }

                if (newCents > max) {
                    newCents = max;
                } else if (newCents < min) {
                    newCents = min;
                }

                float newValue = (float) newCents / 100.0F;
                base.setBoolean(increase);
                this.objTable.scheduleWrite(base, true, 2000);
                if (this.fahrenheit) {
                    newValue = UiThread.toRaw(newValue);
                }

                status.setFloatValue(newValue);
                this.objTable.scheduleWrite(status, true, 2000);
            }
        }
    }

    // A new status reading also resets targetValue, so adjustRaw then shifts from the reported
    // value.
    @Override
    protected void onEvent(DataPoint point) {
        if (point != null) {
            this.currentValue = point.getFloat16();
            float displayValue = UiThread.toDisplay(this.currentValue, this.fahrenheit, (float) this.unit / 100.0F);
            this.targetValue = this.currentValue;
            this.setTextIndicator(ViewUtils.formatNumber(displayValue));
        }
    }

    // Selects single-step mode on a 0.10 grid: stepValue sets both the normal step and the fast
    // factor, and each side gets its single-step listener.
    public void setStepValue(ButtonLayout layout, int stepValue) {
        this.step = stepValue;
        this.fastFactor = stepValue;
        this.unit = 10;
        this.fastUnit = 10;
        if (layout == ButtonLayout.LEFT_DEC_RIGHT_INC) {
            this.setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, this.decSingleListener);
            this.setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, this.incSingleListener);
        } else {
            this.setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, this.incSingleListener);
            this.setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, this.decSingleListener);
        }

        for (Z41Button button : this.buttons) {
            if (button != null) {
                button.setTimeLongPress(0);
            }
        }

    }

    public void setRange(ButtonLayout layout, int min, int max) {
        this.setRangeAndSteps(layout, min, max, 1, 2);
    }

    // min and max are whole degrees stored as hundredths, so setRange(layout, 5, 30) gives
    // 500..3000 with 0.50 per press and 1.00 per long-press step. The long press starts after 500
    // and repeats every 300, in Z41Button's timing units.
    public void setRangeAndSteps(ButtonLayout layout, int min, int max, int stepValue, int fastFactorValue) {
        this.fastFactor = fastFactorValue;
        this.step = stepValue;
        this.unit = 50;
        this.fastUnit = 50;
        this.rangeMin = min * 100;
        this.rangeMax = max * 100;
        if (layout == ButtonLayout.LEFT_DEC_RIGHT_INC) {
            this.setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, this.decListener);
            this.setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, this.incListener);
        } else {
            this.setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, this.incListener);
            this.setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, this.decListener);
        }

        for (Z41Button button : this.buttons) {
            if (button != null) {
                button.setTimeLongPress(500);
                button.setTimeRepeat(300);
                button.setHasSound(true);
            }
        }

    }

    // Keeps the control object's value as the offset that adjustRaw adds to.
    protected void updateBaseValue(DataPoint point) {
        if (point != null) {
            this.lastValue = point.getFloat16();
        }
    }

    public void setRawRange(ButtonLayout layout, int min, int max) {
        this.setRawRangeAndSteps(layout, min, max, 1, 2);
    }

    // Raw-offset mode: the limits bound the offset instead of the setpoint, and the raw listeners
    // act on short presses only.
    public void setRawRangeAndSteps(ButtonLayout layout, int min, int max, int stepValue, int fastFactorValue) {
        this.step = stepValue;
        this.fastFactor = fastFactorValue;
        this.unit = 50;
        this.fastUnit = 50;
        this.rawRangeMin = min * 100;
        this.rawRangeMax = max * 100;
        if (layout == ButtonLayout.LEFT_DEC_RIGHT_INC) {
            this.setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, this.decRawListener);
            this.setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, this.incRawListener);
        } else {
            this.setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, this.incRawListener);
            this.setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, this.decRawListener);
        }

        for (Z41Button button : this.buttons) {
            if (button != null) {
                button.setTimeLongPress(0);
                button.setHasSound(true);
            }
        }

    }

    // Only the unit flag changes; the stored currentValue is shown again in the new unit.
    protected void updateUnit(DataPoint point) {
        if (point != null) {
            this.fahrenheit = point.getBoolean();
            float displayValue = UiThread.toDisplay(this.currentValue, this.fahrenheit, (float) this.unit / 100.0F);
            this.setTextIndicator(ViewUtils.formatNumber(displayValue));
        }
    }

    public int getObjScaleTemp() {
        return this.objScaleTemp;
    }

    // adjustRaw and adjustSingleStep use this flag to pick their step origin and to decide whether
    // to snap to the grid.
    public boolean updateMainBorder() {
        return this.pro31;
    }

    public void setFahrenheit(boolean fahrenheit) {
        this.fahrenheit = fahrenheit;
    }

    public void setObjScaleTemp(int objScaleTemp) {
        this.objScaleTemp = objScaleTemp;
    }

    public void setPro31(boolean pro31) {
        this.pro31 = pro31;
    }

    // The base class handles the event first. A DataPoint event is then checked against each of
    // the three indices separately, so one point can trigger several updates if the indices
    // coincide.
    @Override
    public void update(Observable observable, Object arg) {
        super.update(observable, arg);
        if (arg instanceof EventBus.Event) {
            EventBus.Event e = (EventBus.Event) arg;
            if (e.type.ordinal() == 2) {   // event type whose payload carries a DataPoint
                DataPoint dp = (DataPoint) e.data.value;
                if (this.objStatus == dp.getIndex()) {
                    this.onEvent(dp);
                }

                if (this.objScaleTemp == dp.getIndex()) {
                    this.updateUnit(dp);
                }

                if (this.objControl == dp.getIndex()) {
                    this.updateBaseValue(dp);
                }
            }
        }

    }

    public enum AdjustMode {
        ABSOLUTE,
        RELATIVE_1BIT,
        RELATIVE_FLOAT
    }

    public enum ButtonLayout {
        LEFT_DEC_RIGHT_INC,
        LEFT_INC_RIGHT_DEC
    }
}
