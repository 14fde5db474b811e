// Stand-in for the host's MementoOperationHandler: the configuration tool's GUI hands the real one to the setters.
package dreisoft.tresos.guidedconfig.api.gui.databinding;

import dreisoft.tresos.guidedconfig.api.memento.Memento;

/**
 * Carries out a write to a memento on behalf of the host's GUI.
 */
public class MementoOperationHandler {

    /**
     * Writes the value into the memento.
     * 
     * @param memento the memento written to
     * @param key the value's key
     * @param value the new value
     */
    public void setValue(final Memento memento, final String key, final String value) {
        memento.setValue(key, value);
    }
}
