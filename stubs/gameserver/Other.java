// Stand-in for the game server's promotion, red envelope, chat and sport API (part of the stand-in GameServer).
package gameserver;

import gameserver.GameServer.ApiError;
import gameserver.State.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static gameserver.Routes.map;

final class Other {
    private Other() {
    }

    static void register(GameServer server) {
        State s = server.state;
        Map<Long, String> drawnToday = new ConcurrentHashMap<>();

        // ---- promotions ----
        server.on("/api/activity/yh", r -> map("yhApplication", List.of(map("id", "1", "title", "首充优惠", "content", "首次充值送 10 元"))));
        server.on("/api/activity/apply", r -> {
            Account a = r.user();
            if (a.recharges.isEmpty()) return map("succeed", false, "approved", false, "amount", 0.0, "message", "请先完成一次充值");
            if (drawnToday.containsKey(-a.userId)) return map("succeed", false, "approved", false, "amount", 0.0, "message", "您已申请过该活动");
            drawnToday.put(-a.userId, "apply");
            s.credit(a, 10, 6, "首充优惠");
            return map("succeed", true, "approved", true, "amount", 10.0, "message", "");
        });
        server.on("/api/activity/prmtRecord", r -> map("list", r.user().bills.stream().filter(b -> Integer.valueOf(6).equals(b.get("tranType"))).toArray()));
        server.on("/api/activity/record", r -> map("activityRecord", map("id", r.num("id", 0)), "ruleList", new ArrayList<>()));
        server.on("/api/activity/myQualification", r -> map("list", new ArrayList<>()));
        server.on("/api/activity/myLottery", r -> map("list", new ArrayList<>()));
        server.on("/api/activity/myWelfare", r -> map("list", r.user().bills.stream().filter(b -> Integer.valueOf(6).equals(b.get("tranType"))).toArray()));

        // ---- red envelopes: one draw per user and day, a random amount ----
        server.on("/api/redEnvelope/type", r -> map("type", "SINGLE", "ruleList", new ArrayList<>()));
        server.on("/api/redEnvelope/info", r -> map("stat", "1", "msg", "", "startTime", State.now(), "serverTime", System.currentTimeMillis()));
        server.on("/api/redEnvelope/notice", r -> map("app_redPackage_notice", "每日登录即可抢红包"));
        server.on("/api/redEnvelope/welfare", r -> new ArrayList<>());
        server.on("/api/redEnvelope/weekQualification", r -> map("list", new ArrayList<>()));
        for (String path : new String[]{"/api/redEnvelope/get", "/api/redEnvelope/draw", "/api/redEnvelope/weekend"}) {
            server.on(path, r -> {
                Account a = r.user();
                String today = State.now().substring(0, 10);
                if (today.equals(drawnToday.get(a.userId))) return map("code", 400, "message", "今天已经抢过红包了", "money", 0.0);
                drawnToday.put(a.userId, today);
                double money = Math.round((1 + new Random().nextDouble() * 9) * 100) / 100.0;
                s.credit(a, money, 6, "红包");
                return map("code", 200, "message", "恭喜获得 " + money + " 元", "money", money);
            });
        }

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
            return map("id", p.id, "roomId", p.roomId, "creater", p.creator, "totalMoney", p.total, "count", p.count,
                    "consumeCount", p.details.size(), "consumeMoney", p.details.stream().mapToDouble(d -> (Double) d.get("money")).sum(), "details", p.details);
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
        server.on("/api/chat/uploadTmpImage", r -> map("img", "/image/empty.png", "img_width", r.num("width", 1), "img_height", r.num("height", 1)));

        // ---- sport and e-sport: switched off on this stand-in ----
        server.on("/api/sport/onOff", r -> GameServer.GSON.toJson(map("sportOnOff", false, "sportForeverMaintenance", false)));
        server.on("/api/sport/betConfig", r -> map());
        server.on("/api/sport/msg", r -> "体育赛事暂未开放");
        server.on("/api/sport/odds", r -> map());
        server.on("/api/sport/matches", r -> GameServer.GSON.toJson(map("data", new ArrayList<>())));
        server.on("/api/sport/results", r -> GameServer.GSON.toJson(map("data", new ArrayList<>())));
        server.on("/api/sport/bet", r -> {
            throw new ApiError(400, "SPORT/CLOSED", "体育赛事暂未开放");
        });
        server.on("/api/sport/orders", r -> map("data", new ArrayList<>(), "totalCount", 0));
        server.on("/api/esport/status", r -> GameServer.GSON.toJson(map("status", "1")));
        server.on("/api/esport/matches", r -> map("data", new ArrayList<>(), "totalCount", 0));
        server.on("/api/esport/competitions", r -> new ArrayList<>());
        server.on("/api/esport/matchPage", r -> map("data", new ArrayList<>()));
        server.on("/api/esport/matchResult", r -> map("data", new ArrayList<>()));
        server.on("/api/esport/bet", r -> {
            throw new ApiError(400, "ESPORT/CLOSED", "电竞暂未开放");
        });
        server.on("/api/esport/orders", r -> map("data", new ArrayList<>(), "totalCount", 0));
    }
}
