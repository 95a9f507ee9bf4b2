/*
 * Wraps one java.nio Selector and, for each SelectorHandler, keeps a registered op mask, a
 * disabled op mask and the ready ops it reports back. Callers change interest through enableOps,
 * disableOps, replaceOps and refresh, and all of them go through updateKey. While the blocking
 * flag is set, updateKey queues those changes in pendingAdds and wakes the selector. A cycle is
 * allowBlocking, then select, then collectReady. collectReady clears the blocking flag, applies
 * queued changes and fills the caller's list from the selected keys plus the handles held in
 * readyOnRead.
 */
package unnamed;

import Ice.SyscallException;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class NioSelector
{
	private final IceInternal.Instance host;
	private Selector selector;
	/**
	 * Live selected-key set of the selector. The selector adds keys but never removes them, so
	 * collectReady clears it after each pass.
	 */
	private Set<SelectionKey> selectedKeys;
	private boolean blocking;
	/**
	 * Counts empty wake-ups in a row in collectReady and is reset whenever a pass has work.
	 */
	private int spinCount;
	private HashSet<SelectorHandler> pendingAdds = new HashSet<>();
	/**
	 * Handles reported as readable on the next collectReady without any selector event, because
	 * hasMoreData was true for them. While this set is not empty, allowBlocking leaves blocking
	 * off.
	 */
	private HashSet<SelectorHandler> readyOnRead = new HashSet<>();

	public NioSelector(IceInternal.Instance host)
	{
		this.host = host;

		try {
			this.selector = Selector.open();
		} catch (IOException e) {
			throw new SyscallException(e);
		}

		this.selectedKeys = this.selector.selectedKeys();
	}

	public void close()
	{
		try {
			this.selector.close();
		} catch (IOException ignored) {
		}

		// After close this field is null, so no other method may be called.
		this.selector = null;
	}

	public void select(long ms) throws NioSelector.SelectTimeout
	{
		while (true) {
			try {
				try {
					if (this.blocking) {
						if (ms > 0L) {
							long start = IceInternal.Time.currentMonotonicTimeMillis();

							// The argument is multiplied by 1000 and 10 is added to get a
							// millisecond timeout. Example: ms = 2 waits up to 2010 ms and throws
							// SelectTimeout only if no key was selected and at least 2000 ms
							// passed. An early wake-up with no keys just returns.
							if (this.selector.select(10L + ms * 1000L) == 0 && IceInternal.Time.currentMonotonicTimeMillis() - start >= ms * 1000L) {
								throw new NioSelector.SelectTimeout();
							}
						} else {
							this.selector.select();
						}
					} else {
						this.selector.selectNow();
					}

					return;
				} catch (CancelledKeyException ignored) {
					// A key cancelled during selection aborts the call, and the select is
					// repeated.
					continue;
				}
			} catch (IOException e) {
				// an interrupted select is simply retried
				if (IceInternal.Network.interrupted(e)) {
					continue;
				}

				try {
					String msg = "fatal error: selector failed:\n" + (e.getCause() != null ? e.getCause() : e);
					this.host.initializationData().logger.error(msg);
				} finally {
					// halt sits in finally, so the process stops with status 1 even if logging
					// throws, and no shutdown hooks run.
					Runtime.getRuntime().halt(1);
				}
			}

			return;
		}
	}

	public void unregister(SelectorHandler handle)
	{
		handle._registered = 0;

		SelectionKey key = handle._key;

		if (key != null) {
			key.cancel();
			handle._key = null;
		}

		// Dropping the handle from both sets stops a queued update from registering it again and
		// stops collectReady from reporting it.
		this.pendingAdds.remove(handle);
		this.readyOnRead.remove(handle);
	}

	public void disableOps(SelectorHandler handle, int ops)
	{
		int disabled = handle._disabled;

		// Returns if any requested bit is already disabled. So passing several bits when one of
		// them is already off changes nothing.
		if ((disabled & ops) != 0) {
			return;
		}

		handle._disabled = disabled | ops;

		if ((handle._registered & ops) != 0) {
			updateKey(handle);

			if (((ops & 1) != 0) && (handle.hasMoreData())) {
				this.readyOnRead.remove(handle);
			}
		}
	}

	public void replaceOps(SelectorHandler handle, int remove, int install)
	{
		int rs = handle._registered;

		// Removal is applied before installation, so a bit in both masks ends up registered.
		// Example: registered 5, remove 4, install 8 gives 9.
		handle._registered = (rs & ~remove);
		handle._registered |= install;

		if (rs == handle._registered) {
			return;
		}

		updateKey(handle);

		// readyOnRead changes only for handles with buffered data and read not disabled. The
		// remove check runs last, so a read bit in both masks leaves the handle out of
		// readyOnRead.
		if ((handle.hasMoreData()) && ((handle._disabled & 0x1) == 0)) {
			if ((install & 0x1) != 0) {
				this.readyOnRead.add(handle);
			}

			if ((remove & 0x1) != 0) {
				this.readyOnRead.remove(handle);
			}
		}
	}

	public void collectReady(List<SelectorHandler> out, long ready)
	{
		// Cleared first so that updateKey below applies changes directly instead of queueing them
		// again.
		this.blocking = false;

		out.clear();

		if (!this.pendingAdds.isEmpty()) {
			for (SelectorHandler handle : this.pendingAdds) {
				updateKey(handle);
			}

			this.pendingAdds.clear();
		} else if ((this.selectedKeys.isEmpty()) && (this.readyOnRead.isEmpty()) && (ready <= 0L)) {
			try {
				Thread.sleep(1L);
			} catch (InterruptedException ignored) {
			}

			if (++this.spinCount > 100) {
				this.spinCount = 0;

				this.host.initializationData().logger.warning("spurious selector wake up");
			}

			return;
		}

		this.spinCount = 0;

		for (Iterator<SelectionKey> i = this.selectedKeys.iterator(); i.hasNext(); ) {
			SelectionKey selected = i.next();

			SelectorHandler handle = (SelectorHandler)selected.attachment();
			try
			{
				// A key cancelled since selection throws here, and its handle is skipped.
				int ready1 = selected.readyOps();
				int flags = selected.interestOps() & ready1;

				int readyOps = 0;

				// OP_READ (1) and OP_ACCEPT (16) both map to ready bit 1. Only ops still in the
				// key's interest set count.
				if ((flags & 0x11) != 0) {
					readyOps |= 1;
				}

				if ((flags & 0x4) != 0) {
					readyOps |= 4;
				}

				if ((flags & 0x8) != 0) {
					readyOps |= 8;
				}

				handle._ready = readyOps;

				// Removing the handle from readyOnRead here stops the loop below from adding it to
				// out a second time.
				if ((handle.hasMoreData()) && (this.readyOnRead.remove(handle))) {
					handle._ready |= 1;
				}

				out.add(handle);
			}
			catch (CancelledKeyException ignored)
			{
			}
		}

		this.selectedKeys.clear();

		// Handles left here had no selector event. Their ready value is set to read only,
		// replacing any earlier value.
		for (SelectorHandler handle : this.readyOnRead) {
			if (handle.hasMoreData()) {
				handle._ready = 1;
				out.add(handle);
			}
		}

		this.readyOnRead.clear();
	}

	public void allowBlocking()
	{
		if (this.readyOnRead.isEmpty()) {
			this.blocking = true;
		}
	}

	public void markReadable(SelectorHandler handle)
	{
		// XOR with 0xFFFFFFFF is a bitwise complement, so the handle is queued only if read is
		// registered and not disabled.
		if ((handle._registered & (handle._disabled ^ 0xFFFFFFFF) & 0x1) != 0)
			this.readyOnRead.add(handle);
	}

	public void enableOps(SelectorHandler handle, int ops)
	{
		int disabled = handle._disabled;

		if ((disabled & ops) == 0) {
			return;
		}

		// Clears only the requested bits and leaves any other disabled bits in place.
		handle._disabled = (disabled & (ops ^ 0xFFFFFFFF));

		if ((handle._registered & ops) != 0) {
			updateKey(handle);

			if (((ops & 1) != 0) && (handle.hasMoreData()))
				this.readyOnRead.add(handle);
		}
	}

	public void refresh(SelectorHandler handle)
	{
		updateKey(handle);
	}

	private void updateKey(SelectorHandler handle)
	{
		// While blocking, the change is deferred. wakeup is called only for the first queued
		// handle, because one wake-up makes select return, and collectReady then applies the
		// queue.
		if (this.blocking) {
			if (this.pendingAdds.isEmpty()) {
				this.selector.wakeup();
			}

			this.pendingAdds.add(handle);
			return;
		}

		// Handle bits 1, 4 and 8 line up with the SelectionKey constants OP_READ, OP_WRITE and
		// OP_CONNECT.
		int ops = handle._registered & (handle._disabled ^ 0xFFFFFFFF);

		int interestOps = 0;

		if ((ops & 1) != 0) {
			// A channel whose valid ops lack OP_READ gets OP_ACCEPT (16) for the read bit instead.
			if ((handle.fd().validOps() & 1) != 0) {
				interestOps |= 1;
			} else {
				interestOps |= 16;
			}
		}

		if ((ops & 4) != 0) {
			interestOps |= 4;
		}

		if ((ops & 8) != 0) {
			interestOps |= 8;
		}

		SelectionKey key = handle._key;

		// A handle without a key is registered only if some op is registered, and a closed channel
		// leaves _key null. An existing key always gets the new interest set, even when it is
		// zero.
		if (key == null) {
			if (handle._registered != 0)
				try {
					handle._key = handle.fd().register(this.selector, interestOps, handle);
				}
				catch (ClosedChannelException ignored)
				{
				}
		}
		else
			key.interestOps(interestOps);
	}

	/**
	 * Checked exception that select throws when a timed wait ends with no keys selected.
	 */
	static final class SelectTimeout extends Exception
	{
	}
}
