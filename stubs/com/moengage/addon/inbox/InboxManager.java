// Stand-in for MoEngage's notification inbox (not served): holds the app's inbox adapter.
package com.moengage.addon.inbox;

public class InboxManager {
    private static final InboxManager instance = new InboxManager();
    private InboxAdapter inboxAdapter;

    public static InboxManager getInstance() {
        return instance;
    }

    public void setInboxAdapter(InboxAdapter adapter) {
        inboxAdapter = adapter;
    }

    /** The type of the app's inbox adapter; the stand-in shows no inbox, so it asks for nothing. */
    public abstract static class InboxAdapter {
    }
}
