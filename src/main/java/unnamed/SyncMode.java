/*
 * Three constants declared in order SYNCHRONIZED, PUBLICATION, NONE, with no behavior.
 */
package unnamed;

public enum SyncMode {
    SYNCHRONIZED, PUBLICATION, NONE
}
