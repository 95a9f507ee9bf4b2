/*
 * Stands in for com.google.android.gms.appindexing.Action of play-services-appindexing, which is
 * not served: the action a page reports to app indexing. Nothing reads it here.
 */
package unnamed;

import android.net.Uri;

public class IndexAction {

    private IndexAction() {
    }

    /** Action.newAction(type, name, webUrl, appUri) */
    public static IndexAction newAction(String type, String name, Uri webUrl, Uri appUri) {
        // Drops all arguments, which Action.newAction keeps.
        return new IndexAction();
    }
}
