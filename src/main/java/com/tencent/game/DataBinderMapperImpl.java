/*
 * Maps the app's data binding layouts to their binding classes in two steps.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a resource layout id into a local number from 1 to 13, and
 * getDataBinder switches on that number, checks the root view's tag and constructs the matching
 * binding. getLayoutId goes the other way, from a tag string to the resource id, through
 * InnerLayoutIdLookup. convertBrIdToString turns BR ids back into variable names through
 * InnerBrLookup. Layout ids and tags this class doesn't know give null or 0, which leaves them to
 * the mappers that collectDependencies lists.
 */
package com.tencent.game;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.databinding.ActivityMainBindingImpl;
import com.tencent.game.databinding.ActivityPlaycatelimitBindingImpl;
import com.tencent.game.databinding.ActivityYuebaoBindingImpl;
import com.tencent.game.databinding.ClearCacheDialogBindingImpl;
import com.tencent.game.databinding.DialogLoanRepayBindingImpl;
import com.tencent.game.databinding.FragmentIndexBindingImpl;
import com.tencent.game.databinding.FragmentLoanBindingImpl;
import com.tencent.game.databinding.FragmentLoanRepayBindingImpl;
import com.tencent.game.databinding.MainBottomBindingImpl;
import com.tencent.game.databinding.NoticeDialogBindingImpl;
import com.tencent.game.databinding.SToastBindingImpl;
import com.tencent.game.databinding.ShowDetailItemViewBindingImpl;
import com.tencent.game.databinding.ViewModifyPersonalInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data binding layout of the app to its binding class. The root view of such a layout is
 * tagged "layout/NAME_0"; any other tag there is an error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats only values above 0 as known layouts.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYPLAYCATELIMIT = 2;

  private static final int LAYOUT_ACTIVITYYUEBAO = 3;

  private static final int LAYOUT_CLEARCACHEDIALOG = 4;

  private static final int LAYOUT_DIALOGLOANREPAY = 5;

  private static final int LAYOUT_FRAGMENTINDEX = 6;

  private static final int LAYOUT_FRAGMENTLOAN = 7;

  private static final int LAYOUT_FRAGMENTLOANREPAY = 8;

  private static final int LAYOUT_MAINBOTTOM = 9;

  private static final int LAYOUT_NOTICEDIALOG = 10;

  private static final int LAYOUT_STOAST = 11;

  private static final int LAYOUT_SHOWDETAILITEMVIEW = 12;

  /**
   * 13 is the highest local number. A new layout needs the next number, a put in the static block
   * below, a case in getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_VIEWMODIFYPERSONALINFO = 13;

  /**
   * The capacity of 13 matches the thirteen put calls below; SparseIntArray grows if more are
   * added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Keys are R.layout resource ids and values are the local numbers above; each layout appears
    // once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.activity_playcatelimit, LAYOUT_ACTIVITYPLAYCATELIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.activity_yuebao, LAYOUT_ACTIVITYYUEBAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.clear_cache_dialog, LAYOUT_CLEARCACHEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.dialog_loan_repay, LAYOUT_DIALOGLOANREPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.fragment_index, LAYOUT_FRAGMENTINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.fragment_loan, LAYOUT_FRAGMENTLOAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.fragment_loan_repay, LAYOUT_FRAGMENTLOANREPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.main_bottom, LAYOUT_MAINBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.notice_dialog, LAYOUT_NOTICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.s_toast, LAYOUT_STOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.show_detail_item_view, LAYOUT_SHOWDETAILITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.game.R.layout.view_modify_personal_info, LAYOUT_VIEWMODIFYPERSONALINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here (for example, a layout of the pk10 animation package), so
    // the method skips to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. For those, a root view without a tag throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact "layout/NAME_0" tag of its own layout. For example,
      // activity_main's root must carry "layout/activity_main_0"; any other tag, including another
      // layout's, throws IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYCATELIMIT: {
          if ("layout/activity_playcatelimit_0".equals(tag)) {
            return new ActivityPlaycatelimitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_playcatelimit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYUEBAO: {
          if ("layout/activity_yuebao_0".equals(tag)) {
            return new ActivityYuebaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_yuebao is invalid. Received: " + tag);
        }
        case  LAYOUT_CLEARCACHEDIALOG: {
          if ("layout/clear_cache_dialog_0".equals(tag)) {
            return new ClearCacheDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clear_cache_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOANREPAY: {
          if ("layout/dialog_loan_repay_0".equals(tag)) {
            return new DialogLoanRepayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loan_repay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINDEX: {
          if ("layout/fragment_index_0".equals(tag)) {
            return new FragmentIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOAN: {
          if ("layout/fragment_loan_0".equals(tag)) {
            return new FragmentLoanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOANREPAY: {
          if ("layout/fragment_loan_repay_0".equals(tag)) {
            return new FragmentLoanRepayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loan_repay is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINBOTTOM: {
          if ("layout/main_bottom_0".equals(tag)) {
            return new MainBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTICEDIALOG: {
          if ("layout/notice_dialog_0".equals(tag)) {
            return new NoticeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notice_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_STOAST: {
          if ("layout/s_toast_0".equals(tag)) {
            return new SToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for s_toast is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOWDETAILITEMVIEW: {
          if ("layout/show_detail_item_view_0".equals(tag)) {
            return new ShowDetailItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for show_detail_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMODIFYPERSONALINFO: {
          if ("layout/view_modify_personal_info_0".equals(tag)) {
            return new ViewModifyPersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_modify_personal_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id isn't in INTERNAL_LAYOUT_ID_LOOKUP, since each of the
    // thirteen cases either returns or throws.
    return null;
  }

  /**
   * A null or empty array gives null. A known layout id requires the first view to have a tag, or
   * it throws. The result is null for every input.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // tmpVal is the boxed resource id. It is unboxed only after the null check, so an unknown tag
    // returns 0 instead of throwing NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id missing from InnerBrLookup, and that null is returned
    // unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The pk10 animation package has its own layouts and mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tencent.game.plan.pk10animation.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested class, so its table is filled only when the class is first initialized, which happens
   * on the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // The ids are sparse (0, 8, 12, 14, 26, 27, 28), so a SparseArray holds them rather than an
      // array indexed by id; for example, id 14 gives "mainPrecenter".
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.dialog, "dialog");
      sKeys.put(BR.info, "info");
      sKeys.put(BR.mainPrecenter, "mainPrecenter");
      sKeys.put(BR.userInfoLimit, "userInfoLimit");
      sKeys.put(BR.v, "v");
      sKeys.put(BR.vm, "vm");
    }
  }

  /**
   * The reverse of the tag check in getDataBinder: each tag accepted there maps here to the same
   * layout's resource id, so both places must change together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Like InnerBrLookup, this table is filled on first use, here by the first getLayoutId call
     * with a non-null tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_main_0", com.tencent.game.R.layout.activity_main);
      sKeys.put("layout/activity_playcatelimit_0", com.tencent.game.R.layout.activity_playcatelimit);
      sKeys.put("layout/activity_yuebao_0", com.tencent.game.R.layout.activity_yuebao);
      sKeys.put("layout/clear_cache_dialog_0", com.tencent.game.R.layout.clear_cache_dialog);
      sKeys.put("layout/dialog_loan_repay_0", com.tencent.game.R.layout.dialog_loan_repay);
      sKeys.put("layout/fragment_index_0", com.tencent.game.R.layout.fragment_index);
      sKeys.put("layout/fragment_loan_0", com.tencent.game.R.layout.fragment_loan);
      sKeys.put("layout/fragment_loan_repay_0", com.tencent.game.R.layout.fragment_loan_repay);
      sKeys.put("layout/main_bottom_0", com.tencent.game.R.layout.main_bottom);
      sKeys.put("layout/notice_dialog_0", com.tencent.game.R.layout.notice_dialog);
      sKeys.put("layout/s_toast_0", com.tencent.game.R.layout.s_toast);
      sKeys.put("layout/show_detail_item_view_0", com.tencent.game.R.layout.show_detail_item_view);
      sKeys.put("layout/view_modify_personal_info_0", com.tencent.game.R.layout.view_modify_personal_info);
    }
  }
}
