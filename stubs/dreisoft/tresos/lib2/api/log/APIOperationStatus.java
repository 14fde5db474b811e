// Stand-in for the host's APIOperationStatus type: the configuration tool supplies the real one.
package dreisoft.tresos.lib2.api.log;

/**
 * The outcome of an operation: OK, or an error with its message.
 */
public class APIOperationStatus {

    private static final APIOperationStatus OK_STATUS = new APIOperationStatus(null);

    private final String message;

    /**
     * @param message the error's message, null for the OK status
     */
    public APIOperationStatus(final String message) {
        this.message = message;
    }

    public static APIOperationStatus getOkStatus() {
        return OK_STATUS;
    }

    public boolean isOk() {
        return message == null;
    }

    public String getMessage() {
        return message;
    }
}
