/*
 * Exposes a stored x/z column and a flag saying whether one is set.
 */
package com.zenrarix.scoochmod.scooch;

public interface ScoochFallingAccess {
    boolean scoochmod$hasFallColumn();
    int scoochmod$fallColumnX();
    int scoochmod$fallColumnZ();
    void scoochmod$setFallColumn(int x, int z);
}
