package com.tencent.game.service.cp;

public class ServiceFactory {
    /**
     * Each call of get builds its own service instance, so callers never share one.
     */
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
        CPService s = createService(gameType);

        // gameId and lhcTmb are written on the caller's own instance. A caller sees
        // the values its own get set.
        s.setGameId(gameId);
        s.setLhcTmb(lhcTmb);

        return s;
    }
}
