package com.norbera.videoringtone;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener whose access lets MyCallScreenService reach the telecom media session
 * to answer a call; ThemeAct asks the user for it.
 */
public class ServiceDemo extends NotificationListenerService {
}
