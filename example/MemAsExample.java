/*
 * Builds a MemAs memento tree by hand, with one descriptor row and two configuration rows under
 * the root's two tables, then validates each configuration. Validation finds the referenced
 * descriptor and the sibling rows by walking from the root, so every row must exist before
 * validate runs. Each configuration then prints either its path as valid or one line per failing
 * column.
 */
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockType;
import eb.tresos.memas.memento.DataObjectMemento;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Does the host's part: builds a MemAs memento tree, fills it through BlockConfiguration and
 * validates each block configuration.
 * 
 */
public final class MemAsExample {

    public static void main(final String[] args) {
        Memento root = new Memento(null, "MemAs");
        Memento descriptors = new Memento(root, "MEMENTO_BLOCK_DESCRIPTORS");
        Memento configurations = new Memento(root, "MEMENTO_BLOCK_CONFIGURATIONS");

        // The host fills the descriptor rows from the NvM configuration.
        Memento descriptor = new DataObjectMemento(descriptors, "NvMBlock1");
        descriptor.setValue("MEMENTO_BLOCK_DESCRIPTOR_NAME", "NvMBlock1");
        descriptor.setValue("MEMENTO_BLOCK_DESCRIPTOR_NVM_BLOCK_LENGTH", "32");
        // CRC16 adds 2 bytes and the static block id adds 2, so a block that references this row
        // needs size 32 + 2 + 2 = 36.
        descriptor.setValue("MEMENTO_BLOCK_DESCRIPTOR_BLOCK_USE_CRC", "true");
        descriptor.setValue("MEMENTO_BLOCK_DESCRIPTOR_NVM_BLOCK_CRC_TYPE", "NVM_CRC16");
        descriptor.setValue("MEMENTO_BLOCK_DESCRIPTOR_CHECK_STATIC_BLOCK_ID", "true");

        BlockConfiguration valid = new BlockConfiguration("EaBlock1", new DataObjectMemento(configurations, "EaBlock1"));
        valid.setBlockConfigurationType(BlockType.EA_BLOCK);
        valid.setBlockConfigurationBlockNumber(1);
        valid.setReferencedBlockDescriptor("NvMBlock1");
        valid.setBlockConfigurationBlockSize(36);
        valid.setBlockConfigurationNoOfWriteCycles(1000);

        // Fails on block number 0xFFFF (65535, above 65534), on size 32 against the required 36,
        // and on -1 write cycles.
        BlockConfiguration faulty = new BlockConfiguration("EaBlock2", new DataObjectMemento(configurations, "EaBlock2"));
        faulty.setBlockConfigurationType(BlockType.EA_BLOCK);
        faulty.setBlockConfigurationBlockNumber(0xFFFF);
        faulty.setReferencedBlockDescriptor("NvMBlock1");
        faulty.setBlockConfigurationBlockSize(32);
        faulty.setBlockConfigurationNoOfWriteCycles(-1);

        validate(valid, 0);
        // 0xFF is 255, one past the allowed device index of 254, so the faulty block gets one more
        // failure.
        validate(faulty, 0xFF);
    }

    private static void validate(final BlockConfiguration blockConfiguration, final long deviceIndex) {
        List<ValidationResult> results = new ArrayList<>();
        blockConfiguration.validate(deviceIndex, results, new ArrayList<>());
        // An empty list is the only sign of success.
        if (results.isEmpty()) {
            System.out.println(blockConfiguration.getMemento().getPath() + " is valid");
        }
        for (ValidationResult result : results) {
            System.out.println(result.getPath() + ": " + result.getStatus().getMessage());
        }
    }
}
