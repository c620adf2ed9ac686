// Stand-in for firebase-messaging's RemoteMessage (not served): the data map and the optional
// notification part (title, body, image URL).
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.Map;

public final class RemoteMessage {
    public static final class Notification {
        public final String title;
        public final String body;
        public final Uri imageUrl;

        public Notification(String title, String body, Uri imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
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
