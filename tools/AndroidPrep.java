/*
 * main drives one pass: it compares a fingerprint of its inputs with a stamp file and returns
 * early on a match; otherwise it unpacks the AARs, links resources with aapt and writes the
 * Robolectric config. It writes the stamp only as its last step, so a run that stops part way is
 * redone next time. explode and extractJars both go through unzip, which takes a Filter to drop
 * entries. manifestPackage supplies package names both for aapt's extra packages and for the
 * config, and any fatal problem goes through fail.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step for a plain-Maven Android build (run with `java AndroidPrep.java`, JDK 11+):
 *  1. explodes every AAR listed in target/aar-main.txt / target/aar-test.txt
 *     (written by dependency:build-classpath) into target/aars/NAME/;
 *  2. copies their classes.jar and libs/*.jar contents into target/classes (main AARs)
 *     or target/test-classes (test AARs, e.g. androidx.test:monitor);
 *  3. runs aapt (v1) over the app res/ plus every AAR res/: R.java for the app package and
 *     for each library package (--extra-packages), and the resource APK target/resources.ap_;
 *  4. writes com/android/tools/test_config.properties for Robolectric.
 * Args: basedir builddir aapt framework-res.apk
 */
public class AndroidPrep {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), build = Paths.get(args[1]).toAbsolutePath();
        String aapt = args[2], framework = args[3];
        if (!Files.isRegularFile(Paths.get(framework)))
            fail(framework + " missing: apt-get install -y aapt android-framework-res");

        // Skip everything when no input changed since the last run (keeps javac/kotlinc incremental).
        Path stampFile = build.resolve("android-prep.stamp");
        String fingerprint = fingerprint(base, build, aapt, framework);
        // All three outputs must also exist, so deleting any one of them forces a full rerun even
        // when the fingerprint matches.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(fingerprint)
                && Files.exists(build.resolve("resources.ap_")) && Files.isDirectory(build.resolve("generated-sources/r"))
                && Files.exists(build.resolve("test-classes/com/android/tools/test_config.properties"))) {
            System.out.println("[android-prep] up to date");
            return;
        }
        // Removed before any work so that, if this run fails or is interrupted, the next run
        // cannot find a stale matching stamp.
        Files.deleteIfExists(stampFile);

        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res").toString()); // the app first: it wins over the libraries
        Set<String> names = new HashSet<>();
        for (Path aar : readList(build.resolve("aar-main.txt"))) {
            Path dir = explode(aar, build.resolve("aars"), names);
            extractJars(dir, build.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // Packages keep first-seen order with duplicates dropped, since several AARs may
            // declare the same one.
            if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
        }
        for (Path aar : readList(build.resolve("aar-test.txt"))) {
            Path dir = explode(aar, build.resolve("test-aars"), names);
            extractJars(dir, build.resolve("test-classes"));
        }

        Path gen = build.resolve("generated-sources/r");
        // Wiped so that R.java files for packages no longer listed do not stay behind and get
        // compiled.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m writes R.java under package folders inside the -J folder; --auto-add-overlay lets a
        // later -S folder add resources that earlier ones lack instead of failing.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-J", gen.toString(), "-F", build.resolve("resources.ap_").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p;
        try {
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            fail("cannot run " + aapt + " (" + e.getMessage() + "): apt-get install -y aapt android-framework-res");
            // fail never returns, but the compiler cannot know that; this return keeps p
            // definitely assigned.
            return;
        }
        // inheritIO sends aapt's own messages to this build's output; on a nonzero exit the full
        // command is echoed so it can be rerun by hand.
        if (p.waitFor() != 0) fail("aapt failed: " + String.join(" ", cmd));
        // Example: four AARs with res and three distinct packages print "app + 4 library res dirs;
        // R for 4 packages", the -1 and +1 accounting for the app.
        System.out.println("[android-prep] linked app + " + (resDirs.size() - 1) + " library res dirs; R for "
                + (packages.size() + 1) + " packages");

        Path cfg = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        String appPkg = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
        // The assets path is written even when that folder does not exist.
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + build.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPkg + "\n");
        Files.writeString(stampFile, fingerprint);
    }

    static String fingerprint(Path base, Path build, String aapt, String framework) throws IOException {
        StringBuilder sb = new StringBuilder(aapt).append('|').append(framework).append('\n');
        for (String f : List.of("aar-main.txt", "aar-test.txt"))
            sb.append(Files.exists(build.resolve(f)) ? Files.readString(build.resolve(f)) : "-").append('\n');
        // Files under the app's manifest, res and assets are compared by modification time and
        // size only, not by content.
        for (String in : List.of("src/main/AndroidManifest.xml", "src/main/res", "src/main/assets")) {
            Path p = base.resolve(in);
            if (!Files.exists(p)) continue;
            try (var s = Files.walk(p)) {
                // Sorting makes the string independent of walk order; the IOException is wrapped
                // because the lambda cannot throw it, and it escapes main as UncheckedIOException.
                s.filter(Files::isRegularFile).sorted().forEach(f -> {
                    try { sb.append(f).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append(' ').append(Files.size(f)).append('\n'); }
                    catch (IOException e) { throw new UncheckedIOException(e); }
                });
            }
        }
        return sb.toString();
    }

    static List<Path> readList(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        // Entries are split on the platform path separator, as in a classpath: "a.aar:b.aar" on
        // Unix gives two paths; a missing list file gives no AARs.
        for (String s : Files.readString(f).trim().split(Pattern.quote(File.pathSeparator)))
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        return out;
    }

    static Path explode(Path aar, Path into, Set<String> names) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        // A name already taken gets the hex hash of the full path appended, so two AARs both named
        // core.aar from different folders explode into separate folders.
        if (!names.add(name)) name = name + "-" + Integer.toHexString(aar.toString().hashCode());
        Path dir = into.resolve(name);
        Path stamp = dir.resolve(".exploded");
        // Reused when its .exploded marker is at least as new as the AAR; the marker is written
        // only after unzip completes, so a half-finished extraction is redone.
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0)
            return dir;
        deleteTree(dir);
        unzip(aar, dir, e -> !e.startsWith("jni/"));
        Files.writeString(stamp, aar.toString());
        return dir;
    }

    static void extractJars(Path aarDir, Path into) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) { ds.forEach(jars::add); }
        for (Path j : jars)
            unzip(j, into, e -> !e.equals("META-INF/MANIFEST.MF") && !e.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"));
    }

    interface Filter { boolean take(String entry); }

    static void unzip(Path zip, Path into, Filter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!filter.take(e.getName())) continue;
                // Normalizing and then requiring the result to stay under into rejects an entry
                // such as ../x that would land outside it.
                Path out = into.resolve(e.getName()).normalize();
                if (!out.startsWith(into)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Parents are created here because a zip need not list directory entries before
                // the files inside them.
                Files.createDirectories(out.getParent());
                // Copies only the current entry, since the stream reports end of input at that
                // entry's end.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first double-quoted package attribute in the manifest start tag, so
        // package="com.example.lib" gives com.example.lib; a missing file, single quotes or no
        // attribute give null.
        Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
                .matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            // Reverse path order puts every child before its parent, so each folder is empty when
            // deleted; a failed delete is not reported.
            s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }

    /**
     * Exit status 1 makes the calling build fail.
     */
    static void fail(String msg) { System.err.println("[android-prep] ERROR: " + msg); System.exit(1); }
}
