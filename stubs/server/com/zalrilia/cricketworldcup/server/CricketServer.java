// Stand-in for the app's servers, which can't be reached here: the main API, the news feed and the
// hosts of the flag and news images. It answers from tournament.json beside it. Tests and the
// start command run it on a free loopback port: ApiClient reaches it through cricket.api.url, and
// the absolute news and image URLs through it as an HTTP proxy (http.proxyHost/http.proxyPort).
package com.zalrilia.cricketworldcup.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

public class CricketServer {

    /** The response lists, in the order the app's adapters read them, that hold groups A, B, ... */
    private static final String[] GROUP_LISTS = {"scores", "wickets", "overs", "partnerships", "highlights", "photos", "videos", "news"};
    private static final String[] POINT_LISTS = {"fixtures", "results", "upcoming", "live", "completed", "abandoned", "postponed", "squads"};
    /** How many of the newest comments the dashboard and statistics answers carry. */
    private static final int LATEST_COMMENTS = 3;

    private static CricketServer running;

    /** The tournament; a test may change it, and every later answer follows. */
    public final JsonObject data;
    private final byte[] image;

    /** Starts the server once per class loader and points the app's settings at it. */
    public static synchronized CricketServer start() throws IOException {
        if (running == null) running = new CricketServer();
        return running;
    }

    private CricketServer() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(resource("/tournament.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        try (InputStream in = resource("/placeholder.png")) {
            image = in.readAllBytes();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        String port = String.valueOf(http.getAddress().getPort());
        System.setProperty("cricket.api.url", "http://127.0.0.1:" + port + "/");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    private static InputStream resource(String name) {
        return CricketServer.class.getResourceAsStream(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = readForm(exchange);
        if (path.endsWith(".png")) {
            send(exchange, 200, "image/png", image);
            return;
        }
        try {
            send(exchange, 200, "application/json", answer(path, form).toString().getBytes(StandardCharsets.UTF_8));
        } catch (NotFound e) {
            JsonObject error = new JsonObject();
            error.addProperty("statusCode", 404);
            error.addProperty("message", e.getMessage());
            send(exchange, 404, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, Map<String, String> form) {
        switch (path) {
            case "/api/match_list":
                return schedule();
            case "/simplehtmldom/example/live_score_dashboard.php":
                return dashboard();
            case "/api/fifa_teamwise_match.php":
                return teamMatches(team(form.get("teamname")));
            case "/api/fifa_stadiumwise_match.php":
                return stadiumMatches(form.get("stadium"));
            case "/simplehtmldom/example/match_statistics.php":
                return statistics(match(form.get("match_id")));
            case "/simplehtmldom/example/match_commentary.php":
                JsonObject commentary = ok();
                commentary.addProperty("matchId", form.get("match_id"));
                commentary.add("comments", comments(match(form.get("match_id")), Integer.MAX_VALUE));
                return commentary;
            case "/simplehtmldom/example/match_squad.php":
                JsonObject squad = ok();
                squad.add("players", team(form.get("teamname")).get("squad"));
                return squad;
            case "/simplehtmldom/example/group_list.php":
                return groups();
            case "/simplehtmldom/example/points_table.php":
                return points();
            case "/cwc/news.json":
                return data.get("news");
            default:
                throw new NotFound("Nothing at " + path);
        }
    }

    private JsonObject schedule() {
        JsonArray rows = new JsonArray();
        for (JsonObject match : matches()) {
            JsonObject row = new JsonObject();
            row.addProperty("matches", text(match, "id"));
            row.addProperty("date", text(match, "date"));
            row.addProperty("stadium", stadium(match));
            row.addProperty("match_team", text(match, "team1"));
            row.addProperty("match_opp_team", text(match, "team2"));
            rows.add(row);
        }
        JsonObject schedule = new JsonObject();
        schedule.add("success", rows);
        return schedule;
    }

    /** The live match as the dashboard shows it: team names in id and title, scores in status and score. */
    private JsonObject dashboard() {
        for (JsonObject match : matches()) {
            if (!"live".equals(text(match, "status"))) continue;
            JsonObject info = new JsonObject();
            info.addProperty("id", text(match, "team1"));
            info.addProperty("title", text(match, "team2"));
            info.addProperty("status", text(match, "score1"));
            info.addProperty("score", text(match, "score2"));
            info.addProperty("venue", text(match, "venue"));
            info.addProperty("date", text(match, "date"));
            info.addProperty("image1", "http://" + flag(text(match, "team1")));
            info.addProperty("image2", "http://" + flag(text(match, "team2")));
            JsonObject dashboard = withStatsAndComments(match);
            dashboard.add("matchInfo", info);
            return dashboard;
        }
        throw new NotFound("No match is live.");
    }

    private JsonObject statistics(JsonObject match) {
        JsonObject teams = new JsonObject();
        for (String key : new String[]{"team1", "team2", "score1", "score2"}) {
            teams.addProperty(key, text(match, key));
        }
        teams.addProperty("team1Logo", "http://" + flag(text(match, "team1")));
        teams.addProperty("team2Logo", "http://" + flag(text(match, "team2")));
        JsonObject statistics = withStatsAndComments(match);
        statistics.add("match", teams);
        return statistics;
    }

    /** The answer's common part for a match: its id, stats and newest comments. */
    private JsonObject withStatsAndComments(JsonObject match) {
        JsonObject answer = ok();
        answer.addProperty("matchId", text(match, "id"));
        answer.add("stats", stats(match));
        answer.add("comments", comments(match, LATEST_COMMENTS));
        return answer;
    }

    private JsonObject teamMatches(JsonObject team) {
        String name = text(team, "name");
        return matchList(match -> plays(match, name));
    }

    /** The matches at a stadium, named "venue, city" as in the schedule; none is not found. */
    private JsonObject stadiumMatches(String stadium) {
        JsonObject answer = matchList(match -> stadium(match).equals(stadium));
        if (answer.getAsJsonArray("matches").size() == 0) throw new NotFound("No matches at " + stadium + ".");
        return answer;
    }

    /** The chosen matches in date order, as a team's or a stadium's match list. */
    private JsonObject matchList(Predicate<JsonObject> chosen) {
        JsonArray rows = new JsonArray();
        for (JsonObject match : matches()) {
            if (!chosen.test(match)) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"score1", "score2", "team1", "team2", "venue", "city"}) {
                row.addProperty(key, text(match, key));
            }
            row.addProperty("group", "Group " + text(team(text(match, "team1")), "group"));
            row.addProperty("flag1Url", flag(text(match, "team1")));
            row.addProperty("flag2Url", flag(text(match, "team2")));
            row.addProperty("date", text(match, "date") + ":00");
            rows.add(row);
        }
        JsonObject answer = ok();
        answer.add("matches", rows);
        return answer;
    }

    /** Each group's teams with their flags, group A in the first list, B in the second, ... */
    private JsonObject groups() {
        JsonObject answer = ok();
        List<String> groups = groupNames();
        for (int i = 0; i < GROUP_LISTS.length; i++) {
            JsonArray items = new JsonArray();
            if (i < groups.size()) {
                for (JsonObject team : teams(groups.get(i))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", text(team, "name"));
                    item.addProperty("url", text(team, "flag"));
                    items.add(item);
                }
            }
            answer.add(GROUP_LISTS[i], items);
        }
        return answer;
    }

    /**
     * Each group's table from the finished matches, best first: matchId holds the team, homeTeam
     * played, awayTeam won, date no result, venue lost and result the points (2 a win, 1 a no
     * result).
     */
    private JsonObject points() {
        JsonObject answer = ok();
        List<String> groups = groupNames();
        for (int i = 0; i < POINT_LISTS.length; i++) {
            List<JsonObject> rows = new ArrayList<>();
            if (i < groups.size()) {
                for (JsonObject team : teams(groups.get(i))) rows.add(record(text(team, "name")));
            }
            rows.sort(Comparator.comparingInt((JsonObject row) -> -row.get("result").getAsInt())
                    .thenComparingInt(row -> -row.get("awayTeam").getAsInt()));
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            answer.add(POINT_LISTS[i], list);
        }
        return answer;
    }

    private JsonObject record(String name) {
        int played = 0, won = 0, noResult = 0;
        for (JsonObject match : matches()) {
            if (!"finished".equals(text(match, "status"))) continue;
            if (!plays(match, name)) continue;
            played++;
            String winner = text(match, "winner");
            if (winner.isEmpty()) noResult++;
            else if (winner.equals(name)) won++;
        }
        JsonObject row = new JsonObject();
        row.addProperty("matchId", name);
        row.addProperty("homeTeam", String.valueOf(played));
        row.addProperty("awayTeam", String.valueOf(won));
        row.addProperty("date", String.valueOf(noResult));
        row.addProperty("venue", String.valueOf(played - won - noResult));
        row.addProperty("result", String.valueOf(2 * won + noResult));
        return row;
    }

    /** left1..left7 and right1..right7 from the match's seven pairs; none before it starts. */
    private JsonObject stats(JsonObject match) {
        if (!match.has("stats")) return null;
        JsonObject stats = new JsonObject();
        JsonArray pairs = match.getAsJsonArray("stats");
        for (int i = 0; i < pairs.size(); i++) {
            stats.add("left" + (i + 1), pairs.get(i).getAsJsonArray().get(0));
            stats.add("right" + (i + 1), pairs.get(i).getAsJsonArray().get(1));
        }
        return stats;
    }

    /** The match's comments, newest first, at most limit of them. */
    private JsonArray comments(JsonObject match, int limit) {
        JsonArray all = match.has("comments") ? match.getAsJsonArray("comments") : new JsonArray();
        JsonArray newest = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && newest.size() < limit; i--) {
            newest.add(all.get(i));
        }
        return newest;
    }

    /** All matches in date order. */
    private List<JsonObject> matches() {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement match : data.getAsJsonArray("matches")) {
            matches.add(match.getAsJsonObject());
        }
        matches.sort(Comparator.comparing(m -> text(m, "date")));
        return matches;
    }

    private static String stadium(JsonObject match) {
        return text(match, "venue") + ", " + text(match, "city");
    }

    private static boolean plays(JsonObject match, String team) {
        return team.equals(text(match, "team1")) || team.equals(text(match, "team2"));
    }

    private JsonObject match(String id) {
        for (JsonObject match : matches()) {
            if (text(match, "id").equals(id)) return match;
        }
        throw new NotFound("No match with id " + id + ".");
    }

    private List<JsonObject> teams(String group) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement team : data.getAsJsonArray("teams")) {
            if (group == null || text(team.getAsJsonObject(), "group").equals(group)) teams.add(team.getAsJsonObject());
        }
        return teams;
    }

    private JsonObject team(String name) {
        for (JsonObject team : teams(null)) {
            if (text(team, "name").equals(name)) return team;
        }
        throw new NotFound("No team named " + name + ".");
    }

    private List<String> groupNames() {
        TreeSet<String> groups = new TreeSet<>();
        for (JsonObject team : teams(null)) groups.add(text(team, "group"));
        return new ArrayList<>(groups);
    }

    private String flag(String team) {
        return text(team(team), "flag");
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 200);
        return answer;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class NotFound extends RuntimeException {
        NotFound(String message) {
            super(message);
        }
    }
}
