/*
 * Gathers every home-page section in one mutable object: banners, sliders, win notices, two lobby
 * layouts, games, live games and their kinds, two config objects and the notice text. Fields are
 * public and stay null until assigned, so readers must null-check each one.
 */
package com.tencent.game.main.bean;

import com.tencent.game.entity.AppHengfuJson;
import com.tencent.game.entity.AppIndexSlider;
import com.tencent.game.entity.BannerEntity;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.IndexFlexJson;
import com.tencent.game.entity.LiveGameFirstKindBean;

import java.util.List;

/**
 * 首页各组件的数据，随各请求返回逐项填入
 */
public class IndexData {
    public List<BannerEntity> bannerUrls;
    public List<AppIndexSlider> appIndexSliders;
    public List<NoticeWinMessage> noticeWinMessages;
    public List<GameLobbyBean> gameLobbyBeanList;
    public List<GameLobbyBean3> gameLobby3BeanList;
    public List<Game> gameList;
    public List<LiveGame> liveGameList;
    public List<LiveGameFirstKindBean> liveGameFirstKindList;
    public AppHengfuJson appHengfuJson;
    public IndexFlexJson indexFlexJson;
    public String notice;
}
