package unnamed;

import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;

/**
 * Base abstract class for elements that can be selected in a multiplexer.
 */
public abstract class SelectorHandler {
	/**
	 * These counters start at zero, and nothing in this class changes them.
	 */
	int _disabled = 0;
	int _registered = 0;
	int _ready = 0;
	/**The selectionKey for this selectorHandler.*/
	SelectionKey _key = null;
	
	/**The associated channel for this handler.*/
	public abstract SelectableChannel fd();
	
	/** Executed when a readable element is not available anymore.*/
	public abstract void finished(IceInternal.ThreadPoolCurrent msg);
	
	/** Returns true if there's more data to read.*/
	public abstract boolean hasMoreData();
	
	/** Executed when a readable element is selected. */
	public abstract void message(IceInternal.ThreadPoolCurrent msg);
	
	/** Returns a text with the description of this SelectorHandler.*/
	@Override
	public abstract String toString();
	
}
