// Stand-in for JPush (needs the JPush push servers): a custom (pass-through) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", message=" + message + ", extra=" + extra + "}";
    }
}
