/*
 * Chooses whether a scene button's run also asks the panel to save the scene.
 */
package unnamed;

/**
 * What a scene button sends: the scene alone, or on a long press the scene flagged for saving
 * (PARAMETERS_SCENES_ACTION_RUN / _RUN_AND_SAVE, in that order).
 */
public enum ExecuteMode {
    EXECUTE,
    EXECUTE_AND_SAVE
}
