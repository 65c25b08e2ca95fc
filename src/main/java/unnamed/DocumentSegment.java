package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tree of text, file and nested parts, with header and footer, that can be rendered or streamed.
 */
public class DocumentSegment extends AbstractSqlEncoder {
    public String header;
    public String footer;
    public ArrayList<Object> parts = new ArrayList<>();
    public long totalLength = 0;

    public DocumentSegment() {
        super(0);
        this.parts = new ArrayList<>();
    }

    /**
     * Anything other than String or FilePart is cast to DocumentSegment, so other types throw
     * ClassCastException; totalLength counts chars for strings, not bytes.
     */
    public final void addPart(Object part) {
        this.parts.add(part);
        if (part instanceof String) {
            this.totalLength += ((String) part).length();
        } else if (!(part instanceof FilePart)) {
            this.totalLength += ((DocumentSegment) part).totalLength;
        } else {
            this.totalLength += ((FilePart) part).length;
        }
    }

    public final void setHeader(String header) {
        this.header = header;
        // A newline is appended, so "A" becomes "A\n".
        this.header = StringUtils.append(new StringBuilder(), this.header, "\n");
    }

    public final void setFooter(String footer) {
        this.footer = footer;
        this.footer = StringUtils.append(new StringBuilder(), this.footer, "\n");
    }

    /**
     * File parts are cast to DocumentSegment here, so render throws if any are present.
     */
    public final String render() {
        StringBuilder sb = new StringBuilder();
        Iterator<Object> it = this.parts.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof String) {
                sb.append((String) next);
            } else {
                sb.append(((DocumentSegment) next).render());
            }
        }
        // A header or footer never set shows as "null".
        return this.header + sb.toString() + this.footer;
    }

    public final int writeTo(OutputStream output) throws IOException {
        // An empty segment writes nothing, not even header or footer.
        if (this.parts.size() <= 0) {
            return 0;
        }
        int total = AbstractSqlEncoder.writeUtf8Bytes(output, this.header);
        for (int i = 0; i < this.parts.size(); i++) {
            Object obj = this.parts.get(i);
            if (obj instanceof String) {
                total += AbstractSqlEncoder.writeUtf8Bytes(output, (String) obj);
                continue;
            } else if (!(obj instanceof FilePart)) {
                total += ((DocumentSegment) obj).writeTo(output);
                continue;
            } else {
                FilePart filePart = (FilePart) obj;
                InputStream input = null;
                try {
                    FileOpener opener = filePart.opener;
                    String path = filePart.path;
                    if (opener == null) {
                        input = new FileInputStream(path);
                    } else {
                        input = opener.open(new File(path));
                    }
                    // File contents are copied in 15 KB chunks.
                    byte[] buffer = new byte[15360];
                    while (true) {
                        int read = input.read(buffer);
                        // read returns -1 at end of stream.
                        if (read <= -1) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                } finally {
                    // The stream is closed even when copying fails.
                    if (input != null) {
                        input.close();
                    }
                }
                // Counts the declared length, not the bytes actually copied; the cast to int wraps
                // for totals over 2^31-1.
                long total2 = total + filePart.length;
                total = (int) total2;
                byte[] bytes = "\n".getBytes();
                output.write(bytes);
                // Each file part is followed by one newline, counted here.
                total += bytes.length;
                continue;
            }
        }
        return total + AbstractSqlEncoder.writeUtf8Bytes(output, this.footer);
    }
}
