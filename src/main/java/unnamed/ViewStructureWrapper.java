package unnamed;

import android.view.ViewStructure;

/**
 * Holds the structure it was given and nothing else.
 */
public final class ViewStructureWrapper {

    public final ViewStructure structure;

    public ViewStructureWrapper(ViewStructure structure) {
        super();
        this.structure = structure;
    }
}
