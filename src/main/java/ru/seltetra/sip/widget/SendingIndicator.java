package ru.seltetra.sip.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Blinks while it is on screen: its handler switches the state once a blink period, and the view
 * fills itself with that state's colour.
 */
public class SendingIndicator extends View {

    static final long BLINK_PERIOD_MS = 500;

    static final int COLOR_ON = Color.rgb(46, 125, 50);

    static final int COLOR_OFF = Color.rgb(189, 189, 189);

    boolean state;

    final SendingIndicatorHandler handler = new SendingIndicatorHandler(this);

    public SendingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(COLOR_OFF);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    void switchState() {
        state = !state;
        setBackgroundColor(state ? COLOR_ON : COLOR_OFF);
        handler.sendEmptyMessageDelayed(1, BLINK_PERIOD_MS);
    }
}
