/*
 * Joins the Ice object, remote-object, announce and mobile operation interfaces into one service
 * type.
 */
package unnamed;

public interface AnnouncementService extends Ice.Object, RemoteObject, AnnounceOperations, MobileOperations {
}
