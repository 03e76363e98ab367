/*
 * Keeps one process-wide publisher that maps each Module to a single lazily created MsgBus. Each
 * bus keeps its observers in registration order and delivers every message synchronously on the
 * publishing thread.
 */
package com.q1.sdk.apm.message;

import com.q1.sdk.apm.bean.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgPublisher {
    private Map<Module, MsgBus> mMsgObservers;

    private MsgPublisher() {
        mMsgObservers = new HashMap<Module, MsgBus>();
    }

    public static final MsgPublisher get() {
        return SingleHolder.mInstance;
    }

    /**
     * The holder class is loaded on the first call to get(), and JVM class initialization makes
     * the instance creation happen once.
     */
    private static class SingleHolder {
        static MsgPublisher mInstance = new MsgPublisher();
    }

    public enum Module {
        CRASH,
        ANR,
        BLOCK,
        REPORT,
        ORDINARY
    }

    /**
     * Synchronized so that concurrent first requests for a module share one bus instead of each
     * creating its own.
     */
    public synchronized MsgBus with(Module module) {
        if (!mMsgObservers.containsKey(module)) {
            MsgBus msgBus = new MsgBus();
            mMsgObservers.put(module, msgBus);
            return msgBus;
        } else {
            return mMsgObservers.get(module);
        }
    }

    public static MsgBus getOrdinaryMsgBus() {
        return MsgPublisher.get().with(Module.ORDINARY);
    }

    //Block event bus
    public MsgBus blockMsgBus() {
        return MsgPublisher.get().with(Module.BLOCK);
    }

    public MsgBus anrMsgBus() {
        return MsgPublisher.get().with(Module.ANR);
    }

    public  MsgBus crashMsgBus() {
        return MsgPublisher.get().with(Module.CRASH);
    }

    public MsgBus reportMsgBus() {
        return MsgPublisher.get().with(Module.REPORT);
    }

    /**
     * Only the publisher can construct a bus, because the constructor is private, so with() is the
     * only way to obtain one.
     */
    public class MsgBus {
        private List<IMessageObserver> observerList;
        private MsgBus() {
            observerList = new ArrayList<>();
        }
        /**
         * Duplicates are not filtered: an observer registered twice receives each message twice,
         * and a single unregister call removes only one entry.
         */
        public void registerObserver(IMessageObserver observer) {
            observerList.add(observer);
        }

        public boolean unRegisterObserver(IMessageObserver observer) {
            return observerList.remove(observer);
        }

        public void publishMsg(Message msg) {
            // size() is re-read on every pass, so an observer added during delivery is also called
            // for the current message.
            for (int i = 0; i < observerList.size(); i++) {
                observerList.get(i).onReceiveMsg(msg);
            }
        }
    }
}
