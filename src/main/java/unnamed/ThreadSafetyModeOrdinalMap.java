package unnamed;

/**
 * Maps ThreadSafetyMode ordinals to fixed 1-based case numbers, so switches survive enum
 * reordering.
 */
public final class ThreadSafetyModeOrdinalMap
{
    public static final int[] $SwitchMap$unnamed$ThreadSafetyMode = new int[ThreadSafetyMode.values().length];

    static
    {
        $SwitchMap$unnamed$ThreadSafetyMode[ThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        $SwitchMap$unnamed$ThreadSafetyMode[ThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        $SwitchMap$unnamed$ThreadSafetyMode[ThreadSafetyMode.NONE.ordinal()] = 3;
    }
}
