/*
 * The work runs as one fixed sequence in main: sort the AARs, unpack each, rewrite the unpacked
 * values XML, build a stub framework package, link everything with aapt, then write the test
 * config and host settings. The loop over the AARs fills two lists, resDirs and packages, and
 * these later become aapt's -S and --extra-packages arguments. The AAR order matters twice:
 * fixLibraryResources keeps the first library's attribute definitions, and aapt favours earlier -S
 * directories. Every external tool goes through run, so any failing step stops the build with an
 * exception.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) at generate-sources:
 * unpacks every AAR of target/aars into target/classes, links the app's and the AARs' resources
 * with Debian's aapt into target/resources.ap_ and the R classes of the library packages, writes
 * Robolectric's test_config.properties, and makes the certificate, trust store and hosts file that
 * point the code's fixed host names at this machine.
 * Arguments: basedir, target dir, android-all jar, keytool.
 */
public class AndroidBuild {

    /**
     * Given to aapt with -I, both for the app link and implicitly as the base the stub package
     * extends.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.selrarel.bestbikingroads";
    static final String[] HOSTS = {"www.appservice.example", "www.sample-host.example", "www.ride-portal.example", "maps.googleapis.com"};
    /**
     * Used for both the key store and the trust store, so one password opens either.
     */
    static final String STORE_PASSWORD = "changeit";

    /**
     * The four arguments are positional and all required; fewer than four ends with an
     * ArrayIndexOutOfBoundsException before any file is touched.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        Path androidAll = Paths.get(args[2]);
        String keytool = args[3];

        List<Path> aars;
        // The key is false for ordinary AARs and true for support-library ones, and false sorts
        // first; for example b.aar, com.android.support.x.aar and a.aar come out as a.aar, b.aar,
        // com.android.support.x.aar.
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // The old support library goes last, so androidx wins every clash.
            aars = s.filter(p -> p.toString().endsWith(".aar"))
                    .sorted(Comparator.comparing((Path p) -> p.getFileName().toString().startsWith("com.android.support"))
                            .thenComparing(Path::toString))
                    .collect(Collectors.toList());
        }

        Path classes = target.resolve("classes");
        Path aarRes = target.resolve("aar-res");
        // Only the unpacked resources are cleared; target/classes keeps what earlier runs wrote
        // and is overwritten entry by entry.
        deleteTree(aarRes);
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (Path aar : aars) {
            // Strips only a trailing .aar, so foo.aar becomes the directory name foo.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarRes.resolve(name);
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Matches classes.jar at the root and any jar below libs/, including nested
                    // ones such as libs/sub/x.jar; their entries are copied into target/classes,
                    // where a later AAR overwrites an earlier one's file of the same path.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        expandJar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        // The entry keeps its res/ prefix, so the files land in
                        // aar-res/<name>/res, which is the directory checked below.
                        copy(zip.getInputStream(e), out.resolve(n));
                    } else if (n.equals("AndroidManifest.xml")) {
                        // Only the first package="..." in the manifest is taken; a manifest
                        // without one leaves pkg null.
                        String manifest = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (m.find()) pkg = m.group(1);
                    }
                }
            }
            // An AAR with no res entries adds classes only: it gets no -S directory and no R
            // class, even if its manifest names a package.
            if (Files.isDirectory(out.resolve("res"))) {
                resDirs.add(out.resolve("res"));
                // A package is listed once even if several AARs declare it.
                if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
            }
        }
        // This package is appended whether or not any AAR declared it, so aapt always writes an R
        // class for it.
        packages.add("com.mapbox.navigation.ui.speedlimit");
        // Must run after every AAR is unpacked and before aapt reads the directories, because it
        // rewrites those files in place.
        fixLibraryResources(resDirs);

        Path androidStub = makeAndroidStub(target, androidAll);

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m places R.java under package directories in gen, -f overwrites an existing
        // resources.ap_, and --auto-add-overlay lets later -S directories add resources that
        // earlier ones lack. aapt gives the first -S directory that defines a resource precedence,
        // so the app's own res, listed first, overrides every library.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK_RES, "-I", androidStub.toString(),
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        // With --extra-packages aapt writes one R.java per library package, all holding the same
        // ids, so library code that refers to its own R class finds them; the list is
        // colon-separated, for example a.b:c.d.
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        run(cmd);
        // The app keeps its own R.java with the ids pinned in res/values/public.xml.
        Files.delete(gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));

        // The properties point Robolectric at the resources.ap_ and manifest made here instead of
        // at an Android Gradle build's output.
        Path config = target.resolve("robolectric-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                        + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n");

        // Runs last, after aapt has succeeded.
        makeHostSettings(target, keytool);
    }

    /** aapt v1 cannot read some forms that newer library resources use: rewrite them. */
    static void fixLibraryResources(List<Path> resDirs) throws IOException {
        // Names of attributes that an earlier resource directory already defined; a later
        // library's definition of the same name is reduced or removed.
        Set<String> attrs = new HashSet<>();
        // DOTALL lets a block span lines, and the reluctant .*? stops at the first closing tag, so
        // each styleable block is matched on its own.
        Pattern styleable = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
        // Group 1 holds the tag's attributes and group 3 the body; for <attr name="a"
        // format="color"/> group 3 is null, while <attr name="b"><enum .../></attr> fills it.
        Pattern attrWithBody = Pattern.compile("<attr\\s+([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
        for (Path res : resDirs) {
            List<Path> values;
            try (Stream<Path> s = Files.walk(res)) {
                // Any directory whose name starts with values counts, so values-v21 and
                // values-night are rewritten too; sorting fixes the order between runs.
                values = s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))
                        .sorted().collect(Collectors.toList());
            }
            // Names defined in this directory are merged into attrs only after all its files are
            // done, so two files of one library may both define an attribute without either being
            // cut.
            Set<String> seenHere = new HashSet<>();
            for (Path file : values) {
                String xml = Files.readString(file);
                // Only the self-closing form that carries nothing but a name is rewritten; for
                // example <id name="x"/> becomes <item type="id" name="x"/>.
                xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Attributes of the styleables: drop the format of android: ones and of ones
                // an earlier library already defined.
                StringBuilder sb = new StringBuilder();
                Matcher sm = styleable.matcher(xml);
                while (sm.find()) {
                    String block = sm.group();
                    StringBuilder inner = new StringBuilder();
                    Matcher am = attrWithBody.matcher(block);
                    while (am.find()) {
                        String name = attrName(am);
                        String replacement = am.group();
                        boolean hasDefinition = definesAttr(am);
                        // Example: <attr name="android:textColor" format="color"/> inside a
                        // styleable becomes <attr name="android:textColor"/>, and so does a
                        // library's redefinition of a name an earlier library already defined.
                        if (hasDefinition && (name.startsWith("android:") || attrs.contains(name))) {
                            replacement = "<attr name=\"" + name + "\"/>";
                        } else if (hasDefinition) {
                            seenHere.add(name);
                        }
                        am.appendReplacement(inner, Matcher.quoteReplacement(replacement));
                    }
                    am.appendTail(inner);
                    sm.appendReplacement(sb, Matcher.quoteReplacement(inner.toString()));
                }
                sm.appendTail(sb);
                xml = sb.toString();
                // Top-level definitions that an earlier library made are removed.
                StringBuilder top = new StringBuilder();
                Matcher tm = attrWithBody.matcher(xml);
                while (tm.find()) {
                    String name = attrName(tm);
                    // An attr lies inside a styleable when the nearest opening tag before it comes
                    // after the nearest closing tag; those were already handled above and are
                    // copied unchanged.
                    boolean insideStyleable = xml.lastIndexOf("<declare-styleable", tm.start()) > xml.lastIndexOf("</declare-styleable>", tm.start());
                    if (insideStyleable || !definesAttr(tm)) {
                        tm.appendReplacement(top, Matcher.quoteReplacement(tm.group()));
                    } else if (attrs.contains(name)) {
                        // A top-level definition of a name defined by an earlier directory is
                        // dropped outright, leaving the first library's definition as the only
                        // one.
                        tm.appendReplacement(top, "");
                    } else {
                        seenHere.add(name);
                        tm.appendReplacement(top, Matcher.quoteReplacement(tm.group()));
                    }
                }
                tm.appendTail(top);
                // Rewriting in place is safe across runs because aar-res is deleted and unpacked
                // again each time.
                Files.writeString(file, top.toString());
            }
            // Only now do this directory's definitions become visible to the directories after it.
            attrs.addAll(seenHere);
        }
    }

    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");

    /** The name of an attr matched by the attr pattern (group 1: its attributes). */
    static String attrName(Matcher attr) {
        Matcher name = NAME.matcher(attr.group(1));
        // An attr without a name attribute yields the empty name.
        return name.find() ? name.group(1) : "";
    }

    /** Whether the matched attr defines a format or values, not only names an attribute. */
    static boolean definesAttr(Matcher attr) {
        // A reference such as <attr name="x"/> has neither a format nor a body and so is never
        // rewritten or removed.
        return attr.group(1).contains("format=") || attr.group(3) != null;
    }

    /**
     * A resource package "android" that declares the public framework attributes newer than the
     * API 29 framework-res (android:lStar and the like) at their real ids, read from android-all.
     */
    static Path makeAndroidStub(Path target, Path androidAll) throws Exception {
        Path dir = target.resolve("android-stub");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        StringBuilder attrs = new StringBuilder("<resources>\n");
        StringBuilder pub = new StringBuilder("<resources>\n");
        // The parent is the platform loader, so android.R$attr is read from the android-all jar
        // only and never from the test class path.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, ClassLoader.getPlatformClassLoader())) {
            Class<?> attr = Class.forName("android.R$attr", false, loader);
            for (Field f : attr.getFields()) {
                int id = f.getInt(null);
                // Only ids whose upper 16 bits are 0x0101 (package 0x01, type 0x01, the
                // framework's attributes) and that are at least 0x01010607 are kept; for example
                // 0x01010608 passes, while 0x01010606 and 0x01020000 are skipped.
                if ((id >>> 16) != 0x0101 || id < 0x01010607) continue;
                // Each attribute is both declared and pinned with a public entry, so aapt gives it
                // the same id the framework uses.
                attrs.append("  <attr name=\"").append(f.getName()).append("\"/>\n");
                pub.append("  <public type=\"attr\" name=\"").append(f.getName())
                        .append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>\n");
            }
        }
        Files.writeString(dir.resolve("res/values/attrs.xml"), attrs.append("</resources>\n"));
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
        // The package name android lets android:-prefixed references in library resources resolve
        // against this stub.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("android-stub.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /** A fresh certificate for the fixed host names, its trust store, and a hosts file. */
    static void makeHostSettings(Path target, String keytool) throws Exception {
        Path keystore = target.resolve("server.p12");
        Path truststore = target.resolve("truststore.p12");
        Path cert = target.resolve("server.cer");
        // The certificate is made only once and reused until the trust store is removed; the old
        // key store is deleted first because keytool refuses to add an alias that already exists.
        if (!Files.exists(truststore)) {
            Files.deleteIfExists(keystore);
            // Two hosts a and b give dns:a,dns:b.
            String san = Arrays.stream(HOSTS).map(h -> "dns:" + h).collect(Collectors.joining(","));
            // A 2048-bit RSA key valid for 3650 days is stored under the alias server.
            run(List.of(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=" + HOSTS[0], "-ext", "SAN=" + san,
                    "-keystore", keystore.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD));
            // The public certificate is exported and imported into a separate trust store, so a
            // client can trust the server without holding its private key.
            run(List.of(keytool, "-exportcert", "-alias", "server", "-keystore", keystore.toString(),
                    "-storepass", STORE_PASSWORD, "-file", cert.toString()));
            run(List.of(keytool, "-importcert", "-noprompt", "-alias", "server", "-file", cert.toString(),
                    "-keystore", truststore.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD));
        }
        // The hosts file is rewritten on every run, with all names on one line mapped to the
        // loopback address.
        Files.writeString(target.resolve("hosts"), "127.0.0.1 " + String.join(" ", HOSTS) + "\n");
    }

    /**
     * Reads the jar from the AAR's entry stream, one nested entry at a time.
     */
    static void expandJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Kotlin finds top-level functions of the libraries through their .kotlin_module files.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")) continue;
            // copy reads only up to the end of the current entry, and an existing file of the same
            // path is replaced.
            copy(zin, classes.resolve(n));
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        // Parent directories are created first, since Files.copy does not create them.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    static void run(List<String> cmd) throws Exception {
        // inheritIO puts the tool's output in the build log; a non-zero exit becomes an exception
        // that names the full command.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order lists children before their parents, so each directory is already
            // empty when it is deleted; a missing directory returns early above.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
