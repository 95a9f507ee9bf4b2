package unnamed;

import java.util.Iterator;

public class ByteBufferWriter extends AbstractPageController {

    private MapData byteStream;


    public ByteBufferWriter() {
        initialize();
    }

    @Override
    public void initialize() {

        // Starts from 20000 zero bytes so reset() has a stream before processBytes is called.
        ZeroByteIterator mock = new ZeroByteIterator(20000);
        byteStream = new MapData(mock);
    }

    @Override
    public void processBytes(Iterator<Byte> iterator) {

        // The new bytes take effect at the next reset().
        byteStream = new MapData(iterator);
    }

    @Override
    public void reset() {

        // rebuilds the helper from the current byte stream and hands it to the GUI
        helper = new ControlPageBuilder(byteStream, store, config);
        gui.setPageSet(helper);
    }
}
