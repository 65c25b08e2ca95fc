/*
 * main reads its arguments, sets the shared frameworkApi field and builds one aapt command in
 * which each library res folder listed in order.txt is first copied through sanitize into a fresh
 * work folder, and that copy, not the original, is passed with -S. frameworkApi must be set before
 * sanitize and aliasDroppedStyleableFields run, since both decide from it what to drop or add.
 * Only after aapt succeeds are the generated R.java files rewritten, in a fixed order:
 * trimLibraryR shrinks each library R to its R.txt fields, then aliasDroppedStyleableFields adds
 * compatibility fields to every R.java.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Run with the JDK's single-file launcher:
 *   java tools/AaptPackage.java <aapt> <framework-res.apk> <framework-api-level> <AndroidManifest.xml>
 *        <app-res-dir> <aar-res-root> <r-java-out-dir> <resources.ap_-out>
 *
 * Compiles the app's res/ plus the res/ of every AAR unpacked by AarUnpack (aar-res-root/order.txt)
 * with aapt v1 into one resource table, and writes R.java for the app package and, through
 * --extra-packages, for every library package (same ids: library code reads them at run time).
 * App res comes first: with several -S, aapt gives the leftmost precedence.
 * Library res that aapt (Android 10 framework, API 29) can't compile is patched in a copy:
 * see sanitize().
 */
public class AaptPackage {
    public static void main(String[] a) throws Exception {
        String aapt = a[0];
        Path framework = Path.of(a[1]);
        // A directory is turned into an .apk beside it by zipFramework; a file path goes to aapt
        // as is.
        if (Files.isDirectory(framework)) framework = zipFramework(framework); // unpacked android-all: manifest + arsc
        // Must be set before the loop below, because sanitize reads it to decide which folders and
        // attr lines to drop.
        frameworkApi = Integer.parseInt(a[2]);
        Path manifest = Path.of(a[3]), appRes = Path.of(a[4]);
        Path aarRoot = Path.of(a[5]), genDir = Path.of(a[6]), outApk = Path.of(a[7]);

        // The work folder is wiped on every run: sanitize copies non-XML files with Files.copy,
        // which throws if the target already exists, and stale copies of removed resources would
        // otherwise still be compiled.
        Path work = outApk.getParent().resolve("aar-res-sanitized");
        deleteTree(work);
        // With -m, each R.java is written under its package folders in genDir, which trimLibraryR
        // relies on when it builds the path from a package name.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", framework.toString(),
                "-J", genDir.toString(), "-F", outApk.toString(), "-S", appRes.toString()));
        // Ordered and deduplicated, so two AARs with the same package add it only once to
        // --extra-packages.
        Set<String> packages = new LinkedHashSet<>();
        // A list per package, because several AARs may share one package; their R.txt files are
        // merged into one keep set.
        Map<String, List<Path>> libraryR = new HashMap<>();
        // The app's own R comes from the -M manifest, so its package is never added as an extra
        // package, even if an AAR declares it.
        String appPackage = packageOf(manifest);
        int libs = 0;
        // Each non-blank line of order.txt names a folder under aarRoot holding that AAR's res,
        // manifest and R.txt.
        for (String lib : Files.readAllLines(aarRoot.resolve("order.txt"))) {
            if (lib.isBlank()) continue;
            Path dir = aarRoot.resolve(lib);
            Path res = dir.resolve("res");
            String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
            boolean hasRes = Files.isDirectory(res) && hasFiles(res);
            // A library with a non-empty R.txt but no res of its own still gets an R class with
            // the ids its R.txt lists.
            boolean hasR = Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0;
            if (hasRes) {
                Path copy = work.resolve(lib);
                sanitize(res, copy);
                cmd.add("-S");
                cmd.add(copy.toString());
                libs++;
            }
            // A library whose package packageOf can't find (null) gets no R class.
            if ((hasRes || hasR) && pkg != null && !pkg.equals(appPackage)) {
                packages.add(pkg);
                // an AAR without R.txt (not made by AGP) keeps its full R
                if (Files.exists(dir.resolve("R.txt"))) libraryR.computeIfAbsent(pkg, k -> new ArrayList<>()).add(dir.resolve("R.txt"));
            }
        }
        // aapt takes all extra packages as one colon-separated argument, e.g. "a.b:c.d".
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        Files.createDirectories(genDir);
        Files.createDirectories(outApk.getParent());
        // The package count adds one for the app.
        System.out.println("[AaptPackage] app res + " + libs + " library res folders, R for " + (packages.size() + 1) + " packages");
        // stderr is merged into stdout and read to the end before waitFor, so aapt can't stall on
        // a full output pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        // The full command and aapt's output are shown only on failure or when AAPT_VERBOSE is
        // set.
        if (rc != 0 || System.getenv("AAPT_VERBOSE") != null) {
            System.out.println(String.join(" ", cmd));
            System.out.println(out);
        }
        // A failed aapt ends the build with its exit code before any R.java is touched.
        if (rc != 0) System.exit(rc);
        // Trimming runs first: it keeps only fields named in R.txt, so aliases added before it
        // would be removed again.
        trimLibraryR(genDir, libraryR);
        if (frameworkApi < 31) aliasDroppedStyleableFields(genDir);
    }

    /**
     * aapt writes a full R (every resource of the table, with javadoc) for each of the ~100 library packages,
     * nearly 300 MB of source that kotlinc and javac then read. A library's code reads only the fields of its
     * own R.txt, so each library R keeps just those (same ids), without comments.
     */
    static void trimLibraryR(Path genDir, Map<String, List<Path>> libraryR) throws IOException {
        // The two patterns recognize a nested R class header and an int or int[] field
        // declaration, one per line as aapt writes them.
        Pattern cls = Pattern.compile("^\\s*public static final class (\\w+) \\{");
        Pattern field = Pattern.compile("^\\s*public static final int(\\[\\])? (\\w+)\\s*=");
        for (Map.Entry<String, List<Path>> e : libraryR.entrySet()) {
            Path r = genDir.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            // A package for which aapt wrote no R.java is skipped.
            if (!Files.exists(r)) continue;
            Set<String> keep = new HashSet<>();
            for (Path txt : e.getValue()) {
                for (String l : Files.readAllLines(txt)) {
                    // A line such as "int color primary 0x7f050001" gives the key "color/primary",
                    // and "int[] styleable Foo { ... }" gives "styleable/Foo"; lines with fewer
                    // than three fields add nothing.
                    String[] f = l.split(" ");
                    if (f.length >= 3) keep.add(f[1] + "/" + f[2]);
                }
            }
            StringBuilder out = new StringBuilder();
            String type = null;
            // copying holds the decision of the last class header, field or closing line; lines in
            // between, such as the values of an int[] array, follow it, so a dropped array loses
            // its body and closing brace too.
            boolean copying = true, inComment = false;
            for (String l : Files.readAllLines(r)) {
                String t = l.trim();
                if (inComment) { inComment = !t.endsWith("*/"); continue; }
                if (t.startsWith("/*")) { inComment = !t.endsWith("*/"); continue; }
                Matcher c = cls.matcher(l), f = field.matcher(l);
                // Example: after "public static final class color {", the field "primary" is kept
                // only if "color/primary" is in the keep set.
                if (c.find()) { type = c.group(1); copying = true; }
                else if (f.find()) copying = keep.contains(type + "/" + f.group(2));
                // a class ends at "    }" (styleable at "    };"), an array at "        };"
                else if (l.equals("}") || l.equals("    }") || l.equals("    };") || t.startsWith("package") || t.startsWith("public final class")) copying = true;
                if (copying) out.append(l).append('\n');
            }
            // The file is rewritten in place.
            Files.writeString(r, out.toString());
        }
    }

    static int frameworkApi;

    /** aapt -I wants an APK: zip AndroidManifest.xml + resources.arsc (e.g. taken from an android-all jar). */
    static Path zipFramework(Path dir) throws IOException {
        // For a folder "fw" the archive is "fw.apk" beside it, rewritten on every run; both listed
        // files must exist in the folder or Files.copy throws.
        Path apk = dir.resolveSibling(dir.getFileName() + ".apk");
        try (var zip = new java.util.zip.ZipOutputStream(Files.newOutputStream(apk))) {
            for (String n : List.of("AndroidManifest.xml", "resources.arsc")) {
                zip.putNextEntry(new java.util.zip.ZipEntry(n));
                Files.copy(dir.resolve(n), zip);
                zip.closeEntry();
            }
        }
        return apk;
    }

    /**
     * Library code reads R.styleable.ColorStateListItem_android_lStar (core's ColorStateListInflaterCompat):
     * with android:lStar dropped that is a NoSuchFieldError at run time. Alias it to the library's own
     * lStar attr index (ColorStateListItem_lStar), which the compat inflater reads as a fallback anyway.
     */
    static void aliasDroppedStyleableFields(Path genDir) throws IOException {
        // Group 2 is the styleable name, 3 the attr and 4 the index: "ColorStateListItem_lStar =
        // 3;" is kept and followed by a new line declaring "ColorStateListItem_android_lStar =
        // 3;".
        Pattern field = Pattern.compile("(\\s*public static final int (\\w+)_(" + NEWER_ATTRS + ")\\s*=\\s*(\\d+);)");
        try (Stream<Path> s = Files.walk(genDir)) {
            // Every R.java under genDir is handled, the app's as well as each library's, and only
            // after trimming.
            for (Path f : (Iterable<Path>) s.filter(x -> x.getFileName().toString().equals("R.java"))::iterator) {
                String src = Files.readString(f);
                Matcher m = field.matcher(src);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String alias = m.group(2) + "_android_" + m.group(3);
                    // No alias is added when a field of that name already exists, so a second run
                    // over the same file adds no duplicates.
                    String add = src.contains(" " + alias + " ") || src.contains(" " + alias + "=") ? ""
                            : "\n        public static final int " + alias + " = " + m.group(4) + ";";
                    // quoteReplacement keeps the text literal, since appendReplacement would
                    // otherwise read $ and backslash as group references.
                    m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + add));
                }
                m.appendTail(sb);
                Files.writeString(f, sb.toString());
            }
        }
    }

    static String packageOf(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // A text match rather than an XML parse: the first package="..." in the file wins, and a
        // missing file or no match gives null.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static boolean hasFiles(Path dir) throws IOException {
        // A res tree holding only empty folders counts as empty and gets no -S.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /** Attributes of the android namespace newer than API 29 that aapt v1 + Android 10's framework-res do not know. */
    static final String NEWER_ATTRS = "lStar|fontProviderSystemFontFamily|dialogCornerRadius";

    /**
     * Copies a library res folder, rewriting what aapt v1 can't compile:
     * - always: aapt2's {@code <id name="x"/>} becomes {@code <item name="x" type="id"/>};
     * - resource folders qualified for an API above the framework's (values-v31, values-night-v33 ...)
     *   are dropped: they name platform attrs aapt can't resolve (e.g. android:windowSplashScreen*);
     * - with a framework older than 31: {@code <attr name="android:lStar"/>}-like lines are dropped
     *   (see aliasDroppedStyleableFields for the R side).
     */
    static void sanitize(Path res, Path out) throws IOException {
        // Macros are collected from the whole tree before any file is written, since a use may sit
        // in another file than its definition.
        Map<String, String> macros = macros(res);
        Pattern macroRef = Pattern.compile("@macro/([\\w.]+)");
        // Only a -vN ending the first path segment counts: "values-night-v33" gives 33 and is
        // dropped when frameworkApi is 29, "values-v21" is kept, and files directly in res have
        // folder "" and are always copied.
        Pattern newer = Pattern.compile("-v(\\d+)$");
        // Matches a whole line that is only such an attr or item, e.g. <attr
        // name="android:lStar"/>.
        Pattern attrLine = Pattern.compile("^\\s*<(attr|item)\\s+name=\"android:(" + NEWER_ATTRS + ")\".*$");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path rel = res.relativize(f);
                String folder = rel.getNameCount() > 1 ? rel.getName(0).toString() : "";
                Matcher m = newer.matcher(folder);
                if (m.find() && Integer.parseInt(m.group(1)) > frameworkApi) continue;
                Path target = out.resolve(rel.toString());
                Files.createDirectories(target.getParent());
                // Every rewrite here works line by line, so it only catches a tag written on a
                // single line.
                if (folder.startsWith("values") && f.toString().endsWith(".xml")) {
                    List<String> lines = Files.readAllLines(f);
                    if (frameworkApi < 31) lines.removeIf(l -> attrLine.matcher(l).matches());
                    // aapt2 syntax that aapt v1 rejects ("Found tag id where item is expected")
                    lines.replaceAll(l -> l.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>"));
                    // aapt2's <macro> (material): its uses are replaced by its value below
                    lines.removeIf(l -> l.trim().startsWith("<macro "));
                    // a framework attr that a styleable re-declares with a format (constraintlayout): aapt v1
                    // takes that as a second definition
                    lines.replaceAll(l -> l.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\""));
                    lines.replaceAll(l -> expandMacros(l, macros, macroRef));
                    // aapt v1 wants a percentage dimen (material) spelled as a fraction-format item
                    lines.replaceAll(l -> l.replaceAll("<dimen name=\"([^\"]+)\">([\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>"));
                    Files.write(target, lines);
                } else if (f.toString().endsWith(".xml")) {
                    // Other XML, such as layouts and drawables, only gets macro expansion and, in
                    // layout folders, the @id rewrite.
                    List<String> lines = Files.readAllLines(f);
                    lines.replaceAll(l -> expandMacros(l, macros, macroRef));
                    // aapt2 takes an id that a layout names before it declares it; aapt v1 wants "@+id/"
                    if (folder.startsWith("layout")) lines.replaceAll(l -> l.replace("\"@id/", "\"@+id/"));
                    Files.write(target, lines);
                } else {
                    // Non-XML files, such as images, are copied byte for byte.
                    Files.copy(f, target);
                }
            }
        }
    }

    /** The library's aapt2 macros, {@code <macro name="m">value</macro>}, by name. */
    static Map<String, String> macros(Path res) throws IOException {
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        try (Stream<Path> s = Files.walk(res)) {
            // Only files whose parent folder starts with "values" are read; a later definition of
            // the same name overwrites an earlier one, in walk order.
            for (Path f : (Iterable<Path>) s.filter(x -> x.getParent().getFileName().toString().startsWith("values"))::iterator) {
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        return macros;
    }

    static String expandMacros(String line, Map<String, String> macros, Pattern ref) {
        // Up to five passes let a macro whose value names another macro resolve: with m_a =
        // "@macro/m_b" and m_b = "?attr/x", "@macro/m_a" becomes "?attr/x" after two. An unknown
        // name is left as written, so such a line spends all five passes.
        for (int i = 0; i < 5 && line.contains("@macro/"); i++) {
            line = ref.matcher(line).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
        }
        return line;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each path after... rather, before its parent folder, so every
            // folder is already empty when it is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
