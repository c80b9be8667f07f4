/*
 * Outcome of one transport send: a success flag, false by default, and a message, empty by
 * default.
 */
package alnezo;

public class SendResult {
    private boolean success = false;
    private String message = "";

    public boolean getSuccess() {
        return this.success;
    }

    public String getMessage() {
        return this.message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
