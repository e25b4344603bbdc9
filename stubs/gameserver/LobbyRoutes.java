// Stand-in for the game server's lobby API (part of the stand-in GameServer): the platforms' game lists,
// the free transfer into a platform before a game opens, the game page, and the trend lists.
package gameserver;

import gameserver.State.Account;
import gameserver.State.Game;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static gameserver.Routes.map;

final class LobbyRoutes {
    private LobbyRoutes() {
    }

    /** The platforms' games: liveCode, firstKind, gameType, name, hot. PT stands twice, as the app names it: "pt" in the
     * electronic lobbies, "ptNew" in the game centre and the home page's lobby; "pt2" is SW电子. */
    static final String[][] GAMES = {
            {"lucky", "qp", "620", "德州扑克", "1"},
            {"lucky", "qp", "830", "抢庄牛牛", "1"},
            {"lucky", "qp", "220", "炸金花", "0"},
            {"ky", "qp", "600", "二十一点", "0"},
            {"qly", "qp", "3101", "百人牛牛", "1"},
            {"qly", "qp", "3102", "二八杠", "0"},
            {"qly", "qp", "3103", "百人牛牛至尊", "0"},
            {"cq9", "dz", "4001", "跳高高", "1"},
            {"mg", "dz", "1001", "幸运水果机", "1"},
            {"mg", "dz", "1002", "黄金矿工", "0"},
            {"mg", "by", "1003", "捕鱼达人", "0"},
            {"pt", "dz", "2001", "海王星宝藏", "1"},
            {"ptNew", "dz", "2101", "白狮王", "0"},
            {"pt2", "dz", "2201", "财神到", "0"},
            {"ag", "by", "6", "捕鱼王", "1"},
            {"ag", "LIVE", "1", "真人百家乐", "0"},
    };

    static List<Map<String, Object>> games(GameServer.Req r) {
        // "fish" names no platform: the fishing games of them all
        boolean fish = "fish".equals(r.str("liveCode", null));
        String liveCode = fish ? null : r.str("liveCode", null), firstKind = fish ? "by" : r.str("firstKind", null), name = r.str("gameName", null);
        boolean hot = r.num("isHot", 0) == 1;
        return Arrays.stream(GAMES).filter(g -> (liveCode == null || liveCode.equals(g[0])) && (firstKind == null || firstKind.equals(g[1]))
                        && (!hot || "1".equals(g[4])) && (name == null || g[3].contains(name)))
                .map(g -> map("liveCode", g[0], "firstKind", g[1], "gameKind", g[1], "gameType", g[2], "chineseName", g[3], "displayName", g[3],
                        "imageName", g[2] + ".png", "h5ImageName", g[2] + ".png"))
                .collect(Collectors.toList());
    }

    /** The sport kind, one kind for each kind of game that the platforms hold, and the lotteries. */
    static List<Map<String, Object>> lobby() {
        Map<String, List<String>> kinds = Map.of("qp", List.of("chess", "棋牌游戏"), "dz", List.of("ele", "电子游戏"),
                "by", List.of("fish", "捕鱼游戏"), "LIVE", List.of("live", "真人视讯"));
        List<Map<String, Object>> tabs = new ArrayList<>(List.of(map("name", "体育", "type", "sports")));
        Arrays.stream(GAMES).map(g -> kinds.get(g[1])).distinct().forEach(k -> tabs.add(map("name", k.get(1), "type", k.get(0))));
        tabs.add(map("name", "彩票游戏", "type", "lottery"));
        return tabs;
    }

    static void register(GameServer server) {
        State s = server.state;

        server.on("/api/live/qst", r -> Routes.page(games(r), r));
        server.on("/api/live/qstRecord", r -> Routes.page(games(r), r));
        // free transfer: the whole main balance goes into the platform whose game opens; "self" (the site's own
        // lottery) brings the platforms' balances back into the main balance
        server.on("/api/live/freeTransfer", r -> {
            Account a = r.user();
            String code = r.need("liveCode");
            if ("self".equals(code)) {
                double back = a.liveBalances.values().stream().mapToDouble(Double::doubleValue).sum();
                a.liveBalances.clear();
                if (back > 0) s.credit(a, back, 5, "从各平台转回");
                return "ok";
            }
            double money = a.money;
            if (money > 0) {
                s.credit(a, -money, 5, "转出到 " + code);
                a.liveBalances.merge(code, money, Double::sum);
            }
            return "ok";
        });
        // the game's page (PT's games open through /api/live/play)
        for (String path : new String[]{"/liveRedirect.html", "/api/live/play"}) {
            server.on(path, r -> {
                Account a = r.userOrNull();
                String code = r.str("liveCode", "");
                String balance = a == null ? "0" : String.valueOf(a.liveBalances.getOrDefault(code, 0.0));
                return "<html><body>" + code + " " + r.str("gameType", "") + " 余额 " + balance + "</body></html>";
            });
        }

        // the trend of a lottery: its last 100 draws, newest first
        for (Game g : s.games) {
            for (String prefix : new String[]{"", "/js"}) {
                server.on(prefix + "/anls-api/data/" + g.code + "/lotteryList/100.do", r -> {
                    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (long i = s.currentIndex(g) - 1; i >= 0 && list.size() < 100; i--) {
                        List<Integer> nums = Arrays.stream(s.openNum(g, i).split(",")).map(Integer::valueOf).collect(Collectors.toList());
                        list.add(map("issue", s.turnNum(g, i), "openNum", nums, "openDateTime", iso.format(new Date(s.closeTime(g, i)))));
                    }
                    return list;
                });
            }
        }
    }
}
