/*
 * Enumerates two configuration kinds: energy, and gas and water.
 */
package unnamed;

public enum ConfigType3
{
    energyCfg, 
    gasWaterCfg;
}
