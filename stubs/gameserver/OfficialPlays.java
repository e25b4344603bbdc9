// Stand-in for the official plays of a 时时彩 game beyond 定位胆, one per kind of template the app shows
// (odds per option, circle numbers, sum with positions, typed single entries, with and without positions):
// each play's config, its odds, the rule that recounts a bet item's notes, and what a draw pays. Not the real server.
package gameserver;

import static gameserver.Routes.map;

import gameserver.GameServer.ApiError;
import gameserver.State.Game;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToDoubleBiFunction;
import java.util.function.ToIntFunction;

final class OfficialPlays {
    private OfficialPlays() {
    }

    /** A play: its name, template config, options with their odds (for a note of 2 yuan), its note count and what a draw wins. */
    static final class Play {
        final String name;
        final Map<String, Object> config;
        final String[] options;
        final double[] odds;
        final ToIntFunction<JsonObject> notes;
        final ToDoubleBiFunction<JsonObject, int[]> wins;

        Play(String name, Map<String, Object> config, String[] options, double[] odds, ToIntFunction<JsonObject> notes, ToDoubleBiFunction<JsonObject, int[]> wins) {
            this.name = name;
            this.config = config;
            this.options = options;
            this.odds = odds;
            this.notes = notes;
            this.wins = wins;
        }
    }

    /** The plays by play cate code, and the bet items held by order number. */
    static final Map<String, Play> PLAYS = new ConcurrentHashMap<>();
    static final Map<String, JsonObject> HELD = new ConcurrentHashMap<>();
    static final String POS = "[\"万\",\"千\",\"百\",\"十\",\"个\"]";

    /** Each play's wins: the odds of its notes that the drawn balls x hit. */
    static List<Play> plays() {
        List<Play> list = new ArrayList<>();
        String[] lh = {"龙", "虎", "和"};
        double[] lhOdds = {4.36, 4.36, 19.6};
        list.add(new Play("龙虎", config("num3", "[[\"万千\"],[\"龙\",\"虎\",\"和\"]]", "[\"R10\",[\"龙\",\"虎\",\"和\"]]", "n", 0),
                lh, lhOdds, o -> picks(o, lh).size(), (o, x) -> {
                    int k = x[0] > x[4] ? 0 : x[0] < x[4] ? 1 : 2;
                    return picks(o, lh).contains(lh[k]) ? lhOdds[k] : 0;
                }));
        list.add(new Play("前三组六", config("num4", "[[\"组六\"],[0,9]]", "[\"R3\",3]", "m,m,m", 0),
                null, new double[]{326.6}, o -> c(digits(o, "[|,]", 1).size(), 3), (o, x) -> {
                    Set<String> d = digits(o, "[|,]", 1);
                    return x[0] != x[1] && x[1] != x[2] && x[0] != x[2] && d.containsAll(List.of("" + x[0], "" + x[1], "" + x[2])) ? 326.6 : 0;
                }));
        list.add(new Play("任二和值", config("hezhi2", "[[\"和值\"],[0,18]]", "[\"R4\",2,0,9]", "n", 2),
                null, new double[]{196}, o -> {
                    positions(o, 2);
                    int n = 0;
                    for (String s : digits(o, "[|,]", 2)) n += 10 - Math.abs(Integer.parseInt(s) - 9);
                    return n;
                }, (o, x) -> {
                    int[] p = positions(o, 2);
                    return digits(o, "[|,]", 2).contains("" + (x[p[0]] + x[p[1]])) ? 196 : 0;
                }));
        list.add(new Play("前三直选单式", config("danshi1", "[[\"前三\"],[0,9]]", "[3]", "n,n,n", 0),
                null, new double[]{1960}, o -> groups(o, 3).size(), (o, x) -> groups(o, 3).contains(x[0] + "," + x[1] + "," + x[2]) ? 1960 : 0));
        list.add(new Play("任二直选单式", config("danshi2", "[" + POS + ",[0,9]]", "[2]", "n,n", 2),
                null, new double[]{196}, o -> {
                    positions(o, 2);
                    return groups(o, 2).size();
                }, (o, x) -> {
                    int[] p = positions(o, 2);
                    return groups(o, 2).contains(x[p[0]] + "," + x[p[1]]) ? 196 : 0;
                }));
        return list;
    }

    /** What a held bet pays for the drawn balls: its winning notes at their odds, for its stake a note. */
    static double reward(String orderNo, int[] balls) {
        JsonObject o = HELD.get(orderNo);
        double stake = o.get("money").getAsDouble() * o.get("multiple").getAsInt();
        return Math.round(PLAYS.get(o.get("code").getAsString()).wins.applyAsDouble(o, balls) * stake / 2 * 100) / 100.0;
    }

    static Map<String, Object> config(String tpl, String sub, String algorithm, String format, int posLen) {
        return map("tpl", tpl, "sub", JsonParser.parseString(sub), "algorithm", JsonParser.parseString(algorithm), "format", format,
                "count", 1, "posLen", posLen, "posNames", JsonParser.parseString(POS));
    }

    /** Adds each play as a level-one cate (gameId + "202".."206") with one group and one leaf, and its config. */
    static void add(Game g, List<Map<String, Object>> top, Map<String, Object> cateMap, Map<String, Object> playMap, Map<String, Object> configMap) {
        if (!"ssc".equals(g.type)) return;
        int i = 2;
        for (Play p : plays()) {
            String c1 = g.id + "20" + i++, c2 = c1 + "1", code = c2 + "01";
            PLAYS.put(code, p);
            top.add(CpRoutes.cate(c1, p.name, g, 1));
            cateMap.put(c1, List.of(CpRoutes.cate(c2, p.name, g, 2)));
            cateMap.put(c2, List.of(CpRoutes.cate(code, p.name, g, 3)));
            List<Map<String, Object>> options = new ArrayList<>();
            for (int k = 0; k < p.odds.length; k++) options.add(CpRoutes.play(code + k, p.options == null ? p.name : p.options[k], p.odds[k]));
            playMap.put(code, options);
            configMap.put(code, p.config);
        }
    }

    /** Checks a bet item's notes and money against the play's rule; returns the play's odds for a note of 2 yuan. */
    static double check(Play p, JsonObject o) {
        int notes = p.notes.applyAsInt(o);
        double money = o.get("money").getAsDouble() * o.get("multiple").getAsInt() * notes;
        if (notes < 1 || notes != o.get("totalNums").getAsInt() || Math.abs(money - o.get("totalMoney").getAsDouble()) > 0.005) {
            throw new ApiError(400, "BET/NUMS_ERROR", "注数或金额不正确");
        }
        return p.odds[0];
    }

    static Set<String> picks(JsonObject o, String[] options) {
        Set<String> picks = new LinkedHashSet<>(List.of(o.get("betInfo").getAsString().split(",")));
        if (!List.of(options).containsAll(picks)) throw new ApiError(400, "BET/CONTENT_ERROR", "投注内容不正确");
        return picks;
    }

    /** The distinct numbers of the bet, each of at most {@code len} digits. */
    static Set<String> digits(JsonObject o, String split, int len) {
        Set<String> nums = new LinkedHashSet<>(List.of(o.get("betInfo").getAsString().split(split)));
        for (String n : nums) if (!n.matches("\\d{1," + len + "}") || Integer.parseInt(n) > (len == 1 ? 9 : 18)) throw new ApiError(400, "BET/CONTENT_ERROR", "投注内容不正确");
        return nums;
    }

    /** Typed single entries: distinct groups ("1,2,3|4,5,6") of {@code len} digits each. */
    static Set<String> groups(JsonObject o, int len) {
        Set<String> groups = new LinkedHashSet<>(List.of(o.get("betInfo").getAsString().split("\\|")));
        for (String gr : groups) if (!gr.matches("\\d(,\\d){" + (len - 1) + "}")) throw new ApiError(400, "BET/CONTENT_ERROR", "投注内容不正确");
        return groups;
    }

    /** The {@code len} distinct positions (0 万 .. 4 个) of the bet item. */
    static int[] positions(JsonObject o, int len) {
        String pos = o.has("poschoose") ? o.get("poschoose").getAsString() : "";
        if (!pos.matches("[0-4](,[0-4]){" + (len - 1) + "}") || pos.chars().distinct().count() != len + 1) {
            throw new ApiError(400, "BET/POS_ERROR", "请选择" + len + "个位置");
        }
        return java.util.Arrays.stream(pos.split(",")).mapToInt(Integer::parseInt).toArray();
    }

    static int c(int n, int k) {
        int r = 1;
        for (int i = 0; i < k; i++) r = r * (n - i) / (i + 1);
        return n < k ? 0 : r;
    }
}
