package unnamed;

/**
 * Maps SyncMode ordinals to fixed 1-based case numbers, so switches survive enum
 * reordering.
 */
public final class ThreadSafetyModeOrdinalMap
{
    public static final int[] $SwitchMap$unnamed$ThreadSafetyMode = new int[SyncMode.values().length];

    static
    {
        $SwitchMap$unnamed$ThreadSafetyMode[SyncMode.SYNCHRONIZED.ordinal()] = 1;
        $SwitchMap$unnamed$ThreadSafetyMode[SyncMode.PUBLICATION.ordinal()] = 2;
        $SwitchMap$unnamed$ThreadSafetyMode[SyncMode.NONE.ordinal()] = 3;
    }
}
