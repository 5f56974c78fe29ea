/*
 * Overrides the four preparation hooks of ReceiverActions with empty final bodies, so no subclass
 * can supply them.
 */
package com.jalmevel.android.client.standard.service;

import push.ReceiverActions;

public class FCMService extends ReceiverActions {
    
    @Override
    protected final void prepareSmallIcon() {

    }

    @Override
    protected final void prepareLargeIcon() {

    }

    @Override
    protected final void prepareInitialActivity() {

    }

    @Override
    protected final void prepareMessagesActivity() {

    }
}
