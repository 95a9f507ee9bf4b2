/*
 * Work queue driven by a selector, using a channel pair as a self-wakeup pipe. enqueue writes one
 * byte when the queue goes from empty to one item, which makes the read channel ready. The
 * selector then calls message, which removes the head item under the lock and runs it outside the
 * lock. Removing the last item reads the byte back so the channel stops reporting ready. After
 * destroy, enqueue throws and message rejects.
 */
package unnamed;

import Ice.CommunicatorDestroyedException;
import Ice.SocketException;
import Ice.SyscallException;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.WritableByteChannel;
import java.nio.channels.spi.AbstractSelectableChannel;
import java.util.LinkedList;

final class WorkQueue extends SelectorHandler {

    WorkQueue(ThreadPool tp, SelectorHost selectorHost, NioSelector selector) {

        _tp = tp;
        _selector = selector;
        _destroyed = false;
        final ChannelFactory.ChannelPair pair = ChannelFactory.createChannelPair();
        _readChannel = (ReadableByteChannel) pair.readChannel;
        _writeChannel = pair.writeChannel;
        try {
            // The read end must be non-blocking, because a blocking channel cannot be registered
            // with a selector.
            pair.readChannel.configureBlocking(false);
        } catch (IOException ex) {
            throw new SyscallException(ex);
        }
        _selector.refresh(this);
        // Sets the interest set from nothing to read readiness only.
        _selector.replaceOps(this, 0, SelectionKey.OP_READ);
    }

    /**
     * Close failures are ignored and both fields are nulled. After this, enqueue, destroy and
     * message would fail, so it must come last.
     */
    public synchronized void closeChannels() {
        try {
            _writeChannel.close();
        } catch (IOException ex) {
        }
        _writeChannel = null;
        try {
            _readChannel.close();
        } catch (IOException ex) {
        }
        _readChannel = null;
    }

    public synchronized void enqueue(ResultAction act) {
        if (_destroyed) {
            throw new CommunicatorDestroyedException();
        }
        _pending.add(act);
        // Only the item that makes the queue non-empty writes a byte, so at most one byte is
        // pending. For example, three enqueues write one byte, which is drained when the third
        // item is removed.
        if (_pending.size() == 1) {
            wakeUp();
        }
    }

    @Override
    public void message(Message msg) {
        ResultAction act = null;
        synchronized (this) {
            if (!_pending.isEmpty()) {
                //
                // Get next work item.
                //
                act = _pending.removeFirst();

                //
                // If there are no other work items in the queue then
                // reset the read data.
                //
                if (_pending.isEmpty()) {
                    // Reads the single wake-up byte so the channel stops reporting readable while
                    // the queue is empty.
                    ByteBuffer buf = ByteBuffer.allocate(1);
                    try {
                        buf.rewind();
                        _readChannel.read(buf);
                    } catch (IOException ex) {
                        throw new SocketException(ex);
                    }
                }
            } else {
                //
                // All work items are processed.
                //
                wakeUp();
            }
        }

        // With nothing queued, as after destroy, the else branch rewrote the byte so the channel
        // stays readable. The message is then handed back to the pool and rejected.
        if (act == null) {
            _tp.rejectMessage(msg);
            throw new ThreadPool.Rejected();
        }

        // Runs outside the synchronized block, so other threads can enqueue while the item
        // executes.
        act.execute(msg);
    }

    @Override
    public boolean hasMoreData() {
        //
        // There is never any data in the work queue dispatch
        // buffers.
        //
        return false;
    }

    @Override
    public void finished(Message msg) {
        //
        // Nothing to do. Work items are processed by the message
        // handler.
        //
    }

    public synchronized void destroy() {
        _destroyed = true;
        wakeUp();
    }

    public void wakeUp() {
        // A single zero byte. The loop repeats until it is written, and a write failure becomes a
        // SocketException.
        final ByteBuffer buf = ByteBuffer.allocate(1);
        buf.put(0, (byte) 0);
        while (buf.hasRemaining()) {
            try {
                _writeChannel.write(buf);
            } catch (IOException ioe) {
                throw new SocketException(ioe);
            }
        }
    }

    @Override
    public SelectableChannel fd() {
        // Relies on ChannelFactory returning a read channel that is also a SelectableChannel.
        return (SelectableChannel) _readChannel;
    }

    @Override
    protected synchronized void finalize() throws Throwable {
        try {
            HashUtil.hash(_destroyed);
        } catch (Exception ignored) {

        } finally {
            super.finalize();
        }
    }

    @Override
    public String toString() {
        return "work queue";
    }

    // Synchronized using 'this'.
    private LinkedList<ResultAction> _pending = new LinkedList<>();

    private final ThreadPool _tp;
    private final NioSelector _selector;
    /**
     * Written under the object lock by destroy and read under it by enqueue.
     */
    boolean _destroyed;
    private ReadableByteChannel _readChannel;
    private WritableByteChannel _writeChannel;
}
