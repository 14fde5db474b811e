/*
 * Checks a configured block size against the size an NVM block descriptor implies, after finding
 * that descriptor by its reference string among all descriptors under a root memento.
 * validateBlockSize relies on getResultantBlockSize, which adds CRC, static id and crypto overhead
 * to the raw length.
 */
package eb.tresos.memas.util;

import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.DataModelHelpers;
import eb.tresos.memas.generated.operationstatus.MemAsOperationStatus;

public class MemAsUtility {
    public static BlockDescriptor getReferencedBlockDescriptor(final String referencedBlockDesc, final Memento rootMemento) {
        return DataModelHelpers.getReferencedBlockDescriptor(DataModelHelpers.getAllBlockDescriptors(rootMemento), referencedBlockDesc);
    }

    /**
     * A null descriptor yields OK with no check. Otherwise any mismatch returns an error carrying
     * the expected total; for example, length 10 with CRC16 gives 12, so a configured 11 fails.
     */
    public static APIOperationStatus validateBlockSize(long blockSize, String blockconfigurationname, BlockDescriptor blockdesc) {
        if (blockdesc != null) {
            long totalBlockSize = getResultantBlockSize(blockdesc);
            if (blockSize != totalBlockSize) {
                return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE(blockconfigurationname, "" + totalBlockSize);
            }
        }
        return APIOperationStatus.getOkStatus();
    }

    // Block length plus the bytes for CRC, static block id and crypto extra info
    public static long getResultantBlockSize(BlockDescriptor blockDescriptor) {
        long blockLength = blockDescriptor.getNvmBlockLength();
        if (blockDescriptor.isBlockUseCRC()) {
            String nvmBlockCRCType = blockDescriptor.getNvmBlockCRCType();
            // An unrecognised CRC type adds nothing, even with CRC enabled.
            if ("NVM_CRC8".equals(nvmBlockCRCType)) {
                blockLength += 1;
            } else if ("NVM_CRC16".equals(nvmBlockCRCType)) {
                blockLength += 2;
            } else if ("NVM_CRC32".equals(nvmBlockCRCType)) {
                blockLength += 4;
            }
        }
        if (blockDescriptor.isCheckStaticBlockId()) {
            blockLength += 2;
        }
        // A negative crypto extra size is skipped, so it never reduces the length.
        if (blockDescriptor.getNvMCryptoExtraInfoSize() >= 0) {
            blockLength += blockDescriptor.getNvMCryptoExtraInfoSize();
        }
        return blockLength;
    }
}
