package unnamed;

/**
 * Tipo de recurso.
 */
public enum ResourceKind2 {
    /**
     * Lowercase constant names are what name() returns and valueOf expects.
     */
    bin, scene
}
