/*
 * Drives a colour light box with two buttons. A short left press toggles the colour off or to a
 * default, and a long left press dims through the intensity object; a right press opens a colour
 * popup that is built once and reused. Object indexes from the setters select data points in
 * objTable. update() refreshes the percentage text when one of those points changes, and loads the
 * five recent colours from a matching ColorBoxData. The popup copies the indexes, mode and title
 * only when first built, so the setters must run before it first opens.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.selletra.app.gui.box.base.TextStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

import java.nio.ByteBuffer;
import java.util.Observable;

@SuppressLint("ViewConstructor")
public class DimmerBox extends TextStatusBox
        implements BaseDialog.DialogListener {

    //pulsaciones larga arriba o abajo
    private boolean longPressUp;

    /**
     * Together with longPressUp, records which direction a long press started so onLongPressEnd
     * sends the matching stop; both are cleared at release.
     */
    private boolean longPressDown;

    protected Z41Button leftButton;

    /**
     * Brightness in percent taken from the brightest channel by onEvent; the values 0 and 100 fix
     * the long-press direction in handleLongPress.
     */
    protected int dimmerValue;

    private BaseDialog popup;

    /**
     * Step sent at the start of a long press; it is set by setLongPressCommand and is null until
     * then.
     */
    private DimStep pendingCommand;

    /**
     * Each index stays Integer.MAX_VALUE until its setter gives the object index used with
     * objTable.
     */
    int objRed = Integer.MAX_VALUE;
    int objGreen = Integer.MAX_VALUE;
    int objBlue = Integer.MAX_VALUE;
    int objWhite = Integer.MAX_VALUE;
    int objIntensity = Integer.MAX_VALUE;

    ObjectMode objectMode = ObjectMode.INDIVIDUAL_OBJECTS;
    ColorType boxType = ColorType.RGB;

    /**
     * Five recent colours, filled with transparent white in initButtons and later replaced from
     * ColorBoxData or the popup; entry 0 is the colour a short press switches on when all channels
     * are off.
     */
    Argb[] colorValues = new Argb[5];


    private boolean colorArrow = false;



    Z41Button.ShortLongListener leftAction = new Z41Button.ShortLongListener() {
        @Override
        public void onLongPressEnd() {
            // A stop is sent only if a long press actually set a direction, and it carries the
            // same direction bit.
            if (longPressUp) {
                sendDimmerCommand(DimStep.KNX_DPT_DIM_STEP_STOP, true);
            } else if (longPressDown) {
                sendDimmerCommand(DimStep.KNX_DPT_DIM_STEP_STOP, false);
            }

            longPressUp = false;
            longPressDown = false;
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onShortPress() {

            updateMainBorder();

        }

        @Override
        public void onLongPressStart() {
            handleLongPress();
        }
    };

    Z41Button.ShortLongListener rightAction = new Z41Button.ShortLongListener() {
        @Override
        public void onLongPressEnd() {

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onShortPress() {

            setCompleteButtonClickable(false);
            // Built only once; later presses reuse it, so title, index or mode changes made after
            // the first opening do not reach it.
            if (popup == null) {
                LayoutHolder layoutHolder = new LayoutHolder(
                        boxType.ordinal(), objectMode.ordinal());
                layoutHolder.setListener(DimmerBox.this);
                layoutHolder.setTitle(title);

                layoutHolder.setObjectIds(objRed, objGreen, objBlue, objWhite);

                layoutHolder.setObjectTable(objTable);

                layoutHolder.setColorArrows(colorArrow);

                popup = layoutHolder;

            }

            ((LayoutHolder) popup).setRecentColors(colorValues);

            EventBus.post(EventBus.EventType.OPEN_POPUP, null, popup);

            // Requests the stored colours for this page and box; update() copies a matching
            // ColorBoxData into colorValues.
            propTable.sendImmediate(new ColorBoxData(pageNumber, boxNumber));

        }

        @Override
        public void onLongPressStart() {

        }

    };

    public enum ColorType {
        RGB,
        RGBW
    }

    public enum ObjectMode {
        INDIVIDUAL_OBJECTS,
        SINGLE_OBJECT
    }

    /**
     * Pasos de regulación que se envían por el objeto de intensidad.
     */
    public enum DimStep {
        /**
         * Para parar el movimiento
         */
        KNX_DPT_DIM_STEP_STOP,
        /**
         * Ordinals 1 to 7 are the step codes written to the intensity byte, with STOP as 0;
         * sendDimmerCommand ORs in 0x08 for the up direction.
         */
        KNX_DPT_DIM_STEP_100,
        KNX_DPT_DIM_STEP_50,
        KNX_DPT_DIM_STEP_25,
        KNX_DPT_DIM_STEP_12,
        KNX_DPT_DIM_STEP_6,
        KNX_DPT_DIM_STEP_3,
        KNX_DPT_DIM_STEP_1
    }

    /**
     * Starts dimming on a long press: at 0% always upward and at 100% always downward. Otherwise
     * it reads the intensity byte: 0 (stop going down) gives upward, and 8 (stop going up) gives
     * downward.
     */
    private void handleLongPress() {


        if (!DeviceFamily.getInstance().supportsDimmerLongAction()) {
            Log2.builder("dimmerLongAction: Not supported from current version: ")
                    .append(DeviceFamily.getInstance().getFamilyClassName()).toString();
            return;
        }
        // limite inferior: subimos
        if (dimmerValue == 0) {
            longPressUp = true;
            sendDimmerCommand(pendingCommand, true);

        }
        // limite superior: bajamos
        else if (dimmerValue == 100) {
            longPressDown = true;
            sendDimmerCommand(pendingCommand, false);
        }

        // usamos el objeto de intensidad
        else {
            // leemos valor de objeto del dimmer
            DataPoint byteArray = objTable.getObject(objIntensity);
            // Any other value, such as a step still running, leaves both flags false and sends
            // nothing.
            final int value = byteArray.getUInt8();
            // el botón se había soltado
            if (value == DimStep.KNX_DPT_DIM_STEP_STOP.ordinal()) {
                //hicimos long press up
                longPressUp = true;
                sendDimmerCommand(pendingCommand, true);
                //hicimos long press hacia abajo
            } else if (value == DimStep.KNX_DPT_DIM_STEP_STOP.ordinal() + 8) {
                longPressDown = true;
                sendDimmerCommand(pendingCommand, false);
            }

        }

    }

    /**
     * Inicializar el panel.
     */
    public DimmerBox() {
        super();
        initButtons();
    }


    private void initButtons() {
        initViews();

        setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, leftAction);
        setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, rightAction);


        //poner a 0 los tiempos de pulsacion largos
        for (Z41Button buttons2 : buttons) {
            if (buttons2 != null) {
                // Every button gets a long-press time of 0; setLongPressCommand later gives the
                // left one 1000.
                buttons2.setTimeLongPress(0);
            }
        }

        for (int i = 0; i < colorValues.length; i++) {
            colorValues[i] = Argb.transparentWhite();
        }

        leftButton = buttons[Z41Box.ButtonSlot.LEFT.ordinal()];
        leftButton.setHasSound(false);

        completeButtonAlias = buttons[Z41Box.ButtonSlot.RIGHT.ordinal()];


    }


    /**
     * Recomputes from all channels rather than from the changed point: the brightest channel value
     * is stored in a new DataPoint, and its getPercent becomes dimmerValue and the text. For
     * channels {200, 40, 0, 0}, the value 200 is the one converted.
     */
    @Override
    protected void onEvent(DataPoint data) {
        if (objTable == null) {
            return;
        }
        // calculamos la maxima intensidad
        int[] rgb = getCurrentColor();
        DataPoint byteArray = new DataPoint(0, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        byteArray.setUInt8(maxValue(rgb));


        dimmerValue = byteArray.getPercent();
        setTextIndicator(String.valueOf(dimmerValue) + "%");
    }


    /**
     * Alterna el color: si algún canal está encendido envía 0 y, si todos están apagados, envía el color por defecto.
     */
    protected void updateMainBorder() {

        if (objTable == null)
            return;


        int[] rgb = getCurrentColor();
        // With {0, 0, 0, 0} the loop ends at i == 4, so colorValues[0] is written; with {0, 12, 0,
        // 0} it stops at 1, and color stays 0, switching every channel off.
        int i = 0;

        // los valores iniciales son a 0 -> busqueda de valor no nulo
        for (i = 0; i < rgb.length; i++)
            if (rgb[i] != 0)
                break;
        int color = 0;

        // si todos los valores son nulos se establece el color por defecto
        if (i == rgb.length)
            color = colorValues[0].toPacked();


        // The second scheduleWrite argument is true only on the last write of the sequence: the
        // blue or packed write when there is no white object, otherwise the white write.
        final boolean	bWhite	= boxType == ColorType.RGBW;


        // escribimos el color en los objetos RGB
        if (objectMode == ObjectMode.INDIVIDUAL_OBJECTS) {
            // ya existen los rojos, verdes y azules, simplemente se les establece
            // el valor
            final DataPoint	byteArrayR	= objTable.getObject(objRed);
            final DataPoint	byteArrayG	= objTable.getObject(objGreen);
            final DataPoint byteArrayB  = objTable.getObject(objBlue);

            if (byteArrayR != null && byteArrayG != null && byteArrayB != null) {
                byteArrayR.setUInt8(Color.red(color));
                objTable.scheduleWrite(byteArrayR, false, 2000);

                byteArrayG.setUInt8(Color.green(color));
                objTable.scheduleWrite(byteArrayG, false, 2000);

                byteArrayB.setUInt8(Color.blue(color));
                objTable.scheduleWrite(byteArrayB, !bWhite, 2000);
            }
        } else {
            final DataPoint byteArray = objTable.getObject(objRed);

            // para todos los objetos se envia el color en formato RGB
            if (byteArray != null) {
                // In SINGLE_OBJECT mode the red index names one point holding red, green and blue
                // in that order; alpha is not sent here and goes to white for RGBW.
                byte[] arrayRGB  = new byte[] {(byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color)};


                byteArray.copyFrom(ByteBuffer.wrap(arrayRGB), arrayRGB.length);


                objTable.scheduleWrite(byteArray, !bWhite, 2000);
            }

        }

        if (bWhite) {
            final DataPoint	byteArray	= objTable.getObject(objWhite);
            if (byteArray == null) {
                return;
            }

            // The white channel takes the alpha byte of the packed colour.
            byteArray.setUInt8(Color.alpha(color));
            objTable.scheduleWrite(byteArray, true, 2000);
        }


    }


    /**
     * Envía el paso de regulación por el objeto de intensidad.
     *
     * @param step  paso de regulación
     * @param onOff true para subir, false para bajar
     */
    private void sendDimmerCommand(DimStep step, boolean onOff) {

        // The direction bit 0x08 is ORed onto the step ordinal: KNX_DPT_DIM_STEP_25 (3) is written
        // as 11 going up and as 3 going down.
        DataPoint ba = objTable.getObject(objIntensity);

        int valor = step.ordinal();
        if (onOff) {
            valor |= 0x08;
        }
        ba.setUInt8(valor);

        objTable.scheduleWrite(ba, true, 2000);

    }



    /**
     * After the parent's handling, event ordinal 2 carries a changed DataPoint, which goes to
     * onEvent only when its index is one of the colour objects. Ordinal 3 carries a ColorBoxData,
     * which replaces the recent colours only when its page and box match this box.
     */
    @SuppressWarnings ("Duplicates")
    @Override
    public void update(Observable obs, Object arg) {
        super.update(obs, arg);
        if (arg instanceof EventBus.Event) {
            EventBus.Event eventMessage = (EventBus.Event) arg;

            int ordinal = eventMessage.type.ordinal();
            if (ordinal != 2) {
                if (ordinal == 3) {
                    Object object = eventMessage.data.value;

                    if (object != null && object instanceof ColorBoxData) {
                        ColorBoxData messagge = (ColorBoxData) object;
                        if (messagge.getPage() == pageNumber && messagge.getBox() == boxNumber) {
                            setColorProperty(messagge);
                            if (popup != null)
                                ((LayoutHolder) popup).setRecentColors(colorValues);
                        }
                    }
                }
            } else {
                DataPoint ds = (DataPoint) eventMessage.data.value;
                if (objRed == ds.getIndex() || objGreen == ds.getIndex() || objBlue == ds.getIndex() || objWhite == ds.getIndex()) {
                    onEvent(ds);
                }
            }

        } else {
            Object[] logArgs = new Object[] {arg.getClass()};
        }

    }

    /**
     * Unpacks the five packed ARGB ints into new Argb entries and pushes them to the popup if it
     * exists.
     */
    private void setColorProperty(ColorBoxData value) {


        for (int i = 0; i < 5; i++) {
            int color = value.getValue(i);

            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int a = Color.alpha(color);

            colorValues[i] = new Argb(r, g, b, a);

        }

        if (popup != null) {
            ((LayoutHolder) popup).setRecentColors(colorValues);

        }

    }

    /**
     * Valor máximo del array.
     *
     * @param fields valores a comparar
     *
     * @return el mayor de los valores
     */
    protected int maxValue(int[] fields) {


        // Starting from Integer.MIN_VALUE, so an empty array returns that value; getCurrentColor
        // always supplies four entries.
        int value = Integer.MIN_VALUE;
        for (int field : fields) {
            if (field > value)
                value = field;

        }


        return value;
    }


    @Override
    public void onDialogClosed() {
        setCompleteButtonClickable(true);

    }

    /**
     * Also re-reads the left button and sets its long-press time to 1000, replacing the 0 from
     * initButtons.
     */
    public void setLongPressCommand(DimStep pendingCommand2) {

        leftButton = buttons[Z41Box.ButtonSlot.LEFT.ordinal()];
        leftButton.setHasSound(false);
        leftButton.setTimeLongPress(1000);
        pendingCommand = pendingCommand2;
    }


    /**
     * Adopts the popup's recent colours and sends all five, packed, back as one ColorBoxData with
     * mode 0.
     */
    @Override
    public void onDialogAccepted() {
        colorValues = ((LayoutHolder) popup).getRecentColors();


        ColorBoxData t = new ColorBoxData(pageNumber, boxNumber);

        for (int i = 0; i < 5; i++) {
            t.setValue(colorValues[i].toPacked(), i);
        }

        propTable.sendWithMode(t, 0);

    }



    /**
     * Returns {r, g, b, w}; entries stay 0 when objTable or their object is missing, and w is read
     * only for RGBW.
     */
    protected int[] getCurrentColor() {
        int[] rgb = {0, 0, 0, 0};

        if (objTable != null) {
            if (objectMode == ObjectMode.INDIVIDUAL_OBJECTS) {

                final DataPoint byteArrayR = objTable.getObject(objRed);
                if (byteArrayR != null) {
                    rgb[0] = byteArrayR.getUInt8();

                }

                final DataPoint byteArrayG = objTable.getObject(objGreen);
                if (byteArrayG != null) {
                    rgb[1] = byteArrayG.getUInt8();
                }

                final DataPoint byteArrayB = objTable.getObject(objBlue);
                if (byteArrayB != null) {
                    rgb[2] = byteArrayB.getUInt8();
                }

            } else {


                final DataPoint byteArray = objTable.getObject(objRed);

                if (byteArray != null) {

                    ByteBuffer arrayColor = byteArray.getBytes();
                    // & 0xFF turns signed bytes into 0 to 255, so a stored 0xC8 reads as 200
                    // rather than -56.
                    int r = arrayColor.get(0) & 0xFF;
                    int g = arrayColor.get(1) & 0xFF;
                    int b = arrayColor.get(2) & 0xFF;
                    rgb[0] = r;
                    rgb[1] = g;
                    rgb[2] = b;

                }
            }

            if (boxType == ColorType.RGBW) {
                final DataPoint byteArray = objTable.getObject(objWhite);
                if (byteArray != null) {
                    rgb[3] = byteArray.getUInt8();
                }
            }

        }
        return rgb;

    }



    /**
     * Subscribes to SET_PROPERTY events after the parent's setup so that update() receives them.
     */
    @Override
    public void initLockedLayer() {

        super.initLockedLayer();

        EventBus.register(this, EventBus.EventType.SET_PROPERTY);

        return;

    }

    public void setBoxType(ColorType boxType) {
        this.boxType = boxType;
    }

    public void setColorType(ObjectMode objectMode) {
        this.objectMode = objectMode;
    }

    public void setObjBlue(int objBlue) {
        this.objBlue = objBlue;
    }

    public void setObjGreen(int objGreen) {
        this.objGreen = objGreen;
    }

    public void setObjIntensity(int objIntensity) {
        this.objIntensity = objIntensity;
    }

    public void setObjRed(int objRed) {
        this.objRed = objRed;
    }

    public void setObjWhite(int objWhite) {
        this.objWhite = objWhite;
    }

    public void setbColorArrow(boolean colorArrow) {
        this.colorArrow = colorArrow;
    }

}
