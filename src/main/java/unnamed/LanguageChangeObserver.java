/*
 * Watches table writes on the EventBus and, when the watched language data point changes, sends
 * its value read with getUInt8 immediately as a PropertyLMultilanguage through the
 * PropertyManager. The constructor registers for TABLE_WRITE_OBJ at once, while both object ids
 * stay Integer.MAX_VALUE until their setters run, so earlier events match no ordinary index. Each
 * watched id has a flag that lets its first change pass without action.
 */
package unnamed;

import com.selletra.z41.comm.properties.kvp.PropertyLMultilanguage;

import java.util.Observable;

public class LanguageChangeObserver implements EventBus.EventListener {

    protected ObjectCache table = null;
    protected PropertyManager listener = null;
    protected int langObjectId = Integer.MAX_VALUE;
    protected int secondObjectId = Integer.MAX_VALUE;
    protected boolean ignoreFirst = true;
    protected boolean ignoreSecond = true;

    @Override
    public void update(Observable o, Object reason) {

        if(!(reason instanceof EventBus.Event)) {
            // Only the argument's class is looked up here
            reason.getClass();
            return;
        }
        EventBus.Event trigger = (EventBus.Event)reason;
        // Comparing by ordinal means that reordering the event type enum changes which events get
        // past this check.
        if(trigger.type.ordinal() != 2) return;

        // Check readyState
        if(!DeviceFamily.getInstance().isReady()) return;

        // Get the changed object
        DataPoint dp = (DataPoint) trigger.data.value;

        if(langObjectId == dp.getIndex()){
            // The first change of the language object is skipped
            if(ignoreFirst) {
                ignoreFirst = false;
                return;
            }
            Log2.builder("update: this.objChangeLang: ").append(langObjectId).toString();
            // A null table stops the send even though the value comes from the event, and a null
            // listener stops it as well.
            if(table != null) {
                int value = dp.getUInt8();
                if(listener != null) listener.sendImmediate(new PropertyLMultilanguage(value));
            }
        } else if(secondObjectId == dp.getIndex()){
            // Only the first change of the second object is skipped
            if(ignoreSecond) {
                ignoreSecond = false;
            }
        }
    }

    public LanguageChangeObserver(ObjectCache table, PropertyManager listener){
        this.table = table;
        this.listener = listener;
        EventBus.register(this, EventBus.EventType.TABLE_WRITE_OBJ);
    }

    public void notifyLanguage(){
        if(listener != null) listener.sendImmediate(new PropertyLMultilanguage());
    }

    public void setLangObjectId(int langObjectId){
        this.langObjectId = langObjectId;
    }

    public void setSecondObjectId(int secondObjectId){
        this.secondObjectId = secondObjectId;
    }
}
