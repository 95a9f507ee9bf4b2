/*
 * Lists two box kinds, bin and scene, with no fields or behavior.
 */
package unnamed;

public enum BoxKind {
	bin, scene;
}
