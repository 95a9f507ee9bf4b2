package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The value always lives in a 14-byte big-endian buffer, whatever the size is. size only affects
 * toString and getUnsignedBytes.
 */
public class DataPoint {

    /**
     * Every sub-byte size still occupies one whole byte.
     */
    public enum ObjectSize {
        OBJ_SIZE_1BIT(1),
        OBJ_SIZE_2BIT(1),
        OBJ_SIZE_3BIT(1),
        OBJ_SIZE_4BIT(1),
        OBJ_SIZE_5BIT(1),
        OBJ_SIZE_6BIT(1),
        OBJ_SIZE_7BIT(1),
        OBJ_SIZE_1BYTE(1),
        OBJ_SIZE_2BYTE(2),
        OBJ_SIZE_3BYTE(3),
        OBJ_SIZE_4BYTE(4),
        OBJ_SIZE_6BYTE(6),
        OBJ_SIZE_8BYTE(8),
        OBJ_SIZE_10BYTE(10),
        OBJ_SIZE_14BYTE(14);

        private final int sizeInBytes;

        ObjectSize(int sizeInBytes) {
            this.sizeInBytes = sizeInBytes;
        }

        public int getSize() {
            return sizeInBytes;
        }
    }

    private boolean forced = false;
    private ByteBuffer data;
    private ObjectSize size;

    int index;

    /**
     * Constructor
     */
    public DataPoint(int index, ObjectSize size) {
        this.index = index;
        this.size = size;
        // 14 bytes fits the largest ObjectSize.
        this.data = ByteBuffer.allocate(14);
        this.data.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Copy Constructor
     *
     * @param dp
     */
    public DataPoint(DataPoint dp) {
        this(0, ObjectSize.OBJ_SIZE_1BIT);

        this.index = dp.index;
        this.size = dp.size;
        this.forced = dp.forced;
        this.copyFrom(dp.getBytes(), 14);
    }

    /**
     * Default Constructor
     */
    public DataPoint() {
        this(0, ObjectSize.OBJ_SIZE_1BIT);
    }

    /**
     * Copy the buffer wrapping the type of DataPoint.
     *
     * @return A new DataPoint.
     */
    public DataPoint copy() {
        return new DataPoint(this);
    }

    /**
     * Bit 15 is sign, bits 11..14 are exponent, bits 0..10 are mantissa.
     *
     * note: The decoder expects values multiplied by 100
     *
     * @param x
     */
    public static int decodeFloat16(int x) {
        // Bit 15 is the sign, bits 11 to 14 the exponent, and bits 0 to 10 the mantissa. The
        // mantissa is sign-extended when bit 15 is set. Example: 0x14E2 gives 1250 << 2 = 5000,
        // i.e. 50.00.
        boolean sign;
        if ((x & 0x8000) == 0x8000) {
            sign = true;
        } else {
            sign = false;
            if (x == 0) {
                return 0;
            }
        }

        int x1;

        x1 = x & 0x07FF;
        if (sign) {
            x1 |= 0xFFFFF800;
        }
        return x1 << ((x >> 11) & 0x0F);
    }

    /**
     * note: Encoder expects the values to be multiplied by 100
     *
     * @param value
     */
    public static int encodeFloat16(int value) {
        // Values beyond ±2048 << 15 saturate to 0x7FFF or 0xF800. Larger values are halved until
        // the mantissa fits, which drops low bits. For example, 5003 and 5000 both encode to
        // 0x14E2.
        int result = 0;
        if (value >= (int) 0x03FF8000) {
            result = 0x7FFF;
        } else if (value <= (int) 0xFC000000) {
            result = 0xF800;
        } else {
            if (value > 0) {
                int k = 0;
                while (value > 0x07FF) {
                    k++;
                    value = (value >> 1);
                }
                result = ((k) << 11) + value;
            } else if (value < 0) {
                int k = 0;
                while (value < -0x0800) {
                    k++;
                    value = (value >> 1);
                }
                result = ((k) << 11) + 0x8000 + (value & 0x07FF);
            }
        }
        return result;
    }

    /**
     * set the buffer wrapping the data
     *
     * @param db
     * @param size
     */
    public void copyFrom(ByteBuffer db, int size) {

        // Copies at most 14 bytes and no more than the source holds. Bytes past the copied count
        // keep their old values.
        if (size > 14) {
            size = 14;
        }

        if (db.capacity() < size) {
            size = db.capacity();
        }

        for (int i = 0; i < size; i++) {
            this.data.put(i, db.get(i));
        }
    }

    /**
     * Consideramos el valor real *100 el valor mandando porque la lógica de la
     * aplicación usa 2 decimales.
     *
     * @param f
     *            value to store
     */
    public void setFloatValue(float f) {
        Object[] logArgs = {f};
        // The cast truncates toward zero, so only two decimals survive, e.g. 21.456 is stored as
        // 21.45.
        int valueAsInt = (int) (f * 100);
        valueAsInt = encodeFloat16(valueAsInt);
        Object[] encodedArgs = {valueAsInt};
        short valueAsShort = (short) valueAsInt;
        data.putShort(0, valueAsShort);
    }

    /**
     * Encodes a value that is already multiplied by 100 as a 16 bit float.
     *
     * @param value
     *            value to store
     */
    public void setFloatValueScaled(int value) {
        Object[] logArgs = {value};
        int encoded = encodeFloat16(value);
        Object[] encodedArgs = {encoded};
        data.putShort(0, (short) encoded);
    }

    /**
     * Rampa en incremento. Mientras endVal<=final value incrementa el valor hasta alcanzarlo.
     *
     *
     * @param desiredVal: valor final de la rampa.
     * @param safeFinalVal: valor a establecer si que durante alguna iteración la rampa se pasó y hay que poner exactamente el valor final.
     * @param stepF: paso de la rampa.
     */
    public void setFloatRamp(float desiredVal, float safeFinalVal, float stepF) {
        // Writes desiredVal + k·step for k = 1, 2, … until the read-back exceeds desiredVal +
        // 0.09, or until 1000 steps pass. stepF is expected to be positive. Near 50 the encoding
        // resolves 0.04, so the loop stops once the read-back reaches 50.12. If 1000 steps pass
        // and the signs differ, safeFinalVal is written. A zero value makes abs(x)/x NaN, which
        // always counts as a different sign.
        Object[] logArgs = {desiredVal, stepF};
        float step = stepF / 100;
        float valueAct = desiredVal;
        float value = step;
        double limit = desiredVal + 0.09;//redondeados
        //si la diferencia con el valor limite y el valor act (hasta en dos decimales) es mayor, no hay pasado en la rampa
        while (valueAct<=limit && value <= step * 1000) {
            float valueAux = desiredVal + value;
            int valueInt = (int) (valueAux * 100);
            valueInt = encodeFloat16(valueInt);
            short valueShort = (short) valueInt;
            data.putShort(0, valueShort);
            value += step;
            valueAct=getFloat16();
        }

        Object[] resultArgs = {valueAct, value > step * 1000 ? "NO" : "YES"};
        if(value > step * 1000 &&Math.abs(valueAct)/valueAct !=Math.abs(desiredVal)/desiredVal) {
            setFloatValue(safeFinalVal);
            float val = getFloat16();
            Object[] safeArgs = {val};
        }
    }

    /**
     * V2 byte.
     * Rampa en decremento: Mientras endVal>=final value decrementa el valor hasta alcanzarlo.
     *
     * @param desiredVal: valor final de la rampa.
     * @param safeFinalVal:
     * @param stepF
     */
    public void setFloatRampDown(float desiredVal, float safeFinalVal, float stepF) {
        // The loop only runs with a negative stepF, because value starts at step and must stay at
        // or above step·1000. It stops once the read-back falls below desiredVal - 0.09. The same
        // zero-sign rule applies.
        Object[] logArgs = {desiredVal, stepF};

        float step = stepF / 100;
        float valueAct = desiredVal;
        float value = step;
        double limit = desiredVal - 0.09;//redondeados

        //mientras la diferencia con el valor limite y el valor act (hasta en dos decimales) es mayor, no hay pasado en la rampa
        while (valueAct>=limit && value >= (step * 1000)) {
            float valueAux = desiredVal + value;
            int valueInt = (int) (valueAux * 100);
            valueInt = encodeFloat16(valueInt);//valor coma corrida 16bit
            short valueShort = (short) valueInt;
            data.putShort(0, valueShort);
            value += step;//aumento el paso para la siguiente iteración
            valueAct=getFloat16();
        }

        Object[] resultArgs = {valueAct, value < (step * 1000) ? "NO" : "YES"};
        if(value < (step * 1000) && Math.abs(valueAct)/valueAct !=Math.abs(desiredVal)/desiredVal) {
            setFloatValue(safeFinalVal);
            float val = getFloat16();
            Object[] safeArgs = {val};
        }
    }

    /**
     * set this value signed integer 16 bit
     *
     * @param value
     *            The value to store
     */
    public void setInt16(int value) {
        // The setters clamp to the type's range instead of letting the cast wrap.
        if (value > 32767) {
            value = 32767;
        } else if (value < -32768) {
            value = -32768;
        }

        data.putShort(0, (short) value);
    }

    /**
     * set this value unsigned integer 16 bit
     *
     * @param value
     *            The value to store
     */
    public void setUInt16(int value) {
        if (value > 65535) {
            value = 65535;
        } else if (value < 0) {
            value = 0;
        }

        data.putShort(0, (short) (value & 0x0000FFFF));
    }

    /**
     * set this value unsigned integer 8 bit
     *
     * @param value
     *            The value to store
     */
    public void setUInt8(int value) {
        if (value > 255) {
            value = 255;
        } else if (value < 0) {
            value = 0;
        }

        data.put(0, (byte) value);
    }

    /**
     * set this value signed integer 8 bit
     *
     * @param value
     *            The value to store
     */
    public void setInt8(int value) {
        if (value > 127) {
            value = 127;
        } else if (value < -128) {
            value = -128;
        }

        data.put(0, (byte) value);
    }

    /**
     * set this value to on/off * 1 bit
     *
     * @param value
     *            The value to store
     */
    public void setBoolean(boolean value) {
        data.put(0, (byte) (value ? 1 : 0));
    }

    /**
     * set this value to a percentage
     *
     * @param value
     *            The value to store
     */
    public void setPercentage(int value) {
        if (value > 100) {
            value = 100;
        } else if (value < 0) {
            value = 0;
        }

        // 0 to 100 maps onto 0 to 255. For example, 50 becomes 128, and getPercent reads 128 back
        // as 50.
        value = Math.round(value * 0xFF / 100f);
        data.put(0, (byte) value);
    }

    /**
     * set this value as a 3 byte value
     *
     * @param v1
     *            LSB
     * @param v2
     *            byte 1
     * @param v3
     *            MSB
     */
    public void setThreeBytes(int v1, int v2, int v3) {
        // v1 goes to byte 0 and v3 to byte 2, whatever the buffer's byte order is.
        data.put(0, (byte) v1);
        data.put(1, (byte) v2);
        data.put(2, (byte) v3);
    }


    public void setThreeBytesAlt(int v1, int v2, int v3) {
        data.put(0, (byte) v1);
        data.put(1, (byte) v2);
        data.put(2, (byte) v3);
    }

    /**
     * set this value to be forced
     *
     * @param force
     */
    public void setForced(boolean force) {
        this.forced = force;
    }

    /**
     * @return whether this value is forced
     */
    public boolean isForced() {
        return forced;
    }

    /**
     *
     * @return The index of this datapoint
     */
    public int getIndex() {
        return index;
    }

    /**
     * set the index
     *
     * @param index
     *            zero-based
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * set the size
     */
    public void setSize(ObjectSize size) {
        this.size = size;
    }

    /**
     * @return The size of this datapoint
     */
    public ObjectSize getSize() {
        return size;
    }

    /**
     *
     * @return The boolean value for the first bit of this datapoint
     */
    public boolean getBoolean() {
        // True only when byte 0 is exactly 1. Any other non-zero byte reads as false.
        int int8 = getInt8();
        return (int8 == 1);
    }

    /**
     *
     * @return The data wrapper as a bytes type
     */
    public ByteBuffer getBytes() {
        ByteBuffer b = ByteBuffer.allocate(this.data.capacity());

        for (int i = 0; i < this.data.capacity(); i++) {
            b.put(i, this.data.get(i));
        }

        return b;
    }

    /**
     *
     * @return The signed 8 bit value of this datapoint
     */
    public int getInt8() {
        return data.get(0);
    }


    /**
     *
     * @return The signed 16 bit value of this datapoint
     */
    public int getInt16() {
        return data.getShort(0);
    }

    public int getUInt8() {
        return data.get(0) & 0xFF;
    }


    public int getUInt16() {
        return data.getShort(0) & 0xFFFF;
    }

    /**
     *
     * @return The signed 32 bit value of this datapoint
     */
    public int getInt32() {
        return data.getInt(0);
    }

    /**
     *
     * @return The percent value of this datapoint, type [0 .. 100]
     */
    public int getPercent() {
        return (int)Math.round((getUInt8() * 100) / 255f);
    }


    /**
     *
     * @return The 5 bits least significant value of this datapoint
     */
    public int getLower5Bits() {
        return (data.get(0) & 0x1F);
    }

    /**
     *
     * @return The value of the second (+1 index) signed byte of this datapoint
     */
    public int getSecondSignedByte() {
        return data.get(1);
    }

    /**
     *
     * @return The signed value of the first byte of this datapoint
     */
    public int getFirstSignedByte() {
        return data.get(0);
    }

    /**
     *
     * @return The second (+1 index) byte of this datapoint
     */
    public int getSecondByte() {
        return data.get(1);
    }

    /**
     *
     * @return The third (+2 index) byte of this datapoint
     */
    public int getThirdByte() {
        return data.get(2);
    }

    /**
     *
     * @return The third (+2 index) signed byte of this datapoint
     */
    public int getThirdSignedByte() {
        return data.get(2);
    }

    /**
     * The array length follows size, so sub-byte sizes return one byte.
     */
    public int[] getUnsignedBytes() {
        int[] iArray = new int[size.getSize()];
        for(int i=0, n=iArray.length; i<n; i++) {
            iArray[i] = data.get(i) & 0xFF;
        }
        return iArray;
    }
    /**
     *
     * @return The 32 bit floating point value of this datapoint
     */
    public float getFloat32() {
        try {
            float value = data.getFloat(0);
            return value;
        } catch (Exception e) {
            Log2.concat("getFloat32: (0 was returned) EXCEP: ", e);
            return 0f;
        }
    }

    /**
     *
     * @return The value as a 16 bit floating point value.
     */
    public float getFloat16() {
        return decodeFloat16(data.getShort(0)) / 100.0f;
    }

    /**
     * 1-bit values print true/false, 2- to 7-bit values print one hex byte, and larger ones print
     * each byte in hex followed by a space.
     */
    @Override
    public String toString() {

         StringBuilder sb = new StringBuilder("");

         switch (size) {
             case OBJ_SIZE_1BIT:
                 String bool = this.getBoolean()?"true":"false";
                 sb.append(bool);
                 break;
             case OBJ_SIZE_2BIT:
             case OBJ_SIZE_3BIT:
             case OBJ_SIZE_4BIT:
             case OBJ_SIZE_5BIT:
             case OBJ_SIZE_6BIT:
             case OBJ_SIZE_7BIT:
                 sb.append(Integer.toHexString(this.getUInt8()));
                 break;
            default:
                for (int i = 0; i < size.getSize(); i++) {
                     sb.append(Integer.toHexString(data.get(i) & 0xFF) + " ");
                }
                break;

         }
         return sb.toString();
    }
}
