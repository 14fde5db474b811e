package eb.tresos.memas.datamodel;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.memas.errorhandling.MemAsValidator;
import eb.tresos.memas.generated.operationstatus.MemAsOperationStatus;
import eb.tresos.memas.memento.DataObjectMemento;
import eb.tresos.memas.util.MemAsUtility;

import java.util.List;

/**
 * 
 * The BlockConfiguration class represents a block configuration data object.
 * 
 */

public final class BlockConfiguration extends DataObject {

    /**
     * This flag is held in this object, not in the memento. It is therefore not written through
     * setString/setInteger and is not carried into clones.
     */
    private boolean m_isBlockNumberManuallyEdited;
    /**
     * Module mark as hasModuleStatusChanged
     */
    private boolean isModified = false;

    /**
     * Importerinfo for the attribute blockConfigurationName.
     */
    private int blockConfigurationNameImporterInfo;

    /**
     * Importerinfo for the attribute blockConfigurationNumber.
     */
    private int blockConfigurationNumberImporterInfo;

    /**
     * Importerinfo for the attribute blockConfigurationSize.
     */
    private int blockConfigurationSizeImporterInfo;

    /**
     * Importerinfo for the attribute blockConfigurationImmediateData.
     */
    private int blockConfigurationImmediateDataImporterInfo;

    /**
     * Importerinfo for the attribute blockConfigurationDeviceIndex.
     */
    private int blockConfigurationDeviceIndexImporterInfo;

    /**
     * Importerinfo for the attribute blockConfigurationNoOfWriteCycles.
     */
    private int blockConfigurationNoOfWriteCyclesImporterInfo;

    /**
     * Creates a new BlockConfiguration and binds it to its data model memento.
     * 
     * @param memento DataElement specification of the object.
     */
    public BlockConfiguration(final Memento memento) {
        super(memento);
    }

    /**
     * Creates a new BlockConfiguration and binds it to its data model memento.
     * 
     * @param name the BlockConfiguration name
     * @param memento DataElement specification of the object.
     */
    public BlockConfiguration(final String name, final Memento memento) {
        // The name is written into the memento, so the memento must be bound first. Java's
        // ordering of this(...) guarantees that.
        this(memento);
        setName(name);
    }

    /**
     * Returns the block configuration type for block configuration.
     * 
     * @return BlockType
     */
    public BlockType getBlockConfigurationType() {
        // Anything other than the exact constant names EA_BLOCK or FEE_BLOCK maps to NONE. This
        // includes null, an empty string and a value in different case. Because the stored text is
        // matched against name(), renaming either enum constant would make existing stored values
        // read back as NONE.
        BlockType type = BlockType.NONE;
        String blockType = getString("MEMENTO_BLOCK_CONFIGURATION_COL_TYPE");
        if (blockType != null && blockType.equals(BlockType.EA_BLOCK.name())) {
            type = BlockType.EA_BLOCK;
        } else if (blockType != null && blockType.equals(BlockType.FEE_BLOCK.name())) {
            type = BlockType.FEE_BLOCK;
        }
        return type;
    }

    /**
     * sets the block configuration type for block configuration
     * 
     * @param configurationType type of block configuration
     */
    public void setBlockConfigurationType(final BlockType configurationType) {
        // Delegates with a null handler. The two-argument overload does the actual write.
        setBlockConfigurationType(configurationType, null);

    }

    /**
     * sets the block configuration type for block configuration
     * 
     * @param configurationType type of block configuration
     * @param moh memento operation handler, may be null
     */
    public void setBlockConfigurationType(final BlockType configurationType, final MementoOperationHandler moh) {
        // The enum constant's name() is stored so that getBlockConfigurationType can match it
        // back. A null configurationType throws NullPointerException here before anything is
        // written.
        setString("MEMENTO_BLOCK_CONFIGURATION_COL_TYPE", configurationType.name(), moh);
    }

    /**
     * Returns the block number of the block configuration
     * 
     * @return block number
     */
    public long getBlockConfigurationBlockNumber() {
        return getInteger("MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER");
    }

    /**
     * sets the block number of the block configuration.
     * 
     * @param configurationBlockNumber block number of block configuration
     */
    public void setBlockConfigurationBlockNumber(final long configurationBlockNumber) {
        // Delegates with a null handler. The two-argument overload does the actual write.
        setBlockConfigurationBlockNumber(configurationBlockNumber, null);
    }

    /**
     * sets the block number of the block configuration.
     * 
     * @param configurationBlockNumber block number of block configuration
     * @param moh memento operation handler, may be null
     */
    public void setBlockConfigurationBlockNumber(final long configurationBlockNumber, final MementoOperationHandler moh) {
        // The long value is written through setInteger. The getters read it back with getInteger
        // from the same key.
        setInteger("MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER", configurationBlockNumber, moh);
    }

    /**
     * Returns the block size of the block configuration.
     * 
     * @return block size
     */
    public long getBlockConfigurationBlockSize() {
        return getInteger("MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE");
    }

    /**
     * sets the block size of the block configuration.
     * 
     * @param configurationBlockSize block size of block configuration
     */
    public void setBlockConfigurationBlockSize(final long configurationBlockSize) {
        // Delegates with a null handler. The two-argument overload does the actual write.
        setBlockConfigurationBlockSize(configurationBlockSize, null);
    }

    /**
     * sets the block size of the block configuration.
     * 
     * @param configurationBlockSize block size of block configuration
     * @param moh memento operation handler, may be null
     */
    public void setBlockConfigurationBlockSize(final long configurationBlockSize, final MementoOperationHandler moh) {
        setInteger("MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE", configurationBlockSize, moh);
    }

    /**
     * Returns the selected immediate data
     * 
     * @return true if the block configuration has immediate data
     */
    public boolean isBlockConfigurationImmediateData() {
        return getBoolean("MEMENTO_BLOCK_CONFIGURATION_IMMEDIATE_DATA");
    }

    /**
     * sets the immediate data for block
     * 
     * @param configurationImmediateData immediate data flag of the block configuration
     * 
     */
    public void setBlockConfigurationImmediateData(final boolean configurationImmediateData) {
        // Delegates with a null handler. The two-argument overload does the actual write.
        setBlockConfigurationImmediateData(configurationImmediateData, null);
    }

    /**
     * sets the immediate data for block
     * 
     * @param configurationImmediateData immediate data flag of the block configuration
     * @param moh memento operation handler, may be null
     * 
     */
    public void setBlockConfigurationImmediateData(final boolean configurationImmediateData, final MementoOperationHandler moh) {
        setBoolean("MEMENTO_BLOCK_CONFIGURATION_IMMEDIATE_DATA", configurationImmediateData, moh);
    }

    /**
     * returns the device index reference
     * 
     * @return device index path
     */
    public String getDeviceIndexPath() {
        return getString("MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX");
    }

    /**
     * returns the device index context for block configuration
     * 
     * @param dctxt context used to resolve the device index path
     * @return device index context, or null if no device index is set
     */
    public DCtxt getDeviceIndexContext(DCtxt dctxt) {
        // Both null and the empty string mean "no device index", so either one returns null
        // without consulting dctxt. The empty case matters because setDeviceIndexContext(null)
        // stores "" rather than null.
        if (null != getString("MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX")
                && !getString("MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX").isEmpty()) {
            // The path is stored without its type, so the "ASPath:" prefix is added back before
            // lookup. For example, a stored "/A/B" is resolved as "ASPath:/A/B".
            return dctxt.get("ASPath:" + getString("MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX"));
        }
        return null;
    }

    /**
     * sets the device index context for block configuration
     * 
     * @param index device index context
     */
    public void setDeviceIndexContext(final DCtxt index) {
        // Delegates with a null handler. The two-argument overload handles the null index case.
        setDeviceIndexContext(index, null);
    }

    /**
     * sets the device index context for block configuration
     * 
     * @param index device index context
     * @param moh memento operation handler, may be null
     */
    public void setDeviceIndexContext(final DCtxt index, final MementoOperationHandler moh) {
        if (index != null) {
            // Only the path part is stored, without the "ASPath" type. getDeviceIndexContext
            // re-adds that type when resolving, and the two must stay in step.
            setString("MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX", index.getPathWithoutType("ASPath"), moh);
        } else {
            // Clearing writes "" rather than null. The getter treats both the same way.
            setString("MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX", "", moh);
        }
    }


    /**
     * Returns the number of write cycles configured
     * 
     * @return number of write cycles
     */
    public long getBlockConfigurationNoOfWriteCycles() {
        // The key is singular (NO_OF_WRITE_CYCLE), and the setter uses this same key.
        return getInteger("MEMENTO_BLOCK_CONFIGURATION_NO_OF_WRITE_CYCLE");
    }

    /**
     * sets the number of write cycles for block configuration
     * 
     * @param configurationNoOfWriteCycles number of write cycles configured for block
     */
    public void setBlockConfigurationNoOfWriteCycles(final long configurationNoOfWriteCycles) {
        // Delegates with a null handler. The two-argument overload does the actual write.
        setBlockConfigurationNoOfWriteCycles(configurationNoOfWriteCycles, null);
    }

    /**
     * sets the number of write cycles for block configuration
     * 
     * @param configurationNoOfWriteCycles number of write cycles configured for block
     * @param moh memento operation handler, may be null
     */
    public void setBlockConfigurationNoOfWriteCycles(final long configurationNoOfWriteCycles, final MementoOperationHandler moh) {
        setInteger("MEMENTO_BLOCK_CONFIGURATION_NO_OF_WRITE_CYCLE", configurationNoOfWriteCycles, moh);
    }

    /**
     * returns the referenced block descriptor.
     * 
     * @return referenced block descriptor
     */
    public String getReferencedBlockDescriptor() {
        return getString("MEMENTO_BLOCK_CONFIGURATION_REFERENCED_NVM_BLOCK");
    }

    /**
     * sets the referenced block descriptor
     * 
     * @param referencedBlockDescriptor referenced block descriptor
     */
    public void setReferencedBlockDescriptor(final String referencedBlockDescriptor) {
        // Delegates with a null handler. The two-argument overload does the actual write.
        setReferencedBlockDescriptor(referencedBlockDescriptor, null);
    }

    /**
     * sets the referenced block descriptor
     * 
     * @param referencedBlockDescriptor referenced block descriptor
     * @param moh memento operation handler, may be null
     */
    public void setReferencedBlockDescriptor(final String referencedBlockDescriptor, final MementoOperationHandler moh) {
        setString("MEMENTO_BLOCK_CONFIGURATION_REFERENCED_NVM_BLOCK", referencedBlockDescriptor, moh);
    }

    /**
     * Returns the block configuration id
     * 
     * @return block configuration id
     */
    public String getBlockConfigurationId() {
        return getString("MEMENTO_BLOCK_CONFIGURATION_ID");
    }

    /**
     * Sets the block configuration Id
     * 
     * @param id block configuration id
     */
    public void setBlockConfigurationId(final String id) {
        // Delegates with a null handler. The two-argument overload does the actual write.
        setBlockConfigurationId(id, null);
    }

    /**
     * Sets the block configuration Id
     * 
     * @param id block configuration id
     * @param moh memento operation handler, may be null
     */
    public void setBlockConfigurationId(final String id, final MementoOperationHandler moh) {
        setString("MEMENTO_BLOCK_CONFIGURATION_ID", id, moh);
    }

    /**
     * Check is block number manually edited
     * 
     * @return boolean
     */
    public boolean isBlockNumberManuallyEdited() {
        return m_isBlockNumberManuallyEdited;
    }

    /**
     * set the block number manually edited
     */
    public void setBlockNumberManuallyEdited(final boolean isBlockNumberManuallyEdited) {
        this.m_isBlockNumberManuallyEdited = isBlockNumberManuallyEdited;
    }

    @Override
    public void setName(final String name) {
        // The name lives in the block configuration's own name column. setName and getName must
        // keep using the same key.
        setName(name, null);
    }

    @Override
    public void setName(final String name, final MementoOperationHandler moh) {
        setString("MEMENTO_BLOCK_CONFIGURATION_NAME", name, moh);
    }

    @Override
    public String getName() {
        // Every validator call in validate passes this name for its messages.
        return getString("MEMENTO_BLOCK_CONFIGURATION_NAME");
    }

    /**
     * Validates the block number, referenced block descriptor, block size, device index and number of write cycles
     * of the block configuration
     * 
     * @param deviceIndex - device index of the block configuration
     * @param result - list that holds the validation error message
     * @param changedMementos - list that holds the memento path
     */
    public void validate(long deviceIndex, List<ValidationResult> result, List<String> changedMementos) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();
        Memento confrowMemento = this.getMemento();
        // The root is taken as the grandparent of this row's memento. This relies on the row
        // always sitting exactly two levels below the root that the uniqueness and descriptor
        // lookups search.
        Memento rootMemento = this.getMemento().getParent().getParent();

        // Every check below runs even if an earlier one fails, so a single call can report several
        // problems. The block number is checked twice under the same column, so the same path can
        // be added to both lists twice.
        status = MemAsValidator.validateBlockNumber(this.getBlockConfigurationBlockNumber(), this.getName());
        collectValidationResult(result, changedMementos, status, confrowMemento, "MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER");
        status = MemAsValidator.validateBlockConfigurationBlockNumberIsUnique(this.getBlockConfigurationBlockNumber(), rootMemento,
                this.getName());
        collectValidationResult(result, changedMementos, status, confrowMemento, "MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER");
        status = MemAsValidator.validateReferencedBlockDescriptor(this.getReferencedBlockDescriptor(), rootMemento, this.getName());
        collectValidationResult(result, changedMementos, status, confrowMemento, "MEMENTO_BLOCK_CONFIGURATION_REFERENCED_NVM_BLOCK");

        // Get referenced BlockDescriptor
        BlockDescriptor blockdesc = MemAsUtility.getReferencedBlockDescriptor(this.getReferencedBlockDescriptor(), rootMemento);
        status = MemAsValidator.validateBlockSize(this.getBlockConfigurationBlockSize(), this.getName(), blockdesc);
        collectValidationResult(result, changedMementos, status, confrowMemento, "MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE");
        // The device index comes from the caller's argument, not from this object's stored device
        // index path.
        status = MemAsValidator.validateDeviceIndexOfBlockConfiguration(deviceIndex, this.getName());
        collectValidationResult(result, changedMementos, status, confrowMemento, "MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX");
        status = MemAsValidator.validateNumberofWriteCyclesOfBlockConfiguration(this.getBlockConfigurationNoOfWriteCycles(),
                this.getName());
        collectValidationResult(result, changedMementos, status, confrowMemento, "MEMENTO_BLOCK_CONFIGURATION_NO_OF_WRITE_CYCLE");
    }

    /**
     * Only non-OK statuses are recorded. The same path string, in the form row path + "/" + column
     * key, goes into both lists in the same order, which keeps result and changedMementos
     * index-aligned.
     */
    private void collectValidationResult(List<ValidationResult> result, List<String> changedMementos, APIOperationStatus status,
            Memento confrowMemento, String columnKey) {
        if (!status.isOk()) {
            result.add(new ValidationResult(confrowMemento.getPath() + "/" + columnKey, status));
            changedMementos.add(confrowMemento.getPath() + "/" + columnKey);
        }

    }

    /**
     * This overload always reports against the block size column, whatever check produced the
     * status.
     */
    private void collectValidationResult(List<ValidationResult> result, List<String> changedMementos, APIOperationStatus status,
            Memento confrowMemento) {
        collectValidationResult(result, changedMementos, status, confrowMemento, "MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE");

    }

    /**
     * The clone is bound to the given memento, and all its stored attributes come from there.
     * Fields kept only in this object start at their defaults: the manual-edit flag and
     * module-modified flag are false, and every importer info is 0.
     */
    @Override
    public DataObject clone(DataObjectMemento memento) {
        return new BlockConfiguration(memento);
    }

    /**
     * Returns the Importerinformation for blockConfigurationName.
     * 
     * @return the Importerinformation for blockConfigurationName.
     */
    public int getBlockConfigurationNameImportedInfo() {
        // The importer info values are plain fields that default to 0. Like the manual-edit flag,
        // they are not stored in the memento.
        return blockConfigurationNameImporterInfo;
    }

    /**
     * Sets the Importerinformation for blockConfigurationName
     * 
     * @param blockConfigurationNameImporterInfo set the Importerinformation for blockConfigurationName.
     */
    public void setBlockConfigurationNameImporterInfo(final int blockConfigurationNameImporterInfo) {
        this.blockConfigurationNameImporterInfo = blockConfigurationNameImporterInfo;
    }

    /**
     * Returns the Importerinformation for blockConfigurationNumber.
     * 
     * @return the Importerinformation for blockConfigurationNumber.
     */
    public int getBlockConfigurationNumberImporterInfo() {
        return blockConfigurationNumberImporterInfo;
    }

    /**
     * Sets the Importerinformation for blockConfigurationNumber.
     * 
     * @param blockConfigurationNumberImporterInfo set the Importerinformation for blockConfigurationNumber.
     */
    public void setBlockConfigurationNumberImporterInfo(final int blockConfigurationNumberImporterInfo) {
        this.blockConfigurationNumberImporterInfo = blockConfigurationNumberImporterInfo;
    }

    /**
     * Returns the Importerinformation for blockConfigurationSize.
     * 
     * @return the Importerinformation for blockConfigurationSize.
     */
    public int getBlockConfigurationSizeImporterInfo() {
        return blockConfigurationSizeImporterInfo;
    }

    /**
     * Sets the Importerinformation for blockConfigurationSize.
     * 
     * @param blockConfigurationSizeImporterInfo set the Importerinformation for blockConfigurationSize.
     */
    public void setBlockConfigurationSizeImporterInfo(final int blockConfigurationSizeImporterInfo) {
        this.blockConfigurationSizeImporterInfo = blockConfigurationSizeImporterInfo;
    }

    /**
     * Returns the Importerinformation for blockConfigurationImmediateData.
     * 
     * @return the Importerinformation for blockConfigurationImmediateData.
     */
    public int getblockConfigurationImmediateDataImporterInfo() {
        return blockConfigurationImmediateDataImporterInfo;
    }

    /**
     * Sets the Importerinformation for blockConfigurationImmediateData.
     * 
     * @param blockConfigurationImmediateDataImporterInfo set the Importerinformation for blockConfigurationImmediateData.
     */
    public void setBlockConfigurationImmediateDataImporterInfo(final int blockConfigurationImmediateDataImporterInfo) {
        this.blockConfigurationImmediateDataImporterInfo = blockConfigurationImmediateDataImporterInfo;
    }

    /**
     * Returns the Importerinformation for blockConfigurationDeviceIndex.
     * 
     * @return the Importerinformation for blockConfigurationDeviceIndex.
     */
    public int getBlockConfigurationDeviceIndexImporterInfo() {
        return blockConfigurationDeviceIndexImporterInfo;
    }

    /**
     * Sets the Importerinformation for blockConfigurationDeviceIndex.
     * 
     * @param blockConfigurationDeviceIndexImporterInfo set the Importerinformation for blockConfigurationDeviceIndex.
     */
    public void setBlockConfigurationDeviceIndexImporterInfo(final int blockConfigurationDeviceIndexImporterInfo) {
        this.blockConfigurationDeviceIndexImporterInfo = blockConfigurationDeviceIndexImporterInfo;
    }

    /**
     * Returns the Importerinformation for blockConfigurationNoOfWriteCycles.
     * 
     * @return the Importerinformation for blockConfigurationNoOfWriteCycles.
     */
    public int getBlockConfigurationNoOfWriteCyclesImporterInfo() {
        return blockConfigurationNoOfWriteCyclesImporterInfo;
    }

    /**
     * Sets the Importerinformation for blockConfigurationNoOfWriteCycles.
     * 
     * @param blockConfigurationNoOfWriteCyclesImporterInfo set the Importerinformation for blockConfigurationNoOfWriteCycles.
     */
    public void setBlockConfigurationNoOfWriteCyclesImporterInfo(final int blockConfigurationNoOfWriteCyclesImporterInfo) {
        this.blockConfigurationNoOfWriteCyclesImporterInfo = blockConfigurationNoOfWriteCyclesImporterInfo;
    }

    public void setLocation(String locationOfBlockConfig, MementoOperationHandler moh) {
        // The location is stored under a key without the BLOCK_CONFIGURATION prefix. getLocation
        // must read the same key.
        setString("MEMENTO_BLOCK_LOCATION_MODULE", locationOfBlockConfig, moh);
    }

    /**
     * Returns the location of the block configuration
     */
    public String getLocation() {
        return getString("MEMENTO_BLOCK_LOCATION_MODULE");
    }

    /**
     * Delegates with a null handler to the two-argument setLocation.
     */
    public void setLocation(String blockConfigurationPath) {
        this.setLocation(blockConfigurationPath, null);
    }

    /**
     * set blockConfiguration module marked as hasModuleStatusChanged
     * 
     * @param isModified
     */
    public void setModuleModified(boolean isModified) {
        // This flag is kept outside the memento and is not touched by clone or any setter above.
        // It changes only through this method.
        this.isModified = isModified;
    }

    /**
     * returns blockConfiguration module marked as hasModuleStatusChanged
     * 
     * @return isModified
     */
    public boolean isModuleModified() {
        return isModified;
    }

}
