/*
 * Two indicator states; OFF is ordinal 0 and ON ordinal 1.
 */
package unnamed;

/**
 * State shown by a two-state indicator; boxes keep one label per state, indexed by ordinal.
 */
public enum IndicatorState {
    OFF,
    ON;

    public static final IndicatorState[] values = values();
}
