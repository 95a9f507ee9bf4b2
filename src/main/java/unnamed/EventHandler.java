/*
 * A listener callback that receives a result status together with its pairing id.
 */
package unnamed;

public interface EventHandler extends CommListener
{
    void handle(final ResultStatus status, final PairingId pairingId);
}
