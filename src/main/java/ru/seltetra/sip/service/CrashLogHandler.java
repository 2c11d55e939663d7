/*
 * Uncaught-exception handler that writes each stack frame of the failing throwable to the error
 * log as class:method (file:line), then passes the same thread and throwable on to the handler it
 * wraps. Logging always happens before the wrapped handler is called.
 */
package ru.seltetra.sip.service;

import com.voipswitch.util.Logger;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    
    final SipService service;
    
    private Thread.UncaughtExceptionHandler defaultHandler;
    
    public CrashLogHandler(SipService service, Thread.UncaughtExceptionHandler defaultHandler) {
        this.service = service;
        this.defaultHandler = defaultHandler;
    }
    
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            StackTraceElement[] frames = throwable.getStackTrace();
            if (frames != null) {
                for (StackTraceElement frame : frames) {
                    Logger.error(String.format("%s:%s (%s:%d)", frame.getClassName(),
                            frame.getMethodName(), frame.getFileName(), frame.getLineNumber()));
                }
            }
        }
        // With no wrapped handler, writing the frames to the log is the only thing done for the
        // crash.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
