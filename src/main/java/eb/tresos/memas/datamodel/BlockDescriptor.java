/*
 * Wraps one row of the block descriptor table and reads its NvM settings through the typed getters
 * of DataObject, which parse the row's string values. Lookups by reference compare against
 * getName. The CRC, static id and crypto settings feed the resultant block size that block
 * configurations are checked against.
 */
package eb.tresos.memas.datamodel;

import dreisoft.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import eb.tresos.memas.memento.DataObjectMemento;

/**
 * 
 * The BlockDescriptor class represents an NvM block descriptor data object.
 * 
 */
public final class BlockDescriptor extends DataObject {

    /**
     * Creates a new BlockDescriptor and binds it to its data model memento.
     * 
     * @param memento DataElement specification of the object.
     */
    public BlockDescriptor(final Memento memento) {
        super(memento);
    }

    /**
     * Returns the NvM block length.
     * 
     * @return block length in bytes
     */
    public long getNvmBlockLength() {
        // An unset length reads as 0, and non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        return getInteger("MEMENTO_BLOCK_DESCRIPTOR_NVM_BLOCK_LENGTH");
    }

    /**
     * Returns whether the block uses a CRC.
     * 
     * @return true if the block uses a CRC
     */
    public boolean isBlockUseCRC() {
        // Only a stored true, in any letter case, gives true, and an unset value gives false.
        return getBoolean("MEMENTO_BLOCK_DESCRIPTOR_BLOCK_USE_CRC");
    }

    /**
     * Returns the NvM block CRC type, e.g. NVM_CRC16.
     * 
     * @return CRC type
     */
    public String getNvmBlockCRCType() {
        return getString("MEMENTO_BLOCK_DESCRIPTOR_NVM_BLOCK_CRC_TYPE");
    }

    /**
     * Returns whether the static block id is checked.
     * 
     * @return true if the static block id is checked
     */
    public boolean isCheckStaticBlockId() {
        return getBoolean("MEMENTO_BLOCK_DESCRIPTOR_CHECK_STATIC_BLOCK_ID");
    }

    /**
     * Returns the size of the crypto extra info.
     * 
     * @return crypto extra info size in bytes
     */
    public long getNvMCryptoExtraInfoSize() {
        // An unset value reads as 0. MemAsUtilityTest shows this size added to the resultant block
        // size, and a negative value adding nothing.
        return getInteger("MEMENTO_BLOCK_DESCRIPTOR_NVM_CRYPTO_EXTRA_INFO_SIZE");
    }

    @Override
    public void setName(final String name) {
        // A null handler makes setString write straight to the memento.
        setName(name, null);
    }

    @Override
    public void setName(final String name, final MementoOperationHandler moh) {
        setString("MEMENTO_BLOCK_DESCRIPTOR_NAME", name, moh);
    }

    @Override
    public String getName() {
        return getString("MEMENTO_BLOCK_DESCRIPTOR_NAME");
    }

    @Override
    public DataObject clone(DataObjectMemento memento) {
        // Copies no values: the new descriptor only reads what the given memento already holds.
        return new BlockDescriptor(memento);
    }
}
