package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final
class AeFileFilter extends Object implements FilenameFilter {
    public AeFileFilter() {
    }

    @Override
    public final boolean accept(File dir, String name) {
        // Accepts only entries whose name begins with ".ae"; the directory argument is ignored.
        return name.startsWith(".ae");
    }
}
