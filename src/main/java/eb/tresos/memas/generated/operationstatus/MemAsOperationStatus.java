/*
 * Builds the error statuses the validators return, each a new MemAsOperationStatus whose message
 * names the block configuration at fault. The private constructor leaves the static factories as
 * the only way to create one. The ranges written into the messages repeat the bounds checked in
 * MemAsValidator, so changing a bound means changing its message too.
 */
package eb.tresos.memas.generated.operationstatus;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;

/**
 * 
 * The MemAsOperationStatus class holds the error statuses of the MemAs plug-in.
 * 
 */
public final class MemAsOperationStatus extends APIOperationStatus {

    /**
     * The tests read this message back through getMessage and look for the configuration name in
     * it.
     */
    private MemAsOperationStatus(final String message) {
        super(message);
    }

    /**
     * @param blockConfigurationName name of the block configuration
     * @param blockSize the block size the referenced block descriptor needs
     * @return the error status
     */
    public static APIOperationStatus ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE(final String blockConfigurationName,
            final String blockSize) {
        // blockSize is the required resultant size as text: 36 for the example's NvMBlock1, and
        // MemAsUtilityTest expects that number to appear in the message.
        return new MemAsOperationStatus("The block size of block configuration " + blockConfigurationName
                + " does not match its referenced block descriptor; it must be " + blockSize + ".");
    }

    /**
     * @param blockConfigurationName name of the block configuration
     * @return the error status
     */
    public static APIOperationStatus ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_NUMBER(final String blockConfigurationName) {
        return new MemAsOperationStatus("The block number of block configuration " + blockConfigurationName
                + " must be in the range 1 to 65534.");
    }

    /**
     * @param blockConfigurationName name of the block configuration
     * @return the error status
     */
    public static APIOperationStatus ERROR_MEMAS_BLOCK_CONFIGURATION_BLOCK_NUMBER_NOT_UNIQUE(final String blockConfigurationName) {
        // Names only the configuration passed in, not the other rows that share the number.
        return new MemAsOperationStatus("The block number of block configuration " + blockConfigurationName
                + " is used by another block configuration.");
    }

    /**
     * @param blockConfigurationName name of the block configuration
     * @return the error status
     */
    public static APIOperationStatus ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_REFERENCED_BLOCK_DESCRIPTOR(
            final String blockConfigurationName) {
        return new MemAsOperationStatus("Block configuration " + blockConfigurationName
                + " does not reference an existing block descriptor.");
    }

    /**
     * @param blockConfigurationName name of the block configuration
     * @return the error status
     */
    public static APIOperationStatus ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_DEVICE_INDEX(final String blockConfigurationName) {
        // 0 to 254 matches the 0xFE bound in validateDeviceIndexOfBlockConfiguration.
        return new MemAsOperationStatus("The device index of block configuration " + blockConfigurationName
                + " must be in the range 0 to 254.");
    }

    /**
     * @param blockConfigurationName name of the block configuration
     * @return the error status
     */
    public static APIOperationStatus ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_NO_OF_WRITE_CYCLES(final String blockConfigurationName) {
        // 4294967295 is 0xFFFFFFFFL, the upper bound checked in MemAsValidator.
        return new MemAsOperationStatus("The number of write cycles of block configuration " + blockConfigurationName
                + " must be in the range 0 to 4294967295.");
    }
}
