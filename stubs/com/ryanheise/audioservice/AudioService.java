// Stand-in for the audio service plug-in's service.
package com.ryanheise.audioservice;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AudioService extends Service {
    public boolean notificationCreated;

    public Notification buildNotification() {
        return new Notification.Builder(this).setSmallIcon(android.R.drawable.ic_media_play).build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
