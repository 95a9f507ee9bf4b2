/*
 * Plain holder with four public string fields and no logic; each stays null until assigned.
 */
package unnamed;

/**
 * Reply of getDataHistory: four strings, filled in wire order by PanelPrxHelper.readDataHistory.
 */
public class DataHistoryResult
{
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
}
