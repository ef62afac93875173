package com.tencent.tcic;

/**
 * Stand-in for the classroom SDK's event listener: custom messages from the classroom and its
 * exit.
 */
public interface TCICEventListener {
    void onRecvCustomMessage(String message);

    void onClassExited();
}
