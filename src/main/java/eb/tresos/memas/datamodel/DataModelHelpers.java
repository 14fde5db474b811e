/*
 * Reads descriptor rows out of the MemAs tree and looks one up by name. getAllBlockDescriptors
 * wraps every child of the descriptor table in a fresh BlockDescriptor, and
 * getReferencedBlockDescriptor scans such a list from the start. To resolve a reference, a caller
 * first collects the list and then searches it.
 */
package eb.tresos.memas.datamodel;

import dreisoft.tresos.guidedconfig.api.memento.Memento;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * The DataModelHelpers class reads data objects from the MemAs memento tree: the root memento holds
 * the tables MEMENTO_BLOCK_CONFIGURATIONS and MEMENTO_BLOCK_DESCRIPTORS, which hold the rows.
 * 
 */
public final class DataModelHelpers {

    /**
     * Private, so the static helpers are never instantiated.
     */
    private DataModelHelpers() {
    }

    /**
     * Returns a BlockDescriptor for each row of the block descriptor table.
     * 
     * @param rootMemento root memento of the MemAs tree
     * @return block descriptors in row order
     */
    public static List<BlockDescriptor> getAllBlockDescriptors(final Memento rootMemento) {
        List<BlockDescriptor> blockDescriptors = new ArrayList<>();
        // Each call builds new wrappers over the same row mementos, so the values they read follow
        // the current tree.
        for (Memento row : rootMemento.getChild("MEMENTO_BLOCK_DESCRIPTORS").getChildren()) {
            blockDescriptors.add(new BlockDescriptor(row));
        }
        return blockDescriptors;
    }

    /**
     * Returns the block descriptor whose name equals the reference.
     * 
     * @param blockDescriptors block descriptors to search
     * @param referencedBlockDesc name of the referenced block descriptor
     * @return the block descriptor, or null if none has that name
     */
    public static BlockDescriptor getReferencedBlockDescriptor(final List<BlockDescriptor> blockDescriptors,
            final String referencedBlockDesc) {
        for (BlockDescriptor blockDescriptor : blockDescriptors) {
            // A null reference matches nothing and gives null, and when names repeat the first row
            // in list order wins.
            if (referencedBlockDesc != null && referencedBlockDesc.equals(blockDescriptor.getName())) {
                return blockDescriptor;
            }
        }
        return null;
    }
}
