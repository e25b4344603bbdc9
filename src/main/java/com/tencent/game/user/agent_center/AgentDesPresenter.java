/*
 * Fetches the agent description with getAgentDelaer and passes the resulting string to the view's
 * getData, giving RequestObserver the view's context and a loading message.
 */
package com.tencent.game.user.agent_center;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;

public class AgentDesPresenter implements AgentDesContract.Presenter {

    AgentDesContract.View mView;

    public AgentDesPresenter(AgentDesContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void getData() {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getAgentDelaer(), s -> mView.getData(s), mView.getViewContext(), "正在加载中...");
    }
}
