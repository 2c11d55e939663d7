package ru.seltetra.sip.service;

import com.voipswitch.util.Logger;

/**
 * Logs the crashing throwable's stack frames, then hands off to the handler supplied at
 * construction so that its behaviour still runs.
 */
public final class CrashLogHandler implements
    java.lang.Thread.UncaughtExceptionHandler {
    
    final SipService service;
    
    private java.lang.Thread.UncaughtExceptionHandler defaultHandler;
    
    public CrashLogHandler(SipService sipservice,
        java.lang.Thread.UncaughtExceptionHandler uncaughtexceptionhandler) {
        super();
        service = sipservice;
        defaultHandler = uncaughtexceptionhandler;
    }
    
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            StackTraceElement astacktraceelement[] = throwable.getStackTrace();
            if (astacktraceelement != null) {
                StackTraceElement astacktraceelement1[] = astacktraceelement;
                int i = astacktraceelement1.length;
                for (int j = 0; j < i; j++) {
                    StackTraceElement stacktraceelement = astacktraceelement1[j];
                    // Logs one line per frame, for example "a.B:run (B.java:42)". The line number
                    // is negative when unknown. Only the frames are logged, not the message or
                    // cause.
                    Logger.error(String.format("%s:%s (%s:%d)", new Object[] { stacktraceelement.getClassName(),
                            stacktraceelement.getMethodName(), stacktraceelement.getFileName(),
                            Integer.valueOf(stacktraceelement.getLineNumber()) }));
                }
                
            }
        }
        // With no previous handler, nothing runs after the logging.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
