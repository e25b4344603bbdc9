/*
 * Builds the home screen's vertical list from a server-supplied layout. Each row of
 * index_flex[0].main_flex is one module, and its modelComponents string picks a view holder whose
 * bind method reads its own part of the shared IndexData. Several holders write adapter fields in
 * their constructors: the lobby adapters, the lobby content layout and the winner ticker. The
 * matching init method only works after that holder exists. The lottery grid, the lobby tabs and
 * the custom-module tabs keep their selection state in adapter fields and load content through
 * callbacks from LotteryManager, LobbyGameManager and ConstantManager. The host starts and stops
 * the winner ticker through startRoll and stopRoll.
 */
package com.tencent.game.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.baserecycler.ItemClickSupport;
import com.tencent.game.chat.utils.ScreenUtils;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.entity.AppIndexSlider;
import com.tencent.game.entity.BannerEntity;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.GameCenterNavEntity;
import com.tencent.game.entity.IndexFlexJson;
import com.tencent.game.entity.LiveGameFirstKindBean;
import com.tencent.game.entity.MainCusBean;
import com.tencent.game.entity.MainDpGameBean;
import com.tencent.game.entity.MainQuickBean;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.bean.GameLobbyBean;
import com.tencent.game.main.bean.GameLobbyBean3;
import com.tencent.game.main.bean.GameQueue;
import com.tencent.game.main.bean.IndexData;
import com.tencent.game.main.bean.LiveGame;
import com.tencent.game.main.bean.NoticeWinMessage;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.main.contract.IndexContract;
import com.tencent.game.main.view.GItemDecoration;
import com.tencent.game.main.view.GameClassifyIndicatorView;
import com.tencent.game.main.view.LBListView;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.OnPermissionsViewClickListener;
import com.tencent.game.service.Router;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.gamecenter.adapter.GameCenterLotteryAdapter;
import com.tencent.game.user.notice.activity.MessageActivity;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.DateUtils;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.L;
import com.tencent.game.util.LobbyGameManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.UrlUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.NestedScrollRecyclerView;
import com.tencent.game.view.RollNoticeTextView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.ScalePageTransformer;

import io.reactivex.Flowable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Index of the selected first-level tab in the classic lobby. It is written on tab click and
   * read by initLobbyResult, so a rebind reopens the same tab instead of the first one.
   */
  private int firstCheckPosition;
  /**
   * Winner ticker list, set by the LotteryResult holder constructor. It is null until that row is
   * created, which is why initLotteryResult, startRoll and stopRoll check it.
   */
  private LBListView mLBListView;
  private Context mContext;
  /**
   * Open slot and chess providers built by setEleSecondTitle and setChessSecondTitle.
   * setSecondTitle reads them when the 'ele' or 'chess' tab is chosen, so they stay null until
   * initLobbyResult has seen a non-empty liveGameFirstKindList.
   */
  private List<GameCenterNavEntity> eleSecondTitleList;
  private List<GameCenterNavEntity> chessSecondTitleList;
  private LayoutInflater mInflater;
  /**
   * Shared page data. Every bind method reads from it, and the lobby and custom-module click
   * handlers also change selection flags inside it.
   */
  private IndexData mData;
  private IndexFlexJson indexFlexData;
  private ScaleAnimation mScaleAnimation;

  /**
   * Indicator that switches the lottery grid between official and credit play. It starts as the
   * view passed in by the caller and is replaced by the row's own indicator in initLotteryInfo.
   */
  private GameClassifyIndicatorView mInterrelationView;

  /**
   * Current lottery grid adapter, rebuilt on every bind of the lottery row. The indicator
   * callbacks do nothing while it is null.
   */
  private GridAdapter mGridAdapter;
  private OnListenerBack mOnListenerBack;

  /**
   * Stores the indicator and sends its two selections to the grid adapter. The guards make a
   * selection do nothing before the lottery row has been bound or while there are no games, so the
   * indicator can be wired up before data arrives.
   */
  public void setGameClassifyIndicatorView(GameClassifyIndicatorView gameClassifyIndicatorView) {
    mInterrelationView = gameClassifyIndicatorView;
    gameClassifyIndicatorView.setOnClassifySelectListener(
        new GameClassifyIndicatorView.OnClassifySelectListener() {
          @Override
          public void selectOfficial() {
            if (mData.gameList == null || mData.gameList.size() == 0 || mGridAdapter == null) {
              return;
            }
            mGridAdapter.selectOfficial();
          }

          @Override
          public void selectCredit() {
            if (mData.gameList == null || mData.gameList.size() == 0 || mGridAdapter == null) {
              return;
            }
            mGridAdapter.selectCredit();
          }
        });
  }

  public GameClassifyIndicatorView getGameClassifyIndicatorView() {
    return mInterrelationView;
  }

  public void setOnListenerBack(OnListenerBack listenerBack) {
    mOnListenerBack = listenerBack;
  }

  public interface OnListenerBack {
    void click(View view, int position);
  }

  /**
   * The data object is kept by reference, so the caller can refill it and call
   * notifyDataSetChanged to rebind every module.
   */
  public IndexAdapter(Context context, IndexData data, IndexContract.View view) {
    mContext = context;
    mInflater = LayoutInflater.from(context);
    mData = data;
    mView = view;
  }

  /**
   * Content area below the classic lobby's tabs, set by the LobbyHolder constructor.
   * setLotteryInfo, setLobbyGameList, setSecondTitle and initSecondTitle all clear and refill it.
   */
  private LinearLayout lobbyGameLayout;
  private LobbyFirstAdapter firstAdapter;

  private LobbySecondAdapter secondAdapter;
  /**
   * The single list given to secondAdapter. initSecondTitle clears and refills it in place, so the
   * adapter keeps the same list object across tab changes.
   */
  private List<GameCenterNavEntity> secondTitleData = new ArrayList<>();
  private ZdyTitleAdapter zdtTitleAdapter;
  private ZdyChildAdapter zdyChildAdapter;
  private boolean isOfficial = false;

  private IndexContract.View mView;

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // 载入item——view
    RecyclerView.ViewHolder itemView;
    switch (mData.indexFlexJson
        .getIndex_flex()
        .get(0)
        .getMain_flex()
        .get(viewType)
        .getModelComponents()) {
      case "AppIndexBanner":
        itemView =
            new BannerHolder(
                mData.indexFlexJson
                    .getIndex_flex()
                    .get(0)
                    .getMain_flex()
                    .get(viewType)
                    .getModelComponents(),
                mInflater.inflate(R.layout.recycler_index_banner, parent, false));
        break;
      case "AppIndexSlider2":
        itemView =
            new BannerHolder(
                mData.indexFlexJson
                    .getIndex_flex()
                    .get(0)
                    .getMain_flex()
                    .get(viewType)
                    .getModelComponents(),
                mInflater.inflate(R.layout.recycler_index_banner2, parent, false));
        break;
      case "AppIndexNotice":
        itemView = new NoticeHolder(mInflater.inflate(R.layout.recycler_index_notice, parent, false));
        break;
      case "AppIndexDpgame":
        itemView = new LiveGameHolder(mInflater.inflate(R.layout.recycler_index_dp_gridview, parent, false));
        break;
      case "AppCustomizeModel":
        itemView = new ZdyHolder(mInflater.inflate(R.layout.recycler_index_zdy, parent, false));
        break;
      case "AppIndexChat":
        itemView = new HfHolder(mInflater.inflate(R.layout.recycler_index_hf, parent, false));
        break;
      case "AppIndexQuick":
        itemView = new ShortCutHolder(mInflater.inflate(R.layout.recycler_index_shortcut, parent, false),
            mData.indexFlexJson.getIndex_flex().get(0).getMain_flex().get(viewType).getModelComponents());
        break;
      case "AppIndexQuick2":
        itemView = new ShortCutHolder(mInflater.inflate(R.layout.recycler_index_shortcut2, parent, false),
            mData.indexFlexJson.getIndex_flex().get(0).getMain_flex().get(viewType).getModelComponents());
        break;
      case "AppIndexLottery":
        itemView = new LotteryInfoHolder(
            mInflater.inflate(R.layout.recycler_index_lottery_info, parent, false));
        break;
      case "AppIndexWinner":
        itemView = new LotteryResult(mInflater.inflate(R.layout.recycler_index_lottery_reulst, parent, false));
        break;
      case "AppIndexGamesLobby":
        itemView = new LobbyHolder(mInflater.inflate(R.layout.recycler_index_lobby, parent, false));
        break;
      case "AppIndexGamesLobby3":
        itemView = new Lobby2Holder(mInflater.inflate(R.layout.recycler_index_lobby2, parent, false));
        break;
      // Online-count rows and any unknown component get an empty placeholder view.
      // onBindViewHolder matches none of its branches for it, so such rows show nothing.
      case "AppOnLineCount":
      default:
        itemView = new RecyclerView.ViewHolder(new View(mContext)) {
        };
        break;
    }
    return itemView;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof BannerHolder) {
      initBanner((BannerHolder)holder);
    } else if (holder instanceof NoticeHolder) {
      NoticeHolder noticeHolder = (NoticeHolder) holder;
      setNotice(noticeHolder.mNoticeTv,noticeHolder.ll_roll, noticeHolder.ivNotice);
    } else if (holder instanceof ShortCutHolder) {
      initShortCutListener((ShortCutHolder) holder);
    } else if (holder instanceof LotteryInfoHolder) {
      initLotteryInfo((LotteryInfoHolder) holder);
    } else if (holder instanceof LotteryResult) {
      initLotteryResult((LotteryResult) holder);
    } else if (holder instanceof LiveGameHolder) {
      initLiveGameResult((LiveGameHolder) holder);
    } else if (holder instanceof HfHolder) {
      initHfResult((HfHolder) holder);
    } else if (holder instanceof ZdyHolder) {
      initZdyResult((ZdyHolder) holder);
    } else if (holder instanceof LobbyHolder) {
      initLobbyResult((LobbyHolder) holder);
    } else if (holder instanceof Lobby2Holder) {
      initLobby2Result((Lobby2Holder) holder);
    }
  }

  private Lobby3FirstAdapter lobby3FirstAdapter;
  private Lobby3SecondAdapter lobby3SecondAdapter;

  // 处理新版彩票游戏大厅
  private void initLobby2Result(Lobby2Holder holder) {
    if (mData.gameLobby3BeanList != null)
      lobby3FirstAdapter.fillList(mData.gameLobby3BeanList);
    if (mData.gameLobby3BeanList != null && !mData.gameLobby3BeanList.isEmpty()) {
      lobby3SecondAdapter.fillList(mData.gameLobby3BeanList.get(0).getNextMenu());
      holder.secondTitleRecycle.setIsBottomPosition(mData.gameLobby3BeanList.size() == 1);

    }
  }

  /**
   * Two-pane lottery lobby: a vertical list of first-level menus beside a six-column grid of their
   * child menus. The column span of each child comes from the size written in its icon's file
   * name.
   */
  private class Lobby2Holder extends RecyclerView.ViewHolder {
    /**
     * Measured width in pixels of the child grid. It is 0 until the pre-draw listener sees a
     * non-zero width, and while it is 0, initSpanSize keeps the icon's raw size as the display
     * size.
     */
    private int Pwid = 0;
    RecyclerView firstTitleRecycle;
    NestedScrollRecyclerView secondTitleRecycle;

    public Lobby2Holder(View itemView) {
      super(itemView);
      firstTitleRecycle = itemView.findViewById(R.id.firstTitleRecycle);
      secondTitleRecycle = itemView.findViewById(R.id.secondTitleRecycle);
      LinearLayoutManager ms = new LinearLayoutManager(mContext);
      ms.setOrientation(RecyclerView.VERTICAL);
      firstTitleRecycle.setLayoutManager(ms);
      lobby3FirstAdapter = new Lobby3FirstAdapter(mContext);
      firstTitleRecycle.setAdapter(lobby3FirstAdapter);
      GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6);
      initSpanSize(0, gridLayoutManager);
      secondTitleRecycle.setLayoutManager(gridLayoutManager);
      lobby3SecondAdapter = new Lobby3SecondAdapter(mContext);
      secondTitleRecycle.setAdapter(lobby3SecondAdapter);
      secondTitleRecycle.requestDisallowInterceptTouchEvent(true);

      // Choosing a first-level menu marks it checked and rebuilds the span lookup for that menu.
      // The layout manager is then set again so the grid lays out with the new spans before the
      // new children are shown.
      ItemClickSupport.addTo(firstTitleRecycle).setOnItemClickListener((recyclerView, position, v) -> {
        secondTitleRecycle.setIsBottomPosition(position == mData.gameLobby3BeanList.size() - 1);
        lobby3FirstAdapter.setCheckPosition(position);
        initSpanSize(position, gridLayoutManager);
        secondTitleRecycle.setLayoutManager(gridLayoutManager);
        lobby3SecondAdapter.fillList(mData.gameLobby3BeanList.get(position).getNextMenu());
        lobby3SecondAdapter.notifyDataSetChanged();
      });

      secondTitleRecycle.setOnItemClickListener(position -> Router.startActivity(mContext,
          lobby3SecondAdapter.getDataList().get(position).getUrl()));

      // When the child grid reaches its end, this advances to the next first-level menu. It only
      // does so once the outer list can scroll no further down; while the outer list still can,
      // the scroll belongs to it.
      secondTitleRecycle.addScrollEndListener(new NestedScrollRecyclerView.ScrollEndListener() {
        @Override
        public void onScrollEndListener() {
          // When App.getCode() returns 'lfc', the automatic advance is skipped.
          if ("lfc".equals(App.getCode())) {
            return;
          }
          // The grandparent of the first-level list is taken to be the outer home RecyclerView, so
          // this cast depends on the row layout's nesting.
          RecyclerView parent = (RecyclerView) firstTitleRecycle.getParent().getParent();
          if (parent.canScrollVertically(1)) {
            return;
          }
          // 滑到底部时自动切换到下一个一级菜单
          int checkPosition = lobby3FirstAdapter.getCheckPosition();
          // Stops at the last menu, so the advance never runs past the end. For example, with 4
          // menus and menu 3 checked, nothing happens.
          if (checkPosition == lobby3FirstAdapter.getItemCount() - 1) {
            return;
          }
          int nextPosition = checkPosition + 1;
          secondTitleRecycle.setIsBottomPosition(nextPosition == mData.gameLobby3BeanList.size() - 1);
          lobby3FirstAdapter.setCheckPosition(nextPosition);
          secondTitleRecycle.smoothScrollBy(0, 0);
          initSpanSize(nextPosition, gridLayoutManager);
          secondTitleRecycle.setLayoutManager(gridLayoutManager);
          lobby3SecondAdapter.fillList(mData.gameLobby3BeanList.get(nextPosition).getNextMenu());
          lobby3SecondAdapter.notifyDataSetChanged();
        }

        @Override
        public void onScrollFlipListener(float dowY) {
          RecyclerView parent = (RecyclerView) firstTitleRecycle.getParent().getParent();
          if (parent.canScrollVertically(1)) {
            parent.scrollBy(0, (int) dowY);
          }
        }
      });

      // Pwid is 0 at construction, so the listener is added. It waits for a pre-draw with a
      // non-zero width, recomputes the spans of menu 0 with real sizes, removes itself and
      // refreshes. Returning false cancels each draw pass it sees.
      if (Pwid == 0) {
        secondTitleRecycle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
          @Override
          public boolean onPreDraw() {
            if (secondTitleRecycle.getWidth() != 0) {
              Pwid = secondTitleRecycle.getWidth();
              initSpanSize(0, gridLayoutManager);
              secondTitleRecycle.getViewTreeObserver().removeOnPreDrawListener(this);
              lobby3SecondAdapter.notifyDataSetChanged();
            }
            return false;
          }
        });
      }
      lobby3SecondAdapter.notifyDataSetChanged();
    }

    // 根据图标文件名中的宽高计算每项所占列数和显示尺寸
    private void initSpanSize(int menuPosition, GridLayoutManager gridLayoutManager) {
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // The lookbehind starts the match right after an underscore and the final lookahead
          // stops it before a dot, so the match runs from the first underscore to the last dot.
          // Splitting it on '_' and taking the last two parts gives the width and height.
          Pattern pattern = Pattern.compile("(?<=_)([^&]*)(?=_)([^&]*)(?=\\.)");
          try {
            GameLobbyBean3.NextMenuBean menuBean = mData.gameLobby3BeanList
                .get(menuPosition).getNextMenu().get(position);
            Matcher matcher = pattern.matcher(menuBean.getIcon());
            if (matcher.find()) {
              matcher.start();
              matcher.end();
              String group = matcher.group(0);
              String[] sizes = group.split("_");
              // The default span of 2 gives three items per row. Icons wider than 500 take all six
              // columns, and icons wider than 350 take three.
              int spanSize = 2;
              int imgWidth = Integer.parseInt(sizes[sizes.length - 2]);
              int imgHeight = Integer.parseInt(sizes[sizes.length - 1]);
              if (imgWidth > 500) {
                menuBean.setSpanSize(6);
                spanSize = 6;
              } else if (imgWidth > 350) {
                menuBean.setSpanSize(3);
                spanSize = 3;
              }
              if (Pwid != 0) {
                // This is integer arithmetic. Span 2 gives 6/2*3+10 = 19 dp of spacing and 3 items
                // per row; span 3 gives 16 dp and 2 items; span 6 gives 13 dp and 1 item. The
                // remaining width is split evenly, and the height keeps the icon's ratio: a
                // 400x200 icon at 500 px wide becomes 250 px high.
                double width = (Pwid - ScreenUtils.dp2px(6 / spanSize * 3 + 10)) / (6 / spanSize);
                double height = width / ((double) imgWidth / imgHeight);
                menuBean.setWidth((int) width);
                menuBean.setHeight((int) height);
              } else {
                menuBean.setWidth(imgWidth);
                menuBean.setHeight(imgHeight);
              }
              return spanSize;
            }
          } catch (Exception e) {
            // 文件名中没有可用尺寸时使用默认列数
          }
          // Icons without a size pattern, and any lookup or number-parsing failure, get span 3,
          // half of the six columns. No size is written to the bean in that case.
          return 3;
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    if (mData.indexFlexJson == null) {
      return 0;
    }
    return mData.indexFlexJson.getIndex_flex().get(0).getMain_flex().size();
  }

  @Override
  public int getItemViewType(int position) {
    return position;
  }

  /**
   * 快捷导航 根据登录状态显示对应的入口
   */
  private void initShortCutListener(ShortCutHolder shortcutHolder) {
    // The row is rebuilt from main_quick on every bind, so old children are removed first to avoid
    // adding the entries twice.
    shortcutHolder.linShort.removeAllViews();
    if (mData.indexFlexJson == null || mData.indexFlexJson.getIndex_flex().get(0).getMain_quick().size() <= 0) {
      return;
    }
    List<MainQuickBean> MainQuickBeans = mData.indexFlexJson.getIndex_flex().get(0).getMain_quick();
    if (TextUtils.equals(shortcutHolder.modelComponents, "AppIndexQuick2")) {
      // The variant-2 header shows the account name when logged in and a login prompt otherwise.
      // The user-center link always opens; tapping the name opens login only while logged out.
      shortcutHolder.tv_login.setText(UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserInfo().getAccount() : "请登录");
      shortcutHolder.tv_time.setText(DateUtils.getDayOrNight());
      shortcutHolder.tv_usercenter.setOnClickListener(v -> Router.startActivity(mContext, "#/center"));
      shortcutHolder.tv_login.setOnClickListener(v -> {
        if (!UserManager.getInstance().isLogin())
          Router.startActivity(mContext, "#/login");
      });
    }


    for (int i = 0; i < MainQuickBeans.size(); i++) {

      // Each entry gets weight 1, so the visible entries split the row width equally. Entries set
      // to GONE take no share.
      View view = LayoutInflater.from(mContext).inflate(TextUtils.equals(shortcutHolder.modelComponents, "AppIndexQuick") ? R.layout.recycler_index_item_shortcut : R.layout.recycler_index_item_shortcut2, null);
      LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      p.weight = 1;
      // 让每个item填充满
      view.setLayoutParams(p);



      ImageView iv_img = view.findViewById(R.id.iv_img);
      TextView tv_name = view.findViewById(R.id.tv_name);
      LinearLayout shortLayout=view.findViewById(R.id.shortLayout);
      // Image paths containing '/views/image/images' drop their first 12 characters before the
      // base URL is prefixed. Other paths get the base URL unless they already start with 'http'.
      if (MainQuickBeans.get(i).getModelImage().contains("/views/image/images")) {
        GlideApp.with(iv_img.getContext()).load(App.getBaseUrl() + MainQuickBeans.get(i).getModelImage().substring(12)).into(iv_img);
      } else {
        GlideApp.with(iv_img.getContext()).load(MainQuickBeans.get(i).getModelImage().startsWith("http") ? MainQuickBeans.get(i).getModelImage() : App.getBaseUrl() + MainQuickBeans.get(i).getModelImage()).into(iv_img);
      }
      tv_name.setText(MainQuickBeans.get(i).getModelName());
      int finalI = i;
      shortLayout.setOnClickListener(v -> Router.startActivity(mContext, MainQuickBeans.get(finalI).getModelHref()));
      // modelIsLogginedShow decides visibility: '1' shows the entry only when logged in, '0' only
      // when logged out, and '2' in both states. Any other value hides it.
      if(UserManager.getInstance().isLogin()){
        view.setVisibility(MainQuickBeans.get(i).getModelIsLogginedShow().equals("1") || MainQuickBeans.get(i).getModelIsLogginedShow().equals("2") ? View.VISIBLE : View.GONE);
      }else{
        view.setVisibility(MainQuickBeans.get(i).getModelIsLogginedShow().equals("0") || MainQuickBeans.get(i).getModelIsLogginedShow().equals("2") ? View.VISIBLE : View.GONE);
      }
      shortcutHolder.linShort.addView(view);
    }
  }

  /**
   * Holder for both quick-entry layouts. The header views exist only in the variant-2 layout, so
   * they stay null for the other one.
   */
  class ShortCutHolder extends RecyclerView.ViewHolder {
    LinearLayout linShort;
    public String modelComponents;
    TextView tv_time;
    TextView tv_login;
    TextView tv_usercenter;
    ImageView im_bg;

    ShortCutHolder(View itemView, String modelComponents) {
      super(itemView);
      linShort = itemView.findViewById(R.id.linShort);
      this.modelComponents = modelComponents;
      if (TextUtils.equals(modelComponents, "AppIndexQuick2")) {
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_login = itemView.findViewById(R.id.tv_login);
        tv_usercenter = itemView.findViewById(R.id.tv_usercenter);
        im_bg = itemView.findViewById(R.id.im_bg);
        // 根据主题设置顶部背景
        ConstantManager.getInstance().getIndexFlex(mContext, json -> {
          if (json != null && json.getIndex_flex().size() > 0) {
            int bgRes = R.mipmap.bg_wallet_top_brwon;
            switch (json.getIndex_flex().get(0).getMain_theme()) {
              case "1":
                bgRes = R.mipmap.bg_wallet_top_red;
                break;
              case "8":
                bgRes = R.mipmap.bg_wallet_top_brwon_gold;
                break;
              case "9":
                bgRes = R.mipmap.bg_wallet_top_light_green;
                break;
              case "11":
                bgRes = R.mipmap.bg_wallet_top_light_blue;
                break;
              default:
                break;
            }
            im_bg.setImageResource(bgRes);
          }
        });
      }
    }
  }

  /**
   * Banner setup that does not depend on data is done once per holder. initBanner supplies the
   * image list and loader later.
   */
  class BannerHolder extends RecyclerView.ViewHolder {
    Banner banner;
    String modelComponents;

    BannerHolder(String ModelComponents, View itemView) {
      super(itemView);
      modelComponents = ModelComponents;
      banner = itemView.findViewById(R.id.home_banner);
      banner.setBannerStyle(1);
      banner.setDelayTime(6000);
      banner.setIndicatorGravity(6);
      banner.startAutoPlay();
      // The slider-2 variant keeps three pages off screen and scales the neighbouring pages.
      // Together with the wider banner set in initBanner, this shows the edges of the adjacent
      // slides.
      if (TextUtils.equals(modelComponents, "AppIndexSlider2")) {
        banner.setOffscreenPageLimit(3);
        banner.setPageMargin(0);
        banner.setPageTransformer(true, new ScalePageTransformer());
      }
      // A click maps the page position back to this variant's source list. The link opens only
      // when the position is in range and the link is not empty.
      banner.setOnBannerListener(position -> {
        if (TextUtils.equals(modelComponents, "AppIndexSlider2")) {
          if (IndexAdapter.this.mData != null && IndexAdapter.this.mData.appIndexSliders != null && position < mData.appIndexSliders.size()) {
            if (!TextUtils.isEmpty(IndexAdapter.this.mData.appIndexSliders.get(position).getUrl())) {
              Router.startActivity(mContext, IndexAdapter.this.mData.appIndexSliders.get(position).getUrl());
            }
          }
        } else {
          // 轮播图点击事件
          if (IndexAdapter.this.mData != null && IndexAdapter.this.mData.bannerUrls != null && position < mData.bannerUrls.size()) {
            if (!TextUtils.isEmpty(IndexAdapter.this.mData.bannerUrls.get(position).getBannerHerf())) {
              Router.startActivity(mContext, IndexAdapter.this.mData.bannerUrls.get(position).getBannerHerf());
            }
          }
        }

      });
    }
  }





  class NoticeHolder extends RecyclerView.ViewHolder {
    RollNoticeTextView mNoticeTv;
    LinearLayout ll_roll;
    ImageView ivNotice;

    NoticeHolder(View itemView) {
      super(itemView);
      mNoticeTv = itemView.findViewById(R.id.home_marquee_tv);
      ll_roll = itemView.findViewById(R.id.ll_roll);
      ivNotice = itemView.findViewById(R.id.ivNotice);
    }
  }

  /**
   * Hides the banner when its variant's list is empty. Otherwise it loads the first image as a
   * bitmap only to learn its aspect ratio, then sizes the banner to the screen width with that
   * ratio. After that it installs a Glide-based loader and passes the whole list to the banner.
   * Both happen only inside the load callbacks, so the banner shows nothing until the first image
   * succeeds or fails.
   */
  private void initBanner(BannerHolder bannerHolder) {
    Banner mBanner = bannerHolder.banner;

    if (TextUtils.equals(bannerHolder.modelComponents, "AppIndexSlider2")
        ? mBanner == null || mData.appIndexSliders == null || mData.appIndexSliders.size() <= 0
        : mBanner == null || mData.bannerUrls == null || mData.bannerUrls.size() <= 0) {

      mBanner.setVisibility(View.GONE);
      return;
    }
    mBanner.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager manager = ((Activity) mContext).getWindowManager();
    manager.getDefaultDisplay().getMetrics(dm);
    if (TextUtils.equals(bannerHolder.modelComponents, "AppIndexSlider2")) {
      if (mData.appIndexSliders == null || mData.appIndexSliders.size() <= 0) {
        return;
      }
    } else {
      if (mData.bannerUrls == null || mData.bannerUrls.size() <= 0) {
        return;
      }
    }
    // Corners of 16 px, combined with a centre crop, are applied to slider-2 pages only.
    RoundedCorners roundedCorners = new RoundedCorners(16);
    RequestOptions options = new RequestOptions()
        .placeholder(R.mipmap.hodler_banner)
        .error(R.mipmap.hodler_banner)
        .priority(Priority.HIGH)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    GlideApp.with(mContext)
        .asBitmap()
        .apply(options)
        .load(UrlUtil.fixBaseUrl(TextUtils.equals(bannerHolder.modelComponents, "AppIndexSlider2") ? mData.appIndexSliders.get(0).getIcon() : mData.bannerUrls.get(0).getBannerUrl()))
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            if (resource.getHeight() != 0) {
              // The height follows the first image's ratio across the screen width. For example, a
              // 750x300 image on a 1080 px screen gives 1080*300/750 = 432 px. A zero-height
              // bitmap falls back to the 300:720 ratio.
              layoutParams.height = dm.widthPixels * resource.getHeight() / resource.getWidth();
            } else {
              layoutParams.height = dm.widthPixels * 300 / 720;
            }
            // Slider-2 is made 180 px wider than the screen and moved 90 px left, so 90 px hangs
            // off each side for the neighbouring pages.
            layoutParams.width = dm.widthPixels + (TextUtils.equals(bannerHolder.modelComponents, "AppIndexSlider2") ? 180 : 0);
            mBanner.setLayoutParams(layoutParams);
            if (TextUtils.equals(bannerHolder.modelComponents, "AppIndexSlider2")) {
              mBanner.setTranslationX(-90);
            }
            // The loader receives each list item as path and casts it to the variant's entity
            // type, so the list passed to update must match the variant.
            mBanner.setImageLoader(new ImageLoader() {
              @Override
              public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (TextUtils.equals(bannerHolder.modelComponents, "AppIndexSlider2")) {
                  AppIndexSlider appIndexSlider = (AppIndexSlider) path;
                  options.transform(new MultiTransformation<>(new CenterCrop(), roundedCorners));
                  GlideApp.with(mContext)
                      .load(UrlUtil.fixBaseUrl(appIndexSlider.getIcon()))
                      .apply(options)
                      .into(imageView);
                } else {
                  BannerEntity bannerEntity = (BannerEntity) path;
                  GlideApp.with(mContext)
                      .load(UrlUtil.fixBaseUrl(bannerEntity.getBannerUrl()))
                      .apply(options)
                      .into(imageView);
                }
              }
            });
            if (TextUtils.equals(bannerHolder.modelComponents, "AppIndexSlider2")) {
              mBanner.update(mData.appIndexSliders);
            } else {
              mBanner.update(mData.bannerUrls);
            }
          }

          @Override
          public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            layoutParams.height = dm.widthPixels * 300 / 720;
            mBanner.setLayoutParams(layoutParams);
            mBanner.setImageLoader(new ImageLoader() {
              @Override
              public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (TextUtils.equals(bannerHolder.modelComponents, "AppIndexSlider2")) {
                  AppIndexSlider appIndexSlider = (AppIndexSlider) path;
                  GlideApp.with(mContext)
                      .load(UrlUtil.fixBaseUrl(appIndexSlider.getIcon()))
                      .apply(options)
                      .into(imageView);
                } else {
                  BannerEntity bannerEntity = (BannerEntity) path;
                  GlideApp.with(mContext)
                      .load(UrlUtil.fixBaseUrl(bannerEntity.getBannerUrl()))
                      .apply(options)
                      .into(imageView);
                }
              }
            });
            if (TextUtils.equals(bannerHolder.modelComponents, "AppIndexSlider2")) {
              mBanner.update(mData.appIndexSliders);
            } else {
              mBanner.update(mData.bannerUrls);
            }
          }
        });
  }

  /**
   * Tints the icon with the theme colour and renders the notice as HTML when there is one. A tap
   * on the row opens the message screen with pass_type 2, through an
   * OnPermissionsViewClickListener.
   */
  private void setNotice(TextView textView, LinearLayout ll_roll, ImageView ivNotice) {
    ivNotice.setColorFilter(ConstantManager.getInstance().getThemeColor(mContext,R.attr.index_notice_tv_color));
    if (mData != null && mData.notice != null) {
      textView
          .setText(StringUtil.makeHtml(mData.notice));
    }

    ll_roll.setOnClickListener(new OnPermissionsViewClickListener() {
      @Override
      public boolean onPermissionClick(View v) {
        mContext.startActivity(new Intent(mContext, MessageActivity.class)
            .putExtra("pass_type", 2));
        return true;
      }
    });
  }

  /**
   * Pairs each lobby game with the open info that has the same id, builds a new grid adapter and
   * subscribes to interval updates under 'index_key'. It needs both the game list and
   * LotteryManager's open info, and returns quietly if either is empty.
   */
  private void initLotteryInfo(LotteryInfoHolder lotteryInfoHolder) {
    // 购彩大厅无数据时不处理
    if (mData.gameList == null || mData.gameList.size() == 0) {
      return;
    }
    List<GameQueue> listAll = new ArrayList<>();

    // 所有的彩种信息
    List<OpenInfo> openInfos = LotteryManager.getInstance().getOpenInfo();

    if (openInfos == null || openInfos.size() == 0) {
      return;
    }

    // The match is a nested loop over games and open infos. A game with no open info is left out,
    // and an id that appears twice in openInfos adds that game twice.
    for (Game game : mData.gameList) {
      for (OpenInfo info : openInfos) {
        GameQueue gameQueue = new GameQueue();
        if (game.id.intValue() == info.game.id.intValue()) {
          gameQueue.game = game;
          gameQueue.openInfo = info.curPre.cur;
          listAll.add(gameQueue);
        }
      }
    }

    mGridAdapter = new GridAdapter(listAll, lotteryInfoHolder);
    lotteryInfoHolder.recyclerView.setAdapter(mGridAdapter);

    // 监听间隔数据
    LotteryManager.getInstance().registerIntervalData(intervalInfos -> {
      for (GameQueue game : listAll) {
        for (OpenInfo info : intervalInfos) {
          if (game.game.id.intValue() == info.game.id.intValue()) {
            game.openInfo = info.curPre.cur;
          }
        }
      }
      mGridAdapter.notifyDataSetChanged();
    }, "index_key");

    // Links the row's indicator and the indicator held so far in both directions, so
    // setGameClassifyIndicatorView must have been called before this. The row's indicator then
    // becomes the one that drives the grid.
    lotteryInfoHolder.gciView.interrelation(mInterrelationView);

    mInterrelationView.interrelation(lotteryInfoHolder.gciView);

    setGameClassifyIndicatorView(lotteryInfoHolder.gciView);

    // A playTypeConfig of '1' makes credit play the default, overriding the official selection
    // made by the GridAdapter constructor.
    ConstantManager.getInstance().getSystemConfig(mContext, config -> {
        String playTypeConfig = config.playTypeConfig;
        if (!TextUtils.isEmpty(playTypeConfig) && playTypeConfig.equals("1")) {
          mGridAdapter.selectCredit();
          mInterrelationView.setCreditDefaultPlay();
        }
    });
  }

  /**
   * Needs a non-empty winner list, which LBAdapter's modulo lookup depends on, and the ticker view
   * set by the LotteryResult constructor.
   */
  private void initLotteryResult(LotteryResult lotteryResult) {
    if (mData.noticeWinMessages == null || mData.noticeWinMessages.size() == 0)
      return;
    if (mLBListView == null)
      return;
    LBAdapter lbAdapter = new LBAdapter(mData.noticeWinMessages);
    mLBListView.setAdapter(lbAdapter);
  }

  // 中奖信息循环滚动
  class LBAdapter extends BaseAdapter {
    private List<NoticeWinMessage> list;

    LBAdapter(List<NoticeWinMessage> list) {
      this.list = list;
    }

    /**
     * Positions wrap around with modulo: with 3 messages, position 7 shows message 1. Together
     * with getCount, this lets the ticker scroll without end.
     */
    @Override
    public NoticeWinMessage getItem(int position) {
      return list.get(position % list.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A row is inflated only when no recycled view is offered. Every call rewrites all three
      // texts, so a reused row never shows stale data.
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lottery_result, null);
      }
      TextView lotteryName = (TextView) ViewUtil.getAdapterView(convertView, R.id.lotteryName);
      TextView lotteryResult = (TextView) ViewUtil.getAdapterView(convertView, R.id.lotteryResult);
      TextView lotteryContent = (TextView) ViewUtil.getAdapterView(convertView, R.id.lotteryContent);
      NoticeWinMessage item = getItem(position);
      lotteryName.setText(item.name);
      lotteryResult.setText(MessageFormat.format("喜中￥{0}", item.winMoney));
      lotteryContent.setText(MessageFormat.format("购买{0}", item.gameName));
      return convertView;
    }

    @Override
    public int getCount() {
      // A count of Integer.MAX_VALUE makes the list effectively endless; getItem maps each index
      // back into the real list.
      return Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }
  }

  /**
   * The grid is hidden when there are no live games. Otherwise its height is set by hand: four
   * games per row at 99 dp per row, so 9 games give 2+1 = 3 rows and 297 dp.
   */
  private void initLiveGameResult(LiveGameHolder liveGameResult) {
    List<LiveGame> liveGames = mData.liveGameList;
    if (liveGames == null || liveGames.size() <= 0) {
      liveGameResult.liveGameGridView.setVisibility(View.GONE);
      return;
    }
    liveGameResult.liveGameGridView.setVisibility(View.VISIBLE);
    int lineCount = liveGames.size() / 4 + ((liveGames.size() % 4 == 0) ? 0 : 1);
    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.height = ViewUtil.dip2px(liveGameResult.liveGameGridView.getContext(), 99 * lineCount);
    liveGameResult.liveGameGridView.setLayoutParams(layoutParams);
    LiveGameAdapter adapter = new LiveGameAdapter(mContext, liveGames);
    liveGameResult.liveGameGridView.setAdapter(adapter);
  }

  /**
   * This holder only hands the ticker view to the adapter field used by initLotteryResult,
   * startRoll and stopRoll.
   */
  class LotteryResult extends RecyclerView.ViewHolder {
    LotteryResult(View itemView) {
      super(itemView);
      mLBListView = itemView.findViewById(R.id.lbListView);
    }
  }

  class LiveGameHolder extends RecyclerView.ViewHolder {
    GridView liveGameGridView;

    LiveGameHolder(View itemView) {
      super(itemView);
      liveGameGridView = itemView.findViewById(R.id.gridView);
    }
  }

  /**
   * Ticker control for the host. Both startRoll and stopRoll do nothing until the winner row has
   * been created.
   */
  public void startRoll() {
    if (mLBListView != null)
      mLBListView.startRoll();
  }

  public void stopRoll() {
    if (mLBListView != null)
      mLBListView.cancel();
  }

  /**
   * Two-column lottery grid with its official/credit indicator. Auto-measure lets the grid size
   * itself to its items.
   */
  class LotteryInfoHolder extends RecyclerView.ViewHolder {

    LotteryInfoHolder(View itemView) {
      super(itemView);
      recyclerView = itemView.findViewById(R.id.gridView);
      gciView = itemView.findViewById(R.id.index_game_classify);
      RecyclerView.LayoutManager layoutParams = new GridLayoutManager(itemView.getContext(), 2);
      layoutParams.setAutoMeasureEnabled(true);
      recyclerView.setLayoutManager(layoutParams);
      recyclerView.addItemDecoration(new GItemDecoration());
    }

    RecyclerView recyclerView;
    GameClassifyIndicatorView gciView;
  }

  class HfHolder extends RecyclerView.ViewHolder {
    ImageView iv_hengfu;

    HfHolder(View itemView) {
      super(itemView);
      iv_hengfu = itemView.findViewById(R.id.iv_hengfu);
    }
  }

  /**
   * Shows the strip only when an image is configured. The image load is posted 100 ms later on a
   * new Handler, which uses the calling thread's looper. A tap opens the configured webUrl.
   */
  private void initHfResult(HfHolder hfHolder) {
    if (mData.appHengfuJson == null || TextUtils.isEmpty(mData.appHengfuJson.getHfImage()))
      return;
    hfHolder.iv_hengfu.setVisibility(View.VISIBLE);
    RequestOptions options = new RequestOptions()
        .placeholder(R.mipmap.hodler_banner)
        .error(R.mipmap.hodler_banner)
        .priority(Priority.HIGH)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    new Handler().postDelayed(() -> {
      GlideApp.with(mContext)
          .load(UrlUtil.fixBaseUrl(mData.appHengfuJson.getHfImage()))
          .apply(options)
          .into(hfHolder.iv_hengfu);
    }, 100);
    hfHolder.iv_hengfu.setOnClickListener(v -> Router.startActivity(mContext, mData.appHengfuJson.getWebUrl()));
  }

  class ZdyHolder extends RecyclerView.ViewHolder {
    RecyclerView zdyTitleRecycleView;
    GridView zdyGridView;

    ZdyHolder(View itemView) {
      super(itemView);
      zdyTitleRecycleView = itemView.findViewById(R.id.zdyTitleRecycleView);
      zdyGridView = itemView.findViewById(R.id.zdyGridView);
    }
  }

  /**
   * Custom module: a horizontal row of tabs from main_cus above a grid of the selected tab's
   * children. Both views are hidden when main_cus is empty. The first tab is preselected, and the
   * child adapter created, only if the first tab has children.
   */
  private void initZdyResult(ZdyHolder zdyHolder) {
    if (mData.indexFlexJson.getIndex_flex().get(0).getMain_cus() == null || mData.indexFlexJson.getIndex_flex().get(0).getMain_cus().size() <= 0) {
      zdyHolder.zdyTitleRecycleView.setVisibility(View.GONE);
      zdyHolder.zdyGridView.setVisibility(View.GONE);
      return;
    }
    zdyHolder.zdyTitleRecycleView.setVisibility(View.VISIBLE);
    zdyHolder.zdyGridView.setVisibility(View.VISIBLE);

    List<MainDpGameBean> zdyChildNextBeans = new ArrayList<>();
    if (mData.indexFlexJson.getIndex_flex().get(0).getMain_cus().get(0).getModelNext() != null) {
      mData.indexFlexJson.getIndex_flex().get(0).getMain_cus().get(0).setSelected(true);
      zdyChildNextBeans.addAll(mData.indexFlexJson.getIndex_flex().get(0).getMain_cus().get(0).getModelNext());
      zdyChildAdapter = new ZdyChildAdapter(mContext, zdyChildNextBeans);
      zdyHolder.zdyGridView.setAdapter(zdyChildAdapter);
    }

    LinearLayoutManager ms = new LinearLayoutManager(zdyHolder.zdyTitleRecycleView.getContext());
    ms.setOrientation(RecyclerView.HORIZONTAL);
    zdyHolder.zdyTitleRecycleView.setLayoutManager(ms);
    zdtTitleAdapter = new ZdyTitleAdapter(zdyHolder.zdyTitleRecycleView.getContext(), mData.indexFlexJson.getIndex_flex().get(0).getMain_cus());
    zdyHolder.zdyTitleRecycleView.setAdapter(zdtTitleAdapter);

    // A tab click clears every selected flag in mData, marks the tapped tab, then refills the
    // child list in place and notifies. If the first tab had no children, there is no child
    // adapter and the grid is not refreshed.
    ItemClickSupport.addTo(zdyHolder.zdyTitleRecycleView).setOnItemClickListener((recyclerView, position, view) -> {
      for (MainCusBean bean : mData.indexFlexJson.getIndex_flex().get(0).getMain_cus()) {
        bean.setSelected(false);
      }
      mData.indexFlexJson.getIndex_flex().get(0).getMain_cus().get(position).setSelected(true);
      zdyHolder.zdyTitleRecycleView.scrollToPosition(position);
      zdtTitleAdapter.notifyDataSetChanged();

      if (zdyChildAdapter != null) {
        zdyChildNextBeans.clear();
        if (mData.indexFlexJson.getIndex_flex().get(0).getMain_cus().get(position).getModelNext() != null) {
          zdyChildNextBeans.addAll(mData.indexFlexJson.getIndex_flex().get(0).getMain_cus().get(position).getModelNext());
        }
        zdyChildAdapter.notifyDataSetChanged();
      }
    });
  }

  private int secondCheckPositon = 0;

  /**
   * Rebuilds the chess and slot provider lists from the current live-game kinds, then reopens the
   * remembered first-level tab. firstCheckPosition must be within the current gameLobbyBeanList.
   */
  private void initLobbyResult(LobbyHolder holder) {

    if (mData.liveGameFirstKindList != null && !mData.liveGameFirstKindList.isEmpty()) {
      setChessSecondTitle(mData.liveGameFirstKindList);
      setEleSecondTitle(mData.liveGameFirstKindList);
    }

    if (mData.gameLobbyBeanList != null && !mData.gameLobbyBeanList.isEmpty())
      setSecondTitle(holder, mData.gameLobbyBeanList.get(firstCheckPosition));
  }

  /**
   * Makes one 'chess' entry for each table pair whose code matches an open 'qp' kind, ignoring
   * case. Entries follow the table's order, not the server's: if the server lists 'kx' before
   * 'ky', 'ky' still comes first. Flowable without a scheduler runs synchronously here, so the
   * list is complete when it is assigned.
   */
  private void setChessSecondTitle(List<LiveGameFirstKindBean> dpGameList) {
    String[][] chessTitle = {{"开元棋牌", "ky"}, {"KG开元棋牌", "kgqp"}, {"光明棋牌", "gm"}, {"FG", "FG"}, {"新世界棋牌", "nw"}, {"幸运棋牌", "lucky"}, {"凯旋棋牌", "kx"},
        {"AS棋牌", "as"}, {"\u2f24富翁", "dfw"}, {"棋乐游", "qly"}, {"王者棋牌", "wz"}, {"DB棋牌", "ybqp"}, {"KS棋牌", "ks"}};
    List<GameCenterNavEntity> secondTitle = new ArrayList<>();

    Flowable.fromArray(chessTitle).forEach(arrays -> {
      Flowable.fromIterable(dpGameList).filter(liveGameFirstKindBean -> liveGameFirstKindBean.getFirstKind().equalsIgnoreCase("qp") && liveGameFirstKindBean.getGame().equalsIgnoreCase(arrays[1]) && liveGameFirstKindBean.getIsOpen() == 1).subscribe(liveGameFirstKindBean -> {
        GameCenterNavEntity gameCenterNavEntity = new GameCenterNavEntity(arrays[0], "chess", arrays[1]);
        secondTitle.add(gameCenterNavEntity);
      });
    });
    chessSecondTitleList = secondTitle;
  }

  /**
   * Same matching as setChessSecondTitle, but for open 'dz' kinds, with entries tagged 'ele'. An
   * open kind whose code is not in the table never appears.
   */
  public void setEleSecondTitle(List<LiveGameFirstKindBean> dpGameList) {
    String[][] eleTitle = {{"AS电\u2f26", "as"},
        {"SW电\u2f26", "pt2"},
        {"YL电\u2f26", "yl"},
        {"VA电\u2f26", "va"},
        {"开元电\u2f26", "ky"},
        {"龙骑电\u2f26", "drs"},
        {"PG电\u2f26", "pg"},
        {"JDB电\u2f26", "jdb"},
        {"BBIN电\u2f26", "bbin"},
        {"FG电\u2f26", "fg"},
        {"HB电\u2f26", "hb"},
        {"AG电\u2f26", "ag"},
        {"PT电\u2f26", "ptNew"},
        {"CQ9电\u2f26", "cq9"},
        {"MGP电\u2f26", "mgp"},
        {"MG电\u2f26", "mg"},
        {"GG电\u2f26", "gg"},
        {"KG电\u2f26", "kg"},
        {"QG红包", "qg"},
        {"BB电\u2f26", "bb"}};
    List<GameCenterNavEntity> secondTitle = new ArrayList<>();
    Flowable.fromArray(eleTitle).forEach(arrays -> {
      Flowable.fromIterable(dpGameList).filter(liveGameFirstKindBean -> liveGameFirstKindBean.getFirstKind().equalsIgnoreCase("dz") && liveGameFirstKindBean.getGame().equalsIgnoreCase(arrays[1]) && liveGameFirstKindBean.getIsOpen() == 1).subscribe(liveGameFirstKindBean -> {
        GameCenterNavEntity gameCenterNavEntity = new GameCenterNavEntity(arrays[0], "ele", arrays[1]);
        secondTitle.add(gameCenterNavEntity);
      });
    });
    eleSecondTitleList = secondTitle;
  }

  /**
   * Replaces the lobby content with a new two-column grid of lottery queues. Does nothing before
   * LobbyHolder has set the layout.
   */
  private void setLotteryInfo(List<GameQueue> gameQueues) {
    if (lobbyGameLayout == null)
      return;
    lobbyGameLayout.removeAllViews();
    View view = LayoutInflater.from(mContext).inflate(R.layout.lobby_grid_view, null);
    lobbyGameLayout.addView(view);
    GridView gridView = view.findViewById(R.id.gridView);

    gridView.setHorizontalSpacing(1);
    gridView.setVerticalSpacing(1);
    gridView.setNumColumns(2);
    gridView.setAdapter(new GameCenterLotteryAdapter(mContext, gameQueues));
  }

  /**
   * Like setLotteryInfo, but for video-game items drawn in the theme's text colour. A null or
   * empty list leaves the current content in place.
   */
  private void setLobbyGameList(List<VideoGameItem> datas) {
    if (lobbyGameLayout == null || datas == null || datas.size() <= 0)
      return;
    lobbyGameLayout.removeAllViews();
    View view = LayoutInflater.from(mContext).inflate(R.layout.lobby_grid_view, null);
    lobbyGameLayout.addView(view);
    GridView gridView = view.findViewById(R.id.gridView);
    int textColor = ConstantManager.getInstance().getThemeColor(mContext,R.attr.index_lobby_item_text_color);
    VideoGameAdapter adapter = new VideoGameAdapter(mContext, datas);
    adapter.setTextColor(textColor);
    gridView.setAdapter(adapter);
  }

  /**
   * Classic lobby with horizontal first- and second-level tabs above a content area. The
   * constructor creates both tab adapters, so initLobbyResult must run after it.
   */
  class LobbyHolder extends RecyclerView.ViewHolder {
    RecyclerView firstTitleRecycle;
    RecyclerView secondTitleRecycle;

    LobbyHolder(View itemView) {
      super(itemView);
      firstTitleRecycle = itemView.findViewById(R.id.firstTitleRecycle);
      secondTitleRecycle = itemView.findViewById(R.id.secondTitleRecycle);
      lobbyGameLayout = itemView.findViewById(R.id.lobbyGameLayout);
      LinearLayoutManager ms = new LinearLayoutManager(mContext);
      ms.setOrientation(RecyclerView.HORIZONTAL);
      firstTitleRecycle.setLayoutManager(ms);
      firstAdapter = new LobbyFirstAdapter(mContext, mData.gameLobbyBeanList);
      firstTitleRecycle.setAdapter(firstAdapter);

      LinearLayoutManager secondMs = new LinearLayoutManager(mContext);
      secondMs.setOrientation(RecyclerView.HORIZONTAL);
      secondTitleRecycle.setLayoutManager(secondMs);
      secondAdapter = new LobbySecondAdapter(mContext, secondTitleData);
      secondTitleRecycle.setAdapter(secondAdapter);

      // Stores the tab in firstCheckPosition so a rebind restores it, then rebuilds the second row
      // and the content for that tab.
      ItemClickSupport.addTo(firstTitleRecycle).setOnItemClickListener((recyclerView, position, v) -> {
        firstAdapter.setChecked(position);
        firstCheckPosition = position;
        setSecondTitle(LobbyHolder.this, mData.gameLobbyBeanList.get(position));
      });

      // A second-level click picks the loader by entry. 'lottery' entries load lottery queues. The
      // 'im' kind opens a web view in portrait with cookies set, and the checked tab does not
      // change. Other entries load games with kind 'qp' for chess, 'dz' for slots, or an empty
      // kind otherwise.
      ItemClickSupport.addTo(secondTitleRecycle).setOnItemClickListener((recyclerView, position, v) -> {
        secondCheckPositon = position;
        if (secondTitleData.get(position).getType().equals("lottery")) {
          LobbyGameManager.getInstance().getLobbyLottery(mContext, secondTitleData.get(position).getGameKind(), embDatas -> {
            setLotteryInfo(embDatas);
          });
          secondAdapter.setChecked(position);
        } else if (secondTitleData.get(position).getGameKind().equals("im")) {
          // 如果是im电竞需要去webview加载网页
          Intent intent = new Intent(mContext, CommonWebViewActivity.class);
          intent.putExtra(CommonWebViewActivity.SCREEN_ORIENTATION_LANDSCAPE, false);
          intent.putExtra(CommonWebViewActivity.IS_SET_COOKIE, true);
          intent.putExtra(CommonWebViewActivity.URL, App.getBaseUrl() + "/liveRedirect.html?liveCode=im&gameType=IMES&isMobile=true");
          Router.startWebViewActivity(mContext, intent, "IM电竞");
        } else {
          String firstKind = secondTitleData.get(position).getType();
          String kind = "";
          if (firstKind.equals("chess")) {
            kind = "qp";
          } else if (firstKind.equals("ele")) {
            kind = "dz";
          }
          LobbyGameManager.getInstance().getLobbyGameList(mContext, kind, secondTitleData.get(position).getGameKind(), embDatas -> {
            setLobbyGameList(embDatas);
          });
          secondAdapter.setChecked(position);
        }
      });
    }
  }

  /**
   * Clears the content area, then fills it by first-level type. The dp-content types get a
   * ready-made view and hide the second row, 'fish' loads games under kind 'by', 'lottery' fetches
   * its second-level titles first, and 'chess' and 'ele' use the lists built in initLobbyResult.
   * Any other type leaves the area empty.
   */
  private void setSecondTitle(LobbyHolder holder, GameLobbyBean firstBean) {

    if (firstBean == null)
      return;

    // Theme background colour, read once and applied to each content view returned by
    // initContentFromDp.
    int windowBg = ConstantManager.getInstance().getThemeColor(mContext,R.attr.index_lobby_view_bg);

    lobbyGameLayout.removeAllViews();
    switch (firstBean.getType()) {
      case "electricContest":
        // The callback clears the area again before adding its view, so a late reply replaces
        // whatever was added in the meantime.
        LobbyGameManager.getInstance().initContentFromDp(mContext, firstBean.getType(), view -> {
          holder.secondTitleRecycle.setVisibility(View.GONE);
          lobbyGameLayout.removeAllViews();
          view.setBackgroundColor(windowBg);
          lobbyGameLayout.addView(view);
        });
        break;
      case "chess":
        initSecondTitle(holder, firstBean.getType(), chessSecondTitleList);
        break;
      case "ele":
        initSecondTitle(holder, firstBean.getType(), eleSecondTitleList);
        break;
      case "live":
        LobbyGameManager.getInstance().initContentFromDp(mContext, firstBean.getType(), view -> {
          holder.secondTitleRecycle.setVisibility(View.GONE);
          lobbyGameLayout.removeAllViews();
          view.setBackgroundColor(windowBg);
          lobbyGameLayout.addView(view);
        });
        break;
      case "sports":
        LobbyGameManager.getInstance().initContentFromDp(mContext, firstBean.getType(), view -> {
          holder.secondTitleRecycle.setVisibility(View.GONE);
          lobbyGameLayout.removeAllViews();
          view.setBackgroundColor(windowBg);
          lobbyGameLayout.addView(view);
        });
        break;
      case "fish":
        LobbyGameManager.getInstance().getLobbyGameList(mContext, "by", firstBean.getType(), embDatas -> {
          holder.secondTitleRecycle.setVisibility(View.GONE);
          lobbyGameLayout.removeAllViews();
          setLobbyGameList(embDatas);
        });
        break;
      case "lottery":
        LobbyGameManager.getInstance().initSecondTitleLottery(firstBean.getType(), gameCenterNavEntities -> {
          initSecondTitle(holder, firstBean.getType(), gameCenterNavEntities);
        });
        break;
      case "cp":
        LobbyGameManager.getInstance().initContentFromDp(mContext, firstBean.getType(), view -> {
          holder.secondTitleRecycle.setVisibility(View.GONE);
          lobbyGameLayout.removeAllViews();
          view.setBackgroundColor(windowBg);
          lobbyGameLayout.addView(view);
        });
        break;
    }
  }

  /**
   * Shows the second-level row, selects its first entry and loads that entry's content. A null or
   * empty list returns before anything changes, so the row stays as it was.
   */
  private void initSecondTitle(LobbyHolder holder, String type, List<GameCenterNavEntity> secondTitleList) {
    if (secondTitleList == null || secondTitleList.size() < 1)
      return;
    lobbyGameLayout.setVisibility(View.VISIBLE);
    holder.secondTitleRecycle.setVisibility(View.VISIBLE);
    secondTitleData.clear();
    secondTitleData.addAll(secondTitleList);
    secondAdapter.setChecked(0);
    secondAdapter.notifyDataSetChanged();

    // The type maps to the game-list kind: 'chess' to 'qp', 'ele' to 'dz', and anything else to an
    // empty kind. Empty replies are ignored, so the old content stays.
    if (type.equals("lottery")) {
      LobbyGameManager.getInstance().getLobbyLottery(mContext, secondTitleData.get(0).getGameKind(), embDatas -> {
        if (embDatas != null && embDatas.size() > 0) {
          setLotteryInfo(embDatas);
        }
      });
    } else {
      String kind = "";
      if (type.equals("chess")) {
        kind = "qp";
      } else if (type.equals("ele")) {
        kind = "dz";
      }
      LobbyGameManager.getInstance().getLobbyGameList(mContext, kind, secondTitleData.get(0).getGameKind(), embDatas -> {
        if (embDatas != null && embDatas.size() > 0) {
          setLobbyGameList(embDatas);
        }
      });
    }
  }

  /**
   * Home lottery grid. mData holds every matched game queue; selectData holds the filtered, capped
   * and sorted subset shown for the current mode; isOfficial tells the cells and clicks which mode
   * is active.
   */
  class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

    private List<GameQueue> mData;
    private Context mGridAdapterContext;

    private boolean isOfficial = false;
    private boolean isShowOfficial;

    private List<GameQueue> selectData = new ArrayList<>();

    private View mofficialLayout;
    private View mcreditLayout;
    private View mFofficialLayout;
    private View mFcreditLayout;
    private LotteryInfoHolder infoHolder;

    /**
     * Starts in official mode. Field initializers, including the cap, run before this body, so
     * selectOfficial sees them already set.
     */
    GridAdapter(List<GameQueue> data, LotteryInfoHolder holder) {
      mData = data;
      L.i(new Gson().toJson(mData));
      infoHolder = holder;
      selectOfficial();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      if (mGridAdapterContext == null) {
        mGridAdapterContext = parent.getContext();
      }
      return new ViewHolder(LayoutInflater.from(mGridAdapterContext).inflate(R.layout.item_grid_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      GameQueue gameQueue = selectData.get(position);
      if (gameQueue.game == null) {
        return;
      }

      if (gameQueue.game.code.equals("more")) {
        holder.gameName.setText("更多游戏");
        holder.gameTime.setText("更多游戏玩法");
        holder.gameIcon.setImageResource(R.mipmap.icon_more_game);
        holder.gameType.setVisibility(View.GONE);
        ((View)holder.gameName.getParent()).setOnClickListener(v -> {
          Context context = v.getContext();
          if (context instanceof MainActivity) {
            ((MainActivity) context).tab(2);
          }
        });
      } else {
        holder.gameName.setText(gameQueue.game.name);
        holder.gameTime.setText(gameQueue.game.openFrequency);
        ViewUtil.setImageResource(mGridAdapterContext, holder.gameIcon, gameQueue.game.id);
        holder.gameType.setVisibility(View.VISIBLE);

        if (infoHolder.gciView.getVisibility() == View.GONE) {
          holder.gameType.setVisibility(View.GONE);
        } else {
          holder.gameType.setText(isOfficial ? "官" : "信");
        }

        ((View)holder.gameName.getParent()).setTag(gameQueue.game.id);
        ((View)holder.gameName.getParent()).setOnClickListener(view -> onGameClick(view));
      }
    }

    /**
     * Opens the game by id in the current mode. The tag must be the Integer set in
     * onBindViewHolder.
     */
    void onGameClick(View view) {
      Integer tag = (Integer) view.getTag();
      Router.startCPGameActivity(view.getContext(), tag, isOfficial, null);
    }

    @Override
    public int getItemViewType(int position) {
      return super.getItemViewType(position);
    }

    /**
     * Keeps official games that also have open info, up to gameCountLimit, pads an odd count with
     * a 'more' tile and sorts. If none are found, it records that there is no official play, hides
     * the indicator and falls back to credit mode. For example, 15 matches become 16 cells, while
     * 0 matches switch modes.
     */
    void selectOfficial() {
      isOfficial = true;
      selectData.clear();
      List<OpenInfo> openInfos = LotteryManager.getInstance().getOpenInfo();
      for (GameQueue queue : mData) {
        for (OpenInfo info : openInfos) {
          if (queue.game.isOffcial.intValue() == 1 &&
              queue.game.id.intValue() == info.game.id.intValue() &&
              selectData.size() < gameCountLimit) {
            selectData.add(queue);
          }
        }
      }
      // Padding to an even count keeps the two-column grid full. A count of 0 stays 0, so the
      // empty check below still holds.
      if (selectData.size() % 2 != 0) {
        selectData.add(createMoreGameQueue());
      }
      if (selectData.size() == 0) {
        isOfficial = false;
        ConstantManager.getInstance().setHaveOfficialPlay(false);
        infoHolder.gciView.setVisibility(View.GONE);
        selectCredit();
      } else {
        isOfficial = true;
        sort(selectData);
        notifyDataSetChanged();
      }
    }

    /**
     * Sort value 99 places the tile after games with lower sort values. The tile has no id, so
     * onBindViewHolder handles it by its code before reading any other game fields.
     */
    GameQueue createMoreGameQueue() {
      GameQueue gameQueue = new GameQueue();
      Game game = new Game();
      game.code = "more";
      game.sort = 99;
      gameQueue.game = game;
      return gameQueue;
    }


    /**
     * Cap on real games per mode before padding, so the grid holds at most 16 cells. Duplicates
     * from repeated open infos also count toward it.
     */
    private int gameCountLimit = 15;

    /**
     * Same filtering as selectOfficial, applied to credit games, but with no fallback: an empty
     * result simply shows an empty grid.
     */
    void selectCredit() {
      isOfficial = false;
      selectData.clear();
      List<OpenInfo> openInfos = LotteryManager.getInstance().getOpenInfo();
      for (GameQueue queue : mData) {
        for (OpenInfo info : openInfos) {
          if (queue.game.isCredit.intValue() == 1 &&
              queue.game.id.intValue() == info.game.id.intValue() &&
              selectData.size() < gameCountLimit) {
            selectData.add(queue);
          }
        }
      }
      if (selectData.size() % 2 != 0) {
        selectData.add(createMoreGameQueue());
      }
      sort(selectData);
      notifyDataSetChanged();
    }

    /**
     * Sorts ascending by the game's sort value. Ties keep their insertion order, because
     * Collections.sort is stable.
     */
    void sort(List<GameQueue> gameQueueList) {
      Collections.sort(gameQueueList, new Comparator<GameQueue>() {
        @Override
        public int compare(GameQueue o1, GameQueue o2) {
          if (o1.game.getSort().intValue() < o2.game.getSort().intValue()) {
            return -1;
          }
          return o1.game.getSort().intValue() > o2.game.getSort().intValue() ? 1 : 0;
        }
      });
    }

    @Override
    public int getItemCount() {
      return selectData.size();
    }

    public List<GameQueue> getData() {
      return mData;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

      TextView gameName;
      TextView gameTime;
      ImageView gameIcon;
      TextView gameType;

      ViewHolder(View itemView) {
        super(itemView);
        gameName = itemView.findViewById(R.id.gameName);
        gameTime = itemView.findViewById(R.id.gameTime);
        gameIcon = itemView.findViewById(R.id.gameIcon);
        gameType = itemView.findViewById(R.id.tv_gameType);
      }

    }
  }
}
