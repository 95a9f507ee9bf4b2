/*
 * Asynchronous Ice proxy for the panel's remote calls. Each call starts with a method taking its
 * arguments and a callback and returns an AsyncResult; calls that reply then pass that AsyncResult
 * to the matching read or end method to get the decoded value. deleteAlarmLog, deleteDataHistory,
 * setObject and setProperty have no result reader.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.ObjectPrx;

/**
 * Client proxy interface of "::Z41::Z41Panel", implemented by PanelPrxHelper. Each begin method
 * returns the AsyncResult that its read or end method takes.
 */
public interface MobileProxy extends ObjectPrx
{
    AsyncResult deleteAlarmLog(OnewayCallbackBase __cb);

    AsyncResult deleteDataHistory(BoxId id, OnewayCallbackAdapter __cb);

    AsyncResult getAlarmLog(ResponseCallback __cb);

    String readAlarmLog(AsyncResult __result);

    AsyncResult getDataHistory(BoxId id, ResultCallback __cb);

    DataHistoryResult readDataHistory(AsyncResult __result);

    AsyncResult getObjectTable(ProxyCallback __cb);

    CommObject[] readObjectTable(AsyncResult __result);

    AsyncResult getParams(ByteArrayCallback __cb);

    byte[] readParams(AsyncResult __result);

    AsyncResult getProperties(PropertyObject[] ids, ProxyCallback2 __cb);

    PropertyObject[] readProperties(AsyncResult __result);

    AsyncResult getProperty(PropertyObject id, PropertyCallback __cb);

    PropertyObject end_getProperty(AsyncResult __result);

    AsyncResult setObject(int key, byte[] data, SetObjectCallback __cb);

    AsyncResult setProperty(PropertyObject id, AbstractOnewayCallback __cb);
}
