/*
 * Mutable holder exposing one ConnectionResult through a public field.
 */
package unnamed;

public final class DataHolder {
	public ConnectionResult data;

	public DataHolder() {
	}
}
