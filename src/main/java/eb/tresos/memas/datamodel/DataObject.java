/*
 * Gives data objects typed access to attributes that are all stored as strings in one memento row.
 * Integers and booleans are converted on every read and write, and every write goes either through
 * a MementoOperationHandler or straight to the memento. Subclasses supply the name key and clone,
 * so the wrappers stay thin and any number of them over one memento see the same values.
 */
package eb.tresos.memas.datamodel;

import dreisoft.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import eb.tresos.memas.memento.DataObjectMemento;

/**
 * 
 * The DataObject class is the base of the data objects that keep their attributes as string
 * values in a memento.
 * 
 */
public abstract class DataObject {

    /**
     * The object's only state: two objects bound to the same memento read and write the same
     * values.
     */
    private final Memento memento;

    /**
     * Creates a new DataObject and binds it to its data model memento.
     * 
     * @param memento DataElement specification of the object.
     */
    protected DataObject(final Memento memento) {
        this.memento = memento;
    }

    /**
     * Returns the memento this object is bound to.
     * 
     * @return memento
     */
    public Memento getMemento() {
        return memento;
    }

    /**
     * Returns the value stored under the key.
     * 
     * @param key memento key
     * @return value, or null if none is set
     */
    protected String getString(final String key) {
        return memento.getValue(key);
    }

    /**
     * Stores the value under the key, through the handler when one is given.
     * 
     * @param key memento key
     * @param value value to store
     * @param moh memento operation handler, may be null
     */
    protected void setString(final String key, final String value, final MementoOperationHandler moh) {
        // A given handler receives the memento, key and value and does the write itself, and
        // BlockConfigurationTest records each key there in call order.
        if (moh != null) {
            moh.setValue(memento, key, value);
        } else {
            memento.setValue(key, value);
        }
    }

    /**
     * Returns the integer stored under the key.
     * 
     * @param key memento key
     * @return value, or 0 if none is set
     */
    protected long getInteger(final String key) {
        String value = getString(key);
        // An unset value reads as 0, exactly like a stored 0, which is why rows with no block
        // number count as 0 in the uniqueness check. Non-decimal text makes Long.parseLong throw
        // NumberFormatException.
        return value == null ? 0 : Long.parseLong(value);
    }

    /**
     * Stores the integer under the key.
     * 
     * @param key memento key
     * @param value value to store
     * @param moh memento operation handler, may be null
     */
    protected void setInteger(final String key, final long value, final MementoOperationHandler moh) {
        // Stored in decimal, so 7 becomes the text 7, as BlockConfigurationTest asserts on the raw
        // row value.
        setString(key, Long.toString(value), moh);
    }

    /**
     * Returns the boolean stored under the key.
     * 
     * @param key memento key
     * @return value, or false if none is set
     */
    protected boolean getBoolean(final String key) {
        // Boolean.parseBoolean gives true only for true in any letter case, so null, unset or any
        // other text reads as false.
        return Boolean.parseBoolean(getString(key));
    }

    /**
     * Stores the boolean under the key.
     * 
     * @param key memento key
     * @param value value to store
     * @param moh memento operation handler, may be null
     */
    protected void setBoolean(final String key, final boolean value, final MementoOperationHandler moh) {
        setString(key, Boolean.toString(value), moh);
    }

    /**
     * Sets the name of the object.
     * 
     * @param name the name
     */
    public abstract void setName(String name);

    /**
     * Sets the name of the object.
     * 
     * @param name the name
     * @param moh memento operation handler, may be null
     */
    public abstract void setName(String name, MementoOperationHandler moh);

    /**
     * Returns the name of the object.
     * 
     * @return name
     */
    public abstract String getName();

    /**
     * Creates an object of the same kind bound to the given memento.
     * 
     * @param memento memento of the new object
     * @return the new object
     */
    public abstract DataObject clone(DataObjectMemento memento);
}
