/*
 * Two configuration kinds: energy, and gas with water.
 */
package unnamed;

public enum ConfigType2 {
    energyCfg,
    gasWaterCfg
}
