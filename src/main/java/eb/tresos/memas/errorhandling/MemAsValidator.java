/*
 * Holds the single-attribute checks that a block configuration's validation applies. Each one
 * returns the OK status or a MemAsOperationStatus error that names the configuration. Range checks
 * look only at the value, while the uniqueness and reference checks walk the tables under the root
 * memento. The block size check is handed to MemAsUtility together with the descriptor the caller
 * already resolved.
 */
package eb.tresos.memas.errorhandling;

import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.generated.operationstatus.MemAsOperationStatus;
import eb.tresos.memas.util.MemAsUtility;

/**
 * 
 * The MemAsValidator class holds the checks of a block configuration's attributes.
 * 
 */
public final class MemAsValidator {

    private MemAsValidator() {
    }

    /**
     * The block numbers 0x0000 and 0xFFFF are reserved, so 1 to 65534 is valid.
     * 
     * @param blockNumber block number of the block configuration
     * @param blockConfigurationName name of the block configuration
     * @return OK or the error status
     */
    public static APIOperationStatus validateBlockNumber(final long blockNumber, final String blockConfigurationName) {
        // The example's faulty block, number 0xFFFF, fails here, and so does an unset number,
        // since it reads as 0.
        if (blockNumber < 1 || blockNumber > 0xFFFE) {
            return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_NUMBER(blockConfigurationName);
        }
        return APIOperationStatus.getOkStatus();
    }

    /**
     * Fails when more than one block configuration under the root has the block number.
     * 
     * @param blockNumber block number of the block configuration
     * @param rootMemento root memento of the MemAs tree
     * @param blockConfigurationName name of the block configuration
     * @return OK or the error status
     */
    public static APIOperationStatus validateBlockConfigurationBlockNumberIsUnique(final long blockNumber, final Memento rootMemento,
            final String blockConfigurationName) {
        // The scan includes the row being checked, so a count of 1 means only itself and only a
        // second match fails. Rows with no number read as 0 and so match a block number of 0.
        int count = 0;
        for (Memento row : rootMemento.getChild("MEMENTO_BLOCK_CONFIGURATIONS").getChildren()) {
            if (new BlockConfiguration(row).getBlockConfigurationBlockNumber() == blockNumber) {
                count++;
            }
        }
        if (count > 1) {
            return MemAsOperationStatus.ERROR_MEMAS_BLOCK_CONFIGURATION_BLOCK_NUMBER_NOT_UNIQUE(blockConfigurationName);
        }
        return APIOperationStatus.getOkStatus();
    }

    /**
     * Fails when the reference is empty or names no block descriptor under the root.
     * 
     * @param referencedBlockDesc name of the referenced block descriptor
     * @param rootMemento root memento of the MemAs tree
     * @param blockConfigurationName name of the block configuration
     * @return OK or the error status
     */
    public static APIOperationStatus validateReferencedBlockDescriptor(final String referencedBlockDesc, final Memento rootMemento,
            final String blockConfigurationName) {
        // Null and empty references fail before any lookup, so the tree is searched only for a
        // non-empty name.
        if (referencedBlockDesc == null || referencedBlockDesc.isEmpty()
                || MemAsUtility.getReferencedBlockDescriptor(referencedBlockDesc, rootMemento) == null) {
            return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_REFERENCED_BLOCK_DESCRIPTOR(blockConfigurationName);
        }
        return APIOperationStatus.getOkStatus();
    }

    /**
     * Checks the block size against the referenced block descriptor.
     * 
     * @param blockSize block size of the block configuration
     * @param blockConfigurationName name of the block configuration
     * @param blockDescriptor referenced block descriptor, may be null
     * @return OK or the error status
     */
    public static APIOperationStatus validateBlockSize(final long blockSize, final String blockConfigurationName,
            final BlockDescriptor blockDescriptor) {
        // The descriptor may be null, and MemAsUtilityTest shows the check then passing for any
        // size, so a dangling reference is reported only by validateReferencedBlockDescriptor.
        return MemAsUtility.validateBlockSize(blockSize, blockConfigurationName, blockDescriptor);
    }

    /**
     * The device index 0xFF is the broadcast id, so 0 to 254 is valid.
     * 
     * @param deviceIndex device index of the block configuration
     * @param blockConfigurationName name of the block configuration
     * @return OK or the error status
     */
    public static APIOperationStatus validateDeviceIndexOfBlockConfiguration(final long deviceIndex,
            final String blockConfigurationName) {
        // Negative indexes fail through the lower bound, and the example's 0xFF fails through the
        // upper bound.
        if (deviceIndex < 0 || deviceIndex > 0xFE) {
            return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_DEVICE_INDEX(blockConfigurationName);
        }
        return APIOperationStatus.getOkStatus();
    }

    /**
     * The number of write cycles is an unsigned 32-bit count, so 0 to 4294967295 is valid.
     * 
     * @param noOfWriteCycles number of write cycles of the block configuration
     * @param blockConfigurationName name of the block configuration
     * @return OK or the error status
     */
    public static APIOperationStatus validateNumberofWriteCyclesOfBlockConfiguration(final long noOfWriteCycles,
            final String blockConfigurationName) {
        // The L suffix matters: without it 0xFFFFFFFF is the int -1, and every non-negative count
        // would fail the upper bound.
        if (noOfWriteCycles < 0 || noOfWriteCycles > 0xFFFFFFFFL) {
            return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_NO_OF_WRITE_CYCLES(blockConfigurationName);
        }
        return APIOperationStatus.getOkStatus();
    }
}
