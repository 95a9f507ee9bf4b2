/*
 * Three cache modes; the lowercase constant names are the exact spellings name() and valueOf()
 * use.
 */
package unnamed;

public enum CacheMode {

	bin,

	scene,

	disabled

}
