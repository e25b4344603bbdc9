// Stand-in for the game server's promotion, red envelope and chat API (part of the stand-in GameServer).
package gameserver;

import gameserver.GameServer.ApiError;
import gameserver.State.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static gameserver.Routes.map;

final class Other {
    private Other() {
    }

    static void register(GameServer server) {
        State s = server.state;
        Map<Long, String> drawnToday = new ConcurrentHashMap<>();

        // ---- promotions: the activities a user applies for, the bonus records, the draws and their prizes ----
        List<Map<String, Object>> activities = List.of(
                map("id", "1", "title", "首充彩金", "kind", "1", "bonus", 10.0, "banner", "/image/empty.png", "details", "/image/empty.png"),
                map("id", "2", "title", "幸运红包", "kind", "1", "bonus", 0.0, "banner", "/image/empty.png", "details", "/image/empty.png"));
        Map<Long, List<Map<String, Object>>> applied = new ConcurrentHashMap<>();
        server.on("/api/activity/yh", r -> map("yhApplication", activities));
        server.on("/api/activity/apply", r -> {
            Account a = r.user();
            Map<String, Object> act = activities.stream().filter(x -> x.get("id").equals(r.need("id"))).findFirst()
                    .orElseThrow(() -> new ApiError(400, "ACTIVITY/NOT_FOUND", "活动不存在"));
            List<Map<String, Object>> mine = applied.computeIfAbsent(a.userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
            if (mine.stream().anyMatch(x -> x.get("activityId").equals(act.get("id")))) {
                return map("succeed", false, "approved", false, "amount", 0.0, "message", "您已申请过该活动");
            }
            double bonus = (Double) act.get("bonus");
            if (bonus > 0 && a.recharges.isEmpty()) return map("succeed", false, "approved", false, "amount", 0.0, "message", "请先完成一次充值");
            String now = State.now();
            mine.add(0, map("activityId", act.get("id"), "orderNo", s.order("A"), "activityTitle", act.get("title"), "achievementValue", "1",
                    "statisticsTime", now.substring(0, 10), "bonus", bonus, "status", 1, "createdAt", now, "kind", act.get("kind")));
            if (bonus > 0) s.credit(a, bonus, 6, (String) act.get("title"));
            return map("succeed", true, "approved", true, "amount", bonus, "message", "");
        });
        // the bonus records between two days (the app may send times after the days)
        server.on("/api/activity/prmtRecord", r -> map("data", between(applied.getOrDefault(r.user().userId, List.of()), "createdAt", r)
                .stream().filter(x -> (Double) x.get("bonus") > 0).collect(Collectors.toList())));
        server.on("/api/activity/record", r -> {
            Map<String, Object> act = activities.stream().filter(x -> x.get("id").equals(String.valueOf(r.num("id", 0)))).findFirst()
                    .orElseThrow(() -> new ApiError(400, "ACTIVITY/NOT_FOUND", "活动不存在"));
            return map("activityRecord", map("activityRecordStatus", "0", "beginDatetime", State.now().substring(0, 10) + " 00:00:00",
                    "endDatetime", State.now().substring(0, 10) + " 23:59:59"), "ruleList", List.of(map("block",
                    GameServer.GSON.toJson(List.of(map("id", 1, "money", String.valueOf(act.get("bonus")), "count", "1"))))));
        });
        // my activities: every one applied for; my draws: those that give a draw (no bonus), used once today's envelope is drawn
        for (String path : new String[]{"/api/activity/myQualification", "/api/activity/myLottery"}) {
            server.on(path, r -> {
                Account a = r.user();
                boolean drawn = State.now().substring(0, 10).equals(drawnToday.get(a.userId));
                return map("data", between(applied.getOrDefault(a.userId, List.of()), "createdAt", r).stream()
                        .filter(x -> path.endsWith("Qualification") || (Double) x.get("bonus") == 0)
                        .map(x -> map("status", (Double) x.get("bonus") == 0 && drawn ? "2" : "1", "activityRecordName", x.get("activityTitle"),
                                "activityRecordTitle", x.get("activityTitle"), "count", (Double) x.get("bonus") == 0 && drawn ? "0" : "1",
                                "createDatetime", x.get("createdAt"), "auditInfo", "自动审核", "auditDate", x.get("createdAt"), "activityKind", x.get("kind")))
                        .collect(Collectors.toList()));
            });
        }
        // the prizes of the draws: the red envelopes the user drew
        server.on("/api/activity/myWelfare", r -> map("data", between(r.user().bills, "addTime", r).stream().filter(b -> "红包".equals(b.get("content")))
                .map(b -> map("status", "1", "activityRecordName", "红包", "money", String.valueOf(b.get("money")), "createDatetime", b.get("addTime"),
                        "settlementCreatetime", b.get("addTime"))).collect(Collectors.toList())));

        // ---- red envelopes: one draw per user and day, or one of each of the week's tiers, a random amount ----
        List<Map<String, Object>> welfare = new java.util.concurrent.CopyOnWriteArrayList<>();
        java.util.function.ObjDoubleConsumer<Account> pay = (a, money) -> {
            s.credit(a, money, 6, "红包");
            welfare.add(0, map("account", a.account, "money", String.valueOf(money)));
        };
        // the week's tiers (type "0"): a recharge of money since Monday opens one envelope of minMoney to maxMoney
        List<Map<String, Object>> tiers = List.of(map("id", 1, "money", "100", "minMoney", "1", "maxMoney", "8.88", "count", "1"),
                map("id", 2, "money", "1000", "minMoney", "8.88", "maxMoney", "88.88", "count", "1"));
        Map<String, String> tierDrawn = new ConcurrentHashMap<>();
        server.on("/api/redEnvelope/type", r -> map("type", s.redEnvelopeType, "ruleList", List.of(map("block", GameServer.GSON.toJson(tiers)))));
        server.on("/api/redEnvelope/info", r -> {
            java.time.ZonedDateTime day = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault());
            java.time.format.DateTimeFormatter iso = java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME;
            return map("stat", "1", "msg", "", "c_time", java.time.ZonedDateTime.now().withNano(0).format(iso),
                    "start_time", day.format(iso), "end_time", day.plusDays(1).minusSeconds(1).format(iso));
        });
        server.on("/api/redEnvelope/notice", r -> map("app_redPackage_notice", "每日登录即可抢红包"));
        server.on("/api/redEnvelope/welfare", r -> welfare);
        server.on("/api/redEnvelope/weekQualification", r -> {
            Account a = r.user();
            String week = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString();
            return map("code", "0", "message", "", "data", tiers.stream().map(t -> map("id", t.get("id"),
                    "isUsed", week.equals(tierDrawn.get(a.userId + ":" + t.get("id"))) ? "1" : "0")).collect(Collectors.toList()));
        });
        server.on("/api/redEnvelope/weekend", r -> {
            Account a = r.user();
            Map<String, Object> tier = tiers.stream().filter(t -> t.get("id").equals(r.num("id", 0))).findFirst()
                    .orElseThrow(() -> new ApiError(400, "REDENVELOPE/NOT_FOUND", "红包不存在"));
            String week = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString();
            if (week.equals(tierDrawn.get(a.userId + ":" + tier.get("id")))) return map("code", 400, "message", "本周已经领过这个红包了", "count", 0);
            double recharged = a.recharges.stream().filter(x -> String.valueOf(x.get("addTime")).compareTo(week) >= 0)
                    .mapToDouble(x -> Double.parseDouble((String) x.get("amount"))).sum();
            if (recharged < Double.parseDouble((String) tier.get("money"))) return map("code", 400, "message", "本周充值满" + tier.get("money") + "元即可领取", "count", 0);
            tierDrawn.put(a.userId + ":" + tier.get("id"), week);
            double min = Double.parseDouble((String) tier.get("minMoney")), max = Double.parseDouble((String) tier.get("maxMoney"));
            double money = Math.round((min + new Random().nextDouble() * (max - min)) * 100) / 100.0;
            pay.accept(a, money);
            return map("code", 200, "message", String.valueOf(money), "count", 0);
        });
        // the chances left today: get tells them, draw opens one (message: the amount)
        server.on("/api/redEnvelope/get", r -> {
            boolean drawn = State.now().substring(0, 10).equals(drawnToday.get(r.user().userId));
            return drawn ? map("code", 400, "message", "今天已经抢过红包了", "count", 0) : map("code", 200, "message", "", "count", 1);
        });
        server.on("/api/redEnvelope/draw", r -> {
            Account a = r.user();
            String today = State.now().substring(0, 10);
            if (today.equals(drawnToday.get(a.userId))) return map("code", 400, "message", "今天已经抢过红包了", "count", 0);
            drawnToday.put(a.userId, today);
            double money = Math.round((1 + new Random().nextDouble() * 9) * 100) / 100.0;
            pay.accept(a, money);
            return map("code", 200, "message", String.valueOf(money), "count", 0);
        });

        // ---- chat: rooms, packets, moderation (the messages themselves go over STOMP, see ChatServer) ----
        server.on("/api/chat/init", r -> {
            Account a = r.userOrNull();
            Map<String, Object> user = a == null ? map("fk", "guest", "userId", "0", "nickName", "游客", "roleId", "0")
                    : server.chat.chatUser(a);
            return map("chatUrl", s.chatUrl, "defaultRoomId", 1, "roomInfoList", server.chat.rooms(), "userInfo", user);
        });
        server.on("/api/chat/menus", r -> new ArrayList<>());
        server.on("/api/chat/gif", r -> map("list", new ArrayList<>()));
        server.on("/api/chat/redPacket", r -> {
            State.RedPacket p = s.redPackets.get(r.num("id", 0));
            if (p == null) throw new ApiError(400, "REDPACKET/NOT_FOUND", "红包不存在");
            return map("activityChatRedpacket", map("id", p.id, "redpacketName", p.name, "roomId", p.roomId, "creater", p.creator,
                    "totalMoney", p.total, "count", p.count, "consumeCount", p.details.size(),
                    "consumeMoney", p.details.stream().mapToDouble(d -> (Double) d.get("money")).sum()), "details", p.details);
        });
        server.on("/api/chat/topResults", r -> new ArrayList<>());
        server.on("/api/chat/leadBoard", r -> new ArrayList<>());
        server.on("/api/chat/user", r -> {
            Account a = s.byId(Long.parseLong(r.need("uid")));
            if (a == null) throw new ApiError(400, "CHAT/NO_USER", "用户不存在");
            return server.chat.chatUser(a);
        });
        for (String op : new String[]{"removeMessage", "removeAll", "banImg", "speak", "kick"}) {
            server.on("/api/chat/" + op, r -> {
                r.user();
                server.chat.moderate(op, r.num("roomId", 0), r.str("mid"), r.str("uid"));
                return "ok";
            });
        }
        server.on("/api/chat/user/update", r -> {
            Account a = r.user();
            a.nickname = r.need("nickName");
            return "ok";
        });
        // an upload with a key that the chat handed out: its one file part is kept and served by /api/chat/image
        Map<String, byte[]> images = new ConcurrentHashMap<>();
        server.on("/api/chat/uploadTmpImage", r -> {
            if (!server.chat.imageKeys.contains(r.str("key", ""))) throw new ApiError(400, "CHAT/IMAGE_KEY", "图片上传密钥无效");
            String text = new String(r.body, java.nio.charset.StandardCharsets.ISO_8859_1);
            int from = text.indexOf("\r\n\r\n") + 4, to = text.lastIndexOf("\r\n--");
            if (from < 4 || to <= from) throw new ApiError(400, "CHAT/NO_IMAGE", "请选择图片");
            String id = String.valueOf(s.ids.incrementAndGet());
            images.put(id, java.util.Arrays.copyOfRange(r.body, from, to));
            return map("img", "/api/chat/image?id=" + id, "img_width", r.num("width", 1), "img_height", r.num("height", 1));
        });
        server.on("/api/chat/image", r -> {
            byte[] image = images.get(r.str("id", ""));
            if (image == null) throw new ApiError(404, "CHAT/NO_IMAGE", "图片不存在");
            return image;
        });
    }

    /** Whether a time ("yyyy-MM-dd HH:mm:ss") lies from startDate to endDate; an end that is a day alone takes in all of it. */
    static boolean within(Object time, GameServer.Req r) {
        String t = String.valueOf(time);
        return t.compareTo(r.str("startDate", "")) >= 0 && t.compareTo(r.str("endDate", "9999") + " 99") <= 0;
    }

    /** The records whose time (a "yyyy-MM-dd ..." text under key) falls on the days from startDate to endDate. */
    static List<Map<String, Object>> between(List<Map<String, Object>> all, String key, GameServer.Req r) {
        String from = r.str("startDate", "0000-00-00"), to = r.str("endDate", "9999-99-99");
        return all.stream().filter(x -> {
            String day = String.valueOf(x.get(key)).substring(0, 10);
            return day.compareTo(from.substring(0, 10)) >= 0 && day.compareTo(to.substring(0, 10)) <= 0;
        }).collect(Collectors.toList());
    }
}
