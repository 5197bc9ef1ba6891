/*
 * Finds every AAR under the input tree, unpacks each in sorted path order, and then copies the
 * classes.jar and libs jars of each one into a single shared classes folder. When two jars hold
 * the same entry, the copy from the jar handled later wins. The loop gathers resource arguments in
 * a builder and manifest packages in a list, and writes both to the properties file only after
 * every AAR is done. All extraction goes through one helper, which refuses entries that resolve
 * outside their destination.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * java UnpackAars.java AAR_DIR UNPACK_DIR CLASSES_DIR
 * Unzips every *.aar under AAR_DIR into its own folder under UNPACK_DIR, extracts its classes.jar and
 * libs/*.jar into CLASSES_DIR, and writes UNPACK_DIR/aars.properties with
 *   aar.res.args = "-S dir ..." for each AAR whose res/ holds files
 *   aar.packages = "pkg:pkg..." for each AAR with resources or a non-empty R.txt (aapt --extra-packages)
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        // All three arguments are required. Absolute paths make the -S directories written to the
        // properties file usable from any working directory.
        Path in = Paths.get(args[0]).toAbsolutePath(), out = Paths.get(args[1]).toAbsolutePath(),
                classes = Paths.get(args[2]).toAbsolutePath();
        List<Path> aars;
        try (Stream<Path> s = Files.walk(in)) {
            // Sorting fixes the order of the -S arguments and the packages, and decides which
            // jar's copy of a shared class survives.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        StringBuilder res = new StringBuilder();
        List<String> packages = new ArrayList<>();
        // For example, <manifest xmlns:android="..." package="com.example.lib"> yields group 1
        // "com.example.lib". The pattern needs whitespace right before "package".
        Pattern pkg = Pattern.compile("<manifest[^>]*\\spackage=\"([^\"]+)\"", Pattern.DOTALL);
        for (Path aar : aars) {
            String rel = in.relativize(aar).toString();
            // Keeps the AAR's subfolders, so in/a/lib.aar unpacks to out/a/lib and two same-named
            // AARs in different folders do not collide.
            Path dir = out.resolve(rel.substring(0, rel.length() - ".aar".length()));
            unzip(aar, dir, false);
            List<Path> jars = new ArrayList<>();
            if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            // Passing true keeps each jar's META-INF entries out of the shared folder, where they
            // would replace each other.
            for (Path jar : jars) unzip(jar, classes, true);
            // A res folder holding only empty subfolders counts as having no resources.
            boolean hasRes = hasFiles(dir.resolve("res"));
            if (hasRes) res.append(" -S ").append(dir.resolve("res"));
            Path rtxt = dir.resolve("R.txt");
            // An AAR with no resources but a non-empty R.txt still needs its package listed.
            boolean needsR = hasRes || (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0);
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (needsR && Files.isRegularFile(manifest)) {
                Matcher m = pkg.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
                // Only the first match is used. A package is added once, in first-seen order. A
                // manifest without a match adds nothing.
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
        try (Writer w = Files.newBufferedWriter(out.resolve("aars.properties"))) {
            // trim drops the leading space of the first " -S ", giving for example "-S /out/a/res
            // -S /out/b/res", or an empty value when no AAR has resources.
            w.write("aar.res.args=" + res.toString().trim() + "\n");
            w.write("aar.packages=" + String.join(":", packages) + "\n");
        }
        System.out.println("Unpacked " + aars.size() + " AARs; R packages: " + String.join(":", packages));
    }

    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /**
     * Entries are written in stream order, and existing files are replaced.
     */
    static void unzip(Path zip, Path dest, boolean skipMetaInf) throws IOException {
        try (InputStream fin = Files.newInputStream(zip); ZipInputStream zin = new ZipInputStream(fin)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (skipMetaInf && e.getName().startsWith("META-INF/")) continue;
                Path target = dest.resolve(e.getName()).normalize();
                // normalize folds "..", so an entry such as "../x" lands outside dest and the
                // whole run stops with this exception.
                if (!target.startsWith(dest)) throw new IOException("bad entry " + e.getName() + " in " + zip);
                if (e.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    // Parents are created here because a zip need not carry entries for its
                    // directories.
                    Files.createDirectories(target.getParent());
                    Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
