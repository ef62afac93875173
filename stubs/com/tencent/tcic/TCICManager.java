package com.tencent.tcic;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent classroom (TCIC) SDK manager, a host that can't run here. The X5 web
 * core needs a licence: this stand-in always refuses it (the view init reports false, as the SDK
 * does when it falls back to the system web view). It is also the classroom side for tests:
 * receiveCustomMessage delivers a message from the classroom, sentMessages() holds what the app
 * sent to it.
 */
public class TCICManager {
    private static final TCICManager INSTANCE = new TCICManager();

    private final List<TCICEventListener> listeners = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();

    public static TCICManager getInstance() {
        return INSTANCE;
    }

    public void initX5Core(String licenseKey, TBSSdkManageCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public void addTCICEventListener(TCICEventListener listener) {
        listeners.add(listener);
    }

    public void sendCustomMessage(String message) {
        sent.add(message);
    }

    public List<String> sentMessages() {
        return sent;
    }

    public void receiveCustomMessage(String message) {
        for (TCICEventListener listener : new ArrayList<>(listeners)) {
            listener.onRecvCustomMessage(message);
        }
    }

    public void onClassExited() {
        for (TCICEventListener listener : new ArrayList<>(listeners)) {
            listener.onClassExited();
        }
        listeners.clear();
    }
}
