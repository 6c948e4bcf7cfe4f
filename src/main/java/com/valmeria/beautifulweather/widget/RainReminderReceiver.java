/*
 * Broadcast target of the rain-reminder alarm; each delivery runs the scheduler's refresh with the
 * application context.
 */
package com.valmeria.beautifulweather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RainReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RainReminderScheduler.refresh(context.getApplicationContext());
    }
}
