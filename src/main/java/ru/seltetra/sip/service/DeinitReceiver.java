package ru.seltetra.sip.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DeinitReceiver extends BroadcastReceiver {
    
    final SipService service;
    
    private DeinitReceiver(SipService sipservice) {
        super();
        service = sipservice;
    }
    
    /**
     * The byte argument is ignored and only selects this constructor.
     */
    DeinitReceiver(SipService sipservice, byte byte0) {
        this(sipservice);
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored.
        if ("ru.seltetra.sip.service.SERVICE_DEINIT".equals(intent.getAction())) {
            // A missing delay extra gives 0.
            int i = intent.getIntExtra("delay", 0);
            service.scheduleDeinit(i);
        }
    }
}
