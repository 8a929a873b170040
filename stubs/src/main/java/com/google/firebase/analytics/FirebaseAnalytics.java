// Stands in for com.google.firebase.analytics.FirebaseAnalytics: an analytics service that can't be
// had here. logEvent keeps each event (name and a copy of its bundle), which getLoggedEvents
// returns, and prints it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    /** One logged event. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<LoggedEvent> LOGGED = new ArrayList<>();
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Takes any name, while Firebase drops events whose names break its rules, such as being over
     * 40 characters.
     */
    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? null : new Bundle(params);
        synchronized (LOGGED) {
            LOGGED.add(new LoggedEvent(name, copy));
        }
        StringBuilder text = new StringBuilder("FirebaseAnalytics.logEvent ").append(name).append(" {");
        if (copy != null) {
            String sep = "";
            for (String key : copy.keySet()) {
                text.append(sep).append(key).append('=').append(copy.get(key));
                sep = ", ";
            }
        }
        System.out.println(text.append('}'));
    }

    /** The events logged so far, oldest first. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (LOGGED) {
            return new ArrayList<>(LOGGED);
        }
    }

    public static void clearLoggedEvents() {
        synchronized (LOGGED) {
            LOGGED.clear();
        }
    }
}
