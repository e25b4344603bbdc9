// Stand-in for the game server's account data (part of the stand-in GameServer): the notices that the
// home page's notice strip lists.
package gameserver;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(GameServer server) {
        State s = server.state;
        // a lottery notice (type 5), beside State's welcome notice
        s.notices.add(Routes.map("id", "2", "noticeTitle", "彩票公告", "noticeContent", "<p>极速赛车每75秒开奖一期。</p>",
                "noticeType", 5, "status", 0, "addTime", State.now()));
    }
}
