/*
 * Extends Ice's _RouterDel with five operations that each take a per-call context map and an
 * InvocationObserver. Four may throw MappedIceException and return a String, nothing or a long.
 * createProxy builds an ObjectProxy from a category and id.
 */
package unnamed;

import Ice.Instrumentation.InvocationObserver;
import Ice._RouterDel;

import java.util.Map;

public abstract interface RouterDelegate extends _RouterDel {
	public abstract String getCategoryForClient(Map<String, String> context, InvocationObserver observer) throws MappedIceException;

	public abstract ObjectProxy createProxy(String category, String id, Map<String, String> context, InvocationObserver observer);

	public abstract void clearRoutes(Map<String, String> context, InvocationObserver observer) throws MappedIceException;

	public abstract void refreshRoutes(Map<String, String> context, InvocationObserver observer) throws
		MappedIceException;

	public abstract long getTimeout(Map<String, String> context, InvocationObserver observer) throws MappedIceException;
}
