/*
 * Stand-in for the Flutter host's method channel (the Flutter engine is a host program that does
 * not run here). Calls go through the stand-in BinaryMessenger, which also plays the Dart side.
 */
package io.flutter.plugin.common;


/** A named method channel between native code and Dart. */
public class MethodChannel {

    /** Receives Dart's calls on this channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to one call from Dart. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    /** Sends a call to Dart on this channel. */
    public void invokeMethod(String method, Object arguments) {
        // The call is only recorded on the messenger for sentOn and is not encoded, whereas
        // Flutter's channel encodes it and sends it to Dart.
        messenger.receive(name, new MethodCall(method, arguments));
    }
}
