// Stand-in for firebase-messaging's RemoteMessage (not served): the data map and the optional
// notification part (a = title, b = body, c = image URL).
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.Map;

public final class RemoteMessage {
    public static final class Notification {
        public final String a;
        public final String b;
        public final Uri c;

        public Notification(String title, String body, Uri imageUrl) {
            a = title;
            b = body;
            c = imageUrl;
        }
    }

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
