/*
 * Drives a fan control box that steps a fan between levels with two buttons and mirrors the fan's
 * state from data points in objTable. Button presses go through onShortPress or onLongPress, which
 * move currentLevel and then write the control, auto or status object through the send helpers.
 * TABLE_WRITE_OBJ events come back through update and onEvent into onLevelObjectChanged or
 * onAutoObjectChanged. Every path ends in updateImage, which recomputes autoModeOn and picks the
 * indicator picture. currentLevel, savedLevel, autoModeOn, previousLevel and previousAutoMode are
 * shared by all these paths. The configuration fields (fanType, maxLevel, the auto flags) are read
 * on every press and event, so they need values before the first one arrives.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.Observable;

@SuppressLint("ViewConstructor")
public class ClimaFanBox extends ImageStatusBox {

    public enum FanType {
        Z41BOXCLIMAFANPRO20_FAN_TYPE_BINARY,
        Z41BOXCLIMAFANPRO20_FAN_TYPE_SCALING,
        Z41BOXCLIMAFANPRO20_FAN_TYPE_ENUM,
        Z41BOXCLIMAFANPRO20_FAN_TYPE_MAX
    }

    public enum AutoValue {
        Z41BOXCLIMAFANPRO20_AUTO_VAL_0_AUTO_1_MANUAL,
        Z41BOXCLIMAFANPRO20_AUTO_VAL_0_MANUAL_1_AUTO
    }

    public enum FanAction {
        Z41BOXCLIMAFANPRO20_ACTION_L0_R1,
        Z41BOXCLIMAFANPRO20_ACTION_L1_R0
    }

    public enum SendMode {
        FAN_SEND_MODE_NOW,
        FAN_SEND_MODE_LATER
    }

    /**
     * Highest manual level; it selects the row of levelTable, so it must lie in 0..5.
     */
    public int maxLevel;
    public FanType fanType;
    public boolean cycleEnabled;
    public boolean autoEnabled; // Automatic mode enabled
    public boolean autoDedicObject;
    public boolean autoLPActivation;
    public int autoObjectId;
    public boolean minLevelLocked;
    public AutoValue autoValue; // For dedicated object
    public FanAction action;
    private int currentLevel; // Current level; maxLevel + 1 stands for the auto level
    private int savedLevel; // Last level received from the level object [0..maxLevel]
    private boolean autoModeOn; // true if AUTO mode is ON
    /**
     * Holds the level before the last press or the level last drawn by updateImage; -1 until
     * either happens, which updateImage treats as the first update.
     */
    private int previousLevel;
    private boolean previousAutoMode;
    // Object value bounds of each level, indexed by maxLevel
    int[][] levelTable = {
        { 0,   0,   0,   0,   0,   0 },
        { 0, 255,   0,   0,   0,   0 },
        { 0, 128, 255,   0,   0,   0 },
        { 0,  85, 170, 255,   0,   0 },
        { 0,  64, 128, 192, 255,   0 },
        { 0,  51, 102, 153, 204, 255 }
    };

    /**
     * Only the short press and the start of a long press act; onLongPressEnd and onRepeat do
     * nothing.
     */
    protected final Z41Button.ShortLongListener increaseListener =
            new Z41Button.ShortLongListener() {

                @Override
                public void onShortPress() {
                    // Qualified with ClimaFanBox.this because the listener's own no-argument
                    // onShortPress would otherwise hide the outer one-argument method.
                    ClimaFanBox.this.onShortPress(true);
                }

                @Override
                public void onLongPressStart() {
                    onLongPress(true);
                }

                @Override
                public void onLongPressEnd() {
                }

                @Override
                public void onRepeat() {
                }
            };

    /**
     * Mirror of increaseListener that steps down instead of up.
     */
    protected final Z41Button.ShortLongListener decreaseListener =
            new Z41Button.ShortLongListener() {

                @Override
                public void onShortPress() {
                    ClimaFanBox.this.onShortPress(false);
                }

                @Override
                public void onLongPressStart() {
                    onLongPress(false);
                }

                @Override
                public void onLongPressEnd() {
                }

                @Override
                public void onRepeat() {
                }
            };

    /**
     * Starts on level 1 with auto off; previousLevel -1 tells updateImage that nothing has been
     * drawn yet.
     */
    public ClimaFanBox() {
        super();
        initViews();
        for (Z41Button b : buttons) {
            b.setTimeLongPress(800/*msecs*/);
            b.setTimeRepeat(0/*msecs*/);
        }

        this.currentLevel = 1;
        this.autoModeOn = false;
        this.previousLevel = -1;
        this.previousAutoMode = false;
        this.autoValue = null;
    }

    /**
     * Writes value to the control object. Scaling and enum fans take it as an unsigned byte,
     * written at once with a 2000 ms argument in NOW mode or committed after 600 ms in LATER mode.
     * Binary fans send only in NOW mode and only for 0 or 1, mapped to false or true; other values
     * and LATER mode send nothing.
     */
    public void sendControlValue(int value, SendMode sendMode) {
        switch (fanType) {
            case Z41BOXCLIMAFANPRO20_FAN_TYPE_SCALING:
            case Z41BOXCLIMAFANPRO20_FAN_TYPE_ENUM:
                DataPoint dataPoint = objTable.getObject(objControl);
                if (dataPoint != null) {
                    dataPoint.setUInt8(value);

                    if (sendMode == SendMode.FAN_SEND_MODE_NOW) {
                        objTable.scheduleWrite(dataPoint, true, 2000);
                    } else {
                        objTable.scheduleCommit(dataPoint, 600);
                    }
                }
                break;
            // Falls through to default, which only breaks.
            case Z41BOXCLIMAFANPRO20_FAN_TYPE_BINARY:
                if (sendMode == SendMode.FAN_SEND_MODE_NOW) {
                    if (value == 0) sendBooleanToObject(false, objControl, 0);
                    else if (value == 1) sendBooleanToObject(true, objControl, 0);
                }
            default:
                break;
        }
    }

    /**
     * Writes to the status object, not the control object; refreshFromAppStatus uses it to publish
     * the level the box now shows.
     */
    public void sendRawValue(int value) {
        DataPoint dataPoint = objTable.getObject(objStatus);
        if (dataPoint != null) {
            dataPoint.setUInt8(value);
            objTable.scheduleWrite(dataPoint, true, 2000);
        }
    }

    /**
     * Writes a boolean value to the given object after the given delay.
     */
    private void sendBooleanToObject(boolean value, int offObj, int delayMs) {
        if (objTable == null) return;
        DataPoint dataPoint = objTable.getObject(offObj);
        if (dataPoint != null) {
            dataPoint.setBoolean(value);
            objTable.scheduleCommit(dataPoint, delayMs);
        }
    }

    /**
     * Only 0 and 1 are sent, as false and true; NOW commits at once and LATER after 800 ms.
     * Callers pass an AutoValue ordinal.
     */
    public void sendAutoObjectWithValue(int value, SendMode mode) {
        if (mode == SendMode.FAN_SEND_MODE_NOW) {
            if (value == 0) sendBooleanToObject(false, autoObjectId, 0);
            else if (value == 1) sendBooleanToObject(true, autoObjectId, 0);
        } else {
            if (value == 0) sendBooleanToObject(false, autoObjectId, 800);
            else if (value == 1) sendBooleanToObject(true, autoObjectId, 800);
        }
    }

    @Override
    protected void onEvent(DataPoint object) {
        if (object != null) {
            int objidx = object.getIndex();

            // Status object writes update the level, auto object writes update the auto state, and
            // other indices are ignored.
            if (objidx == objStatus) {
                this.onLevelObjectChanged(object);
            } else if (objidx == autoObjectId) {
                this.onAutoObjectChanged(object);
            }
        }
    }

    /**
     * L0_R1 puts decrease on the left button and increase on the right; any other value, null
     * included, swaps them. The picture is redrawn afterwards.
     */
    public void setAction(FanAction action) {
        if (action == FanAction.Z41BOXCLIMAFANPRO20_ACTION_L0_R1) {
            setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, decreaseListener);
            setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, increaseListener);
        } else {
            setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, increaseListener);
            setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, decreaseListener);
        }

        updateImage();
    }

    protected void onAutoObjectChanged(DataPoint object) {
        boolean objAutoValue = object.getBoolean();
        // True when the received boolean means auto under the configured polarity: true for
        // 0_MANUAL_1_AUTO, false for 0_AUTO_1_MANUAL; with autoValue null it is always false.
        boolean dynAutoValue = (objAutoValue && this.autoValue == AutoValue.Z41BOXCLIMAFANPRO20_AUTO_VAL_0_MANUAL_1_AUTO)
                || (!objAutoValue && this.autoValue == AutoValue.Z41BOXCLIMAFANPRO20_AUTO_VAL_0_AUTO_1_MANUAL);
        boolean oldDynAutoValue = autoModeOn;

        // A binary fan leaving auto through its auto object goes back to the saved level.
        if (fanType == FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_BINARY && this.autoDedicObject && this.autoModeOn
                && !this.autoLPActivation && oldDynAutoValue && !dynAutoValue && currentLevel == this.autoLevel()) {
            currentLevel = savedLevel;
        }

        if (this.autoDedicObject && !dynAutoValue && !this.autoLPActivation) {
            if (currentLevel == autoLevel()) { // Solo lo quitamos si estamos en auto.
                // autoModeOn is cleared before the re-read so that onLevelObjectChanged does not
                // turn the top level back into the auto level.
                autoModeOn = false;
                this.onLevelObjectChanged(objTable.getObject(objStatus)); // Lee el objeto de estado y lo aplica.
            }
        }
        updateImage();
    }

    /**
     * Turns a status object value into currentLevel and savedLevel, then redraws.
     */
    protected void onLevelObjectChanged(DataPoint object) {
        int value;
        // El valor nos puede llegar sobre una escala diferente a nivel de botón
        // o sobre la escala del maxLevel.
        // En cualquier caso tenemos que consideralo sobre el rango 0 - maxLevel.

        value = object.getUInt8();

        // Enum fans send the level number itself; it is clamped to maxLevel and scaled into 0..255
        // for the table lookup, e.g. maxLevel 3 and value 2 give 170.
        if (fanType == FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_ENUM) {
            if (value > maxLevel) {
                value = maxLevel;
            }
            currentLevel = value;
            value = (value * 255) / maxLevel;
        } // Other fan types keep the raw value to look up the matching level.

        // Picks the first level i whose bounds row[i-1]..row[i] contain the value, so a shared
        // bound goes to the lower level: with maxLevel 3 the row is 0, 85, 170, 255, value 100
        // gives level 2 and value 85 gives level 1.
        if (value != 0) {
            for (int i = 1; i <= maxLevel; i++) {
                if ((levelTable[maxLevel][i - 1] <= value) && (value <= levelTable[maxLevel][i])) {
                    currentLevel = i;
                    break;
                }
            }
        } else {
            currentLevel = 0;
        }

        // savedLevel keeps the real level before the auto mapping below, so leaving auto can
        // return to it.
        savedLevel = currentLevel;

        if (this.autoDedicObject && this.autoModeOn && !this.autoLPActivation) { // In auto, the top level is shown as the auto level.
            if (this.currentLevel  == this.maxLevel) {
                this.currentLevel = this.maxLevel + 1;
            }
        }

        updateImage();
    }

    /**
     * Moves one level and keeps currentLevel within updateMainBorder()..maxLevelValue(): without
     * cycling it clamps, and with cycling it wraps to the other end. A downward wrap while auto is
     * on skips the auto level: with minimum 1, maxLevel 3 and a dedicated auto object not switched
     * by long press (top 4), stepping down from 1 gives 3 with auto on and 4 otherwise.
     */
    public void stepLevel(boolean increase) {
        currentLevel += (increase ? 1 : -1);
        if (currentLevel < updateMainBorder()) {
            currentLevel = (cycleEnabled ? (!increase && autoModeOn && autoDedicObject && !this.autoLPActivation ? maxLevelValue() - 1 : maxLevelValue()) : updateMainBorder());
        } else if (currentLevel > maxLevelValue()) {
            currentLevel = (cycleEnabled ? updateMainBorder() : maxLevelValue());
        }
    }

    /**
     * With long-press auto activation, a long press toggles the auto object instead of stepping:
     * it reads the current boolean and sends the opposite at once. When the old value meant auto
     * (true for ordinal 1, false for ordinal 0), non-binary fans also resend the current level's
     * value. In this mode autoValue must be set. Otherwise a long press acts like a short press.
     */
    public void onLongPress(boolean fwd) {
        if (autoEnabled && autoDedicObject && autoLPActivation) {
            boolean lastAutoValue = objTable.getObject(autoObjectId).getBoolean();
            int lastAutoValueOppositeInt = lastAutoValue ? 0 : 1;
            sendAutoObjectWithValue(lastAutoValueOppositeInt, SendMode.FAN_SEND_MODE_NOW);
            if ((lastAutoValue ? 1 : 0) == autoValue.ordinal()) {
                if (fanType != FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_BINARY) {
                    sendControlValue(levelToValue(false), SendMode.FAN_SEND_MODE_NOW);
                }
            }
        } else {
            onShortPress(fwd);
        }
        if (fanType != FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_BINARY) {
            this.updateImage();
        }
    }

    /**
     * Maps currentLevel to the control value. Scaling fans get the level's bound (maxLevel 4,
     * level 3 gives 192), and levels at or past the row length of 6 are returned as they are. Enum
     * fans get the level number. Binary fans get 1 for an increase and 0 for a decrease, whatever
     * the level; other types get 0.
     */
    public int levelToValue(boolean increase) {
        int i, value;
        i = (increase ? 1 : 0);
        value = i;
        switch (fanType) {
            case Z41BOXCLIMAFANPRO20_FAN_TYPE_SCALING:
                if (currentLevel >= levelTable[maxLevel].length) {
                    return currentLevel;
                }
                return levelTable[maxLevel][currentLevel];
            case Z41BOXCLIMAFANPRO20_FAN_TYPE_ENUM:
                return currentLevel;
            case Z41BOXCLIMAFANPRO20_FAN_TYPE_BINARY:
                return value;
            default:
                return 0;
        }
    }

    /**
     * Returns the value to publish on the status object, or -100 on the auto level above maxLevel.
     * Enum fans publish the level and others its bound, e.g. maxLevel 2 and level 1 give 128.
     */
    public int getStateFromAppStatus() {
        if (currentLevel > maxLevel) {
            return -100;
        }

        int result = currentLevel;
        if (fanType != FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_ENUM) {
            result = levelTable[maxLevel][currentLevel];
        }
        return result;
    }

    /**
     * Handles one step. It records the state before the press, moves the level, decides which
     * objects to send and in which mode, and sends them last, once local state is settled. value
     * is taken right after the step, so later restores of currentLevel do not change what is sent.
     */
    public void onShortPress(boolean increase) {
        int value;
        boolean mustSendControlObj, mustSendAutoObj = false;
        boolean restorePreviousLevel = true, restoreSavedLevel = false;
        SendMode sendMode = SendMode.FAN_SEND_MODE_LATER;
        AutoValue newAutoValue = null;
        SendMode autoObjSendMode = SendMode.FAN_SEND_MODE_LATER;

        // Feeds the binary rollback below and the picture choice in updateImage.
        previousLevel = currentLevel;
        previousAutoMode = autoModeOn;

        if (fanType == FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_BINARY) {
            sendMode = SendMode.FAN_SEND_MODE_NOW; // Only the binary fan works in NOW mode.
        }

        if ((fanType == FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_SCALING || fanType == FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_ENUM)
                && increase && autoEnabled && autoDedicObject && !autoLPActivation && cycleEnabled
                && autoModeOn) {
            // Stepping up while in auto leaves auto and goes to the lowest level.
            autoModeOn = false;
            // The opposite polarity constant is the one whose ordinal means manual: with
            // 0_AUTO_1_MANUAL configured it yields ordinal 1, so 1 (manual) is sent.
            newAutoValue = (autoValue == AutoValue.Z41BOXCLIMAFANPRO20_AUTO_VAL_0_AUTO_1_MANUAL
                    ?    AutoValue.Z41BOXCLIMAFANPRO20_AUTO_VAL_0_MANUAL_1_AUTO
                    :    AutoValue.Z41BOXCLIMAFANPRO20_AUTO_VAL_0_AUTO_1_MANUAL);
            mustSendAutoObj = true;
            currentLevel = updateMainBorder();
        } else {
            stepLevel(increase);
        }

        value = levelToValue(increase);

        mustSendControlObj = true;

        if (autoEnabled) {
            if (autoDedicObject) {
                // Reaching the auto level sends autoValue's ordinal, which is the boolean meaning
                // auto under the configured polarity.
                if (currentLevel == autoLevel()) {
                    mustSendAutoObj = true;
                    newAutoValue = autoValue;
                    if (autoDedicObject && !autoLPActivation) {
                        // Going to auto only sends the auto object.
                        mustSendControlObj = false;
                        if (fanType == FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_BINARY && cycleEnabled) {
                            // A cycling binary fan keeps currentLevel on the auto level instead of
                            // rolling back to the level before the press.
                            restorePreviousLevel = false;
                        }
                        autoObjSendMode = SendMode.FAN_SEND_MODE_NOW;
                    }
                } else {
                    // Stepping to a normal level while auto is on sends the value meaning manual
                    // at once.
                    if (!autoLPActivation && autoModeOn) {
                        newAutoValue = (autoValue == AutoValue.Z41BOXCLIMAFANPRO20_AUTO_VAL_0_AUTO_1_MANUAL
                                 ?    AutoValue.Z41BOXCLIMAFANPRO20_AUTO_VAL_0_MANUAL_1_AUTO
                                 :    AutoValue.Z41BOXCLIMAFANPRO20_AUTO_VAL_0_AUTO_1_MANUAL);
                        autoObjSendMode = SendMode.FAN_SEND_MODE_NOW;
                        mustSendAutoObj = true;
                    }

                    // Binary fan coming from auto goes back to the saved level.
                    if (fanType == FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_BINARY && previousAutoMode && !autoLPActivation) {
                        // Without cycling only the auto object goes out; the level is not resent.
                        if (!cycleEnabled) {
                            mustSendControlObj = false;
                        }
                        restorePreviousLevel = false;
                        // If the step moved away from savedLevel, currentLevel is reset to
                        // savedLevel below.
                        if (currentLevel != savedLevel) {
                            restoreSavedLevel = true;
                        }
                    }
                }
            }
        }

        if (fanType == FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_BINARY) {
            // A cycling binary fan with a dedicated auto object does not resend a level equal to
            // savedLevel.
            if (autoDedicObject && currentLevel == savedLevel && cycleEnabled) {
                mustSendControlObj = false;
            }
        }

        if (fanType != FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_BINARY) {
            // Non-binary fans publish the new level on the status object, or only redraw when on
            // the auto level.
            refreshFromAppStatus();
        } else {
            // Binary fans restore the level and the auto state.
            if (restorePreviousLevel) {
                // Binary fans undo the local step and auto change here, so the press is carried
                // only by the messages below.
                currentLevel = previousLevel;
            }
            if (restoreSavedLevel) {
                currentLevel = savedLevel;
            }
            autoModeOn = previousAutoMode;
        }

        // Send messages
        if (mustSendControlObj) {
            sendControlValue(value, sendMode);
        }
        if (mustSendAutoObj) {
            // The ordinal (0 or 1) of newAutoValue is the boolean sent to the auto object.
            sendAutoObjectWithValue(newAutoValue.ordinal(), autoObjSendMode);
        }
    }

    /**
     * Lowest reachable level: 0 when minLevelLocked is set or when auto without a dedicated object
     * uses level 0 as its auto level, else 1.
     */
    public int updateMainBorder() {
        return (minLevelLocked || (autoEnabled && !autoDedicObject)) ? 0 : 1;
    }

    /**
     * Highest reachable level; maxLevel + 1 adds the auto level as a step only with a dedicated
     * auto object that is not switched by long press.
     */
    public int maxLevelValue() {
        return (autoEnabled && autoDedicObject && !autoLPActivation ? maxLevel + 1 : maxLevel);
    }

    /**
     * Level that stands for auto: maxLevel + 1 with a dedicated object switched by stepping, 0
     * without a dedicated object, and -1 when auto is off or switched by long press. Stepping
     * never reaches -1.
     */
    public int autoLevel() {
        return (autoEnabled ? (autoDedicObject ? (autoLPActivation ? -1 : maxLevel + 1) : 0) : -1);
    }

    /**
     * On the auto level (-100) nothing is published and the picture is redrawn directly.
     */
    public void refreshFromAppStatus() {
        int stateApp = getStateFromAppStatus();
        if (stateApp != -100) {
            sendRawValue(stateApp);
        } else {
            updateImage();
        }
    }

    /**
     * Recomputes autoModeOn from scratch. With a dedicated object it comes from that object's
     * boolean and the polarity, and the top level is then shown as the auto level. Without one it
     * is true when currentLevel is 0, the auto level.
     */
    public void updateAutoMode() {
        autoModeOn = false;
        if (autoEnabled) {
            if (autoDedicObject) {
                DataPoint autoAct = objTable.getObject(autoObjectId);
                try {
                    boolean objAuto = autoAct.getBoolean();
                    if ((objAuto && this.autoValue == AutoValue.Z41BOXCLIMAFANPRO20_AUTO_VAL_0_MANUAL_1_AUTO)
                            || (!objAuto && this.autoValue == AutoValue.Z41BOXCLIMAFANPRO20_AUTO_VAL_0_AUTO_1_MANUAL)) {
                        autoModeOn = true;
                        // In auto, the top level is shown as the auto level.
                        if (this.currentLevel == this.maxLevel && this.autoModeOn && !this.autoLPActivation) {
                            this.currentLevel = this.autoLevel();
                        }
                    }
                } catch (Exception e) {
                    // The auto object may be missing.
                }

            } else { // Solo si NO tengo un objeto auto dedicado pregunto por el estado del nivel.
                if (currentLevel == autoLevel()) {
                    autoModeOn = true;
                }
            }
        }
    }

    /**
     * Picks imgLevel and sets the picture ventilacion_<imgLevel>_<maxLevel>[_auto].png, e.g. level
     * 2 of 3 in auto gives ventilacion_2_3_auto.png.
     */
    public void updateImage() { // Updates only the image to send.
        String autoStr = "";
        int imgLevel;
        // The auto state before updateAutoMode refreshes it, used below to tell whether the box
        // sat at its minimum outside auto.
        boolean oldAutoModeOn = autoModeOn;
        updateAutoMode();
        // *maxlevel* in imgLevel space is for full power.
        // *maxlevel+1* in imgLevel space is for AUTO_VALUE.
        if (this.currentLevel <= this.maxLevel) {
            imgLevel = currentLevel; // Normal levels.
        } else if (this.autoDedicObject && !this.autoLPActivation) {
            // On the auto level the picture shows a real level instead: the top level if that was
            // drawn last, the minimum if the box was there outside auto, otherwise savedLevel.
            if (this.previousLevel == this.maxLevel) {
                imgLevel = this.maxLevel;
            } else {
                if (this.previousLevel == this.updateMainBorder() && !oldAutoModeOn) {
                    imgLevel = this.updateMainBorder();
                } else if (this.previousLevel == -1) {
                    imgLevel = savedLevel; // First update.
                } else if (!cycleEnabled && this.previousLevel == currentLevel && this.autoModeOn && previousAutoMode) {
                    // Without cycling, an unchanged level with auto still on leaves the picture
                    // and the stored previous state untouched.
                    return;
                }
                else {
                    try {

                        imgLevel = savedLevel;
                    } catch (Exception e2) {
                        imgLevel = 0;
                    }
                }
            }
        } else {
            imgLevel = currentLevel;
        }
        if (autoModeOn) {
            autoStr = "_auto"; // Color of the icon
        }
        String fileName = String.format("ventilacion_%s_%s%s.png", imgLevel, maxLevel, autoStr);
        try {
            setImageIndicator(fileName);
            // previousLevel and previousAutoMode record what was drawn, so they change only when
            // the picture was set.
            previousLevel = imgLevel;
            previousAutoMode = autoModeOn;
        } catch (Exception e3) {
            // The image could not be set; the previous state is kept.
        }
    }

    @Override
    public void update(Observable o, Object observer) {
        super.update(o, observer);
        // Only table writes are handled; the written data point goes to onEvent.
        if (observer instanceof EventBus.Event) {
            EventBus.Event event = (EventBus.Event) observer;
            switch (event.type) {
                case TABLE_WRITE_OBJ:
                    onEvent((DataPoint) event.data.value);
                    break;
                default:
                    break;
            }
        }
    }
}
