// Stand-in for the PDF SDK's viewer UI (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// A file open in a viewer tab.
package com.soldebex.pdf.model;

import java.io.File;

public class FileInfo {
    private final File file;

    public FileInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
