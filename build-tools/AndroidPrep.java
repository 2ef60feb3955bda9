import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android build step for a plain-Maven build (no SDK, no Gradle), run with the JDK's
 * single-file source launcher:  java AndroidPrep.java <basedir> <buildDir> <framework> [aapt]
 *
 *  1. explodes every AAR listed (in Maven's classpath order) in target/aar-main.txt / aar-test.txt
 *     (written by dependency:build-classpath), unpacks classes.jar + libs/*.jar into
 *     target/classes (main) or target/test-classes (test);
 *  2. rewrites what aapt v1 rejects in aapt2-era res (app and AARs): <id name=..>, <macro>,
 *     format= on android: attrs in styleables, fraction <dimen>s, forward @id/ references;
 *  3. runs aapt v1: app res first, then AAR res in classpath order -> target/app.ap_, app R.java;
 *  4. writes R.java per library package with the symbols of its R.txt (ids from the final table),
 *     and a full copy of the app's R for each other package of the app that takes R from it;
 *  0. first of all copies src/main/java, less the files named in the excluded list, and
 *     stubs/src/main/java to <buildDir>/src, which both compilers read.
 *  <framework> is an .apk for aapt -I, or a directory holding resources.arsc + AndroidManifest.xml
 *  (taken from an org.robolectric:android-all jar), zipped here into a stored .apk.
 */
public class AndroidPrep {
    static Path base, out;

    public static void main(String[] a) throws Exception {
        base = Paths.get(a[0]).toAbsolutePath();
        out = Paths.get(a[1]).toAbsolutePath();
        Path fw = Paths.get(a[2]).toAbsolutePath();
        String aapt = a.length > 3 ? a[3] : "aapt";
        copySources(a.length > 4 ? Paths.get(a[4]) : base.resolve("build-tools/excluded.txt"));
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res"), appAssets = base.resolve("src/main/assets");
        List<Path> mainAars = list(out.resolve("aar-main.txt")), testAars = list(out.resolve("aar-test.txt"));

        // Up-to-date check: skip when no input changed since the last successful run.
        StringBuilder fp = new StringBuilder(fw + "|" + aapt + "|" + mainAars + "|" + testAars);
        for (Path p : List.of(manifest, appRes, appAssets, base.resolve("build-tools/AndroidPrep.java")))
            if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) {
                s.sorted().forEach(f -> fp.append('|').append(f).append('@').append(f.toFile().lastModified()));
            }
        Path stamp = out.resolve("android-prep.stamp"), apk = out.resolve("app.ap_");
        Path classes = out.resolve("classes"), testClasses = out.resolve("test-classes");
        String hash = Integer.toHexString(fp.toString().hashCode());
        Path gen = out.resolve("generated-sources/r");
        if (Files.exists(apk) && Files.isDirectory(gen) && Files.exists(classes) && Files.exists(stamp)
                && Files.readString(stamp).equals(hash)) return;
        Files.deleteIfExists(stamp);              // a failed run must not look up to date

        if (Files.isDirectory(fw)) {               // repack resources.arsc + manifest as a stored apk
            Path fwApk = out.resolve("android-framework.apk");
            try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(fwApk))) {
                for (String n : List.of("AndroidManifest.xml", "resources.arsc")) storeEntry(z, n, Files.readAllBytes(fw.resolve(n)));
            }
            fw = fwApk;
        }

        // the app's own res goes first (highest priority); a copy, so that it gets the same fixes
        Path appResCopy = out.resolve("aar/_app/res");
        deleteTree(appResCopy.getParent());
        copyTree(appRes, appResCopy);
        List<Path> resDirs = new ArrayList<>(List.of(appResCopy));
        List<String> resArgs = new ArrayList<>(List.of("-S", appResCopy.toString()));
        List<String> assetArgs = new ArrayList<>();
        if (Files.isDirectory(appAssets)) assetArgs.addAll(List.of("-A", appAssets.toString()));
        Map<String, Path> libSymbols = new TreeMap<>();   // library package -> its R.txt
        Map<String, String> macros = new HashMap<>();
        collectMacros(appResCopy, macros);
        for (int t = 0; t < 2; t++) {
            for (Path aar : t == 0 ? mainAars : testAars) {
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path dir = out.resolve("aar").resolve(name);
                deleteTree(dir);
                unzip(aar, dir, n -> n.startsWith("res/") || n.startsWith("assets/") || n.endsWith(".jar")
                        || n.equals("AndroidManifest.xml") || n.equals("R.txt"));
                Path target = t == 0 ? classes : testClasses;
                List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
                if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.forEach(jars::add); }
                for (Path j : jars) if (Files.exists(j)) unzip(j, target, n -> !n.equals("META-INF/MANIFEST.MF")
                        && !n.matches("META-INF/[^/]*\\.(SF|RSA|DSA|EC)") && !n.equals("module-info.class"));
                if (t == 1) continue;                  // test AARs: classes only
                Path res = dir.resolve("res");
                // the old support library's res repeats androidx core's with other formats: classes only
                boolean hasRes = Files.isDirectory(res) && hasFiles(res) && !aar.toString().contains("/com/android/support/");
                boolean hasSymbols = Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0;
                if (hasRes) { resArgs.addAll(List.of("-S", res.toString())); resDirs.add(res); }
                if (Files.isDirectory(dir.resolve("assets"))) assetArgs.addAll(List.of("-A", dir.resolve("assets").toString()));
                if (hasSymbols) libSymbols.merge(readPackage(dir.resolve("AndroidManifest.xml")), dir.resolve("R.txt"), (x, y) -> x);
                collectMacros(res, macros);
            }
        }
        for (Path res : resDirs) fixResources(res, macros);

        deleteTree(gen);
        Files.createDirectories(gen);
        String appPkg = readPackage(manifest);
        libSymbols.remove(appPkg);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", fw.toString(), "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", out.toString()));
        cmd.addAll(resArgs);
        cmd.addAll(assetArgs);
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(String.join(" ", cmd) + "\n" + log);
            System.exit(1);
        }
        writeLibraryRClasses(out.resolve("R.txt"), libSymbols, gen);
        String appR = Files.readString(gen.resolve(appPkg.replace('.', '/')).resolve("R.java"));
        for (String pkg : APP_R_PACKAGES) {
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, appR.replaceFirst("package " + Pattern.quote(appPkg) + ";", "package " + pkg + ";"));
        }
        Files.writeString(stamp, hash);
    }

    /** The app's own packages that take R from the app's resources, besides the manifest's. */
    static final List<String> APP_R_PACKAGES = List.of("com.kw13.app", "com.kw13.lib", "com.zenlenix", "com.kw13.proxylib", "com.umeng");

    /** Copies the sources that compile (all but the excluded list's) and the stand-ins to out/src. */
    static void copySources(Path excludedList) throws IOException {
        Set<String> excluded = new HashSet<>();
        if (Files.exists(excludedList)) for (String l : Files.readAllLines(excludedList))
            if (!l.isBlank() && !l.startsWith("#")) excluded.add(l.trim());
        Path src = out.resolve("src");
        deleteTree(src);
        Path java = base.resolve("src/main/java");
        try (Stream<Path> s = Files.walk(java)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = java.relativize(f).toString();
                if (excluded.contains(rel)) continue;
                Path t = src.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(f, t);
            }
        }
        copyTree(base.resolve("stubs/src/main/java"), src);
    }

    /**
     * R class per library package holding only the symbols in that AAR's R.txt, with the ids
     * (and styleable indices) of the final table aapt wrote to R.txt. Much smaller than
     * aapt's --extra-packages, which copies every symbol into every package.
     */
    static void writeLibraryRClasses(Path appRTxt, Map<String, Path> libs, Path gen) throws IOException {
        Map<String, String[]> table = new HashMap<>();         // "type name" -> {javaType, value}
        for (String line : Files.readAllLines(appRTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) table.put(f[1] + " " + f[2], new String[] {f[0], f[3]});
        }
        for (Map.Entry<String, Path> lib : libs.entrySet()) {
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String line : Files.readAllLines(lib.getValue())) {
                String[] f = line.split(" ", 4);
                if (f.length < 3) continue;
                String[] v = table.get(f[1] + " " + f[2]);
                if (v == null) continue;                        // not in the final table
                String value = v[0].equals("int[]") ? "new int[] " + v[1].replace("{ ", "{").replace(" }", "}") : v[1];
                byType.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static final ").append(v[0]).append(' ').append(f[2])
                        .append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            byType.forEach((type, fields) -> java.append("  public static final class ").append(type)
                    .append(" {\n").append(fields).append("  }\n"));
            java.append("}\n");
            Path f = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, java);
        }
    }

    static String readPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res, true)) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    /** Rewrites what aapt v1 (Android 10) cannot read in resources built for aapt2. */
    static void fixResources(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res, false)) {
            String s = Files.readString(f), o = s;
            if (f.getParent().getFileName().toString().startsWith("values")) {
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                s = s.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                s = s.replaceAll("<dimen name=\"([^\"]+)\">\\s*([-0-9.]+%p?)\\s*</dimen>",
                        "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                s = MACRO.matcher(s).replaceAll("");
            } else {                                  // forward @id refs (aapt2 allows them)
                s = s.replace("\"@id/", "\"@+id/");
            }
            if (s.contains("@macro/")) {
                for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        String v = macros.get(m.group(1));
                        if (v == null) throw new IllegalStateException("unknown macro " + m.group() + " in " + f);
                        m.appendReplacement(sb, Matcher.quoteReplacement(v));
                    }
                    m.appendTail(sb);
                    s = sb.toString();
                }
            }
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    static List<Path> xmlFiles(Path res, boolean valuesOnly) throws IOException {
        if (!Files.isDirectory(res)) return List.of();
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(p -> p.toString().endsWith(".xml"))
                    .filter(p -> !valuesOnly || p.getParent().getFileName().toString().startsWith("values"))
                    .collect(Collectors.toList());
        }
    }

    static List<Path> list(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String s = Files.readString(file).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    interface NameFilter { boolean accept(String name); }

    static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path f = dest.resolve(e.getName()).normalize();
                if (!f.startsWith(dest)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void storeEntry(ZipOutputStream z, String name, byte[] data) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setMethod(ZipEntry.STORED);
        e.setSize(data.length);
        CRC32 crc = new CRC32();
        crc.update(data);
        e.setCrc(crc.getValue());
        z.putNextEntry(e);
        z.write(data);
        z.closeEntry();
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
