package unnamed;

/**
 * The "::Z41::Base" operations without a Current; no caller uses that form.
 */
public interface RemoteObjectOperationsNC
{
}
