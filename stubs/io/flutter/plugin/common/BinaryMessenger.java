/*
 * Stand-in for the Flutter engine's binary messenger and for the Dart side behind it (the Flutter
 * engine is a host program that does not run here). It keeps what native code sent on each
 * channel, and delivers Dart's method calls to the handler set on a channel.
 */
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> received = new HashMap<>();

    public synchronized void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Dart receives a call that native code invoked on the channel. */
    public synchronized void receive(String channel, MethodCall call) {
        received.computeIfAbsent(channel, k -> new ArrayList<>()).add(call);
    }

    /** The calls native code invoked on the channel, oldest first. */
    public synchronized List<MethodCall> sentOn(String channel) {
        return new ArrayList<>(received.getOrDefault(channel, new ArrayList<>()));
    }

    /** The channels that have a handler set. */
    public synchronized List<String> channels() {
        return new ArrayList<>(handlers.keySet());
    }

    /**
     * Dart calls a method on the channel; the returned reply is filled when the handler answers.
     * A channel with no handler answers notImplemented, and a handler that throws answers an
     * error reply with the exception's message, as the engine does.
     */
    public Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            reply.notImplemented();
        } else {
            try {
                handler.onMethodCall(new MethodCall(method, arguments), reply);
            } catch (RuntimeException e) {
                // Details are null here, while Flutter's method channel also sends the exception's
                // stack trace as the details.
                reply.error("error", e.getMessage(), null);
            }
        }
        return reply;
    }

    /** What the native handler answered to one call from Dart. */
    public static class Reply implements MethodChannel.Result {
        public boolean done;
        public boolean notImplemented;
        public Object result;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;

        /**
         * A second answer just overwrites these fields, whereas Flutter's engine rejects a second
         * reply with an IllegalStateException.
         */
        @Override
        public void success(Object result) {
            this.result = result;
            done = true;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
            done = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            done = true;
        }
    }
}
