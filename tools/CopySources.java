/*
 * main first reads the left-out list from the README and checks each entry against src, and only
 * then deletes anything: the output folder and its sibling classes folder are wiped, and every
 * other file under src is copied to the same relative path under out. Paths are compared in the
 * README's slash-separated form, so the list works on any file system.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Run with the JDK's single-file launcher:
 *   java tools/CopySources.java <README.md> <src/main/java> <out-dir>
 *
 * Copies the source tree into out-dir, less the files that the README lists as left out of the build
 * (the lines "- path/to/File.kt" between the markers "<!-- left-out:begin -->" and "<!-- left-out:end -->",
 * paths relative to src/main/java). kotlin-maven-plugin and javac take source roots, not file filters,
 * so the build compiles this copy (into an emptied target/classes). A listed path that doesn't exist fails the build,
 * so the list can't go stale.
 */
public class CopySources {
    public static void main(String[] a) throws Exception {
        Path readme = Path.of(a[0]), src = Path.of(a[1]), out = Path.of(a[2]);
        Set<String> leftOut = leftOut(readme);
        // All checks run before anything is deleted, so a bad README stops the build with the
        // previous output untouched.
        for (String p : leftOut) {
            if (!Files.isRegularFile(src.resolve(p))) throw new IllegalStateException("README lists a file that doesn't exist: " + p);
        }
        deleteTree(out);
        // Classes compiled from files that are now left out would stay in target/classes, where kotlinc and javac
        // still find them: a build would then pass here and fail on a clean checkout. Compile from empty.
        deleteTree(out.resolveSibling("classes"));
        int copied = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // The platform separator becomes a slash so the path matches the README's form,
                // e.g. "ui/Main.kt".
                String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
                if (leftOut.contains(rel)) continue;
                Path target = out.resolve(rel);
                Files.createDirectories(target.getParent());
                // COPY_ATTRIBUTES keeps the source's timestamps; no REPLACE_EXISTING is needed
                // because out was just emptied.
                Files.copy(f, target, StandardCopyOption.COPY_ATTRIBUTES);
                copied++;
            }
        }
        System.out.println("[CopySources] " + copied + " files copied, " + leftOut.size() + " left out (README)");
    }

    static Set<String> leftOut(Path readme) throws IOException {
        Set<String> files = new LinkedHashSet<>();
        boolean in = false;
        // Matches a trimmed line such as "- `ui/Old.kt`" or "- ui/Old.kt" and takes "ui/Old.kt";
        // only .kt and .java paths count, and other lines inside the block are ignored.
        Pattern item = Pattern.compile("^- `?([\\w./$-]+\\.(?:kt|java))`?");
        for (String line : Files.readAllLines(readme)) {
            // The marker lines themselves are never read as items, and a begin marker without an
            // end lists everything to the end of the file.
            if (line.contains("<!-- left-out:begin -->")) in = true;
            else if (line.contains("<!-- left-out:end -->")) in = false;
            else if (in) {
                Matcher m = item.matcher(line.trim());
                if (m.find()) files.add(m.group(1));
            }
        }
        return files;
    }

    static void deleteTree(Path p) throws IOException {
        // A missing folder, as on a first build, is not an error.
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
