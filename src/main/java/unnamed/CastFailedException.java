/*
 * Unchecked ClassCastException subtype that only passes its message to the parent.
 */
package unnamed;

public class CastFailedException extends ClassCastException
{
    public CastFailedException(String s)
    {
        super(s);
    }
}
