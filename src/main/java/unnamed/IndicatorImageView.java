package unnamed;

public class IndicatorImageView extends ValueSelectorBox {
  @Override
  protected void onEvent(DataPoint dp) {
    if (dp == null) {
      return;
    }

    int selectedValue = dp.getUInt8();
    DeviceFamily family = DeviceFamily.getInstance();
    int index = family.indexOf(selectedValue, values);

    // Integer.MAX_VALUE from indexOf means no match and gives an empty label.
    String selectedLabel = index < Integer.MAX_VALUE ? labels[index] : "";
    setImageIndicator(selectedLabel);
  }
}
