package com.app.EdugorillaTest1.Adapter;

import com.moengage.addon.inbox.InboxManager;

/**
 * The app's adapter for the MoEngage notification inbox.
 */
public class NotificationCenterAdapter extends InboxManager.InboxAdapter {
}
