/*
 * Declares two constants, energyCfg and gasWaterCfg, with an empty private constructor.
 */
package unnamed;

public enum ConfigKind {
    energyCfg,
    gasWaterCfg;

    private ConfigKind() {
    }
}
