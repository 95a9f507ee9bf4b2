/*
 * When run, sets the box popup's hour from dataPoint.getLower5Bits() and its minute from
 * dataPoint.getSecondByte().
 */
package unnamed;

class UpdateTask implements Runnable {
  final TimeSettingBox box;
  final DataPoint dataPoint;

  UpdateTask(TimeSettingBox box, DataPoint dataPoint)
  {
    this.box = box;
    this.dataPoint = dataPoint;
  }

  @Override
  public void run()
  {
    this.box.popup.setHour(this.dataPoint.getLower5Bits());
    this.box.popup.setMinute(this.dataPoint.getSecondByte());
  }
}
