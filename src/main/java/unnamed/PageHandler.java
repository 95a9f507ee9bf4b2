package unnamed;

/**
 * Adds no members to Owner; it only gives that contract a separate name.
 */
public interface PageHandler extends Owner{}
