/*
 * Three outcomes a result can report, SUCCESS, ERROR or EXPIRED, in that ordinal order.
 */
package unnamed;

public enum ResultStatus {
    SUCCESS, ERROR, EXPIRED
}
