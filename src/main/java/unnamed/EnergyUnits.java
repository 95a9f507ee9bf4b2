/*
 * Holds three nested enums of two constants each; reordering the constants changes the ordinals
 * the configured values are matched against.
 */
package unnamed;

/**
 * Unit selectors of the energy and consumption boxes; only the ordinals are compared with the
 * configured values.
 */
public class EnergyUnits {

    public enum EnergyType {
        ENERGY_TYPE_ELECTRICITY,
        ENERGY_TYPE_GAS_WATER
    }

    public enum PowerUnit {
        Z41_POWER_UNIT_W,
        Z41_POWER_UNIT_KW
    }

    public enum FlowUnit {
        Z41_FLOW_UNIT_M3_S,
        Z41_FLOW_UNIT_L_H
    }
}
