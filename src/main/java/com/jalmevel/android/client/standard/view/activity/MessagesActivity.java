/*
 * Shows a MessagesFragment and feeds it a push Message carried under "PUSH_MESSAGES_ARRIVED". On
 * creation the message becomes the fragment's pending item. On a new intent it is passed to
 * requestDelete instead. Both paths read the message, or null when there is none, and remove the
 * key from the extras bundle they read it from.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.Intent;
import android.os.Bundle;

import app.messages.Message;
import app.ui.ToolbarBaseActivity;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.common.clients.view.fragment.MessagesFragment;

public class MessagesActivity extends ToolbarBaseActivity
{
                                                        
    private MessagesFragment messagesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        configureToolbar(true, true, true);

        messagesFragment = (MessagesFragment)getSupportFragmentManager().findFragmentById(R.id.messagesList);

        Intent intent = getIntent();
        Bundle extras;
        Message pushMessage = null;

        if (intent != null)
        {
            extras = intent.getExtras();
            // An empty bundle is skipped just like a null one, and pushMessage then stays null.
            if (extras != null && extras.size() > 0)
            {
                pushMessage = (Message) extras.getParcelable("PUSH_MESSAGES_ARRIVED");
                extras.remove("PUSH_MESSAGES_ARRIVED");
            }
        }

        messagesFragment.setPendingItem(pushMessage);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        Bundle extras;
        Message pushMessage = null;

        if (intent != null)
        {
            extras = intent.getExtras();
            if (extras != null && extras.size() > 0)
            {
                pushMessage = (Message) extras.getParcelable("PUSH_MESSAGES_ARRIVED");
                extras.remove("PUSH_MESSAGES_ARRIVED");
            }
        }

        // Called with null when the new intent carries no message, and before super.onNewIntent
        // runs.
        messagesFragment.requestDelete(pushMessage);
        super.onNewIntent(intent);
    }

}
