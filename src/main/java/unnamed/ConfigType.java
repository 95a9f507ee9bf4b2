/*
 * Names the two configuration kinds, bin and scene.
 */
package unnamed;

public enum ConfigType {
	bin, scene
}
