/*
 * Checks MemAsValidator's range edges and the two checks that walk the MemAs tree, using a fresh
 * root with empty configuration and descriptor tables for each test method.
 */
package eb.tresos.memas.errorhandling;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.memento.DataObjectMemento;

import org.junit.jupiter.api.Test;

class MemAsValidatorTest {

    private final Memento root = new Memento(null, "MemAs");

    private final Memento configurations = new Memento(root, "MEMENTO_BLOCK_CONFIGURATIONS");

    private final Memento descriptors = new Memento(root, "MEMENTO_BLOCK_DESCRIPTORS");

    @Test
    void rangesAreCheckedAtTheirEdges() {
        // Each range is probed just inside and just outside: 0/1 and 65534/65535 for block
        // numbers, 254/255 for device indexes, and -1 and 4294967295/4294967296 for write cycles.
        assertFalse(MemAsValidator.validateBlockNumber(0, "EaBlock1").isOk());
        assertTrue(MemAsValidator.validateBlockNumber(1, "EaBlock1").isOk());
        assertTrue(MemAsValidator.validateBlockNumber(65534, "EaBlock1").isOk());
        assertFalse(MemAsValidator.validateBlockNumber(65535, "EaBlock1").isOk());
        assertTrue(MemAsValidator.validateDeviceIndexOfBlockConfiguration(254, "EaBlock1").isOk());
        assertFalse(MemAsValidator.validateDeviceIndexOfBlockConfiguration(255, "EaBlock1").isOk());
        assertFalse(MemAsValidator.validateNumberofWriteCyclesOfBlockConfiguration(-1, "EaBlock1").isOk());
        assertTrue(MemAsValidator.validateNumberofWriteCyclesOfBlockConfiguration(4294967295L, "EaBlock1").isOk());
        assertFalse(MemAsValidator.validateNumberofWriteCyclesOfBlockConfiguration(4294967296L, "EaBlock1").isOk());
    }

    @Test
    void blockNumberMustBeUniqueAmongTheBlockConfigurations() {
        new BlockConfiguration(new DataObjectMemento(configurations, "EaBlock1")).setBlockConfigurationBlockNumber(5);
        new BlockConfiguration(new DataObjectMemento(configurations, "EaBlock2")).setBlockConfigurationBlockNumber(6);
        // Number 5 appears once so far, counting EaBlock1 itself, which is allowed.
        assertTrue(MemAsValidator.validateBlockConfigurationBlockNumberIsUnique(5, root, "EaBlock1").isOk());

        // A second row with 5 raises the count to 2, and the error names the configuration passed
        // in, EaBlock3.
        new BlockConfiguration(new DataObjectMemento(configurations, "EaBlock3")).setBlockConfigurationBlockNumber(5);
        APIOperationStatus status = MemAsValidator.validateBlockConfigurationBlockNumberIsUnique(5, root, "EaBlock3");
        assertFalse(status.isOk());
        assertTrue(status.getMessage().contains("EaBlock3"));
    }

    @Test
    void referenceMustNameABlockDescriptor() {
        // Only the name column is set, because the reference check matches on nothing else.
        new DataObjectMemento(descriptors, "NvMBlock1").setValue("MEMENTO_BLOCK_DESCRIPTOR_NAME", "NvMBlock1");
        assertTrue(MemAsValidator.validateReferencedBlockDescriptor("NvMBlock1", root, "EaBlock1").isOk());
        // Empty and null fail without a lookup, and NvMBlock2 fails because no descriptor row
        // carries that name.
        assertFalse(MemAsValidator.validateReferencedBlockDescriptor("", root, "EaBlock1").isOk());
        assertFalse(MemAsValidator.validateReferencedBlockDescriptor(null, root, "EaBlock1").isOk());
        assertFalse(MemAsValidator.validateReferencedBlockDescriptor("NvMBlock2", root, "EaBlock1").isOk());
    }
}
