package unnamed;

/**
 * Operations of "::Z41::Z41Mobile" without a Current; it adds none to "::Z41::Base".
 */
public interface MobileOperations
{
}
