/*
 * Builds an error event from an error code plus text taken either from a thrown error's printed
 * stack trace or from a message cut to a length limit. a() reports the ERROR event type, and
 * a(JSONObject) writes the text under "er" and the code under "ea".
 */
package com.tencent.stat.a;

import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.common.k_2;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

import bm.Logger;

public class d_2 extends e_2 {
    /**
     * Error text sent under "er"; it stays null when the constructor got a null throwable or
     * message.
     */
    private String a;
    /**
     * Error code sent under "ea"; the throwable constructor leaves it at 0 when the throwable is
     * null.
     */
    private int l;
    // Upper limit of stack frames kept in a reported error
    private int m = 100;

    public d_2(Context context, int eventId, int errorCode, Throwable errorThrowable) {
        super(context, eventId);
        if (errorThrowable != null) {
            // Wrapping records a fresh stack trace taken here, with the given error as its cause,
            // and that new trace is what gets capped below.
            Throwable t = new Throwable(errorThrowable);
            try {
                StackTraceElement[] stackTrace = t.getStackTrace();
                // Example: with 150 frames only the first 100 are kept; 100 or fewer are left
                // unchanged.
                if (stackTrace != null && stackTrace.length > this.m) {
                    StackTraceElement[] trimmed = new StackTraceElement[this.m];

                    for (int i = 0; i < this.m; ++i) {
                        trimmed[i] = stackTrace[i];
                    }

                    t.setStackTrace(trimmed);
                }
            } catch (Throwable ex) {
                Logger.logException(ex);
            }

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            Logger.writeStackTrace(t, printWriter);
            this.a = stringWriter.toString();
            this.l = errorCode;
            printWriter.close();
        }

    }

    public d_2(Context context, int eventId, String errorMessage, int errorCode, int aMaxReportEventLength) {
        super(context, eventId);
        if (errorMessage != null) {
            int maxReportEventLength = aMaxReportEventLength;
            // A zero or negative limit falls back to the configured maximum.
            if (aMaxReportEventLength <= 0) {
                maxReportEventLength = StatConfig.getMaxReportEventLength();
            }

            // Example: with a limit of 10, a 25-character message keeps its first 10 characters,
            // and one of exactly 10 is kept whole.
            if (errorMessage.length() <= maxReportEventLength) {
                this.a = errorMessage;
            } else {
                this.a = errorMessage.substring(0, maxReportEventLength);
            }
        }

        this.l = errorCode;
    }

    @Override
    public f_2 a() {
        return f_2.ERROR;
    }

    public void a(long timestamp) {
        this.c = timestamp;
    }

    @Override
    public boolean a(JSONObject jsonObject) throws JSONException {
        k_2.a(jsonObject, "er", this.a);
        jsonObject.put("ea", this.l);
        // Always returns true, while a JSONException from put propagates to the caller instead.
        return true;
    }
}
