package unnamed;

/**
 * Six levels in fixed order, so code using ordinal() depends on this order.
 */
public enum Level {
    VALUE_1,
    VALUE_2,
    VALUE_3,
    VALUE_4,
    VALUE_5,
    VALUE_6;

    private Level() {
    }
}
