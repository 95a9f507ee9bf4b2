/*
 * Manages a growable little-endian ByteBuffer, heap or direct, whose logical length is kept apart
 * from its capacity and position. setLength and ensureRemaining reserve space, and both reallocate
 * through grow, which copies the old bytes over. shrink ends a cycle by resetting length and
 * position, and after three under-used cycles in a row it reallocates down to the last length. The
 * EMPTY sentinel means nothing is allocated, and clear goes back to it.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteWriterBuffer {

    /**
     * Size of the last allocation made by grow; it is zero for a wrapped array too, so the first
     * positive setLength reallocates.
     */
    private int capacity;
    private int length;
    private int shrinkCounter;

    private boolean direct;

    private int maxCapacity;

    public ByteBuffer EMPTY = ByteBuffer.allocate(0);

    public ByteBuffer buffer = EMPTY;

    /**
     * Reallocates the backing buffer with the requested capacity, growing
     * by at least a factor of two (bounded by the maximum) when enlarging.
     */
    private void grow(int newCapacity) {
        if (newCapacity > capacity) {
            // maxCapacity only caps the doubling. Example with maxCapacity 1000: capacity 240
            // asked for 300 becomes max(300, min(480, 1000)) = 480.
            capacity = Math.max(newCapacity, Math.min(capacity * 2, maxCapacity));
            // Enlarging never allocates fewer than 240 bytes, so 0 asked for 10 yields 240;
            // shrinking skips this floor.
            newCapacity = Math.max(240, capacity);
        }
        else if (newCapacity == capacity) {
            return;
        }

        capacity = newCapacity;
        try {
            ByteBuffer newBuffer = direct ? ByteBuffer.allocateDirect(capacity) : ByteBuffer.allocate(capacity);
            if (buffer == EMPTY) {
                buffer = newBuffer;
            } else {
                int oldPosition = buffer.position();
                ((Buffer) buffer).position(0);
                ((Buffer) buffer).limit(Math.min(capacity, buffer.capacity()));
                newBuffer.put(buffer);
                buffer = newBuffer;
                ((Buffer) buffer).limit(buffer.capacity());
                ((Buffer) buffer).position(oldPosition);
            }
            // Each new buffer starts big-endian, so the order is set again every time.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        catch(OutOfMemoryError ex) {
            // Keeps capacity in step with the buffer still in place before rethrowing.
            capacity = buffer.capacity();
            throw ex;
        }
    }

    public ByteWriterBuffer(int maxCapacity, boolean direct) {
        length = 0;
        capacity = 0;
        this.maxCapacity = maxCapacity;
        this.direct = direct;
    }

    public ByteWriterBuffer(byte[] content) {
        buffer = ByteBuffer.wrap(content);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        length = content.length;
        capacity = 0;
        maxCapacity = 0;
        direct = false;
    }

    public void clear() {
        buffer = EMPTY;
        length = 0;
        capacity = 0;
    }

    public int getLength() {
        return length;
    }

    public boolean isEmpty() {
        return length == 0;
    }

    public void setLength(int newLength, boolean expand) {
        if (newLength == 0) {
            clear();
        } else if (newLength > capacity) {
            grow(newLength);
        }

        length = newLength;
        if (expand) {
            ((Buffer) buffer).limit(length);
        }
    }

    public void ensureRemaining(int byteCount) {
        // Example: position 100, byteCount 20 and length 110 give setLength(120); length never
        // decreases here.
        int newLength = (buffer == EMPTY ? 0 : buffer.position()) + byteCount;
        if (newLength > length) {
            setLength(newLength, false);
        }
    }

    /**
     * Resets the length and reduces memory consumption if the buffer
     * became quite large: it shrinks after three consecutive calls in
     * which less than half of the capacity was used.
     */
    public void shrink() {
        if ((length > 0) && ((length * 2) < capacity)) {
            // Wait for three cycles with smaller sizes before the buffer
            // is actually shrunk
            shrinkCounter++;
            if (shrinkCounter > 2) {
                // Example: capacity 1000 with length 300 on three calls in a row reallocates to
                // exactly 300.
                grow(length);
                shrinkCounter = 0;
            }
        }
        else {
            shrinkCounter = 0;
        }

        length = 0;

        if (buffer != EMPTY) {
            ((Buffer) buffer).limit(buffer.capacity());
            ((Buffer) buffer).position(0);
        }
    }
}
