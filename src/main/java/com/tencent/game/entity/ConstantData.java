/*
 * Bundles eight pieces of startup data into one object: notices, games, system config, the lhcSx
 * table, open info, head HTML, the app menu and the home-page template. isComplete is the check a
 * caller runs before relying on the bundle. Three fields (allNotice, gameList and headHtml) are
 * public and can be reassigned directly. Of the rest, only indexFlexJson has a setter, so
 * replacing the template afterward goes through setIndexFlexJson.
 */
package com.tencent.game.entity;

import java.util.List;

/**
 * 启动时同步的初始化数据，整体缓存为 initialization.data
 */
public class ConstantData {
    public AllNotice allNotice;
    public List<Game> gameList;
    private SystemConfig systemConfig;
    private String[][] lhcSx;
    private List<OpenInfo> openInfos;
    public String headHtml;
    private List<AppMenuEntity> appMenuEntityList;
    private IndexFlexJson indexFlexJson;

    /**
     * Stores each argument as given, with no null checks or copies, so the lists and the array
     * stay shared with the caller.
     */
    public ConstantData(AllNotice allNotice, List<Game> gameList, SystemConfig systemConfig, String[][] lhcSx, List<OpenInfo> openInfos, String headHtml, List<AppMenuEntity> appMenuEntityList, IndexFlexJson indexFlexJson) {
        this.allNotice = allNotice;
        this.gameList = gameList;
        this.systemConfig = systemConfig;
        this.lhcSx = lhcSx;
        this.openInfos = openInfos;
        this.headHtml = headHtml;
        this.appMenuEntityList = appMenuEntityList;
        this.indexFlexJson = indexFlexJson;
    }

    /**
     * 缓存数据完整性检查：每一部分都已取到
     */
    public boolean isComplete() {
        // Tests only for null, so an empty gameList, a zero-length lhcSx or an empty headHtml
        // still counts as present.
        return allNotice != null && gameList != null && systemConfig != null && lhcSx != null
                && openInfos != null && headHtml != null && appMenuEntityList != null && indexFlexJson != null;
    }

    public AllNotice getAllNotice() {
        return allNotice;
    }

    public List<Game> getGameList() {
        return gameList;
    }

    public SystemConfig getSystemConfig() {
        return systemConfig;
    }

    /**
     * Returns the internal two-dimensional array itself, so a caller that writes into it changes
     * this object.
     */
    public String[][] getLhcSx() {
        return lhcSx;
    }

    public List<OpenInfo> getOpenInfos() {
        return openInfos;
    }

    public String getHeadHtml() {
        return headHtml;
    }

    public List<AppMenuEntity> getAppMenuEntityList() {
        return appMenuEntityList;
    }

    public IndexFlexJson getIndexFlexJson() {
        return indexFlexJson;
    }

    public void setIndexFlexJson(IndexFlexJson indexFlexJson) {
        this.indexFlexJson = indexFlexJson;
    }
}
