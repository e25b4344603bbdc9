package com.tencent.game.service.cp;

import java.util.Map;
import java.util.WeakHashMap;

public class ServiceFactory {
    /**
     * One service instance is cached per game type string and shared by every caller of get.
     */
    private static Map<String, CPService> cache = new WeakHashMap<>();
    private static CPService createService (String gameType)
    {
        switch (gameType)
        {
            case "ssc":
                return new SSCService();
            case "k3":
                return new K3Service();
            case "lhc":
                return new LhcService();
            case "11x5":
                return new GD11X5Service();
            case "fc3d":
                return new FC3DService();
            case "pcdd":
                return new PCDDService();
            case "pk10":
                return new PK10Service();
            case "bjkl8":
                return new BJKL8Service();
            case "dwc":
                return new DWCService();
            case "qxc":
                return new QXCService();
            case "gdklsf":
                return new GDKLSFService();
            case "gxklsf":
                return new GXKLSFService();

            default:
                // Unknown game types fail at once instead of returning null.
                throw new RuntimeException(String.format("没有找到游戏类型:%s", gameType));
        }
    }

    public static CPService get (String gameType, int gameId, boolean lhcTmb, String gameCode)
    {
        CPService s = cache.get(gameType);
        if (s == null) {
            s = createService(gameType);
            cache.put(gameType, s);
        }

        // gameId and lhcTmb are written on the shared instance at every call. A caller sees
        // whatever values the most recent get set.
        s.setGameId(gameId);
        s.setLhcTmb(lhcTmb);

        return s;
    }
}
