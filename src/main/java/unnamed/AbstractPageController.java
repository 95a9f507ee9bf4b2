package unnamed;

import com.selletra.z41.gui.Z41GuiMain;

import java.util.Iterator;

/**
 * Base controller that holds the configuration, the object store, the main GUI
 * and the page helper.
 */
public abstract class AbstractPageController {

    protected PropertyManager config;

    protected ObjectCache store;

    protected Z41GuiMain gui;

    protected BasePageController helper;

    public abstract void initialize();

    /**
     * Sets the {@link #config} property.
     * @param config a {@link PropertyManager} instance.
     */
    public void setConfig(PropertyManager config) {
        this.config = config;
    }

    /**
     * Sets the {@link #store} property.
     * @param store the object store.
     */
    public void setStore(ObjectCache store) {
        this.store = store;
    }

    /**
     * Sets the {@link #gui} property.
     * @param gui the main GUI.
     */
    public void setGui(Z41GuiMain gui) {
        this.gui = gui;
    }

    /**
     * Processes the bytes supplied by the given iterator.
     * @param bytes an iterator over the bytes to process.
     */
    public abstract void processBytes(Iterator<Byte> bytes);

    /**
     * Clears the helper's pages, if there is a helper, and all cached objects.
     */
    public void release() {

        if(helper != null) {
            helper.clearPages();
        }

        // clearAll is static, so it clears every ObjectCache, not only store. It runs even when
        // there is no helper.
        ObjectCache.clearAll();
    }

    public abstract void reset();

    public Z41GuiMain getGui() {
        return gui;
    }

    /**
     * Simple iterator that returns a fixed number of zero byte values,
     * up to specified dummy byte count.
     *
     *
     */
    public static class ZeroByteIterator implements Iterator {

        private final int length;
        private int position;

        /**
         * A length of zero or less gives an iterator that is empty from the start.
         */
        public ZeroByteIterator(int length) {
            this.length = length;
            this.position = 0;
        }

        @Override
        public boolean hasNext() {
            return this.position < this.length;
        }

        @Override
        public Object next() {
            Byte ret = null;
            if(position < length) {
                // Autoboxes to the Byte value 0.
                ret = 0;
                ++position;
            }
            return ret;
        }

        @Override
        public void remove() {
        }
    }

    /**
     * Simple iterator that returns the values in the specified byte array,
     * one by one.
     *
     *
     */
    public static class ByteArrayIterator implements Iterator {

        private final byte[] data;
        private int position;

        public ByteArrayIterator(byte[] data) {
            this.data = data;
            this.position = 0;
        }

        @Override
        public boolean hasNext() {
            return this.position < this.data.length;
        }

        @Override
        public Object next() {
            // Stays null past the end; no NoSuchElementException is thrown.
            Byte ret = null;
            if(this.position < data.length) {
                ret = data[this.position];
                ++position;
            }
            return ret;
        }

        @Override
        public void remove() {
        }
    }
}
