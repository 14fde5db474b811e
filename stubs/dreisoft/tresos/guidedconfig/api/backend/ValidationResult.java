// Stand-in for the host's ValidationResult type: the configuration tool supplies the real one.
package dreisoft.tresos.guidedconfig.api.backend;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;

/**
 * One validation finding: the path it is reported against and its status.
 */
public class ValidationResult {

    private final String path;

    private final APIOperationStatus status;

    public ValidationResult(final String path, final APIOperationStatus status) {
        this.path = path;
        this.status = status;
    }

    public String getPath() {
        return path;
    }

    public APIOperationStatus getStatus() {
        return status;
    }
}
