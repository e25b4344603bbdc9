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
import java.util.function.BiFunction;
import java.util.function.Predicate;

final class CpRoutes {
    private CpRoutes() {
    }

    /** A credit play: its odds for one yuan and when a draw (the balls) makes it win. */
    static final class Rule {
        final double odds;
        final Predicate<int[]> wins;
        /** A play on picked numbers, zodiacs or tails (wins null): the odds of the picks (balls null), or what a draw pays. */
        final BiFunction<String[], int[], Double> pick;

        Rule(double odds, Predicate<int[]> wins) {
            this(odds, wins, null);
        }

        Rule(double odds, Predicate<int[]> wins, BiFunction<String[], int[], Double> pick) {
            this.odds = odds;
            this.wins = wins;
            this.pick = pick;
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
        server.on("/api/cp/credit/info", r -> creditInfo(s.game(r.num("gameId", s.games.get(0).id))));
        server.on("/api/cp/official/info", r -> officialInfo(s.game(r.num("gameId", s.games.get(0).id))));
        server.on("/api/cp/official/config", r -> officialConfig(s.game(r.num("gameId", s.games.get(0).id))));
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
            Game g = s.game(r.num("gameId", s.games.get(0).id));
            boolean credit = r.num("credit", 1) == 1;
            Map<String, Object> info = credit ? creditInfo(g) : officialInfo(g);
            @SuppressWarnings("unchecked") Map<String, List<Map<String, Object>>> cates = (Map<String, List<Map<String, Object>>>) info.get("playCateMap");
            List<Map<String, Object>> categories = new ArrayList<>();
            for (Map<String, Object> top : cates.get(String.valueOf(g.id))) {
                List<Map<String, Object>> rules = new ArrayList<>(), subs = cates.get((String) top.get("code"));
                for (Map<String, Object> sub : subs != null ? subs : List.of(top)) {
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
            for (Road road : roads(s, s.game(r.num("gameId", s.games.get(0).id)))) list.add(map("title", road.title, "luzhi", String.join(",", road.results)));
            return list;
        });
        server.on("/api/cp/lmcl", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Road road : roads(s, s.game(r.num("gameId", s.games.get(0).id)))) {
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
        boolean ssc = "ssc".equals(g.type), cates = ssc || "pk10".equals(g.type);
        List<Road> roads = new ArrayList<>();
        for (int pos = 0; pos < g.count; pos++) {
            String name = ssc ? POS_NAMES[pos] + "位" : "第" + (pos + 1) + "球";
            // the credit cate that bets on the road: SSC's and PK10's per place, none for the others
            String cate = ssc ? g.id + "10" + (pos + 2) : cates ? g.id + String.valueOf(102 + pos) : g.id + String.format("1%02d", pos + 1) + "101";
            roads.add(new Road(name + "大小", name, cates ? cate + "103" : cate));
            roads.add(new Road(name + "单双", name, cates ? cate + "102" : cate));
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
                odds = rule.pick != null ? rule.pick.apply(o.get("betInfo").getAsString().split(","), null) : rule.odds;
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
        if (rule != null && rule.pick != null) {
            // the picks follow the play's name ("五不中 01,02,03,04,05")
            return Math.round(b.money * rule.pick.apply(b.betInfo.substring(b.betInfo.lastIndexOf(' ') + 1).split(","), balls) * 100) / 100.0;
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
     * The credit table: the codes that each game's service lays out. SSC: a cate per position (gameId + "102".."106")
     * with the number, odd/even, big/small and prime/composite plays (+ "101".."104"), and the sum and dragon-tiger cate
     * (gameId + "110"). PK10, K3 and LHC: the cates that PK10Service, K3Service and LhcService name.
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
        } else if ("pk10".equals(g.type)) {
            // 冠亚和 (gameId + "101"), then a cate per place (+ "102".."111"): number, odd/even, big/small, and dragon-tiger for the first five
            String c = g.id + "101";
            top.add(cate(c, "冠亚和", g, 1));
            List<int[]> pairs = new ArrayList<>();
            for (int a = 1; a <= 10; a++) for (int b = 1; b <= 10; b++) if (a != b) pairs.add(new int[]{a, b});
            List<Map<String, Object>> sums = new ArrayList<>();
            for (int n = 3; n <= 19; n++) {
                final int v = n;
                sums.add(fair(c + "101" + String.format("%02d", n), String.valueOf(n), x -> x[0] + x[1] == v, pairs));
            }
            sub(cateMap, playMap, g, c, c + "101", "冠亚和", sums);
            sub(cateMap, playMap, g, c, c + "102", "冠亚和单双", List.of(fair(c + "10201", "单", x -> (x[0] + x[1]) % 2 == 1, pairs), fair(c + "10202", "双", x -> (x[0] + x[1]) % 2 == 0, pairs)));
            sub(cateMap, playMap, g, c, c + "103", "冠亚和大小", List.of(fair(c + "10301", "大", x -> x[0] + x[1] > 11, pairs), fair(c + "10302", "小", x -> x[0] + x[1] <= 11, pairs)));
            String[] places = {"冠军", "亚军", "第三名", "第四名", "第五名", "第六名", "第七名", "第八名", "第九名", "第十名"};
            for (int pos = 0; pos < 10; pos++) {
                final int p = pos;
                c = g.id + String.valueOf(102 + pos);
                top.add(cate(c, places[pos], g, 1));
                List<Map<String, Object>> plays = new ArrayList<>();
                for (int d = 1; d <= 10; d++) {
                    final int digit = d;
                    plays.add(credit(c + "101" + String.format("%02d", d), String.valueOf(d), 9.8, x -> x[p] == digit));
                }
                sub(cateMap, playMap, g, c, c + "101", places[pos], plays);
                sub(cateMap, playMap, g, c, c + "102", places[pos] + "单双", List.of(credit(c + "10201", "单", 1.98, x -> x[p] % 2 == 1), credit(c + "10202", "双", 1.98, x -> x[p] % 2 == 0)));
                sub(cateMap, playMap, g, c, c + "103", places[pos] + "大小", List.of(credit(c + "10301", "大", 1.98, x -> x[p] > 5), credit(c + "10302", "小", 1.98, x -> x[p] <= 5)));
                if (pos < 5) {
                    sub(cateMap, playMap, g, c, c + "104", places[pos] + "龙虎", List.of(credit(c + "10401", "龙", 1.98, x -> x[p] > x[9 - p]), credit(c + "10402", "虎", 1.98, x -> x[p] < x[9 - p])));
                }
            }
        } else if ("k3".equals(g.type)) {
            // the cates that K3Service lays out (gameId + "101".."108"), each with its plays; a dice name is its faces joined by "_"
            List<int[]> dice = new ArrayList<>();
            for (int a = 1; a <= 6; a++) for (int b = 1; b <= 6; b++) for (int d = 1; d <= 6; d++) dice.add(new int[]{a, b, d});
            String c = g.id + "10";
            List<List<Map<String, Object>>> k3 = new ArrayList<>();
            for (int i = 0; i < 8; i++) k3.add(new ArrayList<>());
            for (int n = 1; n <= 6; n++) {
                final int v = n;
                k3.get(0).add(fair(c + "1" + n, String.valueOf(n), x -> count(x, v) > 0, dice));
                k3.get(1).add(fair(c + "2" + n, n + "_" + n + "_" + n, x -> count(x, v) == 3, dice));
                k3.get(4).add(fair(c + "5" + n, n + "_" + n, x -> count(x, v) >= 2, dice));
                for (int m = n + 1; m <= 6; m++) {
                    final int w = m;
                    k3.get(3).add(fair(c + "4" + n + m, n + "_" + m, x -> count(x, v) > 0 && count(x, w) > 0, dice));
                }
            }
            for (int n = 4; n <= 17; n++) {
                final int v = n;
                k3.get(2).add(fair(c + "3" + String.format("%02d", n), String.valueOf(n), x -> sum(x) == v, dice));
            }
            Predicate<int[]> triple = x -> x[0] == x[1] && x[1] == x[2];
            k3.get(5).add(fair(c + "601", "大", x -> sum(x) >= 11 && !triple.test(x), dice));
            k3.get(5).add(fair(c + "602", "小", x -> sum(x) <= 10 && !triple.test(x), dice));
            k3.get(6).add(fair(c + "701", "全骰", triple, dice));
            k3.get(7).add(fair(c + "801", "单", x -> sum(x) % 2 == 1 && !triple.test(x), dice));
            k3.get(7).add(fair(c + "802", "双", x -> sum(x) % 2 == 0 && !triple.test(x), dice));
            String[] names = {"三军", "围骰", "点数", "长牌", "短牌", "大小", "全骰", "单双"};
            for (int i = 0; i < 8; i++) {
                top.add(cate(c + (i + 1), names[i], g, 1));
                playMap.put(c + (i + 1), k3.get(i));
            }
        } else {
            // LHC: the 特码 and 正码 cates under gameId + "200", the picks of 自选不中 and 自选中一 under + "208", as LhcService reads them
            String c = g.id + "200", t = c + "101", z = g.id + "208";
            top.add(cate(c, "特码正码", g, 1));
            top.add(cate(z, "自选", g, 1));
            lhcSides(cateMap, playMap, g, c, t, "特码", 6, new String[]{"单双", "大小", "合单双", "色波", "合大小"}, 2);
            sub(cateMap, playMap, g, c, t + "001", "特码", balls(t + "001", x -> x[6]));
            sub(cateMap, playMap, g, c, c + "102", "正码", balls(c + "102", null));
            String[] colours = {"红", "蓝", "绿"};
            for (int half = 1; half <= 2; half++) {
                List<Map<String, Object>> plays = new ArrayList<>();
                String hc = c + "10900" + half;
                for (int i = 0; i < 6; i++) {
                    final int colour = i / 2, side = i % 2;
                    final boolean odd = half == 1;
                    plays.add(fair(hc + String.format("%02d", i + 1), colours[colour] + (odd ? side == 0 ? "单" : "双" : side == 0 ? "大" : "小"),
                            x -> colour(x[6]) == colour && (odd ? x[6] % 2 == 1 - side : x[6] >= 25 == (side == 0)), LHC_SINGLES));
                }
                sub(cateMap, playMap, g, c, hc, half == 1 ? "半波单双" : "半波大小", plays);
            }
            for (int pos = 0; pos < 6; pos++) {
                final int p = pos;
                String zc = c + (103 + pos);
                lhcSides(cateMap, playMap, g, c, zc, "正码" + (pos + 1), p, new String[]{"单双", "大小", "色波", "合单双"}, 1);
                sub(cateMap, playMap, g, c, zc + "005", "正码" + (pos + 1), balls(zc + "005", x -> x[p]));
            }
            // 特码B pays less than 特码 for the same number
            List<Map<String, Object>> tmb = new ArrayList<>();
            for (int n = 1; n <= 49; n++) {
                final int v = n;
                tmb.add(credit(c + "110001" + String.format("%02d", n), String.format("%02d", n), 42.0, x -> x[6] == v));
            }
            sub(cateMap, playMap, g, c, c + "110001", "特码B", tmb);
            // a pick of k numbers: 中一 (208101..104, k 3 to 6) wins when one of them is drawn, 不中 (208105..112, k 5 to 12) when none is
            String[] counts = {"二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
            for (int i = 101; i <= 112; i++) {
                boolean one = i <= 104;
                int k = one ? i - 98 : i - 100;
                double p = one ? k * choose(49 - k, 6) / choose(49, 7) : choose(49 - k, 7) / choose(49, 7);
                double odds = Math.round(0.98 / p * 100) / 100.0;
                String code = z + i, name = counts[k - 2] + (one ? "中一" : "不中");
                pick(code, (picks, x) -> x == null || drawn(picks, x, 7) == (one ? 1 : 0) ? odds : 0.0);
                sub(cateMap, playMap, g, z, code, name, List.of(play(code, name, odds)));
            }
            // 连码 (+ "207"): picks of numbers among the six 正码, and with the special (中特, 特串)
            String lm = g.id + "207";
            top.add(cate(lm, "连码", g, 1));
            double six = choose(49, 6);
            lianma(cateMap, playMap, g, lm, "101", "四全中", new String[]{"中四"}, new double[]{choose(45, 2) / six}, (zm, sp) -> zm == 4 ? 0 : -1);
            lianma(cateMap, playMap, g, lm, "102", "三全中", new String[]{"中三"}, new double[]{choose(46, 3) / six}, (zm, sp) -> zm == 3 ? 0 : -1);
            lianma(cateMap, playMap, g, lm, "103", "三中二", new String[]{"中二", "中三"}, new double[]{3 * choose(46, 4) / six, choose(46, 3) / six}, (zm, sp) -> zm - 2);
            lianma(cateMap, playMap, g, lm, "105", "二全中", new String[]{"中二"}, new double[]{choose(47, 4) / six}, (zm, sp) -> zm == 2 ? 0 : -1);
            lianma(cateMap, playMap, g, lm, "106", "二中特", new String[]{"中特", "中二"}, new double[]{12.0 / 49 / 48, choose(47, 4) / six}, (zm, sp) -> zm == 2 ? 1 : zm == 1 && sp == 1 ? 0 : -1);
            lianma(cateMap, playMap, g, lm, "107", "特串", new String[]{"特串"}, new double[]{12.0 / 49 / 48}, (zm, sp) -> zm == 1 && sp == 1 ? 0 : -1);
            // 连肖 (+ "204") and 连尾 (+ "205"): every picked zodiac (4 numbers each) or tail (5 numbers each) among the seven balls
            String[] tailNames = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
            for (int kind = 0; kind < 2; kind++) {
                boolean zodiac = kind == 0;
                String lc = g.id + (zodiac ? "204" : "205");
                top.add(cate(lc, zodiac ? "连肖" : "连尾", g, 1));
                for (int k = 2; k <= 5; k++) {
                    double p = 0;
                    for (int j = 0; j <= k; j++) p += (j % 2 == 0 ? 1 : -1) * choose(k, j) * choose(49 - (zodiac ? 4 : 5) * j, 7) / choose(49, 7);
                    double odds = Math.round(0.98 / p * 100) / 100.0;
                    String code = lc + (100 + k - 1), name = counts[k - 2] + (zodiac ? "肖碰" : "连尾");
                    pick(code, (picks, x) -> x == null || java.util.Arrays.stream(picks).allMatch(v -> present(v, x, zodiac)) ? odds : 0.0);
                    List<Map<String, Object>> plays = new ArrayList<>();
                    for (String v : zodiac ? ZODIACS : tailNames) plays.add(play(code, v, odds));
                    sub(cateMap, playMap, g, lc, code, name, plays);
                }
            }
            // 合肖 (+ "206"): the special's zodiac among the picked ones (中) or not (不中); n picks pay 11.76 / n or 11.76 / (12 - n)
            String hx = g.id + "206";
            top.add(cate(hx, "合肖", g, 1));
            for (int i = 1; i <= 2; i++) {
                final boolean in = i == 1;
                String code = hx + "10" + i;
                pick(code, (picks, x) -> x == null || List.of(picks).contains(ZODIACS[(x[6] - 1) % 12]) == in ? 11.76 / (in ? picks.length : 12 - picks.length) : 0.0);
                List<Map<String, Object>> plays = new ArrayList<>();
                for (String v : ZODIACS) plays.add(play(code, v, 11.76));
                sub(cateMap, playMap, g, hx, code, in ? "合肖中" : "合肖不中", plays);
            }
        }
        cateMap.put(String.valueOf(g.id), top);
        Map<String, Object> info = map("playCateMap", cateMap, "playMap", playMap, "plyCateByCodeMap", byCode(cateMap));
        if ("lhc".equals(g.type)) {
            // the numbers of each zodiac (as /api/app/lhcSx has them) and of each last digit, for the quick picks
            String[][] zodiacs = new String[12][], tails = new String[10][];
            for (int i = 0; i < 12; i++) zodiacs[i] = java.util.stream.IntStream.iterate(i + 1, n -> n <= 49, n -> n + 12).mapToObj(n -> String.format("%02d", n)).toArray(String[]::new);
            for (int i = 0; i < 10; i++) {
                final int tail = i;
                tails[i] = java.util.stream.IntStream.rangeClosed(1, 49).filter(n -> n % 10 == tail).mapToObj(n -> String.format("%02d", n)).toArray(String[]::new);
            }
            info.put("SXS_N", zodiacs);
            info.put("WEI", tails);
            info.put("SXS", ZODIACS);
        }
        return info;
    }

    static Map<String, Object> credit(String code, String name, double odds, Predicate<int[]> wins) {
        CREDIT.put(code, new Rule(odds, wins));
        return play(code, name, odds);
    }

    /** A credit play whose odds are 0.98 of the even odds over all equally likely draws of the space. */
    static Map<String, Object> fair(String code, String name, Predicate<int[]> wins, List<int[]> space) {
        long hits = space.stream().filter(wins).count();
        return credit(code, name, Math.round(0.98 * space.size() / hits * 100) / 100.0, wins);
    }

    /** The 49 numbers of LHC, each as a draw of seven equal balls, for plays on one ball. */
    static final List<int[]> LHC_SINGLES = new ArrayList<>();

    static {
        for (int n = 1; n <= 49; n++) {
            int[] x = new int[7];
            java.util.Arrays.fill(x, n);
            LHC_SINGLES.add(x);
        }
    }

    /** The LHC colour of a number: 0 red, 1 blue, 2 green. */
    static int colour(int n) {
        if (List.of(1, 2, 7, 8, 12, 13, 18, 19, 23, 24, 29, 30, 34, 35, 40, 45, 46).contains(n)) return 0;
        return List.of(3, 4, 9, 10, 14, 15, 20, 25, 26, 31, 36, 37, 41, 42, 47, 48).contains(n) ? 1 : 2;
    }

    /** The 49 numbers of an LHC cate: on one ball (the special or a 正码), or with none on any of the first six. */
    static List<Map<String, Object>> balls(String code, java.util.function.ToIntFunction<int[]> ball) {
        List<Map<String, Object>> plays = new ArrayList<>();
        for (int n = 1; n <= 49; n++) {
            final int v = n;
            Predicate<int[]> wins = ball != null ? x -> ball.applyAsInt(x) == v : x -> count(java.util.Arrays.copyOf(x, 6), v) > 0;
            plays.add(credit(code + String.format("%02d", n), String.format("%02d", n), ball != null ? 48.02 : 8.0, wins));
        }
        return plays;
    }

    /** The two-sided cates of one LHC ball, numbered from first: odd/even, big/small, colour, and of its digits' sum. */
    static void lhcSides(Map<String, Object> cateMap, Map<String, Object> playMap, Game g, String parent, String code, String name, int pos, String[] kinds, int first) {
        for (int k = 0; k < kinds.length; k++) {
            String sc = code + String.format("%03d", first + k);
            List<Map<String, Object>> plays = new ArrayList<>();
            switch (kinds[k]) {
                case "单双":
                    plays.add(fair(sc + "01", "单", x -> x[pos] % 2 == 1, LHC_SINGLES));
                    plays.add(fair(sc + "02", "双", x -> x[pos] % 2 == 0, LHC_SINGLES));
                    break;
                case "大小":
                    plays.add(fair(sc + "01", "大", x -> x[pos] >= 25, LHC_SINGLES));
                    plays.add(fair(sc + "02", "小", x -> x[pos] < 25, LHC_SINGLES));
                    break;
                case "色波":
                    String[] waves = {"红波", "蓝波", "绿波"};
                    for (int i = 0; i < 3; i++) {
                        final int colour = i;
                        plays.add(fair(sc + "0" + (i + 1), waves[i], x -> colour(x[pos]) == colour, LHC_SINGLES));
                    }
                    break;
                case "合单双":
                    plays.add(fair(sc + "01", "合单", x -> (x[pos] / 10 + x[pos] % 10) % 2 == 1, LHC_SINGLES));
                    plays.add(fair(sc + "02", "合双", x -> (x[pos] / 10 + x[pos] % 10) % 2 == 0, LHC_SINGLES));
                    break;
                default:
                    plays.add(fair(sc + "01", "合大", x -> x[pos] / 10 + x[pos] % 10 >= 7, LHC_SINGLES));
                    plays.add(fair(sc + "02", "合小", x -> x[pos] / 10 + x[pos] % 10 < 7, LHC_SINGLES));
            }
            sub(cateMap, playMap, g, parent, sc, name + kinds[k], plays);
        }
    }

    /** Adds a level-two cate under its parent with its plays. */
    @SuppressWarnings("unchecked")
    static void sub(Map<String, Object> cateMap, Map<String, Object> playMap, Game g, String parent, String code, String name, List<Map<String, Object>> plays) {
        ((List<Map<String, Object>>) cateMap.computeIfAbsent(parent, k -> new ArrayList<>())).add(cate(code, name, g, 2));
        playMap.put(code, plays);
    }

    static final String[] ZODIACS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    static void pick(String code, BiFunction<String[], int[], Double> pays) {
        CREDIT.put(code, new Rule(0, null, pays));
    }

    /** How many of the picked numbers are among the first n balls. */
    static int drawn(String[] picks, int[] balls, int n) {
        int drawn = 0;
        for (String v : picks) drawn += count(java.util.Arrays.copyOf(balls, n), Integer.parseInt(v));
        return drawn;
    }

    /** Whether a picked zodiac (numbers n with (n - 1) % 12 its index, as /api/app/lhcSx has them) or tail is drawn. */
    static boolean present(String pick, int[] balls, boolean zodiac) {
        for (int b : balls) if (zodiac ? ZODIACS[(b - 1) % 12].equals(pick) : String.valueOf(b % 10).equals(pick)) return true;
        return false;
    }

    /**
     * A 连码 play: its outcomes' names and chances give its odds, in that order; outcome tells which one a draw pays
     * (-1 none) from how many picks are among the 正码 and whether one is the special.
     */
    static void lianma(Map<String, Object> cateMap, Map<String, Object> playMap, Game g, String parent, String base, String name, String[] outcomes,
                       double[] chances, java.util.function.IntBinaryOperator outcome) {
        String code = parent + base;
        double[] odds = new double[outcomes.length];
        List<Map<String, Object>> plays = new ArrayList<>();
        for (int i = 0; i < odds.length; i++) {
            odds[i] = Math.round(0.98 / chances[i] * 100) / 100.0;
            plays.add(play(code, outcomes[i], odds[i]));
        }
        pick(code, (picks, x) -> {
            if (x == null) return odds[0];
            int paid = outcome.applyAsInt(drawn(picks, x, 6), drawn(picks, new int[]{x[6]}, 1));
            return paid < 0 ? 0.0 : odds[paid];
        });
        sub(cateMap, playMap, g, parent, code, name, plays);
    }

    static int count(int[] balls, int n) {
        int count = 0;
        for (int b : balls) if (b == n) count++;
        return count;
    }

    static double choose(int n, int k) {
        double c = 1;
        for (int i = 0; i < k; i++) c = c * (n - i) / (i + 1);
        return c;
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
