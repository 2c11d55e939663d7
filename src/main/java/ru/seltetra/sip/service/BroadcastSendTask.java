/*
 * Runnable that, when run, builds an Intent carrying only the stored action string and broadcasts
 * it through the stored SipService.
 */
package ru.seltetra.sip.service;

import android.content.Intent;

final class BroadcastSendTask implements Runnable {
    
    final SipService service;
    
    final String action;
    
    BroadcastSendTask(SipService service, String action) {
        this.service = service;
        this.action = action;
    }
    
    @Override
    public final void run() {
        Intent intent = new Intent(action);
        service.sendBroadcast(intent);
    }
}
