/*
 * Lists the block configuration kinds, and NONE is what an unset or unknown stored type reads back
 * as.
 */
package eb.tresos.memas.datamodel;

/**
 * 
 * The BlockType enum lists the kinds of block configuration.
 * 
 */
public enum BlockType {
    NONE, EA_BLOCK, FEE_BLOCK
}
