/*
 * Gives the MobilePairingDel contract another name, adding no members.
 */
package unnamed;

public interface ConfigProxy extends MobilePairingDel {
}
