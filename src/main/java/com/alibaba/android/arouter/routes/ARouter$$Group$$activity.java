/* Generated in the form of ARouter's compiler (arouter-compiler), which this build doesn't run. */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tencent.game.chat.activity.RedPackageDetailActivity;
import com.tencent.game.main.activity.LuckyMoneyActivity;
import com.tencent.game.user.login.activity.RegisterActivity;

import java.util.Map;

/**
 * Fills the map for the "activity" group; ARouter$$Root$$app maps the group name "activity" to
 * this class, and loadInto adds its three paths.
 */
public class ARouter$$Group$$activity implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Each entry keys a path to a RouteMeta holding the activity class and the group
        // "activity". A later put with the same key replaces the earlier entry.
        atlas.put("/activity/redPag", RouteMeta.build(RouteType.ACTIVITY, LuckyMoneyActivity.class, "/activity/redpag", "activity", null, -1, -2147483648));
        atlas.put("/activity/redpackagedetail", RouteMeta.build(RouteType.ACTIVITY, RedPackageDetailActivity.class, "/activity/redpackagedetail", "activity", null, -1, -2147483648));
        atlas.put("/activity/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/activity/register", "activity", null, -1, -2147483648));
    }
}
