// Stand-in for MineColonies: a colony's research, held in its local tree.
package com.minecolonies.api.research;

public class IResearchManager {
    private final ILocalResearchTree tree = new ILocalResearchTree();

    public ILocalResearchTree getResearchTree() {
        return tree;
    }
}
