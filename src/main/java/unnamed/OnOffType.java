/*
 * Two button layouts; the configuration stores the ordinal, 0 or 1.
 */
package unnamed;

/**
 * Which button of a two-button box switches on and which switches off.
 */
public enum OnOffType {
    LEFT_OFF_RIGHT_ON,
    LEFT_ON_RIGHT_OFF
}
