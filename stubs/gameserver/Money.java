// Stand-in for the game server's money, bank card and agent API (part of the stand-in GameServer).
package gameserver;

import gameserver.GameServer.ApiError;
import gameserver.State.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static gameserver.Routes.map;
import static gameserver.Routes.page;

public final class Money {
    /** The interest wallet's yearly rate, in percent. */
    private static final double YUEBAO_RATE = 3.5;

    private Money() {
    }

    /** An amount as the app shows it: at most two decimals, no trailing zeros. */
    static String amount(double money) {
        return new java.text.DecimalFormat("#.##").format(money);
    }

    /** Lets that many days pass behind each interest wallet: what it holds was put in that many days ago (no day passes in a test's run). */
    public static synchronized void passDays(GameServer server, int days) {
        for (Account a : server.state.accounts.values()) {
            if (a.yuebaoUnpaid != null) a.yuebaoUnpaid = a.yuebaoUnpaid.minusDays(days);
        }
    }

    /** Pays the interest of each day that the clock has ended since the last payment; returns the account. */
    private static synchronized Account payInterest(Account a) {
        java.time.LocalDate today = java.time.LocalDate.now();
        for (java.time.LocalDate day = a.yuebaoUnpaid == null ? today : a.yuebaoUnpaid; day.isBefore(today); day = day.plusDays(1)) {
            double interest = Math.round(a.yuebao * YUEBAO_RATE / 365) / 100.0;
            if (interest > 0) {
                a.yuebao = Math.round((a.yuebao + interest) * 100) / 100.0;
                a.interest.add(0, map("date", day.toString(), "interestMoney", interest, "interestRate", YUEBAO_RATE));
            }
        }
        a.yuebaoUnpaid = today;
        return a;
    }

    static void register(GameServer server) {
        State s = server.state;

        // ---- recharge: an order is filed and credited at once (no payment provider or finance desk here) ----
        server.on("/api/money/payTypes", r -> List.of(map("code", "bank", "name", "银行转账", "availableAccount", 1, "availableChannel", 0),
                map("code", "wechat", "name", "微信支付", "availableAccount", 0, "availableChannel", 1),
                map("code", "usdtpay", "name", "USDT充值", "availableAccount", 1, "availableChannel", 0)));
        server.on("/api/money/payAccounts", r -> PAY_ACCOUNTS.stream().filter(p -> p.get("payType").equals(r.str("payType"))).collect(Collectors.toList()));
        server.on("/api/money/tpPayChannels", r -> PAY_CHANNELS.stream().filter(p -> p.get("payType").equals(r.str("payType"))).collect(Collectors.toList()));
        server.on("/api/money/morePay", r -> List.of(map("id", "card", "payType", "more", "name", "充值卡", "rechangeIsAndroid", true,
                "rechangeLink", "/page/cmsPublicFile/rechargeableCard.html", "rechangeImage", "/image/empty.png")));
        server.on("/api/money/rechargeConfig", r -> map("minAmount", 10.0, "maxAmount", 50000.0, "isBindingBank", 0, "validateCodeEnabled", 0,
                "rechargeTip", "", "rechargeInputTip", "请输入充值金额", "rechargeRemarkColor", "", "scanRemark", ""));
        server.on("/api/money/transfer", r -> {
            Map<String, Object> account = payEntity(PAY_ACCOUNTS, r.need("payAccountId"));
            r.need("rechargePerson");
            if (account.get("currencyType") != null) {
                // a digital currency: the amount is the count at this server's rate
                double count = r.dbl("currencyCount");
                if (count <= 0 || Math.abs(count * rate((String) account.get("currencyType")) - r.dbl("amount")) >= 0.01) {
                    throw new ApiError(400, "RECHARGE/RATE", "汇率已变动，请重新计算金额");
                }
            }
            return recharge(s, r, account, r.dbl("amount"), 1, (String) account.get("name"));
        });
        server.on("/api/money/onlinePay", r -> {
            Map<String, Object> channel = payEntity(PAY_CHANNELS, r.need("id"));
            String orderNo = recharge(s, r, channel, r.dbl("money"), 2, (String) channel.get("name"));
            // the code to scan: a picture that names the order
            return "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(Routes.png(160, 160, orderNo));
        });
        server.on("/api/money/rechargeableCard", r -> map("logo", "", "instruction", "<p>输入充值卡卡号和密码，提交后面值即时到账。</p>",
                "yhhd", "<p>充值卡充值暂无优惠活动。</p>"));
        server.on("/api/money/cardPay", r -> {
            String cardNo = r.need("cardNo");
            Double value = CARDS.get(cardNo);
            if (value == null || !md5(cardNo + "@" + CARD_PASSWORD).equals(r.need("sign"))) throw new ApiError(400, "CARD/ERROR", "卡号或密码错误");
            if (!CARDS.remove(cardNo, value)) throw new ApiError(400, "CARD/USED", "该充值卡已使用");
            recharge(s, r, map("id", "card", "minAmountPerOrder", 0.0, "maxAmountPerOrder", 0.0), value, 3, "充值卡");
            return "充值成功，到账" + value + "元";
        });
        server.on("/api/money/rechargeOrders", r -> {
            String status = r.str("tradeType");
            Integer mode = r.str("queryKey") == null ? null : r.num("queryKey", 0);
            return page(inDays(r.user().recharges, r).stream()
                    .filter(o -> status == null || ("3".equals(status) ? o.get("status").equals(3) : !List.of(1, 2, 3).contains(o.get("status"))))
                    .filter(o -> mode == null || mode.equals(o.get("mode"))).map(o -> dated(o, "addTime", "auditTime")).collect(Collectors.toList()), r);
        });
        server.on("/api/money/discountTypes", r -> List.of(map("value", "1", "name", "首存优惠")));
        server.on("/api/money/bills", r -> {
            Integer type = r.str("tranType") == null ? null : r.num("tranType", 0);
            List<Map<String, Object>> bills = inDays(r.user().bills, r).stream().filter(b -> type == null || type.equals(b.get("tranType")))
                    .map(b -> dated(b, "addTime")).collect(Collectors.toList());
            Map<String, Object> page = page(bills, r);
            page.put("otherData", map("incomeSum", bills.stream().mapToDouble(b -> (Double) b.get("money")).filter(m -> m > 0).sum(),
                    "paySum", Math.abs(bills.stream().mapToDouble(b -> (Double) b.get("money")).filter(m -> m < 0).sum())));
            return page;
        });
        server.on("/api/money/transTypes", r -> List.of(map("type", 1, "desc", "充值"), map("type", 2, "desc", "派奖"), map("type", 3, "desc", "投注"),
                map("type", 4, "desc", "提款"), map("type", 5, "desc", "额度转换"), map("type", 6, "desc", "活动"), map("type", 7, "desc", "借还款")));

        // ---- withdraw ----
        server.on("/api/money/withdrawLimit", r -> map("bankAddressLimit", 0));
        server.on("/api/money/withdrawValid", r -> {
            List<Map<String, Object>> today = today(r.user().withdraws);
            return map("count", today.size(), "sumMoney", today.stream().mapToDouble(w -> (Double) w.get("money")).sum(),
                    "allDmlPass", true, "sumAllDml", 0.0, "sumAllDeduct", 0.0, "remainRequiredDml", 0.0, "rows", new ArrayList<>());
        });
        server.on("/api/money/withdrawIndex", r -> map("limit", WITHDRAW_LIMIT));
        server.on("/api/money/withdraw", r -> {
            Account a = r.user();
            double money = r.dbl("cashMoney");
            if (money < (Double) WITHDRAW_LIMIT.get("singleMinLimit") || money > (Double) WITHDRAW_LIMIT.get("singleMaxLimit")) {
                throw new ApiError(400, "WITHDRAW/RANGE", "取款金额范围错误");
            }
            if (today(a.withdraws).size() >= (Integer) WITHDRAW_LIMIT.get("dayMaxCount")) throw new ApiError(400, "WITHDRAW/COUNT", "今天提现次数已超限");
            if (a.fundPwd.isEmpty() || !a.fundPwd.equals(r.str("cashPassword"))) throw new ApiError(400, "UC/FUND_PWD_ERROR", "取款密码错误");
            Map<String, Object> b = r.str("bankId") == null ? null : bank(a, r.str("bankId"));
            if (b == null) throw new ApiError(400, "WITHDRAW/NO_BANK", "请先绑定银行卡");
            String orderNo = s.order("W");
            s.credit(a, -money, 4, "提款 " + orderNo);
            a.withdraws.add(0, map("cashOrderNo", orderNo, "money", money, "cashMoney", String.valueOf(money), "counterFee", "0", "approveMoney", String.valueOf(money),
                    "cashStatus", 1, "cashMode", 1, "bankName", b.get("bankName"), "bankCard", b.get("cardNo"), "addTime", State.now()));
            return "ok";
        });
        server.on("/api/money/withdraws", r -> {
            List<Map<String, Object>> list = inDays(r.user().withdraws, r);
            return map("data", page(list, r).get("data"), "totalCount", list.size());
        });
        server.on("/api/money/unbindBank", r -> {
            Account a = r.user();
            if (!a.fundPwd.equals(r.need("cashPassword"))) throw new ApiError(400, "UC/FUND_PWD_ERROR", "取款密码错误");
            a.banks.removeIf(b -> "B".equals(b.get("type")));
            return "ok";
        });

        // ---- interest wallet: each day's interest, at the served rate, is paid on what it held at the day's end ----
        server.on("/api/money/yuebao", r -> {
            Account a = payInterest(r.user());
            return map("money", a.yuebao, "interestBaseRate", YUEBAO_RATE, "interestActiveRate", 0.0, "activeDml", 0.0,
                    "totalInterest", a.interest.stream().mapToDouble(i -> (Double) i.get("interestMoney")).sum(), "interest", a.interest);
        });
        server.on("/api/money/yuebao/history", r -> map("data", payInterest(r.user()).interest));
        server.on("/api/money/yuebao/in", r -> {
            Account a = payInterest(r.user());
            double m = r.dbl("money");
            if (m <= 0) throw new ApiError(400, "MONEY/ERROR", "请输入正确的金额");
            s.credit(a, -m, 5, "转入余额宝");
            a.yuebao = Math.round((a.yuebao + m) * 100) / 100.0;
            return "ok";
        });
        server.on("/api/money/yuebao/out", r -> {
            Account a = payInterest(r.user());
            double m = r.dbl("money");
            if (m <= 0 || m > a.yuebao) throw new ApiError(400, "MONEY/NOT_ENOUGH", "余额宝余额不足");
            a.yuebao = Math.round((a.yuebao - m) * 100) / 100.0;
            s.credit(a, m, 5, "余额宝转出");
            return "ok";
        });

        // ---- loan: borrowed on the credit line of the account's growth level, repaid from the balance, oldest loan first ----
        server.on("/api/money/loans", r -> r.user().loans);
        server.on("/api/money/loan", r -> {
            Account a = r.user();
            double m = r.dbl("money");
            int level = a.growthValue / 100;
            double line = level < Routes.CREDIT_MONEY.size() ? Routes.CREDIT_MONEY.get(level) : 0;
            if (m <= 0) throw new ApiError(400, "MONEY/ERROR", "请输入正确的金额");
            if (a.loanMoney + m > line + 1e-9) throw new ApiError(400, "LOAN/OVER", "超出可借额度");
            s.credit(a, m, 7, "借款");
            a.loanMoney = Math.round((a.loanMoney + m) * 100) / 100.0;
            a.loans.add(0, map("loanMoney", m, "addTime", State.now(), "status", 1, "rest", m));
            return "借款成功，" + amount(m) + "元已转入余额";
        });
        server.on("/api/money/repay", r -> {
            Account a = r.user();
            double m = r.dbl("money");
            if (m <= 0 || m > a.loanMoney + 1e-9) throw new ApiError(400, "LOAN/OVER", "还款金额不能超过欠款");
            s.credit(a, -m, 7, "还款");
            a.loanMoney = Math.round((a.loanMoney - m) * 100) / 100.0;
            double left = m;
            for (int i = a.loans.size() - 1; i >= 0 && left > 1e-9; i--) {
                Map<String, Object> loan = a.loans.get(i);
                double rest = (Double) loan.get("rest");
                double paid = Math.min(rest, left);
                left -= paid;
                loan.put("rest", Math.round((rest - paid) * 100) / 100.0);
                if (rest - paid < 0.005) loan.put("status", 2);
            }
            return "还款成功，还欠" + amount(a.loanMoney) + "元";
        });

        // ---- bank cards ("B") and digital wallets ("V") ----
        server.on("/api/bank/list", r -> r.user().banks.stream().filter(b -> r.str("bankType") == null || r.str("bankType").equals(b.get("type"))).collect(Collectors.toList()));
        server.on("/api/bank/add", r -> {
            Account a = r.user();
            String cardNo = r.need("cardNo");
            String type = r.str("type", "B");
            if (a.banks.stream().anyMatch(b -> cardNo.equals(b.get("cardNo")))) throw new ApiError(400, "BANK/EXIST", "该卡已绑定");
            if (r.str("withdrawalPassword") != null) fundPwd(a, r);
            if (a.fullName.isEmpty()) a.fullName = r.str("fullName", "");
            boolean first = a.banks.stream().noneMatch(b -> type.equals(b.get("type")));
            a.banks.add(map("id", String.valueOf(s.ids.incrementAndGet()), "bankName", r.str("bankName", ""), "cardNo", cardNo,
                    "subAddress", r.str("subAddress", ""), "type", type, "subType", r.str("subType", ""), "withdrawType", r.str("subType", ""),
                    "isDefault", first ? "Y" : "N"));
            return map("result", "ok");
        });
        server.on("/api/bank/edit", r -> {
            Account a = r.user();
            fundPwd(a, r);
            Map<String, Object> b = bank(a, r.need("id"));
            for (String k : new String[]{"bankName", "cardNo", "subAddress", "subType"}) if (r.str(k) != null) b.put(k, r.str(k));
            return map("result", "ok");
        });
        server.on("/api/bank/delete", r -> {
            Account a = r.user();
            fundPwd(a, r);
            Map<String, Object> b = bank(a, r.need("id"));
            a.banks.remove(b);
            if ("Y".equals(b.get("isDefault"))) a.banks.stream().filter(x -> b.get("type").equals(x.get("type"))).findFirst().ifPresent(x -> x.put("isDefault", "Y"));
            return map("result", "ok");
        });
        server.on("/api/bank/default", r -> {
            Account a = r.user();
            Map<String, Object> b = bank(a, r.need("id"));
            a.banks.stream().filter(x -> b.get("type").equals(x.get("type"))).forEach(x -> x.put("isDefault", "N"));
            b.put("isDefault", "Y");
            return map("result", "ok");
        });
        server.on("/api/bank/rate", r -> rate(r.str("type", "")));

        // ---- agent: sub-users, rebates, spread links ----
        server.on("/api/agent/subUsers", r -> {
            Account a = r.user();
            // the team of the user or of one of the agents under them (subAccount), searched by account and balance
            String name = r.str("subAccount");
            Account owner = name == null || name.isEmpty() ? a : s.accounts.get(name);
            for (Account up = owner; up != a; up = s.byId(up.parentId)) {
                if (up == null) throw new ApiError(400, "AGENT/NOT_SUB", "不是您的下级");
            }
            String account = r.str("account");
            double from = r.str("moneyFrom") == null ? -Double.MAX_VALUE : r.dbl("moneyFrom");
            double to = r.str("moneyTo") == null ? Double.MAX_VALUE : r.dbl("moneyTo");
            return page(Routes.subUsers(s, owner).stream().filter(x -> (account == null || account.isEmpty() || x.account.contains(account))
                            && x.money >= from && x.money <= to)
                    .map(x -> map("userId", String.valueOf(x.userId), "account", x.account, "money", x.money, "rebate", x.rebate, "type", x.type,
                            "dl", x.dl, "state", 1, "fullName", x.fullName))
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
        // the page a link opens: the home page or the register page
        server.on("/api/agent/spreadTypes", r -> List.of(map("id", "0", "name", "首页"), map("id", "1", "name", "注册页")));
        server.on("/api/agent/spreads", r -> page(r.user().spreads, r));
        server.on("/api/agent/spread/create", r -> {
            Account a = r.user();
            String code = r.str("code", a.account + s.ids.incrementAndGet());
            Map<String, Object> sp = map("id", String.valueOf(s.ids.incrementAndGet()), "visitCount", "0", "registCount", "0", "addTime", Routes.iso(new java.util.Date()));
            setSpread(s, a, sp, r, code, r.num("userType", 0), r.num("spreadType", 0), r.str("rebate") == null ? a.rebate : r.dbl("rebate"));
            sp.put("type", r.num("type", 0));
            a.spreads.add(0, sp);
            return code;
        });
        server.on("/api/agent/spread/update", r -> {
            Account a = r.user();
            Map<String, Object> sp = spread(a, r.need("id"));
            setSpread(s, a, sp, r, r.str("code", (String) sp.get("code")), r.num("userType", (Integer) sp.get("userType")),
                    r.num("spreadType", (Integer) sp.get("spreadType")), r.str("rebate") == null ? (Double) sp.get("rebate") : r.dbl("rebate"));
            return "ok";
        });
        server.on("/api/agent/spread/remove", r -> {
            Account a = r.user();
            a.spreads.remove(spread(a, r.need("id")));
            return "ok";
        });
    }

    /** The company accounts and the online channels that a recharge is paid to. */
    static final List<Map<String, Object>> PAY_ACCOUNTS = List.of(map("id", "1", "payType", "bank", "name", "公司入款", "bankName", "中国工商银行",
            "account", "6222000000000000", "owner", "收款人", "bankAddress", "", "minAmountPerOrder", 10.0, "maxAmountPerOrder", 50000.0,
            "riskControlType", 0, "bankFlag", 1, "sort", 1),
            map("id", "2", "payType", "usdtpay", "name", "USDT入款", "account", "USDT", "owner", "币安", "bankAddress", "TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE",
                    "qrCode", "", "currencyType", "USDT", "minAmountPerOrder", 100.0, "maxAmountPerOrder", 500000.0, "riskControlType", 0, "bankFlag", 2, "sort", 1));
    static final List<Map<String, Object>> PAY_CHANNELS = List.of(map("id", "11", "payType", "wechat", "name", "微信扫码", "viewType", 1,
            "riskControlType", 0, "minAmountPerOrder", 10.0, "maxAmountPerOrder", 5000.0, "sort", 1));
    /** The issued recharge cards that are not used yet (card number to face value); each opens with CARD_PASSWORD. */
    static final Map<String, Double> CARDS = new ConcurrentHashMap<>(Map.of("80000001", 100.0, "80000002", 100.0, "80000003", 500.0));
    static final String CARD_PASSWORD = "123456";
    static final Map<String, Object> WITHDRAW_LIMIT = map("singleMinLimit", 100.0, "singleMaxLimit", 50000.0, "counterFee", 0.0, "counterFeeMode", 0,
            "dayMaxLimit", 0.0, "dayMaxCount", 5, "dayMaxCountLimit", 1, "userMemo", 0, "vCode", 0, "allowDml", 0, "withDrawNotice", "");

    /** Yuan to one unit of a digital currency. */
    static double rate(String currency) {
        return "USDT".equalsIgnoreCase(currency) ? 7.1 : 1.0;
    }

    static Map<String, Object> payEntity(List<Map<String, Object>> list, String id) {
        return list.stream().filter(p -> id.equals(p.get("id"))).findFirst().orElseThrow(() -> new ApiError(400, "PAY/NOT_FOUND", "支付方式不存在"));
    }

    /** Files a recharge order of the given mode (1 transfer, 2 online, 3 card) and credits it; returns its order number. */
    static String recharge(State s, GameServer.Req r, Map<String, Object> entity, double amount, int mode, String what) {
        Account a = r.user();
        double min = (Double) entity.get("minAmountPerOrder");
        double max = (Double) entity.get("maxAmountPerOrder");
        if (amount <= 0 || amount < min) throw new ApiError(400, "RECHARGE/MIN", "低于最低充值金额" + min);
        if (max > 0 && amount > max) throw new ApiError(400, "RECHARGE/MAX", "超出最高充值金额" + max);
        String orderNo = s.order("R");
        s.credit(a, amount, 1, what + " " + orderNo);
        a.recharges.add(0, map("orderNo", orderNo, "amount", String.valueOf(amount), "totalAmount", String.valueOf(amount), "discountAmount", "0",
                "status", 3, "payTypeName", what, "addTime", State.now(), "auditTime", State.now(), "mode", mode, "remarks", r.str("remark", "")));
        return orderNo;
    }

    /** The entries whose addTime falls on the days from startTime to endTime (yyyy-MM-dd), when given. */
    static List<Map<String, Object>> inDays(List<Map<String, Object>> list, GameServer.Req r) {
        String from = r.str("startTime", "");
        String to = r.str("endTime", "");
        return list.stream().filter(m -> {
            String day = String.valueOf(m.get("addTime")).substring(0, 10);
            return (from.length() < 10 || day.compareTo(from.substring(0, 10)) >= 0) && (to.length() < 10 || day.compareTo(to.substring(0, 10)) <= 0);
        }).collect(Collectors.toList());
    }

    /** A copy whose date fields are ISO 8601 with the zone offset, the form the app reads into a Date. */
    static Map<String, Object> dated(Map<String, Object> m, String... keys) {
        Map<String, Object> copy = new java.util.LinkedHashMap<>(m);
        for (String k : keys) {
            copy.put(k, java.time.LocalDateTime.parse(String.valueOf(m.get(k)).replace(' ', 'T'))
                    .atZone(java.time.ZoneId.systemDefault()).toOffsetDateTime().toString());
        }
        return copy;
    }

    static List<Map<String, Object>> today(List<Map<String, Object>> list) {
        String day = State.now().substring(0, 10);
        return list.stream().filter(m -> String.valueOf(m.get("addTime")).startsWith(day)).collect(Collectors.toList());
    }

    static void fundPwd(Account a, GameServer.Req r) {
        if (a.fundPwd.isEmpty() || !a.fundPwd.equals(r.str("withdrawalPassword"))) throw new ApiError(400, "UC/FUND_PWD_ERROR", "取款密码错误");
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> bank(Account a, String id) {
        return a.banks.stream().filter(b -> id.equals(b.get("id"))).findFirst().orElseThrow(() -> new ApiError(400, "BANK/NOT_FOUND", "银行卡不存在"));
    }

    /** Checks and writes a link's settings: its code unique, an agent link only for an agent, its rebate at most the owner's. */
    static void setSpread(State s, Account a, Map<String, Object> sp, GameServer.Req r, String code, int userType, int spreadType, double rebate) {
        if (!a.dl) throw new ApiError(400, "AGENT/NOT_AGENT", "您不是代理");
        for (Account x : s.accounts.values()) {
            for (Map<String, Object> other : x.spreads) {
                if (other != sp && code.equals(other.get("code"))) throw new ApiError(400, "SPREAD/CODE_EXIST", "推广码已存在");
            }
        }
        if (rebate < 0 || rebate > a.rebate + 1e-6) throw new ApiError(400, "AGENT/REBATE", "返点不能高于自己的返点");
        sp.put("code", code);
        sp.put("userType", userType);
        sp.put("spreadType", spreadType);
        sp.put("rebate", Math.round(rebate * 100) / 100.0);
        sp.put("externalUrl", r.str("externalUrl", (String) sp.getOrDefault("externalUrl", "")));
    }

    static Map<String, Object> spread(Account a, String id) {
        return a.spreads.stream().filter(b -> id.equals(b.get("id"))).findFirst().orElseThrow(() -> new ApiError(400, "SPREAD/NOT_FOUND", "推广链接不存在"));
    }
}
