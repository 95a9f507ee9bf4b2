package unnamed;

/**
 * Operations of "::Z41::Z41Mobile" with a Current; it adds none to "::Z41::Base".
 */
public interface AnnounceOperations
{
}
