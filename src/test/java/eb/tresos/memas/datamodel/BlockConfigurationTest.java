/*
 * Exercises BlockConfiguration over a real memento tree: attribute round trips, writes through a
 * handler, block type parsing, device index context paths, validation output and cloning. JUnit
 * Jupiter creates a new instance for each test method, so each test starts from a fresh root, and
 * rows one test adds never reach another. block() adds a configuration row that references
 * NvMBlock1.
 */
package eb.tresos.memas.datamodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import eb.tresos.memas.memento.DataObjectMemento;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BlockConfigurationTest {

    private final Memento root = new Memento(null, "MemAs");

    private final Memento configurations = new Memento(root, "MEMENTO_BLOCK_CONFIGURATIONS");

    BlockConfigurationTest() {
        Memento descriptor = new DataObjectMemento(new Memento(root, "MEMENTO_BLOCK_DESCRIPTORS"), "NvMBlock1");
        descriptor.setValue("MEMENTO_BLOCK_DESCRIPTOR_NAME", "NvMBlock1");
        // Only the name and length are set, so CRC and static id read false and crypto size reads
        // 0, which makes the required block size exactly 32.
        descriptor.setValue("MEMENTO_BLOCK_DESCRIPTOR_NVM_BLOCK_LENGTH", "32");
    }

    private BlockConfiguration block(final String name, final long number, final long size) {
        // The two-argument constructor stores the name in the row. The row is created under the
        // configuration table, so every block() call takes part in the uniqueness check.
        BlockConfiguration block = new BlockConfiguration(name, new DataObjectMemento(configurations, name));
        block.setBlockConfigurationBlockNumber(number);
        block.setBlockConfigurationBlockSize(size);
        block.setReferencedBlockDescriptor("NvMBlock1");
        return block;
    }

    private static List<String> paths(final List<ValidationResult> results) {
        List<String> paths = new ArrayList<>();
        // Only paths are compared, so the assertions check which columns failed and in what order,
        // not the messages.
        results.forEach(result -> paths.add(result.getPath()));
        return paths;
    }

    @Test
    void attributesAreStoredInTheRowMemento() {
        BlockConfiguration block = block("EaBlock1", 7, 32);
        block.setBlockConfigurationId("id1");
        block.setBlockConfigurationImmediateData(true);
        block.setBlockConfigurationNoOfWriteCycles(4294967295L);
        block.setLocation("Ea");

        // A second wrapper over the same memento shows the values live in the row, not in the
        // object.
        BlockConfiguration reread = new BlockConfiguration(block.getMemento());
        assertEquals("EaBlock1", reread.getName());
        assertEquals("id1", reread.getBlockConfigurationId());
        assertEquals(7, reread.getBlockConfigurationBlockNumber());
        assertEquals(32, reread.getBlockConfigurationBlockSize());
        assertTrue(reread.isBlockConfigurationImmediateData());
        // The largest unsigned 32-bit count survives the decimal round trip.
        assertEquals(4294967295L, reread.getBlockConfigurationNoOfWriteCycles());
        assertEquals("NvMBlock1", reread.getReferencedBlockDescriptor());
        assertEquals("Ea", reread.getLocation());
        assertEquals("7", block.getMemento().getValue("MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER"));
    }

    @Test
    void twoArgumentSettersWriteThroughTheHandler() {
        List<String> keys = new ArrayList<>();
        MementoOperationHandler moh = new MementoOperationHandler() {
            @Override
            public void setValue(final Memento memento, final String key, final String value) {
                keys.add(key);
                super.setValue(memento, key, value);
            }
        };
        BlockConfiguration block = new BlockConfiguration(new DataObjectMemento(configurations, "EaBlock1"));
        block.setName("EaBlock1", moh);
        block.setBlockConfigurationBlockSize(36, moh);
        block.setBlockConfigurationImmediateData(true, moh);

        // Keys arrive in call order, one per setter, so each two-argument setter sends its single
        // write through the handler.
        assertEquals(List.of("MEMENTO_BLOCK_CONFIGURATION_NAME", "MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE",
                "MEMENTO_BLOCK_CONFIGURATION_IMMEDIATE_DATA"), keys);
        assertEquals(36, block.getBlockConfigurationBlockSize());
    }

    @Test
    void blockTypeReadsBackOnlyTheKnownNames() {
        BlockConfiguration block = block("EaBlock1", 1, 32);
        assertEquals(BlockType.NONE, block.getBlockConfigurationType());
        block.setBlockConfigurationType(BlockType.FEE_BLOCK);
        assertEquals(BlockType.FEE_BLOCK, block.getBlockConfigurationType());
        block.setBlockConfigurationType(BlockType.EA_BLOCK);
        assertEquals(BlockType.EA_BLOCK, block.getBlockConfigurationType());
        // Written directly in lowercase, bypassing the setter, and a value that is not one of the
        // known names reads back as NONE.
        block.getMemento().setValue("MEMENTO_BLOCK_CONFIGURATION_COL_TYPE", "ea_block");
        assertEquals(BlockType.NONE, block.getBlockConfigurationType());
    }

    @Test
    void deviceIndexContextIsStoredAsItsPathAndResolvedBack() {
        DCtxt model = new DCtxt(null, "ASPath:/Ea");
        DCtxt general = new DCtxt(model, "ASPath:/Ea/EaGeneral");
        BlockConfiguration block = block("EaBlock1", 1, 32);

        // The stored path drops the ASPath: prefix of the context's text, leaving /Ea/EaGeneral.
        block.setDeviceIndexContext(general);
        assertEquals("/Ea/EaGeneral", block.getDeviceIndexPath());
        // Resolving against the model returns the same context instance, not an equal copy.
        assertSame(general, block.getDeviceIndexContext(model));

        block.setDeviceIndexContext(null);
        assertNull(block.getDeviceIndexContext(model));
    }

    @Test
    void validRowAddsNothing() {
        List<ValidationResult> results = new ArrayList<>();
        List<String> changed = new ArrayList<>();
        // Number 1, size 32 against the required 32, and device index 254 at its upper edge all
        // pass, so neither list gets an entry.
        block("EaBlock1", 1, 32).validate(254, results, changed);
        assertTrue(results.isEmpty());
        assertTrue(changed.isEmpty());
    }

    @Test
    void validateReportsEachFailingColumnInBothListsInOrder() {
        // This second row with block number 0 makes EaBlock2's number both out of range and not
        // unique, which is why that path appears twice.
        block("EaBlock1", 0, 32);
        BlockConfiguration faulty = block("EaBlock2", 0, 36);
        faulty.setBlockConfigurationNoOfWriteCycles(-1);
        List<ValidationResult> results = new ArrayList<>();
        List<String> changed = new ArrayList<>();

        // 255 is one past the device index limit of 254, and size 36 misses the required 32.
        faulty.validate(255, results, changed);

        String row = "/MemAs/MEMENTO_BLOCK_CONFIGURATIONS/EaBlock2/";
        // Expected order is range, uniqueness, size, device index, then write cycles, and changed
        // must list the same paths in the same order.
        List<String> expected = List.of(row + "MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER", row + "MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER",
                row + "MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE", row + "MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX",
                row + "MEMENTO_BLOCK_CONFIGURATION_NO_OF_WRITE_CYCLE");
        assertEquals(expected, paths(results));
        assertEquals(expected, changed);
        results.forEach(result -> assertFalse(result.getStatus().isOk()));
    }

    @Test
    void cloneIsBoundToTheGivenMemento() {
        BlockConfiguration block = block("EaBlock1", 1, 32);
        // Set on the source only, to show the clone does not carry it over.
        block.setBlockNumberManuallyEdited(true);
        DataObjectMemento other = new DataObjectMemento(configurations, "EaBlock2");
        other.setValue("MEMENTO_BLOCK_CONFIGURATION_NAME", "EaBlock2");

        // The clone takes everything from other and nothing from block.
        BlockConfiguration clone = (BlockConfiguration) block.clone(other);

        assertSame(other, clone.getMemento());
        assertEquals("EaBlock2", clone.getName());
        // other has no block number stored, so it reads as 0.
        assertEquals(0, clone.getBlockConfigurationBlockNumber());
        assertFalse(clone.isBlockNumberManuallyEdited());
    }
}
