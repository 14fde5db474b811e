/*
 * Gives data object rows their own memento type, created by name under a table memento, with no
 * behavior beyond Memento.
 */
package eb.tresos.memas.memento;

import dreisoft.tresos.guidedconfig.api.memento.Memento;

/**
 * 
 * The DataObjectMemento class is the memento of one data object row.
 * 
 */
public class DataObjectMemento extends Memento {

    /**
     * Creates a row memento and adds it to its table.
     * 
     * @param parent the table memento
     * @param name the row name
     */
    public DataObjectMemento(final Memento parent, final String name) {
        super(parent, name);
    }
}
