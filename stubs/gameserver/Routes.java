// Stand-in for the game server's API: the handlers of the stand-in server (GameServer), one block per path group.
package gameserver;

import gameserver.GameServer.ApiError;
import gameserver.GameServer.Req;
import gameserver.State.Account;
import gameserver.State.Bet;
import gameserver.State.Game;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class Routes {
    private Routes() {
    }

    static final List<String> CATE_TYPES = List.of("lhc", "dpc", "ssc", "pk10", "11x5", "klc", "k3", "pcdd", "qxc");
    /** The credit line of each growth level (the loan page's total), 0 above the last. */
    static final List<Integer> CREDIT_MONEY = List.of(1000, 2000, 5000);
    static final List<String> CATE_NAMES = List.of("六合彩", "低频彩", "时时彩", "PK拾", "11选5", "快乐彩", "快三", "PC蛋蛋", "七星彩");

    /** The captcha app of the login; a ticket is sha256("tcaptcha:" + app id + ":" + randstr), as the captcha stand-in makes it. */
    static final String TCAPTCHA_APP_ID = "2000000001";

    static String tcaptchaTicket(String randstr) {
        return sha256("tcaptcha:" + TCAPTCHA_APP_ID + ":" + randstr);
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> Map<String, Object> page(List<T> all, Req r) {
        int page = Math.max(1, r.num("page", 1));
        int rows = Math.max(1, r.num("rows", 20));
        int from = Math.min(all.size(), (page - 1) * rows);
        return map("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows))), "totalCount", all.size());
    }

    /** A user-centre menu group: its title, then name and link of each entry. */
    static Map<String, Object> menu(String title, String... nameLink) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < nameLink.length; i += 2) items.add(map("name", nameLink[i], "url", nameLink[i + 1], "icon", ""));
        return map("title", title, "menu", items);
    }

    static byte[] png(int w, int h, String text) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x333333));
        if (text != null) g.drawString(text, 8, h / 2 + 5);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Map<String, Object> userInfo(State s, Account a) {
        Map<String, Object> info = map("userId", a.userId, "account", a.account, "nickname", a.nickname, "fullName", a.fullName,
                "phone", a.phone, "loginPhone", a.phone, "qq", a.qq, "weixin", a.weixin, "email", a.email, "birthday", a.birthday,
                "type", a.type, "dl", a.dl, "rebate", a.rebate,
                "transferStatus", a.transferStatus, "hyLevel", "VIP" + (a.growthValue / 100));
        Map<String, Object> ext = map("money", a.money, "growthValue", a.growthValue % 100, "growthLevel", a.growthValue / 100,
                "fundPwd", a.fundPwd.isEmpty() ? null : "1", "loanMoney", a.loanMoney);
        Map<String, Object> bank = defaultBank(a, "B");
        return map("userInfo", info, "extInfo", ext, "userBank", bank, "userVirtual", defaultBank(a, "V"), "unReadCount", String.valueOf(unread(a)));
    }

    /** The user's messages not read yet. */
    static long unread(Account a) {
        return a.messages.stream().filter(m -> Integer.valueOf(0).equals(m.get("readStatus"))).count();
    }

    /** A time as the app's Gson reads a Date (ISO 8601). */
    static String iso(java.util.Date date) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date);
    }

    static String betDay(Bet b) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(b.addTime);
    }

    /** The account's default card of a type ("B" bank, "V" digital wallet), or null. */
    static Map<String, Object> defaultBank(Account a, String type) {
        return a.banks.stream().filter(b -> type.equals(b.get("type"))).min((x, y) -> String.valueOf(y.get("isDefault")).compareTo(String.valueOf(x.get("isDefault")))).orElse(null);
    }

    static Map<String, Object> betRep(State s, Bet b) {
        return map("orderNo", b.orderNo, "status", b.status, "turnNum", b.turnNum, "totalMoney", String.valueOf(b.money),
                "cateName", s.game(b.gameId).name, "reward", String.valueOf(b.reward), "gameId", String.valueOf(b.gameId),
                "model", b.model, "addTime", iso(b.addTime), "result", b.result, "account", b.account, "openNum", b.openNum,
                "betInfo", b.betInfo, "canCacel", b.status == 0, "betEndTime", iso(new java.util.Date(s.closeTime(s.game(b.gameId), b.turnIndex))));
    }

    static void register(GameServer server) {
        State s = server.state;

        // ---- static files: the ping paths, the captcha image, pictures ----
        server.on("/views/app_menu.json", r -> s.games.stream().map(g -> map("menuName", g.name, "menuLink", "/game/" + g.id, "status", "1")).collect(Collectors.toList()));
        server.on("/image/empty.png", r -> png(1, 1, null));
        server.on("/v/vCode", r -> {
            String code = String.valueOf(1000 + new Random().nextInt(9000));
            String sid = s.order("S");
            r.setCookie = "JSESSIONID=" + sid + "; Path=/";
            r.state.captchas.put(sid, code);
            return png(100, 40, code);
        });
        server.on("/v/vUserCode", r -> png(100, 40, String.valueOf(1000 + new Random().nextInt(9000))));
        server.on("/", r -> "<html><head><title>game</title></head><body>stand-in game server</body></html>");
        // the site's pages that the app is linked to: the online service, the promotions, the recharge card, the register agreement
        Map<String, String[]> pages = Map.of("/page/service.html", new String[]{"在线客服", "客服在线为您解答问题。"},
                "/page/activity.html", new String[]{"优惠活动", "本站当前的优惠活动。"},
                "/page/cmsPublicFile/rechargeableCard.html", new String[]{"充值卡", "使用充值卡为账户充值。"},
                "/page/include/register_xieyi.html", new String[]{"注册协议", "注册即表示您同意本站的用户协议。"});
        pages.forEach((path, page) -> server.on(path, r -> "<html><head><title>" + page[0] + "</title></head><body><h1>" + page[0]
                + "</h1><p>" + page[1] + "</p></body></html>"));

        // ---- app: the site configuration that the start syncs ----
        server.on("/api/app/webSystemConfig", r -> map("userTransferStatus", "1", "is_user_bank_modifiable", "1", "recharge_quick_money", "100,200,500,1000",
                "is_virtual_open", "1", "is_direct_open", "0", "yubao_is_open", "1", "is_user_virtual_modifiable", "1", "siteRebateModel", "0",
                "dlModifySwtich", "1", "dlMinCodeNum", "4", "is_show_team_overview", "1", "is_user_bank_bind_count", "3",
                "is_user_virtual_bind_count", "3", "is_user_bank_add", "1", "is_user_virtual_add", "1", "hy_is_cancel", 1,
                "userPasswordType", "0", "visitorsRebate", "0", "playTypeConfig", "1", "app_spread_domain", s.baseUrl, "dlCanCreateDl", "1",
                "app_log_domain", s.baseUrl));
        server.on("/api/app/notice", r -> {
            List<Map<String, Object>> all = new ArrayList<>(s.notices);
            return map("rollNotice", all, "indexNotice", all, "rechNotice", all, "registerNotice", all, "lotteryNotice", all, "rechDomain", new ArrayList<>());
        });
        server.on("/api/app/allOpenInfo", r -> {
            s.settle();
            Map<String, Object> m = new LinkedHashMap<>();
            for (Game g : s.games) {
                Map<String, Object> info = s.openInfo(g);
                info.remove("serverTime");
                m.put(String.valueOf(g.id), info);
            }
            m.put("serverTime", System.currentTimeMillis());
            return m;
        });
        String[] animals = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
        server.on("/api/app/lhcSx", r -> {
            String[][] sx = new String[12][];
            for (int i = 0; i < 12; i++) {
                List<String> nums = new ArrayList<>();
                for (int n = i + 1; n <= 49; n += 12) nums.add(n < 10 ? "0" + n : String.valueOf(n));
                nums.add(0, animals[i]);
                sx[i] = nums.toArray(new String[0]);
            }
            return sx;
        });
        server.on("/api/app/mobileHead", r -> GameServer.GSON.toJson(map("yhhdPath", "/page/activity.html", "zxkfPath", s.baseUrl + "/page/service.html",
                "isShowRedPacket", true, "redPacketPath", "/image/empty.png", "isShowFloatRedPacket", s.floatRedPacket, "isRedHref", s.redHref)));
        server.on("/api/app/appMenu", r -> s.games.stream().map(g -> map("menuName", g.name, "menuLink", "/game/" + g.id, "status", "1")).collect(Collectors.toList()));
        // 0 shown, 1 required, 2 hidden; the register path holds to the same limits
        Map<String, Object> registerLimit = map("isComplexPassword", 0, "phone", 0, "fullName", 0, "email", 2, "qq", 2, "weixin", 2, "fundPwd", 0,
                "birthday", 2, "intrMobileCode", 0, "registerPhone", 0, "registerBanner", "", "trailUserValidCode", 1);
        server.on("/api/app/registerLimit", r -> registerLimit);
        server.on("/api/app/loginLimit", r -> map("initPwdVerifyFields", "", "loginPhone", 0));
        // the site's home layout: one template, its rows in order, and its quick entries
        server.on("/api/app/indexFlex", r -> map("index_flex", List.of(map("main_theme", "1",
                "main_flex", List.of(map("modelComponents", "AppIndexBanner"), map("modelComponents", "AppIndexNotice"),
                        map("modelComponents", "AppIndexQuick"), map("modelComponents", "AppIndexLottery"),
                        map("modelComponents", "AppIndexWinner"), map("modelComponents", "AppIndexDpgame"),
                        map("modelComponents", "AppIndexGamesLobby"), map("modelComponents", "AppOnLineCount")),
                "main_cus", new ArrayList<>(),
                "main_quick", List.of(map("modelImage", "/image/empty.png", "modelName", "登录", "modelHref", "#/login", "modelIsLogginedShow", "0"),
                        map("modelImage", "/image/empty.png", "modelName", "充值", "modelHref", "#/recharge", "modelIsLogginedShow", "1"),
                        map("modelImage", "/image/empty.png", "modelName", "优惠活动", "modelHref", "#/act", "modelIsLogginedShow", "2"),
                        map("modelImage", "/image/empty.png", "modelName", "在线客服", "modelHref", "/page/service.html", "modelIsLogginedShow", "2"))))));
        // the site's menus of each kind: the sport screen and the esport under sport, the esport under gaming, each
        // platform of a kind under its menu (entering moves the money into it), the lotteries
        Map<String, Object> wzry = map("name", "王者荣耀", "url", "/wzGlory", "icon", "");
        server.on("/api/app/dp", r -> map("liveMenu", RecordRoutes.menu("LIVE"), "sportMenu", List.of(map("name", "体育", "url", "#/sport", "icon", ""), wzry),
                "gamingMenu", List.of(wzry), "CPMenu", s.games.stream().map(g -> map("name", g.name, "url", "/game/" + g.id, "icon", "")).collect(Collectors.toList()),
                "slotMenu", RecordRoutes.menu("dz"), "chessMenu", RecordRoutes.menu("qp")));
        server.on("/api/app/hengFu", r -> map());
        server.on("/api/app/slideHtml", r -> "<a href=\"" + s.baseUrl + "/\"><img src=\"" + s.baseUrl + "/image/empty.png\"></a>");
        server.on("/api/app/slide", r -> List.of(map("href", s.baseUrl + "/", "src", s.baseUrl + "/image/empty.png")));
        server.on("/api/app/config", r -> map("rech_bank", List.of(map("configKey", "中国工商银行", "configValue", "ICBC"),
                map("configKey", "中国建设银行", "configValue", "CCB"), map("configKey", "中国农业银行", "configValue", "ABC"),
                map("configKey", "支付宝", "configValue", "ALIPAY")),
                "rech_virtual", List.of(map("configKey", "USDT", "configRemark", "USDT-TRC20"), map("configKey", "BTC", "configRemark", "比特币"))));
        server.on("/api/app/baseMsg", r -> map("regProtocol", map("content", s.baseUrl + "/page/include/register_xieyi.html"),
                "redEnvelope", map("content", "<p>每日登录即可抢红包</p>", "h5RedHolidayBackground", "", "isShowHolidayMoney", "0")));
        server.on("/api/app/ip", r -> map("ip", "127.0.0.1"));
        server.on("/api/app/lhcAlert", r -> new ArrayList<>());
        server.on("/api/app/onlineCount", r -> map("count", s.sessions.size()));
        server.on("/api/app/winMessage", r -> s.bets.stream().filter(b -> b.result == 1)
                .map(b -> map("name", b.account, "gameName", s.game(b.gameId).name, "winMoney", b.reward)).collect(Collectors.toList()));
        server.on("/api/app/userCenter", r -> map("centerMenu", List.of(
                menu("资金管理", "充值", "#/recharge", "提款", "#/withdraw", "充值记录", "#/rechargeRecord", "提款记录", "#/withdrawRecord",
                        "资金明细", "#/moneyRecord", "银行卡管理", "#/userBank", "余额宝", "#/yuebao", "额度转换", "#/creditConversion",
                        "借款", "#/loan"),
                menu("投注记录", "投注记录", "#/betRecord", "注单历史", "#/betHistory", "体育注单", "#/betRecord/SP", "真人注单", "#/betRecord/LIVE"),
                menu("优惠活动", "活动大厅", "#/act", "优惠申请", "/promo", "我的活动", "#/myActivity", "我的抽奖", "#/myLottery", "抽奖结果", "#/lotteryResult"),
                menu("彩票工具", "长龙排行", "#/dragonList", "玩法限额", "#/playCateLimit"),
                menu("个人中心", "个人资料", "#/userInfo", "站内信", "#/message", "成长值", "#/growthValueDetailed", "线路检测", "#/lineDetection", "聊天室", "#/chat", "游戏中心", "#/gameCenter")),
                "centerDlMenu", List.of(menu("代理中心", "代理说明", "#/agent/des", "团队管理", "#/agent/showTeam", "添加下级", "#/agent/addUser", "推广链接", "#/agent/spread"))));
        server.on("/api/app/growthConfigs", r -> map("config", map("checkInOneDayGrowth", 10, "checkInMaxGrowth", "10", "isShowGrowthLevel", 1),
                "levels", List.of(map("level", 0, "growth", 100, "creditMoney", CREDIT_MONEY.get(0)), map("level", 1, "growth", 100, "creditMoney", CREDIT_MONEY.get(1)),
                        map("level", 2, "growth", 100, "creditMoney", CREDIT_MONEY.get(2)))));
        server.on("/api/app/chatFloat", r -> map("isShow", 1));
        server.on("/api/app/ipLocationVerifyConfig", r -> map("value", "{}"));
        server.on("/api/app/error/reportItf", r -> {
            s.errorReports.add(map("type", r.str("type", ""), "content", r.str("content", ""), "ip", r.str("ip", "")));
            return "ok";
        });

        // ---- games: list, draws, trends ----
        server.on("/api/game/list", r -> s.games.stream().map(g -> map("id", g.id, "name", g.name, "type", g.type, "code", g.code,
                "open", 0, "isCredit", 1, "isOffcial", "ssc".equals(g.type) ? 1 : 0, "sort", g.id, "openFrequency", g.interval + "秒", "cate", CATE_TYPES.indexOf(g.type))).collect(Collectors.toList()));
        server.on("/api/game/openTime", r -> GameServer.GSON.toJson(s.games.stream().collect(Collectors.toMap(g -> g.code, g -> g.interval + "秒"))));
        server.on("/api/game/openTimeHead", r -> s.games.stream().collect(Collectors.toMap(g -> g.code, g -> g.interval + "秒一期")));
        server.on("/api/game/numTrend", r -> map("list", history(s, s.gameByCode(r.need("gameCode")), 30)));
        server.on("/api/game/favoriteLmcl", r -> {
            Account a = r.user();
            if (r.str("gameIds") != null) {
                a.favoriteLmcl.clear();
                for (String id : r.str("gameIds").split(",")) if (!id.isEmpty()) a.favoriteLmcl.add(id);
                return "ok";
            }
            return a.favoriteLmcl;
        });

        // ---- user: login, register, profile ----
        server.on("/api/user/login", r -> {
            String account = r.need("account");
            Account a = s.accounts.get(account);
            // after a wrong password the account's next login needs the captcha that verifyType names
            if (a != null && a.loginErrors > 0 && !tcaptchaTicket(r.str("randstr", "")).equals(r.str("ticket", ""))) {
                throw new ApiError(400, "UC/VALICODE_ERROR", "请完成安全验证");
            }
            if (a == null || !a.password.equals(r.need("password"))) {
                if (a != null) a.loginErrors++;
                throw new ApiError(400, "UC/LOGIN_ERROR", "账号或密码错误");
            }
            a.loginErrors = 0;
            return map("token", s.login(a), "fv", a.account);
        });
        server.on("/api/user/fvLogin", r -> {
            Account a = s.accounts.get(r.need("fv"));
            if (a == null) throw new ApiError(400, "UC/LOGIN_ERROR", "请重新登录");
            return map("token", s.login(a), "fv", a.account);
        });
        server.on("/api/user/phoneLogin", r -> {
            String phone = r.need("phone");
            Account a = s.accounts.values().stream().filter(x -> phone.equals(x.phone)).findFirst()
                    .orElseThrow(() -> new ApiError(400, "UC/LOGIN_ERROR", "该手机号未绑定账号"));
            checkSms(s, phone, r.need("smsCode"));
            return map("token", s.login(a), "fv", a.account);
        });
        server.on("/api/user/initPwd", r -> {
            Account a = s.accounts.get(r.need("account"));
            if (a == null) throw new ApiError(400, "UC/LOGIN_ERROR", "账号不存在");
            return map("token", s.login(a), "fv", a.account);
        });
        server.on("/api/user/register", r -> {
            String account = r.need("account");
            if (!account.matches("[A-Za-z0-9]{4,16}")) throw new ApiError(400, "UC/ACCOUNT_ERROR", "账号须为4-16位字母或数字");
            for (String field : new String[]{"fullName", "phone", "fundPwd"}) {
                if (Integer.valueOf(1).equals(registerLimit.get(field))) r.need(field);
            }
            Account a = s.register(account, r.need("password"), "HY");
            a.fullName = r.str("fullName", "");
            a.phone = r.str("phone", "");
            a.fundPwd = r.str("fundPwd", "");
            Account parent = r.str("intr") == null ? null : s.accounts.get(r.str("intr"));
            if (parent != null) a.parentId = parent.userId;
            // a spread link's code: the user joins its owner's team, as a member or an agent with the link's rebate
            for (Account owner : s.accounts.values()) {
                for (Map<String, Object> sp : owner.spreads) {
                    if (parent == null && sp.get("code").equals(r.str("intr"))) {
                        a.parentId = owner.userId;
                        a.dl = Integer.valueOf(1).equals(sp.get("userType"));
                        a.rebate = ((Double) sp.get("rebate")).floatValue();
                        sp.put("registCount", String.valueOf(Integer.parseInt((String) sp.get("registCount")) + 1));
                    }
                }
            }
            return map("token", s.login(a), "fv", a.account);
        });
        server.on("/api/user/registerTest", r -> {
            Account a = s.register("guest" + s.ids.incrementAndGet(), "", "TEST");
            s.credit(a, 2000, 6, "试玩额度");
            r.setCookie = "token=" + s.login(a) + "; Path=/";
            return "ok";
        });
        server.on("/api/user/registerTrail", r -> {
            checkCaptcha(r, r.need("code"));
            Account a = s.register("guest" + s.ids.incrementAndGet(), r.need("password"), "TEST");
            s.credit(a, 2000, 6, "试玩额度");
            r.setCookie = "token=" + s.login(a) + "; Path=/";
            return userInfo(s, a).get("userInfo");
        });
        server.on("/api/user/logout", r -> {
            String token = r.cookieValue("token");
            if (token != null) s.sessions.remove(token);
            return "ok";
        });
        server.on("/api/user/deviceId", r -> GameServer.GSON.toJson(map("did", "D" + Long.toHexString(s.ids.incrementAndGet()))));
        server.on("/api/user/errorCount", r -> "false");
        server.on("/api/user/verifyType", r -> {
            Account a = s.accounts.get(r.str("account", ""));
            return a != null && a.loginErrors > 0 ? "T_CAPTCHA," + TCAPTCHA_APP_ID : "NONE";
        });
        server.on("/api/user/regVerifyType", r -> "NONE");
        for (String path : new String[]{"/api/user/loginSms", "/api/user/phoneSms", "/api/user/infoSms", "/api/user/registerSms"}) {
            server.on(path, r -> {
                String phone = r.need("phone");
                if (!phone.matches("1\\d{10}")) throw new ApiError(400, "UC/PHONE_ERROR", "手机号格式不正确");
                String code = String.valueOf(100000 + new Random().nextInt(900000));
                s.smsCodes.put(phone, code);
                System.out.println("[sms] " + phone + " -> " + code);
                return "ok";
            });
        }
        server.on("/api/user/verifyIpLocation", r -> "ok");
        server.on("/api/user/forgetPwd", r -> {
            checkCaptcha(r, r.need("validCode"));
            Account a = s.accounts.get(r.need("account"));
            if (a == null) throw new ApiError(400, "UC/ACCOUNT_NOT_EXIST", "账号不存在");
            if (a.fundPwd.isEmpty() || !a.fundPwd.equals(r.need("cashPassword"))) throw new ApiError(400, "UC/PASSWORD_ERROR", "取款密码错误");
            a.pwdResetAsked = true;
            return "ok";
        });
        server.on("/api/user/forceUpdatePwd", r -> {
            r.user().password = r.need("password");
            return "ok";
        });
        server.on("/api/user/updatePwd", r -> {
            Account a = r.user();
            if (!a.password.equals(r.need("password"))) throw new ApiError(400, "UC/PASSWORD_ERROR", "原密码错误");
            a.password = r.need("newPassword");
            return "ok";
        });
        server.on("/api/user/updateFundPwd", r -> {
            Account a = r.user();
            if (!a.fundPwd.isEmpty() && !a.fundPwd.equals(r.str("cashPassword", ""))) throw new ApiError(400, "UC/PASSWORD_ERROR", "原取款密码错误");
            a.fundPwd = r.need("newCashPassword");
            return "ok";
        });
        server.on("/api/user/bindPhone", r -> {
            String phone = r.need("phone");
            checkSms(s, phone, r.need("smsCode"));
            r.user().phone = phone;
            return "ok";
        });
        server.on("/api/user/unbindPhone", r -> {
            checkSms(s, r.need("phone"), r.need("smsCode"));
            r.user().phone = "";
            return "ok";
        });
        server.on("/api/user/info", r -> userInfo(s, r.user()));
        server.on("/api/user/money", r -> {
            Account a = r.user();
            s.settle();
            return map("money", a.money, "message", (double) unread(a));
        });
        server.on("/api/user/infoLimit", r -> map("phone", 1, "checkPhoneSMSCode", 0, "fullName", 0, "email", 0, "qq", 0, "weixin", 0));
        server.on("/api/user/modify", r -> {
            Account a = r.user();
            a.nickname = r.str("nickname", a.nickname);
            // a detail is set once: the form locks a filled one and sends it back masked
            if (a.fullName.isEmpty()) a.fullName = r.str("fullName", "");
            if (a.phone.isEmpty()) a.phone = r.str("phone", "");
            if (a.qq.isEmpty()) a.qq = r.str("qq", "");
            if (a.weixin.isEmpty()) a.weixin = r.str("weixin", "");
            if (a.email.isEmpty()) a.email = r.str("email", "");
            if (a.birthday.isEmpty()) a.birthday = r.str("birthday", "");
            return "ok";
        });
        server.on("/api/user/checkUnique", r -> s.accounts.containsKey(r.need("account")));
        server.on("/api/user/checkIn", r -> {
            Account a = r.user();
            String today = State.now().substring(0, 10);
            if (today.equals(a.lastCheckIn)) throw new ApiError(400, "CHECKED", "今天已签到");
            a.lastCheckIn = today;
            a.growthValue += 10;
            Map<String, Object> log = map("growthLevel", "VIP" + a.growthValue / 100, "growthValue", String.valueOf(a.growthValue % 100), "addType", 2,
                    "addGrowth", "10", "addDesc", "每日签到", "addTime", State.now());
            a.growthLog.add(0, log);
            return map("addGrowth", 10, "addTime", log.get("addTime"));
        });
        server.on("/api/user/growthList", r -> {
            Account a = r.user();
            return page(a.growthLog.stream().filter(g -> Other.within(g.get("addTime"), r)).collect(Collectors.toList()), r);
        });
        server.on("/api/user/transferMode", r -> {
            r.user().transferStatus = r.num("status", 1);
            return "ok";
        });
        // the totals of the user named (the caller or one of their team), with all under them when type is "team", from their bills
        server.on("/api/user/overview", r -> {
            Account a = r.user();
            Account u = r.str("userId") == null ? a : s.byId(Long.parseLong(r.str("userId")));
            for (Account up = u; up != a; up = s.byId(up.parentId)) {
                if (up == null) throw new ApiError(400, "AGENT/NOT_SUB", "不是您的下级");
            }
            List<Account> team = new ArrayList<>(List.of(u));
            for (int i = 0; "team".equals(r.str("type")) && i < team.size(); i++) team.addAll(subUsers(s, team.get(i)));
            double[] sum = new double[8];   // by the bills' tranType; 0 the balances
            double rebate = 0;              // what each one's bets earn at their rebate (per cent)
            for (Account x : team) {
                sum[0] += x.money;
                double bets = sum[3];
                for (Map<String, Object> b : x.bills) sum[(Integer) b.get("tranType")] += (Double) b.get("money");
                rebate += (bets - sum[3]) * x.rebate / 100;
            }
            // 0 - x: no minus zero where nothing was drawn or bet
            return map("teamCount", team.size(), "teamMoney", sum[0], "rechargeMoney", sum[1], "drawMoney", 0 - sum[4], "betMoney", 0 - sum[3],
                    "winMoney", sum[2], "rebateMoney", Math.round(rebate * 100) / 100.0, "profit", sum[2] + sum[3]);
        });

        // ---- messages ----
        server.on("/api/message/notices", r -> new ArrayList<>(s.notices));
        server.on("/api/message/loginNotices", r -> new ArrayList<>(s.notices));
        server.on("/api/message/push", r -> r.user().messages);
        server.on("/api/message/read", r -> {
            message(r).put("readStatus", 1);
            return "ok";
        });
        server.on("/api/message/push/remove", r -> {
            r.user().messages.remove(message(r));
            return "ok";
        });
        server.on("/api/message/immediate", r -> new ArrayList<>());
        server.on("/api/message/immediate/read", r -> "ok");

        // ---- lottery (cp): plays, draws, bets ----
        // the site's lottery categories: a game's cate is the index of its type here
        server.on("/api/cp/cates", r -> map("cp", java.util.stream.IntStream.range(0, CATE_TYPES.size())
                .mapToObj(i -> map("type", String.valueOf(i), "name", CATE_NAMES.get(i))).collect(Collectors.toList())));
        server.on("/api/cp/playSetting", r -> s.games.stream().map(g -> map("code", g.code, "credit", "1", "official", "0")).collect(Collectors.toList()));
        server.on("/api/cp/openInfo", r -> {
            s.settle();
            return s.openInfo(s.game(r.num("gameId", 1)));
        });
        server.on("/api/cp/issues", r -> {
            Game g = s.game(r.num("gameId", 1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (long i = s.currentIndex(g); i < s.currentIndex(g) + 10; i++) list.add(s.issue(g, i, false));
            return list;
        });
        server.on("/api/cp/share", r -> {
            Account a = r.user();
            Bet b = s.bets.stream().filter(x -> x.orderNo.equals(r.str("orderNo")) && x.userId == a.userId).findFirst()
                    .orElseThrow(() -> new ApiError(400, "BET/NOT_FOUND", "注单不存在"));
            server.chat.shareBet(a, b);
            return "ok";
        });

        // ---- bet records ----
        server.on("/api/bet/today", r -> {
            Account a = r.user();
            s.settle();
            Integer gameId = r.str("gameId") == null ? null : r.num("gameId", 0);
            // an agent may name one of the users under them; result 1 is won, 0 settled and not won
            Account who = r.str("account") == null ? a : subUsers(s, a).stream().filter(x -> x.account.equals(r.str("account"))).findFirst()
                    .orElseThrow(() -> new ApiError(400, "AGENT/NOT_SUB", "不是您的下级"));
            List<Bet> bets = s.bets.stream().filter(b -> b.userId == who.userId && (gameId == null || b.gameId == gameId)
                    && (r.str("model") == null || b.model == r.num("model", 0)) && (r.str("status") == null || b.status == r.num("status", 0))
                    && (r.str("result") == null || b.status == 1 && b.result == r.num("result", 0))).collect(Collectors.toList());
            Map<String, Object> page = page(bets.stream().map(b -> betRep(s, b)).collect(Collectors.toList()), r);
            List<Bet> valid = bets.stream().filter(b -> b.status != 2).collect(Collectors.toList());
            page.put("otherData", map("totalSum", map("totalMoney", bets.stream().mapToDouble(b -> b.money).sum(), "reward", bets.stream().mapToDouble(b -> b.reward).sum(),
                    "drawMoney", 0), "validSum", map("totalMoney", valid.stream().mapToDouble(b -> b.money).sum())));
            return page;
        });
        for (String path : new String[]{"/api/bet/byAgent", "/api/bet/history", "/api/bet/trace"}) {
            server.on(path, r -> {
                Account a = r.user();
                s.settle();
                boolean trace = path.endsWith("trace");
                // the history of one day (startDate), of one game and play mode when given
                String day = path.endsWith("history") ? r.str("startDate") : null;
                return page(s.bets.stream().filter(b -> b.userId == a.userId && (!trace || b.turnIndex > 0 && b.model == 0)
                                && (day == null || day.equals(betDay(b))) && (r.str("gameId") == null || b.gameId == r.num("gameId", 0))
                                && (r.str("model") == null || b.model == r.num("model", 0)))
                        .map(b -> betRep(s, b)).collect(Collectors.toList()), r);
            });
        }
        server.on("/api/bet/dayReport", r -> {
            Account a = r.user();
            s.settle();
            // per day, newest first: the money bet, won less bet (cancelled bets left out) and the valid bets
            Map<String, List<Bet>> byDay = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            s.bets.stream().filter(b -> b.userId == a.userId && b.status != 2).forEach(b -> byDay.computeIfAbsent(betDay(b), k -> new ArrayList<>()).add(b));
            return byDay.entrySet().stream().map(e -> map("statTime", e.getKey(), "bettingMoney", e.getValue().stream().mapToDouble(b -> b.money).sum(),
                    "winOrcloseMoney", e.getValue().stream().filter(b -> b.status == 1).mapToDouble(b -> b.reward - b.money).sum(),
                    "validMoney", e.getValue().stream().filter(b -> b.status == 1).mapToDouble(b -> b.money).sum())).collect(Collectors.toList());
        });
        server.on("/api/bet/cancel", r -> {
            Account a = r.user();
            // one order number, or several joined by commas; none is cancelled unless all can be
            List<Bet> list = new ArrayList<>();
            for (String no : r.need("orderNo").split(",")) {
                list.add(s.bets.stream().filter(x -> x.orderNo.equals(no.trim()) && x.userId == a.userId).findFirst()
                        .orElseThrow(() -> new ApiError(400, "BET/NOT_FOUND", "注单不存在")));
            }
            s.settle();
            for (Bet b : list) if (b.status != 0) throw new ApiError(400, "BET/CANNOT_CANCEL", "该注单已开奖，不能撤单");
            for (Bet b : list) {
                b.status = 2;
                s.credit(a, b.money, 3, "撤单 " + b.orderNo);
            }
            return "ok";
        });
        server.on("/api/bet/heel", r -> {
            Account a = r.user();
            Bet src = s.bets.stream().filter(x -> x.orderNo.equals(r.str("orderNo"))).findFirst()
                    .orElseThrow(() -> new ApiError(400, "BET/NOT_FOUND", "注单不存在"));
            Game g = s.game(src.gameId);
            if (src.turnIndex < s.currentIndex(g)) throw new ApiError(400, "BET/CLOSED", "该期已封盘");
            // the follower names the stake: the shared bet's money per multiple, times their multiple
            Bet b = newBet(s, a, g, src.turnIndex, src.playCode, src.betInfo, Double.parseDouble(r.need("money")), src.odds, 1);
            return b.orderNo;
        });

        // ---- live, chess and electronic games (none are connected to this stand-in) ----
        // the platforms of the lobby's games, each with a wallet of its own (isFix 1: open)
        server.on("/api/live/games", r -> java.util.Arrays.stream(LobbyRoutes.GAMES).map(g -> g[0]).distinct()
                .map(code -> map("code", code, "name", code.toUpperCase() + "平台", "isFix", 1)).collect(Collectors.toList()));
        server.on("/api/live/firstKind", r -> RecordRoutes.kinds());
        // the home page's entries: sport, e-sport, the chess and electronic game lobbies and the game lobby
        server.on("/api/live/cms", r -> List.of(map("name", "皇冠体育", "href", "#/sport", "logoSrc", "/image/empty.png"),
                map("name", "王者荣耀", "href", "/wzGlory", "logoSrc", "/image/empty.png"),
                map("name", "游戏大厅", "href", "#/gameLobby", "logoSrc", "/image/empty.png"),
                map("name", "棋牌游戏", "href", "#/chessCards", "logoSrc", "/image/empty.png"),
                map("name", "电子游戏", "href", "#/videoGame", "logoSrc", "/image/empty.png"),
                map("name", "捕鱼游戏", "href", "#/fishGame", "logoSrc", "/image/empty.png"),
                map("name", "老虎机", "href", "#/liveGames/5", "logoSrc", "/image/empty.png")));
        // the game lobby's kinds and the game centre's pages: the sport kind (football and basketball), then LobbyRoutes.lobby
        server.on("/api/live/lobby", r -> LobbyRoutes.lobby());
        server.on("/api/live/lobby3", r -> new ArrayList<>());
        server.on("/api/live/gameCenterNav", r -> LobbyRoutes.lobby());
        server.on("/api/live/balance", r -> String.valueOf(r.user().liveBalances.getOrDefault(r.str("liveCode", ""), 0.0)));
        server.on("/api/live/transfer", r -> {
            Account a = r.user();
            double money = r.dbl("money");
            if (money <= 0) throw new ApiError(400, "MONEY/ERROR", "请输入正确的金额");
            String from = r.need("from"), to = r.need("to");
            if ("m8".equals(from) || "self".equals(from)) {
                s.credit(a, -money, 5, "转出到 " + to);
                a.liveBalances.merge(to, money, Double::sum);
            } else {
                double have = a.liveBalances.getOrDefault(from, 0.0);
                if (have < money) throw new ApiError(400, "MONEY/NOT_ENOUGH", "余额不足");
                a.liveBalances.put(from, have - money);
                if ("m8".equals(to) || "self".equals(to)) s.credit(a, money, 5, "从 " + from + " 转入");
                else a.liveBalances.merge(to, money, Double::sum);
            }
            return "ok";
        });
        server.on("/api/live/reclaim", r -> {
            Account a = r.user();
            double sum = a.liveBalances.values().stream().mapToDouble(Double::doubleValue).sum();
            a.liveBalances.clear();
            if (sum > 0) s.credit(a, sum, 5, "一键回收");
            return GameServer.GSON.toJson(map("status", "0", "message", "回收成功，共 " + sum + " 元"));
        });
        server.on("/api/live/freePlay", r -> s.baseUrl + "/liveRedirect.html?liveCode=" + r.str("liveCode", ""));
        server.on("/api/live/maintenance", r -> GameServer.GSON.toJson(map("configValue", "2000-01-01 00:00:00~2000-01-01 01:00:00", "enlargeMemo", "", "enableStatus", "1")));

        Money.register(server);
        Other.register(server);
        CpRoutes.register(server);
        AgentRoutes.register(server);
        AccountRoutes.register(server);
        LobbyRoutes.register(server);
        SportRoutes.register(server);
        RecordRoutes.register(server);
    }

    /** The user's message named by the request's id. */
    static Map<String, Object> message(Req r) {
        return r.user().messages.stream().filter(m -> m.get("id").equals(r.need("id"))).findFirst()
                .orElseThrow(() -> new ApiError(400, "MESSAGE/NOT_EXIST", "消息不存在"));
    }

    static void checkSms(State s, String phone, String code) {
        if (!code.equals(s.smsCodes.get(phone))) throw new ApiError(400, "UC/VALICODE_ERROR", "短信验证码错误");
        s.smsCodes.remove(phone);
    }

    /** The image code that /v/vCode drew for this session, used once. */
    static void checkCaptcha(Req r, String code) {
        String expected = r.state.captchas.remove(String.valueOf(r.cookieValue("JSESSIONID")));
        if (expected == null || !expected.equalsIgnoreCase(code)) throw new ApiError(400, "UC/VALICODE_ERROR", "验证码错误");
    }

    static List<Account> subUsers(State s, Account a) {
        return s.accounts.values().stream().filter(x -> x.parentId == a.userId).collect(Collectors.toList());
    }

    static List<Map<String, Object>> history(State s, Game g, int n) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long i = s.currentIndex(g) - 1; i >= 0 && list.size() < n; i--) list.add(s.issue(g, i, true));
        return list;
    }

    static Bet newBet(State s, Account a, Game g, long index, String playCode, String info, double money, double odds, int model) {
        if (money <= 0) throw new ApiError(400, "BET/MONEY_ERROR", "下注金额不正确");
        Bet b = new Bet();
        b.orderNo = s.order("B");
        b.userId = a.userId;
        b.account = a.account;
        b.gameId = g.id;
        b.turnIndex = index;
        b.turnNum = s.turnNum(g, index);
        b.playCode = playCode;
        b.betInfo = info;
        b.money = money;
        b.odds = odds;
        b.model = model;
        s.credit(a, -money, 3, "下注 " + g.name + " " + b.turnNum);
        s.bets.add(b);
        return b;
    }

}
