/*
 * Keeps a DeviceParameters reader, first built over a 20000-sized ZeroByteIterator and replaced by
 * processBytes. reset wraps the current reader with store and config in a ParameterPageFactory for
 * gui, so bytes must arrive before reset to be shown.
 */
package unnamed;

import java.util.Iterator;

public class StreamLoader extends AbstractPageController {

    private DeviceParameters reader;

 	public StreamLoader() {
		this.release();
		this.initialize();
    }

    @Override
    public void initialize() {
        ZeroByteIterator bytes = new ZeroByteIterator(20000);
        this.reader = new DeviceParameters(bytes);
    }

    @Override
    public void processBytes(Iterator<Byte> bytes) {
        this.reader = new DeviceParameters(bytes);
    }

    @Override
    public void reset() {
        this.helper = new ParameterPageFactory(this.reader, this.store, this.config);
        gui.setPageSet(helper);
    }
}
