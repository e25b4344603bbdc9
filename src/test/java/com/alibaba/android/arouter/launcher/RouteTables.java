package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;

import java.util.HashMap;
import java.util.Map;

/**
 * On a device ARouter's init finds its route tables by scanning the APK's dex files; under
 * Robolectric there are none to scan. This loads the tables of the app and of arouter-api, then
 * runs the rest of ARouter's init (its interceptor service), which needs them.
 */
public final class RouteTables {
    private RouteTables() {
    }

    public static void load() throws Exception {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$app().loadInto(groups);
        new ARouter$$Root$$arouterapi().loadInto(groups);
        for (Class<? extends IRouteGroup> group : groups.values()) {
            ARouter.getInstance().addRouteGroup(group.getConstructor().newInstance());
        }
        _ARouter.afterInit();
    }
}
