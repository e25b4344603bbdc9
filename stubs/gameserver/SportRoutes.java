// Stand-in for the game server's sport and e-sport API (part of the stand-in GameServer): football and
// basketball matches on the server's clock (today, early market, running, finished) with their odds,
// single and parlay bets checked against the odds, the limits and the balance, results, and the
// e-sport matches, their bet items and bets. Not the real server.
package gameserver;

import gameserver.GameServer.ApiError;
import gameserver.State.Account;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static gameserver.Routes.map;

final class SportRoutes {

    private static final long HOUR = 3600_000L;
    /** Single bets whose odds pay the stake times the odds (the others pay the stake times odds - 1). */
    private static final List<String> NET_ODDS = Arrays.asList("ior_OUH", "ior_OUC", "ior_RH", "ior_RC", "ior_HRH", "ior_HRC", "ior_HOUH", "ior_HOUC");
    private static final double MIN_BET = 10, MAX_BET = 50000;

    /** A football or basketball match: its odds are fixed when it is made, its period follows the clock. */
    static final class Match {
        long gid;
        String sport;
        String league;
        String home;
        String away;
        long start;
        int scoreH;
        int scoreC;
        int halfH;
        int halfC;
        final Map<String, Object> odds = new LinkedHashMap<>();

        /** "ft" today, "fu" a later day, "rb" running (two hours from the start), "done" finished. */
        String period() {
            long now = System.currentTimeMillis();
            if (start > now) return day(start).equals(day(now)) ? "ft" : "fu";
            return now < start + 2 * HOUR ? "rb" : "done";
        }
    }

    static final class Esport {
        int id;
        String league;
        String home;
        String away;
        long start;
        int scoreH;
        int scoreC;
        final List<Map<String, Object>> items = new ArrayList<>();
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String odd(Random random, double from, double to) {
        return String.format("%.2f", from + random.nextDouble() * (to - from));
    }

    final List<Match> matches = new ArrayList<>();
    final List<Esport> esports = new ArrayList<>();
    final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> esportOrders = new CopyOnWriteArrayList<>();

    /** Today's, tomorrow's, running and finished matches of a few leagues, and the e-sport matches, made when the server starts. */
    void make() {
        long now = System.currentTimeMillis();
        Calendar endOfDay = Calendar.getInstance();
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 59);
        endOfDay.set(Calendar.SECOND, 0);
        long today = Math.min(now + HOUR, endOfDay.getTimeInMillis());
        long tomorrow = endOfDay.getTimeInMillis() + 20 * HOUR;
        String[][] leagues = {
                {"ft", "英格兰超级联赛", "曼城", "利物浦", "阿森纳", "切尔西"},
                {"ft", "西班牙甲级联赛", "皇家马德里", "巴塞罗那", "马德里竞技", "塞维利亚"},
                {"ft", "中国超级联赛", "上海海港", "山东泰山", "北京国安", "成都蓉城"},
                {"bk", "美国职业篮球联赛", "湖人", "勇士", "凯尔特人", "热火"},
                {"bk", "中国男子篮球职业联赛", "广东宏远", "辽宁本钢", "浙江广厦", "新疆伊力特"},
        };
        long gid = 3000;
        for (String[] l : leagues) {
            long[] starts = {today, today + HOUR / 2, tomorrow, now - HOUR / 2, now - 26 * HOUR, now - 2 * HOUR - 60_000};
            for (int i = 0; i < starts.length; i++) {
                Match m = new Match();
                m.gid = ++gid;
                m.sport = l[0];
                m.league = l[1];
                m.home = l[2 + (i % 2) * 2];
                m.away = l[3 + (i % 2) * 2];
                m.start = starts[i];
                Random random = new Random(m.gid);
                boolean bk = m.sport.equals("bk");
                m.scoreH = random.nextInt(bk ? 40 : 4) + (bk ? 80 : 0);
                m.scoreC = random.nextInt(bk ? 40 : 4) + (bk ? 80 : 0);
                m.halfH = Math.min(m.scoreH, random.nextInt(bk ? 60 : 3));
                m.halfC = Math.min(m.scoreC, random.nextInt(bk ? 60 : 3));
                odds(m, random);
                matches.add(m);
            }
        }
        String[][] teams = {{"AG超玩会", "eStarPro"}, {"狼队", "QGhappy"}, {"DYG", "TS"}, {"RNG.M", "Hero久竞"}};
        int itemId = 500;
        for (int i = 0; i < teams.length; i++) {
            Esport e = new Esport();
            e.id = 200 + i;
            e.league = "王者荣耀职业联赛";
            e.home = teams[i][0];
            e.away = teams[i][1];
            e.start = i < 2 ? tomorrow + i * HOUR : now - (i - 1) * 600_000L;
            Random random = new Random(e.id);
            e.scoreH = random.nextInt(4);
            e.scoreC = 4 - e.scoreH;
            int resultId = e.id * 10;
            e.items.add(item(++itemId, e, resultId, 0, 1, "全场获胜", "胜负", e.home, null, null, "H", odd(random, 1.6, 2.2)));
            e.items.add(item(++itemId, e, resultId, 0, 1, "全场获胜", "胜负", e.away, null, null, "C", odd(random, 1.6, 2.2)));
            e.items.add(item(++itemId, e, resultId + 1, 1, 15, "击杀单双", "第一局总击杀单双", "", null, "1", null, odd(random, 1.8, 2.0)));
            e.items.add(item(++itemId, e, resultId + 1, 1, 15, "击杀单双", "第一局总击杀单双", "", null, "2", null, odd(random, 1.8, 2.0)));
            e.items.add(item(++itemId, e, resultId + 2, 0, 16, "让分", "全场让分", e.home, 1, "1.5", "H", odd(random, 1.8, 2.0)));
            e.items.add(item(++itemId, e, resultId + 2, 0, 16, "让分", "全场让分", e.away, 1, "1.5", "H", odd(random, 1.8, 2.0)));
            esports.add(e);
        }
    }

    private static Map<String, Object> item(int id, Esport e, int resultId, int round, int type, String title, String desc, String team,
                                            Integer coupleId, String betData, String strong, String odds) {
        return map("id", id, "matchId", e.id, "matchResultId", resultId, "round", round, "competitionType", type, "competitionTypeDesc", desc,
                "competitionTeam", team, "coupleId", coupleId, "title", title, "betData", betData, "strong", strong, "odds", Double.parseDouble(odds));
    }

    /** Every odds field that a bean of the match's sport reads (the app picks those of its bet type). */
    private static void odds(Match m, Random random) {
        Map<String, Object> o = m.odds;
        String[] hk = {"ior_RH", "ior_RC", "ior_OUH", "ior_OUC"};
        for (String k : hk) o.put(k, odd(random, 0.75, 1.05));
        o.put("ior_EOO", odd(random, 1.85, 1.98));
        o.put("ior_EOE", odd(random, 1.85, 1.98));
        o.put("ratio", m.sport.equals("bk") ? "5.5" : "0.5");
        o.put("ratio_o", m.sport.equals("bk") ? "大 205.5" : "大 2.5");
        o.put("ratio_u", m.sport.equals("bk") ? "小 205.5" : "小 2.5");
        for (String k : new String[]{"ior_PRH", "ior_PRC", "ior_POUH", "ior_POUC"}) o.put(k, odd(random, 1.75, 2.05));
        if (m.sport.equals("bk")) {
            o.put("gidm", m.gid);
            o.put("nowSession", "Q2");
            o.put("lastTime", "300");
            return;
        }
        for (String k : new String[]{"ior_MH", "ior_MC", "ior_HMH", "ior_HMC"}) o.put(k, odd(random, 1.5, 4.5));
        o.put("ior_MN", odd(random, 2.8, 3.6));
        o.put("ior_HMN", odd(random, 1.9, 2.4));
        for (String k : new String[]{"ior_HRH", "ior_HRC", "ior_HOUH", "ior_HOUC"}) o.put(k, odd(random, 0.75, 1.05));
        o.put("hratio", "0");
        o.put("hratio_o", "大 1");
        o.put("hratio_u", "小 1");
        o.put("hstrong", String.valueOf(random.nextBoolean()));
        for (int h = 0; h < 4; h++) {
            for (int c = 0; c < 4; c++) {
                o.put("ior_H" + h + "C" + c, odd(random, 6, 80));
                o.put("ior_HH" + h + "C" + c, odd(random, 4, 40));
            }
        }
        o.put("ior_OVH", odd(random, 20, 60));
        o.put("ior_HOVH", odd(random, 20, 60));
        o.put("ior_T01", odd(random, 3, 4.5));
        o.put("ior_T23", odd(random, 1.8, 2.2));
        o.put("ior_T46", odd(random, 3, 4));
        o.put("ior_OVER", odd(random, 9, 15));
        for (String f : new String[]{"H", "N", "C"}) for (String t : new String[]{"H", "N", "C"}) o.put("ior_F" + f + t, odd(random, 3, 30));
    }

    /** The bean of a match as the list and the odds paths send it. */
    static Map<String, Object> bean(Match m) {
        Map<String, Object> b = map("gid", m.gid, "league", m.league, "team_h", m.home, "team_c", m.away, "datetime", time(m.start),
                "strong", m.gid % 2 == 0, "runningball", m.period().equals("rb"));
        b.putAll(m.odds);
        if (m.period().equals("rb")) {
            long minutes = (System.currentTimeMillis() - m.start) / 60000;
            b.put("retimeset", (minutes < 45 ? "1H^" : "2H^") + minutes);
            b.put("scoreH", String.valueOf(m.scoreH * minutes / 120));
            b.put("scoreC", String.valueOf(m.scoreC * minutes / 120));
        }
        return b;
    }

    Match match(long gid) {
        for (Match m : matches) if (m.gid == gid) return m;
        return null;
    }

    /** The listing of a play type such as "ft_ft_r", "bk_fu_p3" or "ft_rb_re": its sport, then its period. */
    List<Match> listing(String type) {
        String[] parts = type.split("_");
        if (parts.length < 3) throw new ApiError(400, "SPORT/TYPE", "玩法不存在: " + type);
        return matches.stream().filter(m -> m.sport.equals(parts[0]) && m.period().equals(parts[1])).collect(Collectors.toList());
    }

    /** The play's name as the sport lists title it: "今日单式" for ft_ft_r, "早盘波胆" for ft_fu_pd, "滚球" for ft_rb_re. */
    static String play(String type) {
        String[] parts = type.split("_");
        String name = Map.of("r", "单式", "all", "赛事", "p3", "综合过关", "pd", "波胆", "hpd", "上半场波胆", "t", "总入球", "f", "半全场").getOrDefault(parts[2], "滚球");
        return parts[1].equals("rb") ? "滚球" : (parts[1].equals("ft") ? "今日" : "早盘") + name;
    }

    /** The pick's name as the match rows show it: "独赢 曼城", "大小 大 2.5", "波胆 1:0", "半全场 主和". */
    static String pick(Match m, String betType) {
        String k = betType.replaceFirst("^ior_P?", ""), half = "";
        Matcher score = Pattern.compile("(H?)H(\\d)C(\\d)").matcher(k);
        if (score.matches()) return (score.group(1).isEmpty() ? "" : "上半场") + "波胆 " + score.group(2) + ":" + score.group(3);
        if (k.endsWith("OVH")) return (k.startsWith("H") ? "上半场" : "") + "波胆 其他";
        if (k.startsWith("T") || k.equals("OVER")) return "总入球 " + (k.equals("OVER") ? "7+" : k.charAt(1) + "~" + k.charAt(2));
        if (k.startsWith("F")) return "半全场 " + "主和客".charAt("HNC".indexOf(k.charAt(1))) + "主和客".charAt("HNC".indexOf(k.charAt(2)));
        if (k.startsWith("H")) {
            half = "半场";
            k = k.substring(1);
        }
        boolean home = k.endsWith("H");
        switch (k.substring(0, k.length() - 1)) {
            case "M":
                return half + "独赢 " + (home ? m.home : k.endsWith("C") ? m.away : "和局");
            case "R":
                return half + "让球 " + (home ? m.home : m.away);
            case "OU":
                return half + "大小 " + m.odds.get((half.isEmpty() ? "" : "h") + (home ? "ratio_o" : "ratio_u"));
            default:
                return "单双 " + (k.endsWith("O") ? "单" : "双");
        }
    }

    static void register(GameServer server) {
        State s = server.state;
        SportRoutes d = new SportRoutes();
        d.make();
        server.sport = d;

        server.on("/api/sport/onOff", r -> GameServer.GSON.toJson(map("sportOnOff", true, "sportForeverMaintenance", false)));
        server.on("/api/sport/betConfig", r -> {
            Map<String, Object> config = new LinkedHashMap<>();
            for (String k : new String[]{"bkS", "bkC", "bkMS", "bkMC", "bkR", "ftS", "ftC", "ftMS", "ftMC", "ftR", "ftHT", "ftMHT", "ftT", "ftMT", "ftP", "ftMP", "ftHP", "ftMHP"}) {
                config.put(k + "MinLimit", MIN_BET);
                config.put(k + "MaxLimit", MAX_BET);
            }
            return config;
        });
        server.on("/api/sport/msg", r -> "今日共有 " + d.matches.stream().filter(m -> !m.period().equals("done")).count() + " 场赛事开放投注");

        // one page of a listing, filtered by league (names joined by commas), team and, for the early market, the day
        server.on("/api/sport/matches", r -> {
            String type = r.need("type");
            List<Match> all = d.listing(type);
            List<String> leagues = all.stream().map(m -> m.league).distinct().collect(Collectors.toList());
            List<String> chosen = r.str("league", "").isEmpty() ? leagues : Arrays.asList(r.str("league").split(","));
            String team = r.str("team", ""), date = r.str("date", "");
            List<Map<String, Object>> shown = all.stream()
                    .filter(m -> chosen.contains(m.league) && (m.home.contains(team) || m.away.contains(team) || m.league.contains(team))
                            && (date.isEmpty() || day(m.start).equals(date)))
                    .map(SportRoutes::bean).collect(Collectors.toList());
            int rows = 20, page = Math.max(1, r.num("page", 1)), total = Math.max(1, (shown.size() + rows - 1) / rows);
            int from = Math.min(shown.size(), (page - 1) * rows);
            return GameServer.GSON.toJson(map("curPage", page, "totalPage", total, "leagueList", leagues,
                    "matchList", shown.subList(from, Math.min(shown.size(), from + rows))));
        });

        // the current odds of the picked matches, in the order of the picks
        server.on("/api/sport/odds", r -> {
            List<Object> list = new ArrayList<>();
            List<Long> closed = new ArrayList<>();
            for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("list")) {
                Match m = d.match(e.getAsJsonObject().get("gid").getAsLong());
                if (m == null) continue;
                if (m.period().equals("done")) closed.add(m.gid);
                list.add(bean(m));
            }
            return map("ctrlStatus", false, "noAllowBetIds", closed, "list", list, "max", MAX_BET, "min", MIN_BET);
        });

        server.on("/api/sport/results", r -> {
            String type = r.need("type"), date = r.str("date", day(System.currentTimeMillis()));
            String sport = type.equals("basketball") ? "bk" : "ft";
            return GameServer.GSON.toJson(d.matches.stream().filter(m -> m.sport.equals(sport) && m.period().equals("done") && day(m.start).equals(date))
                    .map(m -> {
                        Map<String, Object> x = map("league", m.league, "team_h", m.home, "team_c", m.away, "game_date", time(m.start));
                        if (sport.equals("ft")) {
                            x.putAll(map("h_half", m.halfH, "c_half", m.halfC, "h_full", m.scoreH, "c_full", m.scoreC));
                        } else {
                            x.putAll(map("h_half", String.valueOf(m.halfH), "c_half", String.valueOf(m.halfC), "h_full", String.valueOf(m.scoreH),
                                    "c_full", String.valueOf(m.scoreC), "h_half_str", String.valueOf(m.halfH), "c_half_str", String.valueOf(m.halfC),
                                    "h_full_str", String.valueOf(m.scoreH), "c_full_str", String.valueOf(m.scoreC)));
                        }
                        return x;
                    }).collect(Collectors.toList()));
        });

        // a single bet (one item) or a parlay (p3, one item a match): every item's odds must still be the
        // match's odds and the match open, the stake within the limits and the balance
        server.on("/api/sport/bet", r -> {
            Account a = r.user();
            JsonObject body = r.json.getAsJsonObject();
            double money = body.get("money").getAsDouble();
            if (money < MIN_BET) throw new ApiError(400, "SPORT/MIN", "超过单注最低值" + (int) MIN_BET);
            if (money > MAX_BET) throw new ApiError(400, "SPORT/MAX", "超过单注最高值" + (int) MAX_BET);
            List<Map<String, Object>> legs = new ArrayList<>();
            double product = 1;
            String type = null, betType = null;
            for (JsonElement e : body.getAsJsonArray("betItems")) {
                JsonObject item = e.getAsJsonObject();
                Match m = d.match(item.get("gid").getAsLong());
                if (m == null) throw new ApiError(400, "SPORT/NO_MATCH", "赛事不存在");
                if (m.period().equals("done")) throw new ApiError(400, "SPORT/FINISHED", "全场赛果已产生，不能下注");
                type = item.get("sportType").getAsString();
                betType = item.get("betType").getAsString();
                // the app sends a parlay's ior_PXX as ior_XX
                String key = type.contains("p3") ? "ior_P" + betType.substring(4) : betType;
                Object odds = m.odds.get(key);
                if (!type.startsWith(m.sport) || odds == null
                        || Math.abs(Double.parseDouble(odds.toString()) - item.get("odds").getAsDouble()) > 0.001) {
                    return map("success", false);
                }
                product *= Double.parseDouble(odds.toString());
                legs.add(map("orderID", "", "orderDate", time(System.currentTimeMillis()), "league", m.league, "team_h", m.home, "team_c", m.away,
                        "typeSport", m.sport.equals("bk") ? "篮球" : "足球", "typeOdds", play(type), "optionInfo", pick(m, betType),
                        "strong", item.has("strong") && !item.get("strong").isJsonNull() && item.get("strong").getAsBoolean(),
                        "ratio", item.has("betInfo") && !item.get("betInfo").isJsonNull() ? item.get("betInfo").getAsString() : "",
                        "odds", Double.parseDouble(odds.toString()), "money", money, "status", 0));
            }
            if (legs.isEmpty()) throw new ApiError(400, "SPORT/NO_ITEM", "请选择投注项");
            boolean parlay = legs.size() > 1;
            double canWin = !parlay && NET_ODDS.contains(betType) ? money * product : money * (product - 1);
            String orderId = "S" + s.ids.incrementAndGet();
            s.credit(a, -money, 3, "体育投注 " + orderId);
            Map<String, Object> order = new LinkedHashMap<>(legs.get(0));
            order.putAll(map("orderID", orderId, "userId", a.userId, "canWin", Math.round(canWin * 100) / 100.0, "result", 0.0,
                    "odds", Math.round(product * 100) / 100.0, "model", type.substring(0, 2)));
            if (parlay) {
                order.put("typeOdds", "综合过关");
                order.put("optionInfo", legs.size() + "串1");
                order.put("listChuan", legs);
            }
            d.orders.add(0, order);
            return map("success", true);
        });

        // the user's orders: model bk, ft or all; status -1 all, 18 settled, -18 not yet; placed from startDate to endDate
        server.on("/api/sport/orders", r -> {
            Account a = r.user();
            String model = r.str("model", "all");
            int status = r.num("status", -1);
            List<Map<String, Object>> mine = d.orders.stream().filter(o -> Long.valueOf(a.userId).equals(o.get("userId"))
                    && (model.equals("all") || model.equals(o.get("model")))
                    && (status == -1 || (status == 18) == Integer.valueOf(18).equals(o.get("status")))
                    && Other.within(o.get("orderDate"), r)).collect(Collectors.toList());
            int rows = Math.max(1, r.num("rows", 30)), page = Math.max(1, r.num("page", 1));
            int from = Math.min(mine.size(), (page - 1) * rows);
            return map("ordersBases", mine.subList(from, Math.min(mine.size(), from + rows)), "curPage", page,
                    "totalPage", Math.max(1, (mine.size() + rows - 1) / rows));
        });

        // ---- e-sport ----
        server.on("/api/esport/status", r -> GameServer.GSON.toJson(map("status", "0")));
        server.on("/api/esport/matches", r -> {
            List<Map<String, Object>> open = d.esports.stream().filter(e -> e.start > System.currentTimeMillis()).map(e -> esport(e, s)).collect(Collectors.toList());
            return map("data", open, "totalCount", open.size());
        });
        server.on("/api/esport/competitions", r -> {
            int id = r.num("matchId", 0);
            return d.esports.stream().filter(e -> e.id == id).flatMap(e -> e.items.stream()).collect(Collectors.toList());
        });
        server.on("/api/esport/matchPage", r -> {
            String start = r.str("start", day(0)), end = r.str("end", day(System.currentTimeMillis()));
            return map("data", d.esports.stream().filter(e -> e.start <= System.currentTimeMillis()
                    && day(e.start).compareTo(start) >= 0 && day(e.start).compareTo(end) <= 0).map(e -> esport(e, s)).collect(Collectors.toList()));
        });
        server.on("/api/esport/matchResult", r -> {
            int id = r.num("matchTypeId", 0);
            Esport e = d.esports.stream().filter(x -> x.id == id && x.start <= System.currentTimeMillis()).findFirst()
                    .orElseThrow(() -> new ApiError(400, "ESPORT/NO_RESULT", "暂无赛果"));
            List<Map<String, Object>> rounds = new ArrayList<>();
            for (int i = 1; i <= e.scoreH + e.scoreC; i++) {
                String winner = i <= e.scoreH ? e.home : e.away;
                rounds.add(map("matchId", e.id, "round", i, "avaiable", 1, "teamH", e.home, "teamC", e.away, "winTeam", winner,
                        "scoreH", String.valueOf(i <= e.scoreH ? 1 : 0), "scoreC", String.valueOf(i <= e.scoreH ? 0 : 1),
                        "firstBloodTeam", winner, "firstTowerTeam", winner, "duration", (15 + i) + ":00"));
            }
            return map("matchResult", rounds, "types", List.of(map("round", 0, "betData", e.scoreH > e.scoreC ? e.home : e.away)));
        });
        // orders: each names a bet item, its odds (taken as they are now when autoAcceptBetterOdds is Y) and a stake
        server.on("/api/esport/bet", r -> {
            Account a = r.user();
            JsonObject body = r.json.getAsJsonObject();
            boolean accept = "Y".equals(body.has("autoAcceptBetterOdds") ? body.get("autoAcceptBetterOdds").getAsString() : "N");
            double total = 0, win = 0;
            List<Map<String, Object>> placed = new ArrayList<>();
            for (JsonElement el : body.getAsJsonArray("orders")) {
                JsonObject o = el.getAsJsonObject();
                int itemId = o.get("competitionId").getAsInt();
                Esport e = d.esports.stream().filter(x -> x.items.stream().anyMatch(i -> i.get("id").equals(itemId))).findFirst()
                        .orElseThrow(() -> new ApiError(400, "ESPORT/NO_ITEM", "投注项不存在"));
                if (e.start <= System.currentTimeMillis()) throw new ApiError(400, "ESPORT/STARTED", "比赛已开始，停止投注");
                Map<String, Object> item = e.items.stream().filter(i -> i.get("id").equals(itemId)).findFirst().get();
                double odds = (Double) item.get("odds"), money = o.get("money").getAsDouble();
                if (Math.abs(odds - o.get("odds").getAsDouble()) > 0.001 && !accept) throw new ApiError(400, "ESPORT/ODDS", "赔率已变化，请重新下注");
                if (money < MIN_BET) throw new ApiError(400, "ESPORT/MIN", "投注金额不能小于" + (int) MIN_BET);
                total += money;
                win += money * (odds - 1);
                placed.add(map("league", e.league, "orderId", "E" + s.ids.incrementAndGet(), "createDate", time(System.currentTimeMillis()),
                        "round", item.get("round"), "teamH", e.home, "teamC", e.away, "money", money, "canWin", String.format("%.2f", money * (odds - 1)),
                        "odds", String.valueOf(odds), "competitionType", item.get("competitionType"), "title", item.get("title"),
                        "betData", item.get("betData"), "competitionTeam", item.get("competitionTeam"), "strong", item.get("strong"),
                        "status", "0", "result", "", "userId", a.userId));
            }
            s.credit(a, -total, 3, "电竞投注");
            d.esportOrders.addAll(0, placed);
            return map("Status", "S", "betAmount", String.format("%.2f", total), "winAmount", String.format("%.2f", win));
        });
        server.on("/api/esport/orders", r -> {
            Account a = r.user();
            int status = r.num("status", -1);
            Map<String, Object> page = Routes.page(d.esportOrders.stream().filter(o -> Long.valueOf(a.userId).equals(o.get("userId"))
                    && (status == -1 || String.valueOf(status).equals(o.get("status")))
                    && Other.within(o.get("createDate"), r)).collect(Collectors.toList()), r);
            // the names of the orders' states, as JSON, which the record list shows
            page.put("otherData", map("status", GameServer.GSON.toJson(map("0", "未结算", "1", "已结算"))));
            return page;
        });
    }

    /** A match as the app reads it: the logos without their scheme, which the app puts before them. */
    static Map<String, Object> esport(Esport e, State s) {
        String logo = s.baseUrl.substring(s.baseUrl.indexOf(':') + 1) + "/image/empty.png";
        return map("id", e.id, "matchName", e.league, "matchDate", time(e.start), "teamH", e.home, "teamC", e.away,
                "hLogo", logo, "cLogo", logo,
                "scoreH", e.start <= System.currentTimeMillis() ? e.scoreH : null, "scoreC", e.start <= System.currentTimeMillis() ? e.scoreC : null);
    }
}
