/*
 * Interface that adds nothing to MobilePairingDel.
 */
package unnamed;

public interface DeviceProxy extends MobilePairingDel {
}
