// Stand-in for the PDF SDK's core (a renderer that can't be had here): a PDF document, handing the page
// data to PDFBox. Only the members the app calls.
package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

public class PDFDoc {
    public enum InsertBookmarkMode { NONE, INSERT, INSERT_GOTO }

    private byte[] bytes;
    private String path;
    PDDocument document;
    /** Documents whose pages were inserted here: PDFBox reads shared page content from them at save. */
    private final List<PDFDoc> sources = new ArrayList<>();
    /** Whether its pages changed (rotated, added, removed, moved, or put back by an undo) since it was opened or saved. */
    boolean modified;

    public PDFDoc() {
        document = new PDDocument();
    }

    public PDFDoc(InputStream stream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            bytes = out.toByteArray();
        } catch (IOException e) {
            throw new PDFNetException("cannot read the document", e);
        }
        open("");
    }

    public PDFDoc(com.soldebex.filters.Filter filter) {
        this(filter.getInputStream());
    }

    public PDFDoc(String path) {
        try {
            bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
            this.path = path;
        } catch (IOException e) {
            throw new PDFNetException("cannot read " + path, e);
        }
        open("");
    }

    /** Opens the read bytes with the password; false when it is wrong (the document stays locked). */
    private boolean open(String password) {
        try {
            document = Loader.loadPDF(bytes, password);
            document.setAllSecurityToBeRemoved(true);
            return true;
        } catch (InvalidPasswordException e) {
            return false;
        } catch (IOException e) {
            throw new PDFNetException("not a PDF document", e);
        }
    }

    public boolean initSecurityHandler() {
        return initStdSecurityHandler("");
    }

    public boolean initStdSecurityHandler(String password) {
        return document != null || open(password);
    }

    private PDDocument doc() {
        if (document == null) throw new PDFNetException("the document is locked by a password");
        return document;
    }

    public int getPageCount() {
        return doc().getNumberOfPages();
    }

    /** Page number [pageNum] (1-based). */
    public Page getPage(int pageNum) {
        return new Page(this, doc().getPage(pageNum - 1));
    }

    public Page pageCreate() {
        return new Page(this, new PDPage(PDRectangle.LETTER));
    }

    public void pagePushBack(Page page) {
        doc().addPage(page.page);
        page.doc = this;
        modified = true;
    }

    public PageIterator getPageIterator() {
        return getPageIterator(1);
    }

    /** An iterator whose next() gives page [pageNum] (1-based) first. */
    public PageIterator getPageIterator(int pageNum) {
        List<Page> pages = new ArrayList<>();
        for (PDPage p : doc().getPages()) pages.add(new Page(this, p));
        return new PageIterator(pages, pageNum - 1);
    }

    /** Removes the page that [iterator] stands on (the one its next() gives). */
    public void pageRemove(PageIterator iterator) {
        doc().getPages().remove(iterator.current().page);
        modified = true;
    }

    /**
     * Inserts pages [startPage]..[endPage] of [source] before page [insertBeforePage] (count + 1: at the end). Pages
     * of another document come from a copy of it, so that the source can be closed before this one is saved.
     */
    public void insertPages(int insertBeforePage, PDFDoc source, int startPage, int endPage, InsertBookmarkMode mode, Object monitor) {
        PDFDoc from = source;
        if (source != this) {
            from = new PDFDoc();
            from.restore(source.snapshot());
            sources.add(from);
        }
        List<PDPage> pages = new ArrayList<>();
        for (int i = startPage; i <= endPage; i++) pages.add(from.doc().getPage(i - 1));
        place(insertBeforePage, pages, false);
    }

    /** Moves the pages of [pageSet] in [source] before page [moveBeforePage] of this document. */
    public void movePages(int moveBeforePage, PDFDoc source, PageSet pageSet, InsertBookmarkMode mode, Object monitor) {
        List<PDPage> pages = new ArrayList<>();
        for (int n : pageSet.pages) pages.add(source.doc().getPage(n - 1));
        if (source != this) sources.add(source);
        place(moveBeforePage, pages, source == this);
    }

    private void place(int beforePage, List<PDPage> pages, boolean move) {
        PDPage anchor = beforePage <= getPageCount() ? doc().getPage(beforePage - 1) : null;
        for (PDPage page : pages) {
            if (move) doc().getPages().remove(page);
            if (anchor == null || anchor == page) doc().addPage(page);
            else doc().getPages().insertBefore(page, anchor);
        }
        modified = true;
    }

    public static PDFDoc __Create(long handle) {
        return com.soldebex.common.Handles.get(handle);
    }

    public String getFileName() {
        return path == null ? "" : path;
    }

    /** The document as it is now, as PDF bytes (for the view's undo history). */
    byte[] snapshot() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc().save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new PDFNetException("cannot save the document", e);
        }
    }

    /** Puts the document back to [state], bytes from snapshot(). */
    void restore(byte[] state) {
        try {
            PDDocument old = document;
            document = Loader.loadPDF(state);
            sources.clear();
            modified = true;
            if (old != null) old.close();
        } catch (IOException e) {
            throw new PDFNetException("cannot restore the document", e);
        }
    }

    public long __GetHandle() {
        return com.soldebex.common.Handles.of(this);
    }

    /** Writes the document to [filter]'s stream (every save mode writes the whole document). */
    public void save(com.soldebex.filters.Filter filter, com.soldebex.sdf.SDFDoc.SaveMode mode, Object monitor) {
        try {
            doc().save(filter.getOutputStream());
            modified = false;
        } catch (IOException e) {
            throw new PDFNetException("cannot save the document", e);
        }
    }

    public boolean isModified() {
        return modified;
    }

    public void close() {
        try {
            if (document != null) document.close();
            for (PDFDoc source : sources) source.close();
        } catch (IOException e) {
            throw new PDFNetException("cannot close the document", e);
        }
    }

    /** None while a password still locks the document. */
    public com.soldebex.sdf.SecurityHandler getSecurityHandler() {
        return document == null ? null : new com.soldebex.sdf.SecurityHandler();
    }

    public PageLabel getPageLabel(int pageNum) {
        return new PageLabel(this, pageNum);
    }
}
