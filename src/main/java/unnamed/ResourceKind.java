package unnamed;

/**
 * Kinds of resources.
 */
public enum ResourceKind {
    bin,
    scene
}
