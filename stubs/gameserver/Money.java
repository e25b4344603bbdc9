// Stand-in for the game server's money, bank card and agent API (part of the stand-in GameServer).
package gameserver;

import gameserver.GameServer.ApiError;
import gameserver.State.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static gameserver.Routes.map;
import static gameserver.Routes.page;

final class Money {
    private Money() {
    }

    static void register(GameServer server) {
        State s = server.state;

        // ---- recharge: an order is filed and credited at once (no payment provider here) ----
        server.on("/api/money/payTypes", r -> List.of(map("code", "bank", "name", "银行转账", "accountCount", 1, "channelCount", 0)));
        server.on("/api/money/payAccounts", r -> List.of(map("id", "1", "payType", r.str("payType", "bank"), "bankName", "本站收款", "account", "6222000000000000",
                "name", "收款人", "minAmount", 10.0, "maxAmount", 50000.0)));
        server.on("/api/money/tpPayChannels", r -> new ArrayList<>());
        server.on("/api/money/morePay", r -> new ArrayList<>());
        server.on("/api/money/rechargeConfig", r -> map("minAmount", 10.0, "maxAmount", 50000.0));
        server.on("/api/money/transfer", r -> recharge(s, r, r.dbl("amount") > 0 ? r.dbl("amount") : r.dbl("money"), "转账充值"));
        server.on("/api/money/onlinePay", r -> recharge(s, r, r.dbl("money"), "在线支付"));
        server.on("/api/money/rechargeableCard", r -> map("tip", "请输入卡号和密码"));
        server.on("/api/money/cardPay", r -> {
            String card = r.need("cardNo");
            if (!card.matches("\\d{8,}")) throw new ApiError(400, "CARD/ERROR", "卡号不正确");
            return recharge(s, r, 100, "充值卡 " + card);
        });
        server.on("/api/money/rechargeOrders", r -> page(r.user().recharges, r));
        server.on("/api/money/discountTypes", r -> List.of(map("id", 1, "name", "充值优惠")));
        server.on("/api/money/bills", r -> {
            Integer type = r.str("tranType") == null ? null : r.num("tranType", 0);
            return page(r.user().bills.stream().filter(b -> type == null || type.equals(b.get("tranType"))).collect(Collectors.toList()), r);
        });
        server.on("/api/money/transTypes", r -> List.of(map("id", 1, "name", "充值"), map("id", 2, "name", "派奖"), map("id", 3, "name", "投注"),
                map("id", 4, "name", "提款"), map("id", 5, "name", "额度转换"), map("id", 6, "name", "活动")));

        // ---- withdraw ----
        server.on("/api/money/withdrawLimit", r -> map("minMoney", 100.0, "maxMoney", 50000.0, "times", 5));
        server.on("/api/money/withdrawValid", r -> {
            Account a = r.user();
            return map("money", a.money, "hasBank", !a.banks.isEmpty(), "hasFundPwd", !a.fundPwd.isEmpty());
        });
        server.on("/api/money/withdrawIndex", r -> map("minMoney", 100.0, "maxMoney", 50000.0, "banks", r.user().banks));
        server.on("/api/money/withdraw", r -> {
            Account a = r.user();
            double money = r.dbl("money");
            if (money < 100) throw new ApiError(400, "WITHDRAW/MIN", "最低提款 100 元");
            if (a.banks.isEmpty()) throw new ApiError(400, "WITHDRAW/NO_BANK", "请先绑定银行卡");
            if (!a.fundPwd.equals(r.str("cashPassword", r.str("fundPwd", "")))) throw new ApiError(400, "UC/FUND_PWD_ERROR", "取款密码错误");
            s.credit(a, -money, 4, "提款");
            a.withdraws.add(0, map("orderNo", s.order("W"), "money", money, "status", 0, "addTime", State.now()));
            return "ok";
        });
        server.on("/api/money/withdraws", r -> page(r.user().withdraws, r));
        server.on("/api/money/unbindBank", r -> {
            Account a = r.user();
            if (!a.fundPwd.equals(r.need("cashPassword"))) throw new ApiError(400, "UC/FUND_PWD_ERROR", "取款密码错误");
            a.banks.removeIf(b -> "1".equals(b.get("type")));
            return "ok";
        });

        // ---- interest wallet ----
        server.on("/api/money/yuebao", r -> {
            Account a = r.user();
            return map("money", a.yuebao, "interestBaseRate", 3.5, "yesterdayInterest", Math.round(a.yuebao * 0.035 / 365 * 100) / 100.0);
        });
        server.on("/api/money/yuebao/history", r -> map("data", new ArrayList<>()));
        server.on("/api/money/yuebao/in", r -> {
            Account a = r.user();
            double m = r.dbl("money");
            if (m <= 0) throw new ApiError(400, "MONEY/ERROR", "请输入正确的金额");
            s.credit(a, -m, 5, "转入余额宝");
            a.yuebao += m;
            return "ok";
        });
        server.on("/api/money/yuebao/out", r -> {
            Account a = r.user();
            double m = r.dbl("money");
            if (m <= 0 || m > a.yuebao) throw new ApiError(400, "MONEY/NOT_ENOUGH", "余额宝余额不足");
            a.yuebao -= m;
            s.credit(a, m, 5, "余额宝转出");
            return "ok";
        });

        // ---- bank cards and wallets ----
        server.on("/api/bank/list", r -> r.user().banks.stream().filter(b -> r.str("bankType") == null || r.str("bankType").equals(b.get("type"))).collect(Collectors.toList()));
        server.on("/api/bank/add", r -> {
            Account a = r.user();
            String cardNo = r.need("cardNo");
            if (a.banks.stream().anyMatch(b -> cardNo.equals(b.get("cardNo")))) throw new ApiError(400, "BANK/EXIST", "该卡已绑定");
            a.banks.add(map("id", String.valueOf(s.ids.incrementAndGet()), "bankName", r.str("bankName", ""), "cardNo", cardNo,
                    "subAddress", r.str("subAddress", ""), "type", r.str("type", "1"), "subType", r.str("subType", ""), "isDefault", a.banks.isEmpty() ? "1" : "0"));
            return map("result", "ok");
        });
        server.on("/api/bank/edit", r -> {
            Map<String, Object> b = bank(r.user(), r.need("id"));
            for (String k : new String[]{"bankName", "cardNo", "subAddress", "subType"}) if (r.str(k) != null) b.put(k, r.str(k));
            return map("result", "ok");
        });
        server.on("/api/bank/delete", r -> {
            Account a = r.user();
            a.banks.remove(bank(a, r.need("id")));
            return map("result", "ok");
        });
        server.on("/api/bank/default", r -> {
            Account a = r.user();
            Map<String, Object> b = bank(a, r.need("id"));
            a.banks.forEach(x -> x.put("isDefault", "0"));
            b.put("isDefault", "1");
            return map("result", "ok");
        });
        server.on("/api/bank/rate", r -> "USDT".equalsIgnoreCase(r.str("type", "")) ? 7.1 : 1.0);

        // ---- agent: sub-users, rebates, spread links ----
        server.on("/api/agent/subUsers", r -> {
            Account a = r.user();
            String sub = r.str("subAccount");
            return page(Routes.subUsers(s, a).stream().filter(x -> sub == null || x.account.contains(sub))
                    .map(x -> map("userId", String.valueOf(x.userId), "account", x.account, "money", x.money, "rebate", x.rebate, "type", x.type, "dl", x.dl))
                    .collect(Collectors.toList()), r);
        });
        server.on("/api/agent/rebateRange", r -> List.of("0", String.valueOf(r.user().rebate)));
        server.on("/api/agent/subRebateRange", r -> List.of("0", String.valueOf(r.user().rebate)));
        server.on("/api/agent/rebate", r -> {
            Account a = r.user();
            Account sub = s.byId(Long.parseLong(r.need("userId")));
            float rebate = (float) r.dbl("rebate");
            if (sub == null || sub.parentId != a.userId) throw new ApiError(400, "AGENT/NOT_SUB", "不是您的下级");
            if (rebate > a.rebate) throw new ApiError(400, "AGENT/REBATE", "返点不能高于自己的返点");
            sub.rebate = rebate;
            return "ok";
        });
        server.on("/api/agent/addUser", r -> {
            Account a = r.user();
            if (!a.dl) throw new ApiError(400, "AGENT/NOT_AGENT", "您不是代理");
            Account sub = s.register(r.need("userInfo.account"), r.need("userInfo.password"), "HY");
            sub.parentId = a.userId;
            sub.dl = "true".equals(r.str("userInfo.dl"));
            sub.nickname = r.str("userInfo.nickname", sub.account);
            sub.fullName = r.str("userInfo.fullName", "");
            sub.rebate = Math.min(a.rebate, (float) r.dbl("userInfo.rebate"));
            return "ok";
        });
        server.on("/api/agent/description", r -> "<p>成为代理，推广会员即可获得返点收益。</p>");
        server.on("/api/agent/spreadTypes", r -> List.of(map("id", 0, "name", "会员"), map("id", 1, "name", "代理")));
        server.on("/api/agent/spreads", r -> page(r.user().spreads, r));
        server.on("/api/agent/spread/create", r -> {
            Account a = r.user();
            String code = r.str("code", a.account + s.ids.incrementAndGet());
            a.spreads.add(0, map("id", String.valueOf(s.ids.incrementAndGet()), "code", code, "userType", r.num("userType", 0), "type", r.num("type", 0),
                    "rebate", r.dbl("rebate"), "externalUrl", r.str("externalUrl", ""), "url", s.baseUrl + "/register?intrCode=" + a.account, "addTime", State.now()));
            return code;
        });
        server.on("/api/agent/spread/update", r -> {
            Map<String, Object> sp = spread(r.user(), r.need("id"));
            for (String k : new String[]{"rebate", "externalUrl", "code"}) if (r.str(k) != null) sp.put(k, r.str(k));
            return "ok";
        });
        server.on("/api/agent/spread/remove", r -> {
            Account a = r.user();
            a.spreads.remove(spread(a, r.need("id")));
            return "ok";
        });
    }

    static String recharge(State s, GameServer.Req r, double amount, String what) {
        Account a = r.user();
        if (amount < 10) throw new ApiError(400, "RECHARGE/MIN", "最低充值 10 元");
        s.credit(a, amount, 1, what);
        a.recharges.add(0, map("orderNo", s.order("R"), "amount", String.valueOf(amount), "totalAmount", String.valueOf(amount), "status", 1,
                "payTypeName", what, "addTime", State.now(), "mode", 1));
        return "ok";
    }

    static Map<String, Object> bank(Account a, String id) {
        return a.banks.stream().filter(b -> id.equals(b.get("id"))).findFirst().orElseThrow(() -> new ApiError(400, "BANK/NOT_FOUND", "银行卡不存在"));
    }

    static Map<String, Object> spread(Account a, String id) {
        return a.spreads.stream().filter(b -> id.equals(b.get("id"))).findFirst().orElseThrow(() -> new ApiError(400, "SPREAD/NOT_FOUND", "推广链接不存在"));
    }
}
