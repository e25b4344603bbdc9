// Stand-in for the game server's lottery plays and bets: the credit and official play tables of each game,
// the official play config, the credit, official and chase bets, and how a closed draw pays them. Not the real server.
package gameserver;

import static gameserver.Routes.map;

import gameserver.GameServer.ApiError;
import gameserver.State.Account;
import gameserver.State.Bet;
import gameserver.State.Game;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class CpRoutes {
    private CpRoutes() {
    }

    /** A credit play: its odds for one yuan and when a draw (the balls) makes it win. */
    static final class Rule {
        final double odds;
        final Predicate<int[]> wins;

        Rule(double odds, Predicate<int[]> wins) {
            this.odds = odds;
            this.wins = wins;
        }
    }

    /** Credit plays by play code; official plays (one ball position each) by play cate code. */
    static final Map<String, Rule> CREDIT = new ConcurrentHashMap<>();
    static final Map<String, Integer> OFFICIAL_POS = new ConcurrentHashMap<>();
    static final String[] POS_NAMES = {"万", "千", "百", "十", "个"};
    static final double OFFICIAL_ODDS = 19.6;   // for a note of 2 yuan
    /** The game ids of each account's followed dragons. */
    static final Map<String, String> FAVORITES = new ConcurrentHashMap<>();

    static void register(GameServer server) {
        State s = server.state;
        // the rules of every play stand from the start, as a bet may name a play whose table this run has not sent
        for (Game g : s.games) {
            creditInfo(g);
            officialInfo(g);
        }
        server.on("/api/cp/credit/info", r -> creditInfo(s.game(r.num("gameId", 1))));
        server.on("/api/cp/official/info", r -> officialInfo(s.game(r.num("gameId", 1))));
        server.on("/api/cp/official/config", r -> officialConfig(s.game(r.num("gameId", 1))));
        // the draws of a game, newest first, as the open history lists them
        server.on("/api/game/lotteryList", r -> {
            Game g = s.gameByCode(r.need("gameCode"));
            java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
            List<Map<String, Object>> list = new ArrayList<>();
            for (long i = s.currentIndex(g) - 1; i >= 0 && list.size() < 30; i--) {
                List<Integer> nums = new ArrayList<>();
                for (String n : s.openNum(g, i).split(",")) nums.add(Integer.valueOf(n));
                list.add(map("issue", s.turnNum(g, i), "openNum", nums, "openDateTime", iso.format(new java.util.Date(s.closeTime(g, i)))));
            }
            return list;
        });
        // the rules of a game's plays, a category per play cate of its credit or official table
        server.on("/api/game/rules", r -> {
            Game g = s.game(r.num("gameId", 1));
            boolean credit = r.num("credit", 1) == 1;
            Map<String, Object> info = credit ? creditInfo(g) : officialInfo(g);
            @SuppressWarnings("unchecked") Map<String, List<Map<String, Object>>> cates = (Map<String, List<Map<String, Object>>>) info.get("playCateMap");
            List<Map<String, Object>> categories = new ArrayList<>();
            for (Map<String, Object> top : cates.get(String.valueOf(g.id))) {
                List<Map<String, Object>> rules = new ArrayList<>();
                for (Map<String, Object> sub : cates.get((String) top.get("code"))) {
                    List<Map<String, Object>> leaves = cates.get((String) sub.get("code"));
                    for (Map<String, Object> play : leaves != null ? leaves : List.of(sub)) {
                        rules.add(map("name", play.get("name"), "desc", (credit ? "猜" : "从") + play.get("name") + (credit ? "的开奖结果，猜中即中奖。" : "选号，所选号码与该位开奖号码相同即中奖。"),
                                "sample", credit ? "" : "选 3，开出该位为 3 即中奖"));
                    }
                }
                categories.add(map("name", top.get("name"), "rules", rules));
            }
            return categories;
        });
        // the roads (two-sided results of the last draws) and the long dragons (the runs they end in)
        server.on("/api/game/luzhi", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Road road : roads(s, s.game(r.num("gameId", 1)))) list.add(map("title", road.title, "luzhi", String.join(",", road.results)));
            return list;
        });
        server.on("/api/cp/lmcl", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Road road : roads(s, s.game(r.num("gameId", 1)))) {
                if (road.run() >= 2) list.add(map("name", road.name, "openValue", road.last(), "repeatCount", String.valueOf(road.run())));
            }
            return list;
        });
        server.on("/api/game/lmclRank", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Game g : s.games) list.addAll(dragons(s, g));
            list.sort((a, b) -> Integer.parseInt((String) b.get("repeatCount")) - Integer.parseInt((String) a.get("repeatCount")));
            return list;
        });
        server.on("/api/game/gameLmcl", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : r.str("gameIds", "").split(",")) {
                // ids of games this server does not run are passed over
                for (Game g : s.games) if (id.trim().equals(String.valueOf(g.id))) list.add(map("gameId", g.id, "gameName", g.name, "lmcl", dragons(s, g)));
            }
            return list;
        });
        // the games whose dragons a user follows: a post saves them, a get lists them (none until saved)
        server.on("/api/game/favoriteLmcl", r -> {
            String saved = r.str("gameIds");
            if (saved != null) FAVORITES.put(r.user().account, saved);
            String ids = FAVORITES.getOrDefault(r.user().account, "");
            return saved != null ? ids : ids.isEmpty() ? List.of() : List.of(ids.split(","));
        });
        server.on("/api/cp/credit/bet", r -> {
            Game g = s.game(r.num("gameId", 0));
            return placeBets(s, r.user(), g, openTurn(s, g, r.str("turnNum")), items(r.need("content")), 1, 1);
        });
        server.on("/api/cp/official/bet", r -> {
            Game g = s.game(r.num("gameId", 0));
            return placeBets(s, r.user(), g, openTurn(s, g, r.str("turnNum")), items(r.need("content")), 0, 0);
        });
        server.on("/api/cp/official/trace", r -> {
            Account a = r.user();
            Game g = s.game(r.num("gameId", 0));
            JsonArray turns = JsonParser.parseString(r.need("traceTurnList")).getAsJsonArray();
            if (turns.size() == 0) throw new ApiError(400, "BET/TRACE_EMPTY", "请选择追号期数");
            JsonArray content = items(r.need("content"));
            double total = 0;
            for (JsonElement t : turns) {
                for (JsonElement e : content) total += e.getAsJsonObject().get("totalMoney").getAsDouble() * t.getAsJsonObject().get("multiple").getAsInt();
            }
            if (total > a.money + 1e-9) throw new ApiError(400, "MONEY/NOT_ENOUGH", "余额不足");
            String first = null;
            for (JsonElement t : turns) {
                String turnNum = t.getAsJsonObject().get("turnNum").getAsString();
                long index = Long.parseLong(turnNum.substring(8)) - 1;
                if (!turnNum.equals(s.turnNum(g, index)) || index < s.currentIndex(g)) throw new ApiError(400, "BET/TURN_CLOSED", "该期已封盘，请选择下一期");
                int multiple = t.getAsJsonObject().get("multiple").getAsInt();
                JsonArray turnContent = new JsonArray();
                for (JsonElement e : content) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("multiple", multiple);
                    o.addProperty("totalMoney", o.get("totalMoney").getAsDouble() * multiple);
                    turnContent.add(o);
                }
                String orderNo = placeBets(s, a, g, index, turnContent, 0, 0);
                if (first == null) first = orderNo;
            }
            return first;
        });
    }

    /** A road: a two-sided result (大/小, 单/双, 龙/虎) of each of the last draws, oldest first, and the play cate it is bet on. */
    static final class Road {
        final String title;
        final String name;
        final String code;
        final List<String> results = new ArrayList<>();

        Road(String title, String name, String code) {
            this.title = title;
            this.name = name;
            this.code = code;
        }

        String last() {
            return results.get(results.size() - 1);
        }

        /** How many of the last draws in a row had the last result. */
        int run() {
            int n = 0;
            for (int i = results.size() - 1; i >= 0 && results.get(i).equals(last()); i--) n++;
            return n;
        }
    }

    /** The roads of a game over its last 30 draws: big/small and odd/even of each ball (and of the sum and dragon-tiger for SSC). */
    static List<Road> roads(State s, Game g) {
        boolean ssc = "ssc".equals(g.type);
        List<Road> roads = new ArrayList<>();
        for (int pos = 0; pos < g.count; pos++) {
            String name = ssc ? POS_NAMES[pos] + "位" : "第" + (pos + 1) + "球";
            String cate = ssc ? g.id + "10" + (pos + 2) : g.id + String.format("1%02d", pos + 1) + "101";
            roads.add(new Road(name + "大小", name, ssc ? cate + "103" : cate));
            roads.add(new Road(name + "单双", name, ssc ? cate + "102" : cate));
        }
        if (ssc) {
            roads.add(new Road("总和大小", "总和", g.id + "110102"));
            roads.add(new Road("总和单双", "总和", g.id + "110101"));
            roads.add(new Road("龙虎", "龙1vs虎5", g.id + "110103"));
        }
        long current = s.currentIndex(g);
        double mid = (g.min + g.max) / 2.0;
        for (long i = Math.max(0, current - 30); i < current; i++) {
            int[] balls = java.util.Arrays.stream(s.openNum(g, i).split(",")).mapToInt(Integer::parseInt).toArray();
            int k = 0;
            for (int pos = 0; pos < g.count; pos++) {
                roads.get(k++).results.add(balls[pos] > mid ? "大" : "小");
                roads.get(k++).results.add(balls[pos] % 2 == 1 ? "单" : "双");
            }
            if (ssc) {
                roads.get(k++).results.add(sum(balls) >= 23 ? "大" : "小");
                roads.get(k++).results.add(sum(balls) % 2 == 1 ? "单" : "双");
                roads.get(k).results.add(balls[0] > balls[4] ? "龙" : balls[0] < balls[4] ? "虎" : "和");
            }
        }
        roads.removeIf(road -> road.results.isEmpty());
        return roads;
    }

    /** The long dragons of a game: the roads whose last results run for two draws or more. */
    static List<Map<String, Object>> dragons(State s, Game g) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Road road : roads(s, g)) {
            if (road.run() >= 2) {
                list.add(map("gameId", g.id, "gameName", g.name, "name", road.name, "openValue", road.last(),
                        "repeatCount", String.valueOf(road.run()), "code", road.code));
            }
        }
        return list;
    }

    /** The index of the draw that is open now; the turn the app shows must be that one. */
    static long openTurn(State s, Game g, String turnNum) {
        long index = s.currentIndex(g);
        if (turnNum != null && !turnNum.equals(s.turnNum(g, index))) throw new ApiError(400, "BET/TURN_CLOSED", "该期已封盘，请选择下一期");
        return index;
    }

    static JsonArray items(String content) {
        JsonElement parsed = JsonParser.parseString(content);
        JsonArray items = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        if (items.size() == 0) throw new ApiError(400, "BET/EMPTY", "请选择投注内容");
        return items;
    }

    /**
     * Checks every item (play, odds for its money unit, money) before any is booked; model 1 credit, 0 official.
     * Returns the first order number as the app reads it ({"orderNo": ..}).
     */
    static String placeBets(State s, Account a, Game g, long index, JsonArray items, int model, int credit) {
        double total = 0;
        List<double[]> moneyOdds = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            String code = o.get("code").getAsString();
            double unit = o.get("money").getAsDouble();
            double odds;
            if (credit == 1) {
                Rule rule = CREDIT.get(code);
                if (rule == null) throw new ApiError(400, "BET/PLAY_ERROR", "玩法不存在: " + code);
                odds = rule.odds;
            } else {
                OfficialPlays.Play play = OfficialPlays.PLAYS.get(code);
                if (!OFFICIAL_POS.containsKey(code) && play == null) throw new ApiError(400, "BET/PLAY_ERROR", "玩法不存在: " + code);
                odds = (play != null ? OfficialPlays.check(play, o) : OFFICIAL_ODDS) / 2;
            }
            // the app sends the odds of its money unit: 9.8 for a yuan is 0.98 for a jiao
            double sent = Double.parseDouble(o.get("odds").getAsString().split(",")[0]);
            int betModel = o.has("betModel") ? o.get("betModel").getAsInt() : 0;
            double expected = (credit == 1 ? odds : odds * 2) / Math.pow(10, betModel);
            if (Math.abs(sent - expected) > 0.011) throw new ApiError(400, "BET/BET_ODDS_ERROR", "赔率已变更，请刷新重试");
            double money = o.get("totalMoney").getAsDouble();
            if (money <= 0 || unit <= 0) throw new ApiError(400, "BET/MONEY_ERROR", "下注金额不正确");
            total += money;
            moneyOdds.add(new double[]{money, odds});
        }
        if (total > a.money + 1e-9) throw new ApiError(400, "MONEY/NOT_ENOUGH", "余额不足");
        String first = null;
        for (int i = 0; i < items.size(); i++) {
            JsonObject o = items.get(i).getAsJsonObject();
            String code = o.get("code").getAsString();
            String info = o.has("betInfo") ? o.get("betInfo").getAsString() : "";
            String cate = o.has("cateName") ? o.get("cateName").getAsString() : "";
            Bet b = Routes.newBet(s, a, g, index, code, (cate + " " + info).trim(), moneyOdds.get(i)[0], moneyOdds.get(i)[1], model);
            if (credit == 0 && OfficialPlays.PLAYS.containsKey(code)) OfficialPlays.HELD.put(b.orderNo, o);
            if (first == null) first = b.orderNo;
        }
        return GameServer.GSON.toJson(map("orderNo", first, "autoShare", 1));
    }

    /** What a settled bet pays for the drawn balls: odds are for one yuan; official bets pay each hit note. */
    static double reward(Bet b, int[] balls) {
        if (OfficialPlays.HELD.containsKey(b.orderNo)) return OfficialPlays.reward(b.orderNo, balls);
        Integer pos = OFFICIAL_POS.get(b.playCode);
        if (pos != null) {
            String[] nums = b.betInfo.substring(b.betInfo.lastIndexOf(' ') + 1).split("[|,]");
            int hits = 0;
            for (String n : nums) if (!n.isEmpty() && Integer.parseInt(n) == balls[pos]) hits++;
            return Math.round(hits * b.money / nums.length * b.odds * 100) / 100.0;
        }
        Rule rule = CREDIT.get(b.playCode);
        if (rule == null && b.playCode.matches("P\\d+_\\d+")) {
            String[] play = b.playCode.substring(1).split("_");
            int p = Integer.parseInt(play[0]) - 1;
            rule = new Rule(b.odds, x -> p < x.length && x[p] == Integer.parseInt(play[1]));
        }
        return rule != null && rule.wins.test(balls) ? Math.round(b.money * b.odds * 100) / 100.0 : 0;
    }

    static Map<String, Object> cate(String code, String name, Game g, int level) {
        return map("code", code, "name", name, "gameId", g.id, "isShow", 1, "isBan", 0, "lastLayer", level == 2 ? 1 : 0,
                "level", level, "isPlay", 1, "sort", 0, "minMoney", 1.0, "maxMoney", 10000.0, "maxTurnMoney", 50000.0, "rebate", 10.0);
    }

    static Map<String, Object> play(String code, String name, double odds) {
        return map("name", name, "code", code, "value", name, "odds", odds, "minOdds", odds, "maxOdds", odds, "rebate", 10.0);
    }

    /**
     * The credit table. SSC: a cate per position (gameId + "102".."106") with the number, odd/even, big/small and
     * prime/composite plays (+ "101".."104"), and the sum and dragon-tiger cate (gameId + "110"), the codes that
     * SSCService lays out. Other games: a cate per ball position with its numbers.
     */
    static Map<String, Object> creditInfo(Game g) {
        Map<String, Object> cateMap = new LinkedHashMap<>(), playMap = new LinkedHashMap<>();
        List<Map<String, Object>> top = new ArrayList<>();
        double numOdds = Math.round((g.max - g.min + 1) * 0.98 * 100) / 100.0;
        if ("ssc".equals(g.type)) {
            for (int pos = 0; pos < 5; pos++) {
                final int p = pos;
                String c = g.id + "10" + (pos + 2);
                String n = POS_NAMES[pos];
                top.add(cate(c, n + "位", g, 1));
                List<Map<String, Object>> subs = new ArrayList<>();
                String[] kinds = {"定位", "单双", "大小", "质合"};
                for (int k = 0; k < 4; k++) {
                    String sc = c + "10" + (k + 1);
                    subs.add(cate(sc, n + kinds[k], g, 2));
                    List<Map<String, Object>> plays = new ArrayList<>();
                    if (k == 0) {
                        for (int d = 0; d <= 9; d++) {
                            final int digit = d;
                            plays.add(credit(sc + "0" + d, String.valueOf(d), numOdds, x -> x[p] == digit));
                        }
                    } else if (k == 1) {
                        plays.add(credit(sc + "01", "单", 1.98, x -> x[p] % 2 == 1));
                        plays.add(credit(sc + "02", "双", 1.98, x -> x[p] % 2 == 0));
                    } else if (k == 2) {
                        plays.add(credit(sc + "01", "大", 1.98, x -> x[p] >= 5));
                        plays.add(credit(sc + "02", "小", 1.98, x -> x[p] < 5));
                    } else {
                        plays.add(credit(sc + "01", "质", 1.98, x -> List.of(1, 2, 3, 5, 7).contains(x[p])));
                        plays.add(credit(sc + "02", "合", 1.98, x -> !List.of(1, 2, 3, 5, 7).contains(x[p])));
                    }
                    playMap.put(sc, plays);
                }
                cateMap.put(c, subs);
            }
            String c = g.id + "110";
            top.add(cate(c, "总和、龙虎", g, 1));
            String sumOdd = c + "101", sumBig = c + "102", dragon = c + "103";
            cateMap.put(c, List.of(cate(sumOdd, "总和单双", g, 2), cate(sumBig, "总和大小", g, 2), cate(dragon, "龙1vs虎5", g, 2)));
            playMap.put(sumOdd, List.of(credit(sumOdd + "01", "总和单", 1.98, x -> sum(x) % 2 == 1), credit(sumOdd + "02", "总和双", 1.98, x -> sum(x) % 2 == 0)));
            playMap.put(sumBig, List.of(credit(sumBig + "01", "总和大", 1.98, x -> sum(x) >= 23), credit(sumBig + "02", "总和小", 1.98, x -> sum(x) < 23)));
            playMap.put(dragon, List.of(credit(dragon + "01", "龙", 1.98, x -> x[0] > x[4]), credit(dragon + "02", "虎", 1.98, x -> x[0] < x[4]),
                    credit(dragon + "03", "和", 9.0, x -> x[0] == x[4])));
        } else {
            for (int pos = 0; pos < g.count; pos++) {
                final int p = pos;
                String c = g.id + String.format("1%02d", pos + 1);
                String sc = c + "101";
                top.add(cate(c, "第" + (pos + 1) + "球", g, 1));
                cateMap.put(c, List.of(cate(sc, "第" + (pos + 1) + "球", g, 2)));
                List<Map<String, Object>> plays = new ArrayList<>();
                for (int d = g.min; d <= g.max; d++) {
                    final int digit = d;
                    plays.add(credit(sc + String.format("%02d", d), String.valueOf(d), numOdds, x -> x[p] == digit));
                }
                playMap.put(sc, plays);
            }
        }
        cateMap.put(String.valueOf(g.id), top);
        return map("playCateMap", cateMap, "playMap", playMap, "plyCateByCodeMap", byCode(cateMap));
    }

    static Map<String, Object> credit(String code, String name, double odds, Predicate<int[]> wins) {
        CREDIT.put(code, new Rule(odds, wins));
        return play(code, name, odds);
    }

    static int sum(int[] balls) {
        int sum = 0;
        for (int b : balls) sum += b;
        return sum;
    }

    /** The official table: one level-one cate 定位胆 (gameId + "201"), one group, a play per ball position. */
    static Map<String, Object> officialInfo(Game g) {
        Map<String, Object> cateMap = new LinkedHashMap<>(), playMap = new LinkedHashMap<>();
        String c1 = g.id + "201", c2 = c1 + "1";
        List<Map<String, Object>> top = new ArrayList<>(List.of(cate(c1, "定位胆", g, 1)));
        cateMap.put(String.valueOf(g.id), top);
        cateMap.put(c1, List.of(cate(c2, "定位胆", g, 2)));
        List<Map<String, Object>> leaves = new ArrayList<>();
        for (int pos = 0; pos < g.count; pos++) {
            String code = c2 + String.format("%02d", pos + 1);
            OFFICIAL_POS.put(code, pos);
            leaves.add(cate(code, positionName(g, pos), g, 3));
            playMap.put(code, List.of(play(code, positionName(g, pos), OFFICIAL_ODDS)));
        }
        cateMap.put(c2, leaves);
        OfficialPlays.add(g, top, cateMap, playMap, new LinkedHashMap<>());
        return map("playCateMap", cateMap, "playMap", playMap, "plyCateByCodeMap", byCode(cateMap));
    }

    /** Every play cate of a table by its code, with its money limits. */
    static Map<String, Object> byCode(Map<String, Object> cateMap) {
        Map<String, Object> byCode = new LinkedHashMap<>();
        for (Object cates : cateMap.values()) for (Object c : (List<?>) cates) byCode.put((String) ((Map<?, ?>) c).get("code"), c);
        return byCode;
    }

    static String positionName(Game g, int pos) {
        return "ssc".equals(g.type) ? POS_NAMES[pos] + "位" : "第" + (pos + 1) + "名";
    }

    /** The template of each official play: one row of numbers (tpl num1, algorithm R1: a note per number). */
    static Map<String, Object> officialConfig(Game g) {
        Map<String, Object> configMap = new LinkedHashMap<>();
        for (int pos = 0; pos < g.count; pos++) {
            JsonArray sub = new JsonArray(), titles = new JsonArray(), range = new JsonArray(), algorithm = new JsonArray();
            titles.add(positionName(g, pos));
            range.add(g.min);
            range.add(g.max);
            sub.add(titles);
            sub.add(range);
            algorithm.add("R1");
            algorithm.add(1);
            configMap.put(g.id + "2011" + String.format("%02d", pos + 1), map("tpl", "num1", "sub", sub, "algorithm", algorithm, "format", "n", "count", 1));
        }
        OfficialPlays.add(g, new ArrayList<>(), new LinkedHashMap<>(), new LinkedHashMap<>(), configMap);
        return map("defaultPlayCode", g.id + "201101", "numberLen", g.max >= 10 ? 2 : 1, "inputTip", "", "configMap", configMap);
    }
}
