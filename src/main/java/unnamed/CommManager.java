/*
 * Base for a device connection: the abstract methods carry the transport, while this class keeps a
 * persistent device ID, an ObjectCache of DataPoints created by initialize, and a list of delayed
 * requests. schedule2 either runs a PropertyBase request at once through execute or queues it on a
 * Timer, keeping at most one pending request per request class. run is a UDP receive loop that
 * decodes fixed-size frames into DataPoints and hands them to the cache. attachGui passes the GUI
 * to the page controller and replays any preset DataPoints into the cache once.
 */
package unnamed;

import com.selletra.z41.db.Z41DataHandler;
import com.selletra.z41.gui.Z41GuiMain;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Subclasses supply connect, disconnect, start and the send methods; the cache-based work in
 * attachGui, onDataReceived and run is skipped while dataSender is null, so initialize must run
 * first for it to take effect.
 */
public abstract class CommManager implements Runnable {
    protected static boolean isWanReady;
    protected static boolean isWlanReady;

    protected ProtocolVersion2 version;           // protocol version
    protected DataPoint[] dataItems;              // DataPoints handed to dataSender once a GUI is attached
    protected ObjectCache dataSender;
    protected PropertyManager bridge;
    protected PanelClickListener settings;
    protected EventHandler profile;
    protected CommListener baseCallback;
    protected boolean ready = false;

    protected AbstractPageController gui = null;  // active GUI page being controlled by this comm manager
    protected String uuid;                        // device ID, persisted via Z41DataHandler
    boolean stopRequested;
    /**
     * Always accessed while synchronized on the list itself, since schedule2 and removeTask run
     * both on callers' threads and on Timer threads.
     */
    private ArrayList<DelayedTask> pendingTasks;

    /**
     * A random ID is created and saved only when Z41DataHandler has none stored, so every later
     * instance reuses the same ID.
     */
    public CommManager() {
        Z41DataHandler handler = Z41DataHandler.getInstance();
        this.uuid = handler.getSelfId();                   // read the stored device ID
        if (this.uuid == null) {
            this.uuid = UUID.randomUUID().toString();
            this.uuid = this.uuid.replace("-", "_");       // hyphens become underscores
            handler.setSelfId(this.uuid);          // persist the new ID
        }

        this.pendingTasks = new ArrayList<>();          // scheduled delayed actions (timers) live here
    }

    /**
     * Does nothing unless a page controller is set. The controller gets the new GUI and is reset
     * first; then the preset DataPoint at position i has its size stored as attribute i and is
     * marked flushed. If dataSender is still null, the array is kept for a later call.
     */
    public void attachGui(Z41GuiMain main) {
        if (this.gui != null) {
            this.gui.setGui(main);
            this.gui.reset();
            if (this.dataSender != null && this.dataItems != null) {
                for (int i = 0; i < this.dataItems.length; i++) {
                    DataPoint dataPoint = this.dataItems[i];
                    this.dataSender.setAttribute(i, dataPoint.getSize());
                    this.dataSender.markFlushed(dataPoint);
                }
                this.dataItems = null;   // handed over only once
            }
        }
    }

    public abstract void sendData(DataPoint dataPoint);

    /**
     * Each call builds a fresh cache and bridge, replacing any earlier ones; the cache reports
     * back to this object as its listener.
     */
    public void initialize(ConnectionKey param) {
        this.dataSender = new ObjectCache();
        this.dataSender.setListener(this);          // register this CommManager as callback
        this.bridge = new PropertyManager(this);
    }

    public abstract void onValueChanged(int first, int second);

    /**
     * Before initialize has run, incoming points are ignored.
     */
    public void onDataReceived(DataPoint dataPoint) {
        if (this.dataSender != null) {
            this.dataSender.markFlushed(dataPoint);
        }
    }

    public abstract void disconnect();

    public abstract void onStateChanged(int first, int second);

    /**
     * The controller is released before being initialized again; without a controller nothing
     * happens.
     */
    public void onReset(ConnectionKey param) {
        if (this.gui != null) {
            this.gui.release();
            this.gui.initialize();
        }
    }

    public abstract void start();

    public void onIdle() {
    }

    public abstract void execute(PropertyBase request);  // runs the request immediately

    public abstract void sendRequest(PropertyBase request);

    /**
     * The first queued task whose request has exactly the same class as dto is cancelled and
     * dropped before the new request is handled, so repeated calls for one type replace each
     * other. A delay of 0 runs execute on the calling thread; any other delay starts a new Timer
     * whose task executes and then removes itself. A negative delay makes Timer.schedule throw
     * IllegalArgumentException.
     */
    public void schedule2(PropertyBase dto, int delayMs) {
        if (dto == null) {   // null safety
            return;
        }
        synchronized (this.pendingTasks) {
            for (DelayedTask task : this.pendingTasks) {
                // Classes are compared exactly, so a subclass of the request type counts as a
                // different type.
                if (task.request.getClass() == dto.getClass()) {    // single scheduled request per type
                    task.cancel();
                    removeTask(task);
                    break;
                }
            }
        }
        if (delayMs == 0) {        // 0 ms delay → execute immediately
            execute(dto);
        } else {
            DelayedTask delayedTask = new DelayedTask(dto, this);
            Timer timer = new Timer();
            timer.schedule(delayedTask, delayMs);       // runs the request after delayMs
            synchronized (this.pendingTasks) {
                this.pendingTasks.add(delayedTask);      // keep reference so it can be cancelled
            }
        }
    }

    public abstract void connect();

    /**
     * Called from schedule2 and from a fired DelayedTask; removing a task that is no longer listed
     * leaves the list unchanged.
     */
    public void removeTask(DelayedTask task) {
        synchronized (this.pendingTasks) {
            this.pendingTasks.remove(task);
        }
    }

    public abstract void sendMessage(String first, String second);

    public abstract void sendRequests(PropertyBase[] requests);

    public abstract void sendMessageWithCallback(String first, String second, LoadCompletion completion);

    public CommListener getBaseCallback() {
        return baseCallback;
    }

    public void setBaseCallback(CommListener callback) {
        try {
            this.baseCallback = callback;
        } catch (Exception ex) {
            Log2.error("SC: Exception in CommManager.setBaseCallback: ", ex);
        }
    }

    public PanelClickListener getSettings() {
        return this.settings;
    }

    public EventHandler getProfile() {
        return this.profile;
    }

    public AbstractPageController getGui() {
        return this.gui;
    }

    /**
     * Binds UDP port 45000 with a 500 ms timeout so the loop checks stopRequested at least that
     * often. A frame holds an index, a size ordinal and 14 payload ints, whose low bytes form the
     * DataPoint payload. Each point goes to scheduleWrite with 2000, or is dropped before
     * initialize. If binding fails, the trace is printed and the method returns.
     */
    @Override   // Runnable
    public void run() {   // listens for DataPoint frames on UDP port 45000 until stopRequested is set
        this.stopRequested = false;
        try {
            DatagramSocket echoSocket = new DatagramSocket(45000);
            echoSocket.setSoTimeout(500);
            byte[] buffer = new byte[1024];               // 1 KB reusable receive buffer
            while (true) {
                if (this.stopRequested) {
                    echoSocket.close();
                    return;
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    echoSocket.receive(packet);
                    // DATA_MAX.ordinal() is 16, so packets shorter than 64 bytes are skipped; in
                    // longer ones, bytes after the first 64 are ignored.
                    if (packet.getLength() < DataField.DATA_MAX.ordinal() * 4) {
                        continue;                                           // incomplete frame
                    }
                    ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, 0, packet.getLength());
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);     //little-endian decode
                    int objIndex = byteBuffer.getInt();                     // first int: object index
                    int sizeIndex = byteBuffer.getInt();                    // second int: ordinal of the object size
                    DataPoint.ObjectSize[] sizes = DataPoint.ObjectSize.values();
                    // A negative index, or a size ordinal outside DataPoint.ObjectSize, drops the
                    // frame instead of throwing.
                    if (objIndex < 0 || sizeIndex < 0 || sizeIndex >= sizes.length) {
                        continue;                                           // malformed frame
                    }
                    DataPoint dp = new DataPoint(objIndex, sizes[sizeIndex]);
                    ByteBuffer subBuffer = ByteBuffer.allocate(14);   // 14-byte payload

                    // Runs for ordinals 2 to 15, 14 times; the cast keeps only the low 8 bits, so
                    // an int of 0x1FF yields byte 0xFF.
                    for (int i = DataField.DATA_B1.ordinal(); i < DataField.DATA_MAX.ordinal(); i++) {
                        subBuffer.put((byte) byteBuffer.getInt());         // each payload byte is sent as an int
                    }

                    dp.copyFrom(subBuffer, 14);
                    if (this.dataSender != null) {
                        this.dataSender.scheduleWrite(dp, true, 2000);
                    }
                } catch (SocketTimeoutException expectedIdleTimeout) {
                    // loop again to check stopRequested - happens every 500 ms when no packet
                } catch (IOException ioEvt) {
                    // Other I/O errors on one packet are printed and the loop carries on.
                    ioEvt.printStackTrace();
                }
            }
        } catch (SocketException ioEvt) {
            ioEvt.printStackTrace();
        }
    }

    public boolean isReady() {
        return this.ready;
    }

    public static enum ProtocolVersion2 {    // protocol version identifiers
        v30("3.0"),
        v31("3.1"),
        v33("3.3"),
        pro_v01("PRO-0.1"),
        pro_v10("PRO-1.0"),
        pro_v11("PRO-1.1"),
        pro_v20("PRO-2.0"),
        pro_v21("PRO-2.1"),
        pro_v22("PRO-2.2"),
        pro_v23("PRO-2.3"),
        pro_v30("PRO-3.0"),
        pro_v31("PRO-3.1"),
        pro_v34("PRO-3.4"),
        pro_v35("PRO-3.5"),
        pro_v36("PRO-3.6"),
        com_v01("COM-0.1"),
        com_v10("COM-1.0"),
        com_v11("COM-1.1"),
        com_v12("COM-1.2"),
        com_v13("COM-1.3"),
        com_v14("COM-1.4");

        public final String versionString;

        private ProtocolVersion2(String versionString) {
            this.versionString = versionString;
        }
    }

    /**
     * Ordinals give the int position in a frame: 0 index, 1 size ordinal, 2 to 15 payload bytes,
     * with DATA_MAX (16) as the count of ints.
     */
    enum DataField {   // field layout of a received UDP frame, one int per field
        DATA_INDEX, DATA_SIZE,
        DATA_B1, DATA_B2, DATA_B3, DATA_B4, DATA_B5, DATA_B6, DATA_B7, DATA_B8, DATA_B9, DATA_B10, DATA_B11, DATA_B12, DATA_B13, DATA_B14,
        DATA_MAX
    }

    /**
     * Runs on its own Timer thread: it executes through the owner, then drops itself from
     * pendingTasks so schedule2 no longer matches it.
     */
    private class DelayedTask extends TimerTask {   // one queued delayed request
        public PropertyBase request;
        protected CommManager owner;   // backpointer – used on fire to execute() and remove self from pendingTasks

        DelayedTask(PropertyBase request, CommManager owner) {
            this.request = request;
            this.owner = owner;
        }

        @Override   // TimerTask
        public void run() {
            if (this.owner != null) {
                this.owner.execute(this.request);
                this.owner.removeTask(this);
            }
        }
    }
}
