// Stand-in for the game server's data: what the stand-in server (GameServer) keeps in memory.
package gameserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class State {
    String baseUrl = "";
    String chatUrl = "";
    volatile int show;
    volatile String showChannel = "";
    volatile boolean maintenance;
    volatile String maintenanceTime;
    /** The red envelope activity: "1" one draw a day, "0" the week's tiers (Other's /api/redEnvelope/weekend); the home page's floating button and its link. */
    volatile String redEnvelopeType = "1";
    volatile boolean floatRedPacket = true;
    volatile String redHref = "#/redPag";
    final AtomicLong ids = new AtomicLong(1000);
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, Account> sessions = new ConcurrentHashMap<>();
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final List<Game> games = new ArrayList<>();
    final List<Bet> bets = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> notices = new CopyOnWriteArrayList<>();
    /** The error reports that the app uploaded (type, content, ip). */
    final List<Map<String, Object>> errorReports = new CopyOnWriteArrayList<>();
    final Map<Integer, RedPacket> redPackets = new ConcurrentHashMap<>();
    /** Draws are counted from the start of the day before the server started: at any hour a game has a day of draws behind it. */
    final long epoch = java.time.LocalDate.now().minusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();

    public static class Account {
        long userId;
        String account;
        String password;
        String fundPwd = "";
        String nickname = "";
        String fullName = "";
        String phone = "";
        String qq = "", weixin = "", email = "", birthday = "";
        String type = "HY";
        boolean dl;
        long parentId;
        float rebate;
        double money;
        double yuebao;
        /** The day from which the interest wallet is yet to be paid, and what it paid (date, interestMoney, interestRate), newest first. */
        java.time.LocalDate yuebaoUnpaid;
        final List<Map<String, Object>> interest = new CopyOnWriteArrayList<>();
        /** What the account owes on its credit line (the sum of its loans' rest). */
        double loanMoney;
        int growthValue;
        int transferStatus = 1;
        String lastCheckIn = "";
        boolean pwdResetAsked;
        int loginErrors;
        final List<Map<String, Object>> growthLog = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> bills = new CopyOnWriteArrayList<>();
        /** The site's messages to this user (MessageActivity's push messages), with their read state. */
        final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> banks = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> recharges = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> withdraws = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> spreads = new CopyOnWriteArrayList<>();
        /** The loans, newest first: loanMoney, addTime, status (1 owed, 2 repaid) and the rest owed. */
        final List<Map<String, Object>> loans = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> liveBets = new CopyOnWriteArrayList<>();
        final Map<String, Double> liveBalances = new ConcurrentHashMap<>();
        final List<String> favoriteLmcl = new CopyOnWriteArrayList<>();
    }

    /** A lottery: a draw every interval seconds, count numbers from min to max (distinct for pk10). */
    public static class Game {
        int id;
        String name;
        String type;
        String code;
        int interval;
        int count;
        int min;
        int max;
        boolean distinct;

        Game(int id, String name, String type, String code, int interval, int count, int min, int max, boolean distinct) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.code = code;
            this.interval = interval;
            this.count = count;
            this.min = min;
            this.max = max;
            this.distinct = distinct;
        }
    }

    public static class Bet {
        String orderNo;
        long userId;
        String account;
        int gameId;
        String turnNum;
        long turnIndex;
        String playCode;
        String betInfo;
        double money;
        double odds;
        int model;
        int status;     // 0 waiting, 1 settled, 2 cancelled
        int result;     // once settled: 0 lost, 1 won, 2 a draw (tie)
        double reward;
        Date addTime = new Date();
        String openNum = "";
    }

    public static class RedPacket {
        int id;
        int roomId;
        String creator;
        String name;
        double total;
        int count;
        final List<Map<String, Object>> details = new CopyOnWriteArrayList<>();
    }

    State() {
        // ids as the app knows their kinds: the show mode lists 21 to 23, the PK10 video is for 22, 特码B for 70
        games.add(new Game(21, "一分时时彩", "ssc", "ffssc", 60, 5, 0, 9, false));
        games.add(new Game(22, "极速赛车", "pk10", "jssc", 75, 10, 1, 10, true));
        games.add(new Game(23, "极速快三", "k3", "jsk3", 60, 3, 1, 6, false));
        games.add(new Game(70, "极速六合彩", "lhc", "jslhc", 120, 7, 1, 49, true));
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", "1");
        n.put("noticeTitle", "欢迎");
        n.put("noticeContent", "欢迎来到本站，祝您游戏愉快。");
        n.put("noticeType", 1);
        n.put("status", 0);
        n.put("addTime", now());
        notices.add(n);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    Game game(int id) {
        for (Game g : games) if (g.id == id) return g;
        throw new GameServer.ApiError(400, "GAME/NOT_FOUND", "彩种不存在");
    }

    Game gameByCode(String code) {
        for (Game g : games) if (g.code.equals(code) || String.valueOf(g.id).equals(code)) return g;
        throw new GameServer.ApiError(400, "GAME/NOT_FOUND", "彩种不存在");
    }

    // ---- the draw clock: draw n of a game closes at epoch + (n + 1) * interval ----

    long currentIndex(Game g) {
        return (System.currentTimeMillis() - epoch) / (g.interval * 1000L);
    }

    long closeTime(Game g, long index) {
        return epoch + (index + 1) * g.interval * 1000L;
    }

    String turnNum(Game g, long index) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(epoch)) + String.format("%04d", index + 1);
    }

    /** The drawn numbers of a closed draw, the same for every caller. */
    String openNum(Game g, long index) {
        Random random = new Random(g.id * 1_000_003L + index);
        List<Integer> pool = new ArrayList<>();
        for (int i = g.min; i <= g.max; i++) pool.add(i);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.count; i++) {
            int n = g.distinct ? pool.remove(random.nextInt(pool.size())) : g.min + random.nextInt(g.max - g.min + 1);
            if (sb.length() > 0) sb.append(',');
            sb.append(g.max >= 10 && n < 10 ? "0" + n : String.valueOf(n));
        }
        return sb.toString();
    }

    Map<String, Object> issue(Game g, long index, boolean open) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("turn", String.valueOf(index + 1));
        m.put("turnNum", turnNum(g, index));
        m.put("openNum", open ? openNum(g, index) : "");
        m.put("openTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(closeTime(g, index))));
        m.put("closeTime", closeTime(g, index));
        m.put("status", open ? 1 : 0);
        return m;
    }

    Map<String, Object> openInfo(Game g) {
        long index = currentIndex(g);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cur", issue(g, index, false));
        m.put("pre", issue(g, Math.max(0, index - 1), index > 0));
        m.put("serverTime", System.currentTimeMillis());
        return m;
    }

    /** Settles the waiting bets whose draw has closed, by the rules of their plays (CpRoutes.reward). */
    synchronized void settle() {
        for (Bet b : bets) {
            if (b.status != 0) continue;
            Game g = game(b.gameId);
            if (b.turnIndex >= currentIndex(g)) continue;
            b.openNum = openNum(g, b.turnIndex);
            double reward = CpRoutes.reward(b, java.util.Arrays.stream(b.openNum.split(",")).mapToInt(Integer::parseInt).toArray());
            b.status = 1;
            b.result = reward > 0 ? 1 : 0;
            if (reward > 0) {
                b.reward = reward;
                Account a = byId(b.userId);
                if (a != null) credit(a, b.reward, 2, "中奖 " + b.orderNo);
            }
        }
    }

    Account byId(long id) {
        for (Account a : accounts.values()) if (a.userId == id) return a;
        return null;
    }

    /** Changes a balance and writes the bill: tranType 1 recharge, 2 prize, 3 bet, 4 withdraw, 5 transfer, 6 activity, 7 loan. */
    synchronized void credit(Account a, double amount, int tranType, String content) {
        if (a.money + amount < -1e-9) throw new GameServer.ApiError(400, "MONEY/NOT_ENOUGH", "余额不足");
        double before = a.money;
        a.money = Math.round((a.money + amount) * 100) / 100.0;
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("addTime", now());
        bill.put("account", a.account);
        bill.put("money", amount);
        bill.put("balance", String.valueOf(before));  // the balance before this change, as the app's bill list reads it
        bill.put("tranType", tranType);
        bill.put("content", content);
        a.bills.add(0, bill);
    }

    Account register(String account, String password, String type) {
        if (accounts.containsKey(account)) throw new GameServer.ApiError(400, "UC/ACCOUNT_EXIST", "账号已存在");
        Account a = new Account();
        a.userId = ids.incrementAndGet();
        a.account = account;
        a.password = password;
        a.type = type;
        a.nickname = account;
        a.messages.add(Routes.map("id", String.valueOf(ids.incrementAndGet()), "messageTitle", "欢迎加入",
                "messageContent", "<p>欢迎您，" + account + "，祝您游戏愉快。</p>", "addTime", Routes.iso(new Date()), "readStatus", 0));
        accounts.put(account, a);
        return a;
    }

    String login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a);
        return token;
    }

    String order(String prefix) {
        return prefix + System.currentTimeMillis() + ids.incrementAndGet();
    }
}
