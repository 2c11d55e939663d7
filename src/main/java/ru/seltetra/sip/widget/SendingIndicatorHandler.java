package ru.seltetra.sip.widget;

import android.os.Handler;
import android.os.Message;

import com.voipswitch.util.Logger;

/**
 * An Android Handler that controls the SendingIndicator but only
 * if the message sent to it has the state-change code 1.
 */
final class SendingIndicatorHandler extends Handler {

    /** The SendingIndicator to control. */
    final SendingIndicator indicator;

    /**
     * Creates a new handler to control the given SendingIndicator using received messages.
     *
     * @param indicator The SendingIndicator to control.
     */
    SendingIndicatorHandler(SendingIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only code 1 acts; any other message code falls through and is ignored.
        switch (message.what) {
            case 1 -> {
                indicator.switchState();
                // Logged after switchState, so the message shows the state just switched to.
                Logger.debug("ZMiana stanu na " + indicator.state);
            }
        }
    }
}
