/*
 * Receiver for bus messages; TaskManager registers one to report ANR messages.
 */
package com.q1.sdk.apm.message;

import com.q1.sdk.apm.bean.Message;

public interface IMessageObserver {
    void onReceiveMsg(Message msg);
}
