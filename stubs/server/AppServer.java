/*
 * Stand-in for the app's web service (www.appservice.example, www.sample-host.example), its GPX
 * downloads (www.ride-portal.example) and the directions service (maps.googleapis.com), which cannot
 * be reached here. A single-file program:
 *   java stubs/server/AppServer.java <keystore.p12> <store password> <seed.xml> [port]
 * It serves HTTPS on 127.0.0.1 (port 443 unless given), keeps the seed data in memory, and answers
 * the XML and JSON that the app's model classes read. Writes need a session from iauth.php.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AppServer {

    /** Roads whose start lies farther than this from the asked point are not near it. */
    static final double NEAR_KM = 250;

    record User(int id, String name, String password) {}
    record Area(int id, String name, Country country) {}
    record Review(String user, long date, int rating, String comment) {}

    static final class Country {
        int id; String name, code; List<Area> areas = new ArrayList<>();
    }

    static final class Road {
        int id, roadType, views, userId; long date; String slug, title, link; Area area;
        boolean moderated, isPrivate, trip; List<double[]> points = new ArrayList<>();
        Map<String, Integer> ratings = new LinkedHashMap<>(); List<Review> reviews = new ArrayList<>();
    }

    static final String[] RATINGS = {"corners", "straights", "surface", "hazards", "police", "visibility", "scenery"};

    final List<User> users = new ArrayList<>();
    final Map<Integer, String> roadTypes = new LinkedHashMap<>();
    final List<Country> countries = new ArrayList<>();
    final List<Road> roads = new ArrayList<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<Integer, Set<Integer>> favorites = new HashMap<>();
    int nextId = 1000;
    /** The user of the request being answered, or null when signed out. */
    User viewer;

    public static void main(String[] args) throws Exception {
        AppServer app = new AppServer();
        app.load(new File(args[2]));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, args[1].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, args[1].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 443;
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", app::handle);
        server.start();
        System.out.println("AppServer listening on https://127.0.0.1:" + port);
    }

    void load(File seed) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(seed).getDocumentElement();
        for (Element e : children(root, "user")) {
            users.add(new User(num(e, "id"), e.getAttribute("name"), e.getAttribute("password")));
        }
        for (Element e : children(root, "roadtype")) {
            roadTypes.put(num(e, "id"), e.getAttribute("name"));
        }
        for (Element e : children(root, "country")) {
            Country c = new Country();
            c.id = num(e, "id");
            c.name = e.getAttribute("name");
            c.code = e.getAttribute("code");
            for (Element a : children(e, "area")) {
                c.areas.add(new Area(num(a, "id"), a.getAttribute("name"), c));
            }
            countries.add(c);
        }
        for (Element e : children(root, "road")) {
            Road r = new Road();
            r.id = num(e, "id");
            r.slug = e.getAttribute("slug");
            r.title = e.getAttribute("title");
            r.area = area(num(e, "area"));
            r.roadType = num(e, "roadtype");
            r.date = Long.parseLong(e.getAttribute("date"));
            r.views = num(e, "views");
            r.moderated = Boolean.parseBoolean(e.getAttribute("moderated"));
            r.points = parsePoints(e.getAttribute("points"));
            for (String key : RATINGS) {
                r.ratings.put(key, num(e, key));
            }
            for (Element v : children(e, "review")) {
                r.reviews.add(new Review(v.getAttribute("user"), Long.parseLong(v.getAttribute("date")), num(v, "rating"), v.getTextContent()));
            }
            r.link = "https://www.bestbikingroads.com/road/" + r.slug;
            roads.add(r);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        String type = "text/xml; charset=utf-8";
        try {
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            User user = sessions.get(ex.getRequestHeaders().getFirst("X-Session-Key"));
            if (user == null && q.containsKey("code") && q.containsKey("user_id")) {
                User u = sessions.get(q.get("code"));
                user = u != null && String.valueOf(u.id()).equals(q.get("user_id")) ? u : null;
            }
            synchronized (this) {
                viewer = user;
                body = switch (ex.getRequestURI().getPath()) {
                    case "/igroutes2023.php" -> routes(q, user);
                    case "/igrt.php" -> list(roadTypes.entrySet().stream().map(t ->
                            "<roadtype>" + el("id", t.getKey()) + el("name", t.getValue()) + "</roadtype>"));
                    case "/iauth.php" -> login(q);
                    case "/iaroute.php" -> addComment(q, need(user));
                    case "/iaroute2023.php" -> "<xml><route>" + detail(create(q, need(user), false)) + "</route></xml>";
                    case "/iatrip2023.php" -> "<xml><trip>" + summary(create(q, need(user), true), null) + "</trip></xml>";
                    case "/igtrips2023.php" -> trips(need(user));
                    case "/downloadfile.php" -> {
                        String gpx = gpx(q);
                        type = "application/gpx+xml";
                        yield gpx;
                    }
                    case "/maps/api/directions/json" -> {
                        type = "application/json";
                        yield directions(q);
                    }
                    default -> throw new NoSuchElementException("no such page");
                };
            }
        } catch (SecurityException e) {
            status = 403;
            body = "<xml><error>" + esc(e.getMessage()) + "</error></xml>";
        } catch (NoSuchElementException e) {
            status = 404;
            body = "<xml><error>" + esc(e.getMessage()) + "</error></xml>";
        } catch (RuntimeException e) {
            status = 400;
            body = "<xml><error>" + esc(String.valueOf(e.getMessage())) + "</error></xml>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    String routes(Map<String, String> q, User user) {
        List<Road> shown = roads.stream().filter(r -> !r.trip).collect(Collectors.toList());
        if (q.containsKey("r")) {
            Set<Integer> favs = favorites.computeIfAbsent(need(user).id(), k -> new HashSet<>());
            int id = road(Integer.parseInt(q.get("r"))).id;
            if (Boolean.parseBoolean(q.get("fav"))) favs.add(id); else favs.remove(id);
            return "<xml><ok>1</ok></xml>";
        }
        if (q.containsKey("total")) return "<xml>" + el("num_routes", shown.size()) + "</xml>";
        if (q.containsKey("la")) return summaries(sorted(shown, Comparator.comparingLong((Road r) -> -r.date)), null);
        if (q.containsKey("mv")) return summaries(sorted(shown, Comparator.comparingInt((Road r) -> -r.views)), null);
        if (q.containsKey("hr")) return summaries(sorted(shown, Comparator.comparingDouble((Road r) -> -average(r))), null);
        if (q.containsKey("fav")) {
            Set<Integer> favs = favorites.getOrDefault(need(user).id(), Set.of());
            return summaries(shown.stream().filter(r -> favs.contains(r.id)).collect(Collectors.toList()), null);
        }
        if (q.containsKey("ac")) {
            int area = Integer.parseInt(q.get("ac"));
            return summaries(shown.stream().filter(r -> r.area != null && r.area.id() == area).collect(Collectors.toList()), null);
        }
        if (q.containsKey("ss")) {
            String s = q.get("ss").toLowerCase(Locale.ROOT);
            return summaries(shown.stream().filter(r -> (r.title + " " + areaName(r) + " " + countryName(r)).toLowerCase(Locale.ROOT).contains(s))
                    .collect(Collectors.toList()), null);
        }
        if (q.containsKey("nr2")) {
            double[] at = parsePoint(q.get("nr2"));
            return summaries(sorted(shown.stream().filter(r -> km(at, r.points.get(0)) <= NEAR_KM).collect(Collectors.toList()),
                    Comparator.comparingDouble((Road r) -> km(at, r.points.get(0)))), at);
        }
        if (q.containsKey("slug") || q.containsKey("rid")) {
            Road r = q.containsKey("rid") ? road(Integer.parseInt(q.get("rid")))
                    : shown.stream().filter(x -> x.slug.equals(q.get("slug"))).findFirst().orElseThrow(() -> new NoSuchElementException("no such road"));
            r.views++;
            return "<xml><route>" + detail(r) + "</route></xml>";
        }
        if ("Y".equals(q.get("countries"))) {
            return list(countries.stream().map(c -> "<country>" + el("id", c.id) + el("name", c.name) + el("google_cc", c.code)
                    + el("routes", shown.stream().filter(r -> r.area != null && r.area.country() == c).count())
                    + el("area_id", c.areas.size() == 1 ? c.areas.get(0).id() : 0) + el("areas_count", c.areas.size()) + "</country>"));
        }
        if (q.containsKey("countries")) {
            int id = Integer.parseInt(q.get("countries"));
            Country c = countries.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new NoSuchElementException("no such country"));
            return list(c.areas.stream().map(a -> "<areas>" + el("id", a.id()) + el("name", a.name())
                    + el("routes", shown.stream().filter(r -> r.area == a).count()) + "</areas>"));
        }
        throw new IllegalArgumentException("unknown request");
    }

    String login(Map<String, String> q) {
        for (User u : users) {
            if (u.name().equals(q.get("un")) && md5(u.password()).equals(q.get("code"))) {
                String key = UUID.randomUUID().toString().replace("-", "");
                sessions.put(key, u);
                return "<xml><response>" + el("id", u.id()) + el("key", key) + "</response></xml>";
            }
        }
        return "<xml></xml>";
    }

    String addComment(Map<String, String> q, User user) {
        Road r = road(Integer.parseInt(q.get("rid")));
        String text = q.getOrDefault("review_text", "").trim();
        if (text.isEmpty()) throw new IllegalArgumentException("empty review");
        r.reviews.add(new Review(user.name(), System.currentTimeMillis() / 1000, Integer.parseInt(q.get("overall_rating")), text));
        return "<xml><comment>" + el("id", r.id * 1000 + r.reviews.size()) + "</comment></xml>";
    }

    Road create(Map<String, String> q, User user, boolean trip) {
        String title = q.getOrDefault("title", "").trim();
        if (title.isEmpty()) throw new IllegalArgumentException("title missing");
        Road r = new Road();
        r.id = nextId++;
        r.trip = trip;
        r.userId = user.id();
        r.title = title;
        r.slug = title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + "-" + r.id;
        r.link = "https://www.bestbikingroads.com/road/" + r.slug;
        r.date = System.currentTimeMillis() / 1000;
        r.roadType = Integer.parseInt(q.getOrDefault("road_type", "0"));
        r.isPrivate = Boolean.parseBoolean(q.get("private"));
        r.points = decode(q.getOrDefault("polyline", ""));
        if (r.points.size() < 2) {
            r.points = parsePoints(q.getOrDefault("int_points", ""));
        }
        if (r.points.size() < 2) throw new IllegalArgumentException("at least two points are needed");
        for (String key : RATINGS) {
            r.ratings.put(key, Integer.parseInt(q.getOrDefault(key.equals("police") ? "police_presence" : key.equals("surface") ? "road_surface" : key, "0")));
        }
        r.reviews.add(new Review(user.name(), r.date, Integer.parseInt(q.getOrDefault("overall_rating", "0")), q.getOrDefault("review_text", "")));
        roads.add(r);
        return r;
    }

    String trips(User user) {
        return "<xml>" + roads.stream().filter(r -> r.trip && r.userId == user.id())
                .map(r -> "<trip>" + summary(r, null) + "</trip>").collect(Collectors.joining()) + "</xml>";
    }

    /** The road whose id squared is the hex code2, as a GPX track. */
    String gpx(Map<String, String> q) {
        int code = Integer.parseUnsignedInt(q.getOrDefault("code2", ""), 16);
        Road r = roads.stream().filter(x -> x.id * x.id == code).findFirst().orElseThrow(() -> new NoSuchElementException("no such file"));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><gpx version=\"1.1\" creator=\"AppServer\" xmlns=\"http://www.topografix.com/GPX/1/1\"><trk>"
                + el("name", r.title) + "<trkseg>" + r.points.stream().map(p -> "<trkpt lat=\"" + p[0] + "\" lon=\"" + p[1] + "\"/>")
                .collect(Collectors.joining()) + "</trkseg></trk></gpx>";
    }

    /** One route straight from origin to destination, with the leg's length in metres. */
    String directions(Map<String, String> q) {
        // Unlike Google's Directions API, this answer checks no key and gives a straight two-point
        // line with one leg that holds only a distance, while the real service follows roads and
        // adds duration, steps and addresses.
        double[] from = parsePoint(q.get("origin"));
        double[] to = parsePoint(q.get("destination"));
        for (double[] p : List.of(from, to)) {
            // Bad coordinates end here as an HTTP 400 with an XML error body, whereas Google's
            // Directions API reports failures through the status field of its JSON answer.
            if (Math.abs(p[0]) > 90 || Math.abs(p[1]) > 180) throw new IllegalArgumentException("invalid coordinates");
        }
        String points = encode(List.of(from, to)).replace("\\", "\\\\");
        long metres = Math.round(km(from, to) * 1000);
        return "{\"routes\":[{\"overview_polyline\":{\"points\":\"" + points + "\"},\"legs\":[{\"distance\":{\"value\":" + metres
                + ",\"text\":\"" + metres / 1000 + " km\"}}]}],\"status\":\"OK\"}";
    }

    String summaries(List<Road> list, double[] from) {
        return "<xml>" + list.stream().map(r -> "<route>" + summary(r, from) + "</route>").collect(Collectors.joining()) + "</xml>";
    }

    String summary(Road r, double[] from) {
        String s = base(r) + el("ave_rating", average(r)) + el("country_code", r.area == null ? "" : r.area.country().code)
                + el("en_country_name", countryName(r)) + el("moderated", r.moderated) + el("private", r.isPrivate);
        if (from != null) {
            s += el("proximity", Math.round(km(from, r.points.get(0)) * 10) / 10.0) + el("direction", compass(from, r.points.get(0)));
        }
        return s;
    }

    String detail(Road r) {
        StringBuilder s = new StringBuilder(base(r));
        r.ratings.forEach((k, v) -> s.append(el(k, v)));
        s.append(el("rating", average(r))).append(el("date_entered", r.date)).append(el("link", r.link))
                .append(el("road_type", r.roadType)).append(el("road_type_name", roadTypes.getOrDefault(r.roadType, "")))
                .append(el("sarea", r.area == null ? 0 : r.area.id())).append(el("scountry", countryName(r))).append("<reviews>");
        for (Review v : r.reviews) {
            s.append("<review>").append(el("date", v.date())).append(el("username", v.user()))
                    .append(el("comment", v.comment())).append(el("overall_rating", v.rating())).append("</review>");
        }
        return s.append("</reviews>").toString();
    }

    String base(Road r) {
        double[] a = r.points.get(0), b = r.points.get(r.points.size() - 1);
        String ints = r.points.stream().map(p -> "(" + p[0] + "," + p[1] + ")").collect(Collectors.joining(","));
        double length = 0;
        for (int i = 1; i < r.points.size(); i++) length += km(r.points.get(i - 1), r.points.get(i));
        return el("id", r.id) + el("title", r.title) + el("spt", a[0] + "," + a[1]) + el("ept", b[0] + "," + b[1])
                + el("int_points", ints) + el("polyline", encode(r.points)) + el("length", Math.round(length * 10) / 10.0)
                + el("fav", viewer != null && favorites.getOrDefault(viewer.id(), Set.of()).contains(r.id));
    }

    static double average(Road r) {
        return Math.round(r.reviews.stream().mapToInt(Review::rating).average().orElse(0) * 10) / 10.0;
    }

    static String compass(double[] from, double[] to) {
        double y = Math.sin(Math.toRadians(to[1] - from[1])) * Math.cos(Math.toRadians(to[0]));
        double x = Math.cos(Math.toRadians(from[0])) * Math.sin(Math.toRadians(to[0]))
                - Math.sin(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.cos(Math.toRadians(to[1] - from[1]));
        double bearing = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
        return new String[]{"N", "NE", "E", "SE", "S", "SW", "W", "NW"}[(int) Math.round(bearing / 45) % 8];
    }

    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(h));
    }

    /** Google's encoded polyline format, five decimals. */
    static String encode(List<double[]> points) {
        StringBuilder s = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) {
                    s.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                s.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return s.toString();
    }

    static List<double[]> decode(String encoded) {
        List<double[]> points = new ArrayList<>();
        int i = 0;
        long lat = 0, lng = 0;
        while (i < encoded.length()) {
            long[] delta = new long[2];
            for (int k = 0; k < 2; k++) {
                long result = 0;
                int shift = 0, b;
                do {
                    b = encoded.charAt(i++) - 63;
                    result |= (long) (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new double[]{lat / 1e5, lng / 1e5});
        }
        return points;
    }

    static List<double[]> parsePoints(String s) {
        List<double[]> points = new ArrayList<>();
        for (String p : s.replace(" ", "").split("\\),\\(")) {
            if (!p.replaceAll("[()]", "").isEmpty()) points.add(parsePoint(p.replaceAll("[()]", "")));
        }
        return points;
    }

    static double[] parsePoint(String s) {
        String[] parts = Objects.requireNonNull(s, "point missing").split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    Road road(int id) {
        return roads.stream().filter(r -> r.id == id).findFirst().orElseThrow(() -> new NoSuchElementException("no such road"));
    }

    Area area(int id) {
        return countries.stream().flatMap(c -> c.areas.stream()).filter(a -> a.id() == id).findFirst().orElse(null);
    }

    static String areaName(Road r) {
        return r.area == null ? "" : r.area.name();
    }

    static String countryName(Road r) {
        return r.area == null ? "" : r.area.country().name;
    }

    static User need(User user) {
        if (user == null) throw new SecurityException("no session");
        return user;
    }

    static List<Road> sorted(List<Road> list, Comparator<Road> order) {
        list.sort(order);
        return list;
    }

    static String list(java.util.stream.Stream<String> items) {
        return "<xml>" + items.collect(Collectors.joining()) + "</xml>";
    }

    static String el(String name, Object value) {
        return "<" + name + ">" + esc(String.valueOf(value)) + "</" + name + ">";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static int num(Element e, String attribute) {
        return Integer.parseInt(e.getAttribute(attribute));
    }

    static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element e && e.getTagName().equals(tag)) list.add(e);
        }
        return list;
    }
}
