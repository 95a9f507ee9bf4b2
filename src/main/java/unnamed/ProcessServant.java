/*
 * An Ice Process servant. A remote shutdown request shuts down the held communicator, and
 * writeMessage prints one line to standard output for code 1 or to standard error for code 2.
 */
package unnamed;

import Ice.Communicator;
import Ice.Current;
import Ice._ProcessDisp;

import java.io.PrintStream;

public class ProcessServant extends _ProcessDisp
{
    private Communicator communicator;
    
    public ProcessServant(final Communicator communicator) {
        super();
        this.communicator = communicator;
    }
    
    @Override
    public void shutdown(final Current current) {
        this.communicator.shutdown();
    }
    
    @Override
    public void writeMessage(final String s, final int n, final Current current) {
        PrintStream printStream;
        // Any other code drops the message and prints nothing.
        switch (n) {
            case 1: {
                printStream = System.out;
                break;
            }
            case 2: {
                printStream = System.err;
                break;
            }
            default: {
                return;
            }
        }
        printStream.println(s);
    }
}
