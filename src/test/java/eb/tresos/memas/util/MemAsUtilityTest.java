/*
 * Tests how MemAsUtility derives a block's resultant size from a descriptor, checks a block size
 * against it and finds a descriptor by name. The descriptor helper writes a full row and marks CRC
 * use only when a CRC type is given. Each size case therefore varies one setting over a 32-byte
 * base.
 */
package eb.tresos.memas.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.memento.DataObjectMemento;

import org.junit.jupiter.api.Test;

class MemAsUtilityTest {

    private static BlockDescriptor descriptor(final Memento table, final String name, final String crcType,
            final boolean staticBlockId, final long cryptoExtraInfoSize) {
        // A null table gives a free-standing row, which is enough for size checks that never look
        // a descriptor up by name.
        Memento row = new DataObjectMemento(table, name);
        row.setValue("MEMENTO_BLOCK_DESCRIPTOR_NAME", name);
        row.setValue("MEMENTO_BLOCK_DESCRIPTOR_NVM_BLOCK_LENGTH", "32");
        row.setValue("MEMENTO_BLOCK_DESCRIPTOR_BLOCK_USE_CRC", Boolean.toString(crcType != null));
        row.setValue("MEMENTO_BLOCK_DESCRIPTOR_NVM_BLOCK_CRC_TYPE", crcType);
        row.setValue("MEMENTO_BLOCK_DESCRIPTOR_CHECK_STATIC_BLOCK_ID", Boolean.toString(staticBlockId));
        row.setValue("MEMENTO_BLOCK_DESCRIPTOR_NVM_CRYPTO_EXTRA_INFO_SIZE", Long.toString(cryptoExtraInfoSize));
        return new BlockDescriptor(row);
    }

    private static long resultantSize(final String crcType, final boolean staticBlockId, final long cryptoExtraInfoSize) {
        return MemAsUtility.getResultantBlockSize(descriptor(null, "d", crcType, staticBlockId, cryptoExtraInfoSize));
    }

    @Test
    void resultantBlockSizeAddsCrcStaticIdAndCryptoBytes() {
        // Starting from the 32-byte base, CRC8 adds 1, CRC16 adds 2, CRC32 adds 4 and NVM_CRC64
        // adds nothing. The static block id adds 2, a crypto size of 8 adds 8, and -4 adds
        // nothing.
        assertEquals(32, resultantSize(null, false, 0));
        assertEquals(33, resultantSize("NVM_CRC8", false, 0));
        assertEquals(34, resultantSize("NVM_CRC16", false, 0));
        assertEquals(36, resultantSize("NVM_CRC32", false, 0));
        assertEquals(32, resultantSize("NVM_CRC64", false, 0));
        assertEquals(34, resultantSize(null, true, 0));
        assertEquals(40, resultantSize(null, false, 8));
        assertEquals(32, resultantSize(null, false, -4));
    }

    @Test
    void validateBlockSizeNeedsTheResultantSize() {
        BlockDescriptor descriptor = descriptor(null, "d", "NVM_CRC16", true, 0);
        // CRC16 plus the static id gives 32 + 2 + 2 = 36, which passes, and with no descriptor any
        // size passes.
        assertTrue(MemAsUtility.validateBlockSize(36, "EaBlock1", descriptor).isOk());
        assertTrue(MemAsUtility.validateBlockSize(1, "EaBlock1", null).isOk());

        // 32 misses the required 36, and the message carries both the configuration name and 36.
        APIOperationStatus status = MemAsUtility.validateBlockSize(32, "EaBlock1", descriptor);
        assertFalse(status.isOk());
        assertTrue(status.getMessage().contains("EaBlock1"));
        assertTrue(status.getMessage().contains("36"));
    }

    @Test
    void referencedBlockDescriptorIsFoundByName() {
        Memento root = new Memento(null, "MemAs");
        Memento table = new Memento(root, "MEMENTO_BLOCK_DESCRIPTORS");
        descriptor(table, "NvMBlock1", null, false, 0);
        descriptor(table, "NvMBlock2", "NVM_CRC8", false, 0);

        // The lookup walks from the root into the descriptor table, and since NvMBlock2 uses CRC8,
        // the result 32 + 1 = 33 proves the right row was found.
        assertEquals(33, MemAsUtility.getResultantBlockSize(MemAsUtility.getReferencedBlockDescriptor("NvMBlock2", root)));
        assertNull(MemAsUtility.getReferencedBlockDescriptor("NvMBlock3", root));
    }
}
