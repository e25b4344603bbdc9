// Stand-in for the game server's bet records of the other platforms (part of the stand-in GameServer):
// the kinds of the platforms' games, the user's totals by platform (sport, e-sport, live) and the live
// bets that the live platforms (not run here) report to the site. Not the real server.
package gameserver;

import gameserver.GameServer.ApiError;
import gameserver.State.Account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static gameserver.Routes.map;

public final class RecordRoutes {
    private RecordRoutes() {
    }

    private static final Map<String, Object> KIND_NAMES = map("LIVE", "真人", "qp", "棋牌", "dz", "电子", "by", "捕鱼", "SP", "体育");

    /** Each platform of the lobby's games under each kind that it has, and the e-sport under sport; all open. */
    static List<Map<String, Object>> kinds() {
        return Stream.concat(Arrays.stream(LobbyRoutes.GAMES).map(g -> g[0] + "," + g[1]).distinct().map(k -> k.split(",")), Stream.<String[]>of(new String[]{"wzry", "SP"}))
                .map(k -> map("game", k[0], "firstKind", k[1], "name", k[0].equals("wzry") ? "王者荣耀" : k[0].toUpperCase() + KIND_NAMES.get(k[1]),
                        "gameType", Arrays.stream(LobbyRoutes.GAMES).filter(g -> g[0].equals(k[0]) && g[1].equals(k[1])).findFirst().map(g -> g[2]).orElse(""),
                        "isOpen", 1, "testOpen", 0)).collect(Collectors.toList());
    }

    /** The site's menu of one kind: each platform that has it, with the link that enters its first game. */
    static List<Map<String, Object>> menu(String firstKind) {
        return kinds().stream().filter(k -> k.get("firstKind").equals(firstKind)).map(k -> map("name", k.get("name"), "icon", "",
                "url", "/liveRedirect.html?liveCode=" + k.get("game") + "&gameType=" + k.get("gameType") + "&firstKind=" + firstKind)).collect(Collectors.toList());
    }

    /** A hand played at a live platform, as it reports it to the site: the stake is taken from the user's wallet there. */
    public static void liveBet(GameServer server, String account, String liveCode, String gameType, double money) {
        Account a = server.state.accounts.get(account);
        String kind = Arrays.stream(LobbyRoutes.GAMES).filter(g -> g[0].equals(liveCode) && g[2].equals(gameType)).findFirst()
                .orElseThrow(() -> new ApiError(400, "LIVE/NO_GAME", "游戏不存在"))[1];
        if (a.liveBalances.getOrDefault(liveCode, 0.0) < money) throw new ApiError(400, "MONEY/NOT_ENOUGH", "余额不足");
        a.liveBalances.merge(liveCode, -money, Double::sum);
        a.liveBets.add(0, map("billNo", server.state.order("L"), "liveCode", liveCode, "gameType", gameType, "gameKind", kind, "betAmount", money,
                "validAmount", 0.0, "winAmount", "", "gmtBetTime", State.now(), "settle", 0));
    }

    /** The user's bets of each platform: code, kind, time, stake, valid stake (settled), won less stake (settled). */
    private static List<Object[]> bets(GameServer server, Account a) {
        List<Object[]> all = new ArrayList<>();
        for (Map<String, Object> o : server.sport.orders) {
            boolean settled = Integer.valueOf(18).equals(o.get("status"));
            double money = (Double) o.get("money");
            if (Long.valueOf(a.userId).equals(o.get("userId"))) all.add(new Object[]{"hgSport", "SP", o.get("orderDate"), money, settled ? money : 0,
                    settled ? (Double) o.get("result") - money : 0});
        }
        for (Map<String, Object> o : server.sport.esportOrders) {
            boolean settled = !"".equals(o.get("result"));
            double money = (Double) o.get("money");
            if (Long.valueOf(a.userId).equals(o.get("userId"))) all.add(new Object[]{"wzry", "SP", o.get("createDate"), money, settled ? money : 0,
                    settled ? Double.parseDouble((String) o.get("result")) - money : 0});
        }
        for (Map<String, Object> o : a.liveBets) {
            String win = (String) o.get("winAmount");
            all.add(new Object[]{o.get("liveCode"), o.get("gameKind"), o.get("gmtBetTime"), o.get("betAmount"), o.get("validAmount"), win.isEmpty() ? 0 : Double.parseDouble(win)});
        }
        return all;
    }

    static void register(GameServer server) {
        server.on("/api/live/firstKinds", r -> kinds());

        // the totals of each platform asked for, by each of its kinds, over the days from startDate to endDate
        server.on("/api/bet/gameReport", r -> {
            List<Object[]> bets = bets(server, r.user()).stream().filter(b -> Other.within(b[2], r)).collect(Collectors.toList());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String code : r.need("gameCodes").split(",")) {
                // the site's own sport is a kind of its own: sport
                List<Object> kinds = code.equals("hgSport") ? List.of("SP") : kinds().stream().filter(k -> k.get("game").equals(code)).map(k -> k.get("firstKind")).collect(Collectors.toList());
                kinds.forEach(kind -> {
                    List<Object[]> mine = bets.stream().filter(b -> b[0].equals(code) && b[1].equals(kind)).collect(Collectors.toList());
                    rows.add(map("gameCode", code, "firstKind", kind, "betAmount", mine.stream().mapToDouble(b -> (Double) b[3]).sum(),
                            "validAmount", mine.stream().mapToDouble(b -> (Double) b[4]).sum(), "winAmount", mine.stream().mapToDouble(b -> (Double) b[5]).sum()));
                });
            }
            return rows;
        });

        // the live bets of one platform (gameId) and kind, from startDate to endDate (yyyy-MM-dd HH:mm:ss)
        server.on("/api/bet/real", r -> {
            String code = r.str("gameId", ""), kind = r.str("firstKind", "");
            return Routes.page(r.user().liveBets.stream().filter(b -> (code.isEmpty() || code.equals(b.get("liveCode"))) && (kind.isEmpty() || kind.equals(b.get("gameKind")))
                    && Other.within(b.get("gmtBetTime"), r)).collect(Collectors.toList()), r);
        });
    }
}
