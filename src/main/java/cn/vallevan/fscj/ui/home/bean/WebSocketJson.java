/*
 * Carries a message text with its target in To, as a two-field value with plain accessors.
 */
package cn.vallevan.fscj.ui.home.bean;

public class WebSocketJson {
    private String To;
    private String message;

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
