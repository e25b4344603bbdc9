/*
 * Static helpers for Android views: cached and class-based view lookup, status bar, action bar,
 * navigation bar and screen sizes, dp-to-pixel conversion, and setup of a MagicIndicator tab strip
 * bound to a ViewPager. Other helpers pick game and chat-level images from mipmap resources by
 * name, finish an Activity with special cases for two screens, and turn relative image paths into
 * full URLs through UrlUtil. The methods share no state; getAdapterView keeps its cache in the
 * root view's plain tag.
 */
package com.tencent.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.adapter.ScaleTransitionPagerTitleView;
import com.tencent.game.user.yuebao.activity.YuEBaoActivity;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * viewHelper 工具类
 */

public class ViewUtil {


    /**
     * 从 rootView 的 tag 中缓存的 SparseArray 获取控件，不存在时查找并缓存。
     *
     * @param rootView 根布局
     * @param id       控件的 resId
     */
    public static <T extends View> T getAdapterView(View rootView, int id) {
        // The cache lives in the root view's plain tag, so any other object already stored there
        // makes this cast throw ClassCastException.
        SparseArray<View> viewSparseArray = (SparseArray) rootView.getTag();
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray<View>();
            rootView.setTag(viewSparseArray);
        }
        View resultView = viewSparseArray.get(id);
        if (resultView == null) {
            resultView = rootView.findViewById(id);
            // An id that is not found is stored as null, and since get then returns null it is
            // searched for again on every call.
            viewSparseArray.put(id, resultView);
        }
        // Unchecked cast: a wrong T fails with ClassCastException where the caller uses the
        // result.
        return (T) resultView;
    }

    public static <T extends View> T getViewById(Class<T> t, View rootView, int id) {
        // Class.cast throws ClassCastException when the found view is of another type; a null
        // result passes through as null.
        return t.cast(rootView.findViewById(id));
    }


    public static int getStatusBarHeight(Context activity) {
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the system has no such dimen, and the height then stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getActionBarHeight(Context mActivity) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (mActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int[] actionBarSizeAttr = new int[]{android.R.attr.actionBarSize};
            TypedArray a = mActivity.obtainStyledAttributes(tv.resourceId, actionBarSizeAttr);
            // Returns -1 if the resolved style lacks the attribute, and 0 when the theme does not
            // resolve actionBarSize at all; the TypedArray is recycled after reading.
            actionBarHeight = a.getDimensionPixelSize(0, -1);
            a.recycle();
        }
        return actionBarHeight;
    }


    /**
     * 处理 Activity finish() 的跳转逻辑
     */
    public static void finish(Context context) {
        // YuEBaoActivity is checked first so it reports RESULT_OK to its caller before closing;
        // MainActivity is never finished, and a context that is not an Activity does nothing.
        if (context instanceof YuEBaoActivity) {
            ((Activity) context).setResult(Activity.RESULT_OK);
            ((Activity) context).finish();
        } else if (context instanceof Activity && !(context instanceof MainActivity)) {
            ((Activity) context).finish();
        }

    }

    public static void setImageResource(Context context, ImageView ivImg, int gameId) {
        try {
            // A bundled mipmap named "game_" plus the id wins; when none exists (id 0) the PNG is
            // loaded by Glide from the base URL. Any exception is printed and the image is left
            // unchanged.
            int resId = context.getResources().getIdentifier("game_" + gameId, "mipmap", context.getPackageName());
            if (resId == 0)
                GlideApp.with(context).load(App.getBaseUrl() + "/images/gameLogo/" + gameId + ".png")

                        .into(ivImg);
            else
                ivImg.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setChatUserLevel(Context context, ImageView ivLevel, int userLevel) {
        // Every level from 6 to 100 shows the chat_level_6 image; any other level looks up its own
        // chat_level resource, and getIdentifier gives 0 when none exists.
        if (userLevel >= 6 && userLevel <= 100) {
            int lv = context.getResources().getIdentifier(("chat_level_" + 6), "mipmap", context.getPackageName());
            ivLevel.setImageResource(lv);
        } else {
            int lv = context.getResources().getIdentifier(("chat_level_" + userLevel), "mipmap", context.getPackageName());
            ivLevel.setImageResource(lv);
        }
    }


    public static int[] getDisplaySize(Activity activity) {
        int[] xy = new int[2];
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        xy[0] = width;
        xy[1] = height;
        // Index 0 holds the width and index 1 the height, both in pixels.
        return xy;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将 dp 转成为 px
     */
    public static float dp2px(Context context, int unit) {
        // Returns the unrounded float, for example 6dp at density 3 gives 18.0; callers that cast
        // it to int truncate.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, unit, context.getResources().getDisplayMetrics());
    }

    public static void initPagerTitleView(List<String> mTitle, MagicIndicator magicIndicator, ViewPager viewPager) {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(viewPager.getContext());
        // Adjust mode spreads the titles over the full width, each weighted 1.0 by getTitleWeight
        // below.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs; otherwise getTitleView reads mTitle by index, so
                // the list must not shrink after setup.
                return mTitle == null ? 0 : mTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitle.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                simplePagerTitleView.setSelectedColor(magicIndicator.getContext().getResources().getColor(R.color.light_red));
                // Tapping a title switches the page; ViewPagerHelper.bind below carries page
                // scrolling back to the indicator.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
                // The line is 1dp tall and raised 1dp from the bottom edge.
                indicator.setYOffset(UIUtil.dip2px(context, 1f));
                indicator.setLineHeight(UIUtil.dip2px(context, 1f));
                indicator.setColors(magicIndicator.getContext().getResources().getColor(R.color.light_red));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {

                return 1.0f;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets the ViewPager's scroll and selection events drive the
        // navigator just installed.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    /**
     * 获取虚拟按键栏高度
     */
    public static int getVirtualBarHeigh(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // requireNonNull throws NullPointerException when no window service is available.
        Display display = Objects.requireNonNull(windowManager).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * 获取内容区域顶部与可见区域顶部之间的高度
     */
    public static int getVirtualBarHeight(Activity mContext) {
        Rect f = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(f);
        // With the status bar shown, the visible frame starts just below it, so f.top is its
        // height.
        int statusBarHeight = f.top;
        View v = mContext.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        @SuppressWarnings("deprecation")
        int contentViewTop = v.getTop();
        // getTop is 0 until the content view has been laid out, so calling this earlier returns
        // minus the status bar height.
        return contentViewTop - statusBarHeight;
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reports the application display area adjusted for the current rotation, so
        // width and height swap in landscape.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    /**
     * 在 rootView 中查找 View
     *
     * @param rootView  根布局
     * @param className View 的 Class
     */
    public static <T extends View> T findViewByClass(View rootView, Class<? extends View> className) {

        // Breadth-first search of the view tree; the first view whose class equals className
        // exactly is returned, a subclass does not match, and null comes back when nothing
        // matches.
        ArrayDeque<View> allVies = new ArrayDeque<>();

        allVies.addLast(rootView);

        while (!allVies.isEmpty()) {

            // The head is only peeked here; pollFirst removes it after its children are queued.
            View current = allVies.getFirst();

            if (current.getClass().equals(className)) {
                allVies.clear();
                return (T) current;
            }

            if (current instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) current;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    allVies.addLast(viewGroup.getChildAt(i));
                }
            }

            allVies.pollFirst();
        }

        return null;

    }


    public static String getWebLocalImage(String url){
        try{
            // "/views/image" is 12 characters, so "/views/image/images/x.png" becomes
            // "/images/x.png" before the base URL is added; any other URL goes to fixBaseUrl
            // unchanged, as it also does when an exception is caught.
            if(!TextUtils.isEmpty(url) && url.startsWith("/views/image/images/")){
                // 去掉前缀 "/views/image"，保留 "/images/..."
                return UrlUtil.fixBaseUrl(url.substring(12));
            }
        }catch (Exception ex){

        }
        return UrlUtil.fixBaseUrl(url);
    }
}
