/*
 * Adds the TW3 reporting calls to the shared channel behaviour; each passes the event name, and
 * the parameters where given, straight to the channel SDK singleton without checks.
 */
package com.q1.sdk.united.platform.tanwan3;

import com.q1.sdk.united.platform.TwChannelPlatform;
import com.q1.sdk.united.server.extinterface.Tw3LoginExtInterface;

import java.util.HashMap;

/**
 * The TW3 channel: its Firebase, HH and AppsFlyer events are the channel SDK's.
 */
public class Tanwan3SDK extends TwChannelPlatform implements Tw3LoginExtInterface {

    @Override
    public void reportFirebaseEvent(String eventName, HashMap<String, Object> eventParams) {
        channel().logFirebaseEvent(eventName, eventParams);
    }

    @Override
    public void reportHhsdkEvent(String eventName) {
        // The HH call takes a name only; no parameters reach the channel.
        channel().logHhEvent(eventName);
    }

    @Override
    public void reportAppsfEvent(String eventName, HashMap<String, Object> eventParams) {
        channel().logAppsFlyerEvent(eventName, eventParams);
    }
}
