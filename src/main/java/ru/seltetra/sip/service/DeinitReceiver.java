/*
 * Broadcast receiver that, for intents whose action equals SipService.ACTION_DEINIT, reads an int
 * delay extra and passes it to the service's scheduleDeinit.
 */
package ru.seltetra.sip.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DeinitReceiver extends BroadcastReceiver {
    
    final SipService service;
    
    DeinitReceiver(SipService service) {
        this.service = service;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (SipService.ACTION_DEINIT.equals(intent.getAction())) {
            // An intent without the extra gives a delay of 0.
            int delay = intent.getIntExtra("delay", 0);
            service.scheduleDeinit(delay);
        }
    }
}
