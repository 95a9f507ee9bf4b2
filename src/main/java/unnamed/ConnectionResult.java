/*
 * Plain holder whose public fields are filled directly, with no defaults set here.
 */
package unnamed;

/**
 * Reply of the LAN access object's connect, in wire order: the status, the panel proxy and a
 * token.
 */
public class ConnectionResult {
    public ConnectionInfoHelper status;
    public MobileProxy proxy;
    public String token;
}
