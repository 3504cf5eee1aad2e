/*
 * Relays lifecycle events to an AppOpenManager. Only ON_START is acted on, by calling its onStart,
 * and onAny dispatches return at once. When a MethodCallsLogger is supplied, the call runs only if
 * the logger approves it, which keeps onStart from running twice for one event.
 */
package com.melvibex.hbd.data;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {

                this.mReceiver.onStart();

            }
        }
    }
}
