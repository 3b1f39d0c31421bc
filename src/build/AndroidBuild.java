import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The project's Android build step, run by Maven in generate-sources:
 * stages src/main/java less the leave-out list, unpacks the AARs of the dependency graph (classes into
 * target/classes, resources beside), compiles the resources with aapt v1 so that the given R.java keeps
 * its ids (a public.xml written from it; the build fails if aapt gives a given id another value), and
 * writes the library packages' R classes.
 * Usage: java AndroidBuild.java BASEDIR BUILD_DIR FRAMEWORK_RES_APK LEAVE_OUT(comma-separated paths) MANIFEST
 */
public class AndroidBuild {
    static final String APP_PACKAGE = "com.melvalia.funnycomic";
    static final String ALL_R_PACKAGE = "com.melvalia.funnycomic.libres";
    static final Set<String> FILE_TYPES = Set.of("anim", "animator", "color", "drawable", "font", "interpolator",
            "layout", "menu", "mipmap", "navigation", "raw", "transition", "xml");
    static final int[] FREE_TYPE_IDS = {0x02, 0x04, 0x09, 0x0a, 0x0c, 0x0f, 0x10, 0x13, 0x15, 0x16, 0x17, 0x18, 0x19, 0x1a};

    static Path base, build, manifest;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        build = Paths.get(args[1]).toAbsolutePath();
        Path frameworkRes = Paths.get(args[2]);
        manifest = Paths.get(args[4]);
        List<String> leaveOut = Arrays.stream(args.length > 3 ? args[3].split(",") : new String[0])
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        stageSources(leaveOut);
        List<Path> aarRes = unpackAars();
        compileResources(frameworkRes, aarRes);
    }

    // ---- 1. sources ----
    static void stageSources(List<String> leaveOut) throws IOException {
        Path src = base.resolve("src/main/java"), staged = build.resolve("staged-src");
        deleteTree(staged);
        int[] counts = new int[2];
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (leaveOut.stream().anyMatch(rel::startsWith)) { counts[1]++; continue; }
                Path to = staged.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.COPY_ATTRIBUTES);
                counts[0]++;
            }
        }
        System.out.println("[android-build] sources staged: " + counts[0] + ", left out: " + counts[1]);
    }

    // ---- 2. AARs ----
    static List<Path> unpackAars() throws IOException {
        Path listFile = build.resolve("aar-list.txt");
        String list = Files.readString(listFile).trim();
        List<String> aars = list.isEmpty() ? List.of() : Arrays.asList(list.split(File.pathSeparator));
        Path classes = build.resolve("classes"), aarDir = build.resolve("aar");
        Path stamp = classes.resolve(".aar-stamp");
        List<Path> resDirs = new ArrayList<>();
        boolean fresh = Files.exists(stamp) && Files.readString(stamp).equals(list) && Files.isDirectory(aarDir);
        int n = 0;
        for (String aar : aars) {
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarDir.resolve(String.format("%03d-%s", n++, name));
            if (!fresh) unpackAar(Paths.get(aar), out, classes);
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
        }
        if (!fresh) {
            Files.createDirectories(classes);
            Files.writeString(stamp, list);
            System.out.println("[android-build] unpacked " + aars.size() + " AARs");
        }
        return resDirs;
    }

    static void unpackAar(Path aar, Path out, Path classes) throws IOException {
        deleteTree(out);
        Files.createDirectories(out);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unpackJar(in, classes); }
                } else if (n.startsWith("res/")) {
                    Path to = out.resolve(n);
                    Files.createDirectories(to.getParent());
                    if (n.startsWith("res/values") && n.endsWith(".xml")) {
                        Files.writeString(to, fixValues(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8)));
                    } else {
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING); }
                    }
                } else if (n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out.resolve(n), StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
    }

    static void unpackJar(InputStream jar, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
                    && !n.endsWith(".kotlin_module")) continue;
            Path to = classes.resolve(n);
            Files.createDirectories(to.getParent());
            Files.copy(zin, to, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Library values that aapt v1 rejects, rewritten to forms it takes (see BUILD.md). */
    static String fixValues(String xml) {
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        // a format on an android: attr inside declare-styleable
        xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        return xml;
    }

    // ---- 3. resources ----
    record Given(String type, String field, int id) {}

    static void compileResources(Path frameworkRes, List<Path> aarRes) throws Exception {
        Path rJava = base.resolve("src/main/java/" + APP_PACKAGE.replace('.', '/') + "/R.java");
        Path appRes = base.resolve("src/main/res");
        List<Given> given = new ArrayList<>();
        Map<String, int[]> givenArrays = new LinkedHashMap<>();
        parseR(Files.readString(rJava), given, givenArrays);

        // existing resources by type, keyed by name with '.' as '_'
        Map<String, Map<String, String>> app = new TreeMap<>(), all = new TreeMap<>();
        Set<String> plusIds = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        resDirs.addAll(aarRes);
        for (Path dir : resDirs) scanRes(dir, dir == appRes ? app : null, all, plusIds);
        for (String id : plusIds) {
            all.computeIfAbsent("id", k -> new TreeMap<>()).putIfAbsent(id, id);
        }

        // public.xml from the given R; every type pinned
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : plusIds) pub.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Map<String, Integer> typeIds = new TreeMap<>();
        Map<String, Integer> maxEntry = new HashMap<>();
        Set<Integer> usedTypeIds = new HashSet<>();
        List<Given> kept = new ArrayList<>();
        int skipped = 0;
        for (Given g : given) {
            int typeId = (g.id >> 16) & 0xff;
            typeIds.putIfAbsent(g.type, typeId);
            usedTypeIds.add(typeId);
            maxEntry.merge(g.type, g.id & 0xffff, Math::max);
            String name = all.getOrDefault(g.type, Map.of()).get(g.field);
            if (name == null) { skipped++; continue; }
            kept.add(g);
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", g.type, name, g.id));
        }
        int free = 0;
        Set<String> pinned = given.stream().filter(g -> kept.contains(g)).map(Given::type).collect(Collectors.toSet());
        for (Map.Entry<String, Map<String, String>> t : all.entrySet()) {
            String type = t.getKey();
            if (pinned.contains(type) || t.getValue().isEmpty()) continue;
            // a type with no given resource present: pin one of its resources
            int id;
            if (typeIds.containsKey(type)) {
                id = 0x7f000000 | (typeIds.get(type) << 16) | (maxEntry.get(type) + 1);
            } else {
                while (usedTypeIds.contains(FREE_TYPE_IDS[free])) free++;
                int typeId = FREE_TYPE_IDS[free++];
                usedTypeIds.add(typeId);
                id = 0x7f000000 | (typeId << 16);
            }
            String name = t.getValue().values().iterator().next();
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
        }
        pub.append("</resources>\n");
        Path genRes = build.resolve("generated-res");
        deleteTree(genRes);
        Files.createDirectories(genRes.resolve("values"));
        Files.writeString(genRes.resolve("values/public.xml"), pub);

        // aapt
        Path rOut = build.resolve("aapt-r");
        deleteTree(rOut);
        Files.createDirectories(rOut);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "--no-version-vectors", "-M", manifest.toString(),
                "-I", frameworkRes.toString(), "-S", genRes.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", rOut.toString(), "-F", build.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // check: the given ids keep their values
        String aaptR = Files.readString(rOut.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));
        List<Given> made = new ArrayList<>();
        Map<String, int[]> madeArrays = new HashMap<>();
        parseR(aaptR, made, madeArrays);
        Map<String, Integer> madeIds = made.stream().collect(Collectors.toMap(g -> g.type + "/" + g.field, Given::id, (a, b) -> a));
        List<String> wrong = new ArrayList<>();
        for (Given g : kept) {
            Integer v = madeIds.get(g.type + "/" + g.field);
            if (v == null || v != g.id) wrong.add(g.type + "/" + g.field + " " + Integer.toHexString(g.id) + " -> " + (v == null ? "none" : Integer.toHexString(v)));
        }
        for (Map.Entry<String, int[]> a : givenArrays.entrySet()) {
            int[] m = madeArrays.get(a.getKey());
            if (m != null && !Arrays.equals(m, a.getValue())) wrong.add("styleable/" + a.getKey() + " " + Arrays.toString(a.getValue()) + " -> " + Arrays.toString(m));
        }
        if (!wrong.isEmpty()) throw new IllegalStateException("aapt changed given ids:\n" + String.join("\n", wrong));
        System.out.println("[android-build] resources: " + kept.size() + " given ids kept, " + skipped + " given entries without a resource yet");

        writeLibraryRs(aaptR, aarRes);
    }

    static final Pattern CLASS = Pattern.compile("public static (?:final )?class (\\w+)");
    static final Pattern FIELD = Pattern.compile("public static (?:final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
    static final Pattern ARRAY = Pattern.compile("public static (?:final )?int\\[\\] (\\w+)\\s*=\\s*\\{([^}]*)\\}", Pattern.DOTALL);

    static void parseR(String src, List<Given> out, Map<String, int[]> arrays) {
        String type = null;
        Matcher c = CLASS.matcher(src);
        List<int[]> classStarts = new ArrayList<>();
        List<String> classNames = new ArrayList<>();
        while (c.find()) { classStarts.add(new int[]{c.start()}); classNames.add(c.group(1)); }
        for (int i = 0; i < classNames.size(); i++) {
            int from = classStarts.get(i)[0], to = i + 1 < classNames.size() ? classStarts.get(i + 1)[0] : src.length();
            String body = src.substring(from, to);
            type = classNames.get(i);
            if (type.equals("styleable")) {
                Matcher a = ARRAY.matcher(body);
                while (a.find()) {
                    String[] parts = a.group(2).replaceAll("\\s", "").split(",");
                    arrays.put(a.group(1), Arrays.stream(parts).filter(s -> !s.isEmpty()).mapToInt(s -> Integer.decode(s)).toArray());
                }
                continue;
            }
            Matcher f = FIELD.matcher(body);
            while (f.find()) out.add(new Given(type, f.group(1), (int) (f.group(2).startsWith("0x")
                    ? Long.parseLong(f.group(2).substring(2), 16) : Long.parseLong(f.group(2)))));
        }
    }

    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    static final Pattern VALUE = Pattern.compile("<(string|color|dimen|style|attr|bool|integer|integer-array|string-array|array|plurals|fraction|item|drawable|id|declare-styleable)\\b([^>]*)>");
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");

    static void scanRes(Path dir, Map<String, Map<String, String>> app, Map<String, Map<String, String>> all, Set<String> plusIds) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String folder = f.getParent().getFileName().toString();
                String type = folder.split("-")[0];
                String file = f.getFileName().toString();
                if (file.endsWith(".xml")) {
                    String xml = Files.readString(f, StandardCharsets.UTF_8);
                    Matcher m = PLUS_ID.matcher(xml);
                    while (m.find()) plusIds.add(m.group(1));
                    if (type.equals("values")) { scanValues(xml, all); if (app != null) scanValues(xml, app); continue; }
                }
                if (FILE_TYPES.contains(type)) {
                    String name = file.replaceAll("(\\.9)?\\.[^.]+$", "");
                    all.computeIfAbsent(type, k -> new TreeMap<>()).putIfAbsent(name, name);
                    if (app != null) app.computeIfAbsent(type, k -> new TreeMap<>()).putIfAbsent(name, name);
                }
            }
        }
    }

    static void scanValues(String xml, Map<String, Map<String, String>> into) {
        xml = xml.replaceAll("(?s)<!--.*?-->", "");
        Matcher m = VALUE.matcher(xml);
        while (m.find()) {
            String tag = m.group(1), attrs = m.group(2);
            Matcher n = NAME.matcher(attrs);
            if (!n.find()) continue;
            String name = n.group(1);
            String type = switch (tag) {
                case "integer-array", "string-array" -> "array";
                case "declare-styleable" -> null;
                case "item" -> { Matcher t = TYPE.matcher(attrs); yield t.find() ? t.group(1) : null; }
                default -> tag;
            };
            if (type == null || name.startsWith("android:")) continue;
            into.computeIfAbsent(type, k -> new TreeMap<>()).putIfAbsent(name.replace('.', '_'), name);
        }
    }

    /** aapt's R for all resources, moved to a package of its own; each library package gets an R extending it. */
    static void writeLibraryRs(String aaptR, List<Path> aarRes) throws IOException {
        Path out = build.resolve("generated-sources/r");
        deleteTree(out);
        String all = aaptR.replace("package " + APP_PACKAGE + ";", "package " + ALL_R_PACKAGE + ";")
                .replace("public static final class", "public static class");
        Path allFile = out.resolve(ALL_R_PACKAGE.replace('.', '/') + "/R.java");
        Files.createDirectories(allFile.getParent());
        Files.writeString(allFile, all);
        List<String> inner = new ArrayList<>();
        Matcher c = CLASS.matcher(all);
        while (c.find()) inner.add(c.group(1));
        Set<String> packages = new TreeSet<>();
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (Path res : aarRes) {
            Path manifest = res.getParent().resolve("AndroidManifest.xml");
            if (!Files.exists(manifest)) continue;
            Matcher m = pkg.matcher(Files.readString(manifest));
            if (m.find()) packages.add(m.group(1));
        }
        // AARs without resources still have an R in their package
        for (Path d : listDirs(build.resolve("aar"))) {
            Path manifest = d.resolve("AndroidManifest.xml");
            if (!Files.exists(manifest)) continue;
            Matcher m = pkg.matcher(Files.readString(manifest));
            if (m.find()) packages.add(m.group(1));
        }
        packages.remove(APP_PACKAGE);
        for (String p : packages) {
            StringBuilder sb = new StringBuilder("package " + p + ";\n\npublic final class R {\n");
            for (String i : inner) sb.append("    public static final class ").append(i).append(" extends ")
                    .append(ALL_R_PACKAGE).append(".R.").append(i).append(" {}\n");
            sb.append("}\n");
            Path f = out.resolve(p.replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb);
        }
        System.out.println("[android-build] library R classes: " + packages.size());
    }

    static List<Path> listDirs(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
