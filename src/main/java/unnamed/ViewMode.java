/*
 * Enumeration of three view modes: bin, scene and disabled.
 */
package unnamed;

public enum ViewMode
{
	bin,
	scene,
	disabled
}
