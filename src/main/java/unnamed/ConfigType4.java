/*
 * Two-constant enum: energyCfg has ordinal 0 and gasWaterCfg ordinal 1.
 */
package unnamed;

public enum ConfigType4 {
	energyCfg,
	gasWaterCfg
}
