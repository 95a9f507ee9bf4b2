/*
 * Two-constant enum: bin has ordinal 0 and scene ordinal 1.
 */
package unnamed;

public enum ContentType2 {
	bin,
	scene
}
