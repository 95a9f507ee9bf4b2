/*
 * Single-method callback that hands an Ice.Object to patch(obj) for the implementer to apply.
 */
package unnamed;

public interface PatchCallback {
    void patch(Ice.Object obj);
}
