/*
 * Gson model for an alarm push: type 0, which GcmListener uses to choose this class, plus a nested
 * data record whose description becomes the notification text.
 */
package com.selletra.z41.gcm.model;

import unnamed.PushMessage;

public class Z41PushAlarm extends PushMessage {

    public static final int TYPE = 0;
    public Z41PushAlarmData data;

    public Z41PushAlarm() {
        super(TYPE);
        data = new Z41PushAlarmData();
    }

    public static class Z41PushAlarmData {
        public String description;
        public int box;
        public int page;
        public boolean activated;
        public boolean confirmed;
        public String uuid;
    }
}
