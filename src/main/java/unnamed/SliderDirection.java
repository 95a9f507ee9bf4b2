package unnamed;

/**
 * Direction in which the increment/decrement buttons of a slider are
 * arranged.
 */
public enum SliderDirection {
    /** Left button decrements, right button increments. */
    LEFT_DEC_RIGHT_INC,
    /** Left button increments, right button decrements. */
    LEFT_INC_RIGHT_DEC
}
