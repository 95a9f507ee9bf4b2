package unnamed;

public class IndicatorImageView extends ValueSelectorBox {
  @Override
  protected void onDataPoint(DataPoint dp) {
    if (dp == null) {
      return;
    }

    int selectedValue = dp.getUInt8();
    DeviceFamily family = DeviceFamily.getInstance();
    int index = family.findIndex(selectedValue, values);

    // Integer.MAX_VALUE from findIndex means no match and gives an empty label.
    selectedLabel = index < Integer.MAX_VALUE ? labels[index] : "";
    setImageIndicator(selectedLabel);
  }
}
