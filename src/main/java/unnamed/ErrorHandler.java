/*
 * Drives one panel load and then relays traffic. initialize clears the state of the last panel,
 * onPanelConnected stores the proxy and asks for the info property, handleProperty picks the byte
 * sink and device family from the first info's version string and requests the parameters,
 * handleParameters feeds them to the sink and requests the objects, and handleObjects fills the
 * object cache and asks the GUI to launch. Every later send goes through panel and reports an
 * ErrorCode when no panel is held; toPropertyBase and toPropertyObject translate between the Ice
 * properties and the app's.
 */
package unnamed;

import com.selletra.z41.comm.properties.kvp.PropertyLCustomTimer;
import com.selletra.z41.comm.properties.kvp.PropertyLErrorLog;
import com.selletra.z41.comm.properties.kvp.PropertyLKVP;
import com.selletra.z41.comm.properties.kvp.PropertyLMultilanguage;
import com.selletra.z41.comm.properties.kvp.PropertyLScheduleCalendar;
import com.selletra.z41.gui.Z41GuiMain;

import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The comm manager over Ice (CommManagerIce). It is the error sink and the listener of the
 * sessions and panel controllers: it loads the chosen panel (its info, parameter image and object
 * table), hands objects and properties between the panel and the app, sends the cloud API
 * requests and the pairing requests, and tells its listeners how all this went.
 */
public class ErrorHandler extends CommManager implements ErrorSink {

    /** When set, a failed API request leaves the panel GUI open. */
    public static boolean keepGuiOnError = false;
    /** A panel runs over LAN, so failures of the WAN session are not reported. */
    public static boolean lanWithWanFailure = false;
    public static boolean launching = false;

    /** The panel being loaded or shown, and its controller. */
    ConnectionKey panelKey = null;
    /**
     * Stays null until onPanelConnected; every send, request and log call checks it and reports an
     * error instead.
     */
    PanelProxy panel = null;

    /**
     * Starts loading the panel: its controller connects (WAN or LAN) and then calls
     * onPanelConnected.
     */
    @Override
    public void initialize(ConnectionKey key) {
        super.initialize(key);
        panelKey = key;
        panel = null;
        // Cleared so chooseController starts without a version and returns false when the new
        // panel's string matches none.
        version = null;
        if (gui != null) {
            // the pages built for the panel loaded before are shared (BasePageController.pages)
            gui.release();
        }
        // handleProperty chooses a controller only while gui is null, so this reset lets the first
        // info of the new load choose again.
        gui = null;
        // While null, handleObject updates no cache entry and only forwards the value.
        dataItems = null;
        // a controller left from an earlier load would not connect again
        ControllerCache.removeController(key);
        ControllerCache.getController(key);
    }

    /**
     * The controller reached its panel: the panel's info is asked first, as the init property,
     * since its firmware version chooses how the parameter image is read.
     */
    public void onPanelConnected(PanelProxy proxy) {
        panel = proxy;
        // The info request goes out through the property bridge, and its reply arrives at
        // handleProperty as a TextRecord.
        bridge.sendProperties(new PropertyBase[] { new TextRecord() });
    }

    /**
     * End of a WAN panel request: false when no panel proxy came back.
     */
    public void onFinished(boolean connected) {
        // Records whether the WAN request returned a panel proxy.
        isWanReady = connected;
    }

    public void setLanConnected(boolean connected) {
        isWlanReady = connected;
    }

    /**
     * The byte-sink controller for the panel's firmware version, or false when the app has none.
     */
    private boolean chooseController(String versionString) {
        // The loop does not stop at a match, so when several versions share the string the last
        // one in enum order is kept.
        for (ProtocolVersion2 v : ProtocolVersion2.values()) {
            if (v.versionString.equals(versionString)) {
                version = v;
            }
        }
        if (version == null) {
            return false;
        }
        // The code names no version per chain: the plain versions read the six-page image, PRO
        // before 3.0 the 50-kind ones, PRO 3.x the 55-kind ones and COM the 57-kind one.
        DeviceFamily.clearInstance();
        switch (version) {
            case v30:
            case v31:
            case v33:
                gui = new BufferedByteSink();
                DeviceFamily.setInstance(EnergyDisplayFormat.initInstance());
                break;
            case pro_v01:
            case pro_v10:
            case pro_v11:
                gui = new ByteStreamBuilder();
                DeviceFamily.setInstance(FooterConfigHandler.getHandlerInstance());
                break;
            case pro_v20:
            case pro_v21:
            case pro_v22:
            case pro_v23:
                gui = new ByteBufferWriter();
                DeviceFamily.setInstance(PageLayoutConfig.getInstance());
                break;
            case pro_v30:
            case pro_v31:
                gui = new StreamBuffer();
                DeviceFamily.setInstance(ConfigRegistry.getRegistryInstance());
                break;
            case pro_v34:
                // no family reads this image, so its config button stays hidden
                gui = new StreamLoader();
                // This family is built by hand, so initDefaults and initTitle run here;
                // initDefaults gives fourteen pages, twelve of them control pages.
                DeviceFamily base = new DeviceFamilyBase();
                base.initDefaults();
                base.initTitle();
                DeviceFamily.setInstance(base);
                break;
            case pro_v35:
            case pro_v36:
                gui = new ByteBufferQueue();
                DeviceFamily.setInstance(FooterConfigController.getInstance());
                break;
            // Every other known version, so a version added to ProtocolVersion2 without its own
            // case reads through ByteStreamSession.
            default:
                gui = new ByteStreamSession();
                DeviceFamily.setInstance(FooterConfigButtonSecurityController.getControllerInstance());
                break;
        }
        // Done after every branch so the chosen family and sink both reach this manager's store
        // and bridge, whichever branch ran.
        DeviceFamily.getInstance().communicator = this;
        gui.setStore(dataSender);
        gui.setConfig(bridge);
        return true;
    }

    public void handleParameters(byte[] bytes) {
        // Needs the gui chosen by chooseController, which the order of requests assures;
        // requesting the objects next continues the load at handleObjects.
        gui.processBytes(new AbstractPageController.ByteArrayIterator(bytes));
        panel.fetchObjects();
    }

    /**
     * Fills the object cache from the panel's object table and keeps the objects for the GUI,
     * whose page builder sizes the cache again. The panel is then ready to be shown.
     */
    public void handleObjects(CommObject[] objects) {
        // The cache is sized by the highest id rather than the count. Example: ids 0, 3 and 7 give
        // 8 slots, and slots 1, 2, 4, 5 and 6 keep one-bit placeholders; an empty table gives a
        // cache of size 0.
        int count = 0;
        for (CommObject object : objects) {
            count = Math.max(count, object.id + 1);
        }
        dataSender.resize(count);
        dataItems = new DataPoint[count];
        // attachGui hands the objects over by position: one the table does not list stays as
        // resize makes it, one bit and zero
        for (int i = 0; i < count; i++) {
            dataItems[i] = new DataPoint(i, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        }
        for (CommObject object : objects) {
            // kind is taken as the ordinal of ObjectSize, and the payload is copied in full.
            DataPoint dataPoint = new DataPoint(object.id, DataPoint.ObjectSize.values()[object.kind]);
            dataPoint.copyFrom(ByteBuffer.wrap(object.payload), object.payload.length);
            dataItems[object.id] = dataPoint;
            dataSender.setAttribute(object.id, dataPoint.getSize());
            // Any nonzero flags value sets the flag.
            dataSender.setObjectFlag(object.id, object.flags != 0);
            dataSender.markFlushed(dataPoint);
        }
        // settings is null until setListener runs, and then no launch is requested here.
        if (settings != null) {
            settings.onLaunchRequested();
        }
    }

    /**
     * An object value pushed by the panel.
     */
    public void handleObject(int id, byte[] bytes) {
        // A fresh object is forwarded, and the cache entry, when the id is inside the cache, gets
        // the same bytes.
        DataPoint dataPoint = new DataPoint(id, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        dataPoint.copyFrom(ByteBuffer.wrap(bytes), bytes.length);
        if (dataItems != null && id < dataItems.length) {
            dataItems[id].copyFrom(ByteBuffer.wrap(bytes), bytes.length);
        }
        onDataReceived(dataPoint);
    }

    /**
     * A property sent by the panel. The first info of a load gives the firmware version.
     */
    public void handleProperty(PropertyObject property) {
        PropertyBase propertyBase = toPropertyBase(property);
        if (propertyBase == null) {
            return;
        }
        // Every converted property reaches the GUI listener first, including the info that chooses
        // the controller.
        if (settings != null) {
            settings.onPropertySet(propertyBase);
        }
        // an alarm's state reaches its alarm box
        if (propertyBase instanceof AlarmData) {
            EventBus.post(EventBus.EventType.ALARM_TOGGLE, null, propertyBase);
        }
        // Only the first info of a load, while gui is still null, chooses a controller; its fourth
        // field is the PropertyInfo description. Later infos are forwarded only.
        if (propertyBase instanceof TextRecord && gui == null && panel != null) {
            if (chooseController(((TextRecord) propertyBase).fourth)) {
                panel.fetchParameters();
            } else if (baseCallback != null) {
                baseCallback.notifyCommError(CommListener.CommError.Z41_VERSION);
            }
        }
    }

    /**
     * The data-log and alarm-log replies are posted only while the manager has its property
     * manager, which the log dialogs ask through.
     */
    public PropertyManager getLogHandler() {
        return bridge;
    }

    @Override
    public void reportError(ErrorCode error) {
        Log2.builder("CommManagerIce error: ").append(error).toString();
        // the failures of a closed connection, such as those of its teardown, are not reported
        if (!ready || baseCallback == null) {
            return;
        }
        CommListener.CommError commError;
        // Both LAN codes map to CONNECTION_ERROR_LAN; every code not listed, such as
        // ICE_ERROR_SEND_OBJECT, maps to CONNECTION_ERROR.
        switch (error) {
            case ICE_ERROR_UNDEFINED:
                commError = CommListener.CommError.UNDEFINED;
                break;
            case ICE_ERROR_NO_INTERNET_CONNECTION:
                commError = CommListener.CommError.UNREACHABLE;
                break;
            case ICE_ERROR_COMMUNICATORDESTROYED_LAN:
            case ICE_ERROR_GET_PANEL_PROXY_LAN:
                commError = CommListener.CommError.CONNECTION_ERROR_LAN;
                break;
            case ICE_ERROR_PAIRING:
                commError = CommListener.CommError.PAIRING_ERROR;
                break;
            default:
                commError = CommListener.CommError.CONNECTION_ERROR;
                break;
        }
        baseCallback.notifyCommError(commError);
    }

    @Override
    public void reconnect() {
        // Starts the connection again with the same callback and true.
        CommManager2.startConnection(baseCallback, true);
    }

    public void reset() {
        // Uses the key of the last initialize, which is null before the first one.
        onReset(panelKey);
    }

    public void onPairingResult(ResultStatus status, PairingId pairingId) {
        // A pairing result is dropped when there is no profile.
        if (profile != null) {
            profile.handle(status, pairingId);
        }
    }

    public void sendPairingRequest(String pairingCode, String message) {
        PairingManager.getInstance(SessionManager.getInstance()).pair(pairingCode, message);
    }

    /**
     * The panel GUI is shown: it becomes the listener and gets the pages and the objects.
     */
    public void setListener(Z41GuiMain main) {
        settings = main;
        // attachGui passes the shown GUI the pages and the objects held in dataItems.
        attachGui(main);
    }

    @Override
    public void sendData(DataPoint dataPoint) {
        if (panel == null) {
            reportError(ErrorCode.ICE_ERROR_SEND_OBJECT);
            return;
        }
        // The buffer is sized from the object's size, so a 4-byte object sends exactly 4 bytes
        // under its index.
        byte[] bytes = new byte[dataPoint.getSize().getSize()];
        dataPoint.getBytes().get(bytes);
        panel.sendObject(dataPoint.getIndex(), bytes);
    }

    /**
     * Deletes the data log of a box (group, index).
     */
    @Override
    public void onValueChanged(int first, int second) {
        if (panel == null) {
            reportError(ErrorCode.ICE_ERROR_DELETE_DATA_LOG);
            return;
        }
        panel.deleteDataLog(new BoxId(first, second));
    }

    /**
     * Asks the data log of a box (group, index); it comes back as SET_DATA_LOG_HISTORY.
     */
    @Override
    public void onStateChanged(int first, int second) {
        if (panel == null) {
            reportError(ErrorCode.ICE_ERROR_GET_DATA_LOG);
            return;
        }
        panel.fetchDataLog(new BoxId(first, second));
    }

    /**
     * Asks the alarm log; it comes back as SET_DATA_ALARM_LOG.
     */
    @Override
    public void disconnect() {
        if (panel == null) {
            reportError(ErrorCode.ICE_ERROR_GET_ALARM_LOG);
            return;
        }
        panel.fetchAlarmLog();
    }

    /**
     * Deletes the alarm log.
     */
    @Override
    public void connect() {
        if (panel == null) {
            reportError(ErrorCode.ICE_ERROR_DELETE_ALARM_LOG);
            return;
        }
        panel.deleteAlarmLog();
    }

    /**
     * Starts listening for DataPoint frames (run).
     */
    @Override
    public void start() {
        // Each call starts a new thread on run.
        new Thread(this).start();
    }

    /**
     * Writes the property to the panel.
     */
    @Override
    public void execute(PropertyBase request) {
        // A kind that converts to null sends nothing and reports no error when the panel is held.
        PropertyObject property = toPropertyObject(request);
        if (panel == null) {
            reportError(ErrorCode.ICE_ERROR_SEND_PROPERTY);
        } else if (property != null) {
            panel.sendProperty(property);
        }
    }

    /**
     * Asks the property of the panel; it comes back through handleProperty.
     */
    @Override
    public void sendRequest(PropertyBase request) {
        PropertyObject property = toPropertyObject(request);
        if (panel == null) {
            reportError(ErrorCode.ICE_ERROR_GET_PROPERTY);
        } else if (property != null) {
            panel.getProperty(property);
        }
    }

    @Override
    public void sendRequests(PropertyBase[] requests) {
        // Kinds that convert to null are dropped and the rest go out in one call, even when none
        // are left.
        List<PropertyObject> properties = new ArrayList<>();
        for (PropertyBase request : requests) {
            PropertyObject property = toPropertyObject(request);
            if (property != null) {
                properties.add(property);
            }
        }
        if (panel == null) {
            reportError(ErrorCode.ICE_ERROR_GET_PROPERTY_ARRAY);
        } else {
            panel.getProperties(properties.toArray(new PropertyObject[properties.size()]));
        }
    }

    /**
     * Sends a cloud API request; nothing waits for the reply.
     */
    @Override
    public void sendMessage(String first, String second) {
        // The null completion is passed on to the announce client unchanged.
        sendMessageWithCallback(first, second, null);
    }

    /**
     * Sends a cloud API request (the operation, then its data) to the announce server.
     */
    @Override
    public void sendMessageWithCallback(String first, String second, LoadCompletion completion) {
        AnnounceClient.getInstance(SessionManager.getInstance()).send(first, second, completion);
    }

    /**
     * The panel's property as the app keeps it. The property kinds are in the same order in both.
     */
    private PropertyBase toPropertyBase(PropertyObject property) {
        if (property instanceof PropertyTheme) {
            ThemeSetting theme = new ThemeSetting();
            theme.setTheme(((PropertyTheme) property).value4);
            return theme;
        }
        if (property instanceof PropertyTimer) {
            PropertyTimer p = (PropertyTimer) property;
            TimerProperty timer = new TimerProperty(p.range.group, p.range.index);
            // Both timer enums map by ordinal, StartTime to TimerType and EndTime to DailyType.
            timer.setTimerType(TimerProperty.TimerType.values()[p.start.ordinal()]);
            timer.setDailyType(TimerProperty.DailyType.values()[p.end.ordinal()]);
            timer.setTimeOn(p.active, p.hour, p.minute);
            timer.setTimeOff(p.enabled, p.endHour, p.endMinute);
            // one bit per weekday, Monday first
            for (TimerProperty.Weekday day : TimerProperty.Weekday.values()) {
                // Example: a duration of 5 has bits 0 and 2 set, so the weekdays with ordinals 0
                // and 2 are on and the others off.
                timer.setWeekday(day, (p.duration & (1 << day.ordinal())) != 0);
            }
            return timer;
        }
        if (property instanceof PropertyPassword) {
            PasswordSettings password = new PasswordSettings();
            password.setPassword(((PropertyPassword) property).firstValues, PasswordSettings.PasswordSlot.PASSWORD_1);
            password.setPassword(((PropertyPassword) property).secondValues, PasswordSettings.PasswordSlot.PASSWORD_2);
            return password;
        }
        if (property instanceof PropertyColor) {
            PropertyColor p = (PropertyColor) property;
            ColorBoxData color = new ColorBoxData(p.size.group, p.size.index);
            // each colour packed as Argb does it, with white in the alpha byte
            for (int i = 0; i < p.rects.length; i++) {
                ColorValue c = p.rects[i];
                // Example: white 0x10, red 0xFF, green 0x80 and blue 0x00 pack to 0x10FF8000; a
                // white byte above 0x7F makes the int negative.
                color.setValue((c.white << 24) | (c.red << 16) | (c.green << 8) | c.blue, i);
            }
            return color;
        }
        if (property instanceof PropertyInfo) {
            PropertyInfo p = (PropertyInfo) property;
            TextRecord info = new TextRecord();
            info.first = p.name;
            info.second = p.value2;
            info.third = p.unit;
            info.fourth = p.description;
            return info;
        }
        if (property instanceof PropertyAlarm) {
            PropertyAlarm p = (PropertyAlarm) property;
            return new AlarmData(p.box.group, p.box.index, p.active, p.enabled);
        }
        if (property instanceof KvpProperty) {
            KvpProperty p = (KvpProperty) property;
            Class<? extends PropertyLKVP> kind;
            // The KVP name picks the class, and the value3 JSON is parsed into it with Gson; an
            // unknown name gives null, so handleProperty drops the property.
            if (PropertyLMultilanguage.KVP_KEY.equals(p.name)) {
                kind = PropertyLMultilanguage.class;
            } else if (PropertyLCustomTimer.KVP_KEY.equals(p.name)) {
                kind = PropertyLCustomTimer.class;
            } else if (PropertyLScheduleCalendar.KVP_KEY.equals(p.name)) {
                kind = PropertyLScheduleCalendar.class;
            } else if (PropertyLErrorLog.KVP_KEY.equals(p.name)) {
                kind = PropertyLErrorLog.class;
            } else {
                return null;
            }
            return new Gson().fromJson(p.value3, kind);
        }
        // Any other property kind is also dropped.
        return null;
    }

    /**
     * The app's property as the panel takes it; null for a kind the panel does not know.
     */
    private PropertyObject toPropertyObject(PropertyBase property) {
        // ModuleKind is taken by the ordinal of the property's type, so the two enums must keep
        // the same order.
        ModuleKind kind = ModuleKind.values()[property.getType().ordinal()];
        if (property instanceof ThemeSetting) {
            return new PropertyTheme(kind, ((ThemeSetting) property).getTheme());
        }
        if (property instanceof TimerProperty) {
            TimerProperty t = (TimerProperty) property;
            int days = 0;
            for (TimerProperty.Weekday day : TimerProperty.Weekday.values()) {
                if (t.isWeekday(day)) {
                    // Example: the weekdays with ordinals 0 and 2 give a days mask of 5, the
                    // reverse of the decoding in toPropertyBase.
                    days |= 1 << day.ordinal();
                }
            }
            return new PropertyTimer(kind, new BoxId(t.location.page, t.location.box),
                    StartTime.values()[t.timerType.ordinal()], EndTime.values()[t.dailyType.ordinal()],
                    t.timeOn.enabled, t.timeOn.hour, t.timeOn.minutes,
                    t.timeOff.enabled, t.timeOff.hour, t.timeOff.minutes, days);
        }
        if (property instanceof PasswordSettings) {
            PasswordSettings p = (PasswordSettings) property;
            return new PropertyPassword(kind, p.getPassword(PasswordSettings.PasswordSlot.PASSWORD_1),
                    p.getPassword(PasswordSettings.PasswordSlot.PASSWORD_2));
        }
        if (property instanceof ColorBoxData) {
            ColorBoxData c = (ColorBoxData) property;
            ColorValue[] colors = new ColorValue[c.values.length];
            for (int i = 0; i < colors.length; i++) {
                int v = c.values[i];
                // The unsigned shift and mask bring back the white byte even when the packed int
                // is negative. Example: 0x10FF8000 gives red 0xFF, green 0x80, blue 0x00 and white
                // 0x10.
                colors[i] = new ColorValue((v >> 16) & 0xff, (v >> 8) & 0xff, v & 0xff, (v >>> 24) & 0xff);
            }
            return new PropertyColor(kind, new BoxId(c.location.page, c.location.box), colors);
        }
        if (property instanceof TextRecord) {
            TextRecord t = (TextRecord) property;
            // The four TextRecord fields go back in the same order toPropertyBase filled them:
            // name, value2, unit, description.
            return new PropertyInfo(kind, t.first, t.second, t.third, t.fourth);
        }
        if (property instanceof AlarmData) {
            AlarmData a = (AlarmData) property;
            return new PropertyAlarm(kind, new BoxId(a.getPageNumber(), a.getBoxNumber()), a.isActive(), a.isEnabled());
        }
        if (property instanceof PropertyLKVP) {
            // A KVP property goes out as its message type and its JSON, which toPropertyBase
            // parses back by that name.
            return new KvpProperty(kind, ((PropertyLKVP) property).getMessageType(), ((PropertyLKVP) property).toJSON());
        }
        return null;
    }
}
