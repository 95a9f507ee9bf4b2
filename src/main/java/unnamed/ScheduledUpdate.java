/*
 * A Runnable that copies year, month and day from a data point into the owner's popup when it
 * runs; the owner and the source are fixed at construction.
 */
package unnamed;

class ScheduledUpdate implements Runnable
{
    final TimeSettingBox owner;
    final DataPoint source;
    
    ScheduledUpdate(final TimeSettingBox owner, final DataPoint source) {
        super();
        this.owner = owner;
        this.source = source;
    }
    
    @Override
    public void run() {
        this.owner.popup.setYear(this.source.getThirdSignedByte());
        this.owner.popup.setMonth(this.source.getSecondSignedByte());
        this.owner.popup.setDay(this.source.getInt8());
    }
}
