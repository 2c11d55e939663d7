/*
 * Handler bound to a given Looper that turns message codes into SipService lifecycle calls on that
 * looper's thread: code 1 initializes, code 2 shuts SIP down and then reports the stop, and code 3
 * stops the service.
 */
package ru.seltetra.sip.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.voipswitch.util.Logger;

final class ServiceHandler extends Handler {
    
    final SipService service;
    
    public ServiceHandler(SipService service, Looper looper) {
        super(looper);
        this.service = service;
    }
    
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        // Codes other than 1, 2 and 3 are ignored.
        default:
            return;
            
        case 1:
            service.initialize();
            break;
            
        case 2:
            // The shutdown runs first, so the stop notice goes out only after the teardown.
            service.shutdownSip();
            service.notifyStopped();
            break;
            
        case 3:
            Logger.info("SipService stopping...");
            service.stopSelf();
            break;
        }
    }
}
