/*
 * Runs a keyword search over either sell or buy listings inside one container, R.id.fl_content. On
 * start it reads the type from the intent and adds a SearchHistoryFragment for that type. A search
 * saves the keyword through SearchEntityHelper, adds a result fragment tagged "result" and hides
 * the history one; tapping the search box removes the result and shows history again. Tags tapped
 * in the history panel reach this activity as EventBus posts, which fill the box and run the
 * search; registration lasts from onCreate to onDestroy.
 */
package com.garlatro.mmdealer.activity.car.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.buy.list.BuyListFragment;
import com.garlatro.mmdealer.activity.car.sale.list.SellListFragment;
import com.garlatro.mmdealer.dao.help.SearchEntityHelper;
import com.garlatro.mmdealer.entity.SearchEntity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.view.ClearEditText;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：     车辆搜索页
 */
public class SearchActivity extends BaseActivity {


  @BindView(R.id.iv_back)
  ImageView iv_back;
  @BindView(R.id.spinner)
  Spinner spinner;
  @BindView(R.id.et_search)
  ClearEditText et_search;
  @BindView(R.id.tv_search)
  TextView tv_search;


  private static final String TAG = "SearchActivity";
  /**
   * Same values as SearchHistoryFragment's constants; the type is passed to that fragment and
   * stored with saved history as a string, e.g. "11".
   */
  public static final int TYPE_SELL = 11;
  public static final int TYPE_BUY = 12;
  /**
   * Current search mode, set by readIntentType and by the spinner switches; it picks the result
   * fragment and the history type.
   */
  int searchType;

  SearchHistoryFragment historyFragment;
  Fragment resultFragment;

  /**
   * Action code posted by the history fragment's tag clicks and handled in onEventMainThread.
   */
  public static final int ACTION_SET_KEYWORD = 10;


  @Override
  protected int getContentView() {
    return R.layout.activity_search;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister in onDestroy; without it tag taps in the history panel would not
    // reach onEventMainThread.
    EventBus.getDefault().register(this);
    setupViews();
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }


  /**
   * 初始化界面
   */
  private void setupViews() {

    // Must run before addHistoryFragment, which builds the fragment for searchType.
    readIntentType();


    addHistoryFragment();

    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Maps the spinner position to its text in R.array.search_value; only "收车" (buy) and "卖车"
        // (sell) change the mode, any other entry is ignored.
        String test = getResources().getStringArray(R.array.search_value)[position];
        switch (test) {
          case "收车":
            switchToBuy();
            break;
          case "卖车":
            switchToSell();
            break;
        }

      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    // Buy mode selects the second spinner entry and asks for wanted-vehicle info; otherwise the
    // hint asks for sell-car info. The spinner is then hidden, so the mode normally comes from the
    // intent.
    if (searchType == TYPE_BUY) {
      spinner.setSelection(1);
      et_search.setHint("请输入你想要的求购信息");
    } else {
      et_search.setHint("请输入你想要的卖车信息");
    }
    spinner.setVisibility(View.GONE);

    et_search.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of Enter searches, so one key press does not search twice; the soft
        // keyboard is hidden first and returning true consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() ==
            KeyEvent.ACTION_UP)) {
          InputMethodManager imager = (InputMethodManager) getSystemService
              (Context
                  .INPUT_METHOD_SERVICE);
          imager.hideSoftInputFromWindow(v.getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
          doSearch();
          return true;
        }
        return false;
      }
    });

  }

  /**
   * Missing extras, a missing "type" or a value of 0 all fall back to TYPE_SELL; for example type
   * 12 gives TYPE_BUY.
   */
  private void readIntentType() {
    Bundle bundle = getIntent().getExtras();
    if (bundle == null) {
      searchType = TYPE_SELL;
    } else {
      int type = bundle.getInt("type", 0);
      if (type != 0) {
        searchType = type;
      } else {
        searchType = TYPE_SELL;
      }
    }
  }

  private void addHistoryFragment() {
    // Reuses a history fragment the manager already holds under this tag, such as one restored
    // after recreation, instead of adding a second one.
    historyFragment = (SearchHistoryFragment) getSupportFragmentManager()
        .findFragmentByTag(SearchHistoryFragment.class.getSimpleName());
    if (historyFragment != null) {
      return;
    }
    historyFragment = SearchHistoryFragment.newInstance(searchType);
    getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.fl_content, historyFragment, SearchHistoryFragment.class.getSimpleName())
        .commit();
  }


  private void switchToSell() {
    // Does nothing if already in sell mode. Otherwise the old history and result fragments are
    // removed with commitNow, so they are gone before the new history fragment is added under the
    // same tag.
    if (searchType != TYPE_SELL) {
      searchType = TYPE_SELL;
      if (historyFragment != null) {
        getSupportFragmentManager().beginTransaction().remove(historyFragment).commitNow();
        historyFragment = null;
      }
      if (resultFragment != null) {
        getSupportFragmentManager().beginTransaction().remove(resultFragment).commitNow();
        resultFragment = null;
      }
      historyFragment = SearchHistoryFragment.newInstance(searchType);
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ftx = fm.beginTransaction();
      ftx.add(R.id.fl_content, historyFragment, SearchHistoryFragment.class.getSimpleName());
      ftx.commit();
    }
  }

  private void switchToBuy() {
    // Mirror of switchToSell for buy mode; the two must stay in step.
    if (searchType != TYPE_BUY) {
      searchType = TYPE_BUY;
      if (historyFragment != null) {
        getSupportFragmentManager().beginTransaction().remove(historyFragment).commitNow();
        historyFragment = null;
      }
      if (resultFragment != null) {
        getSupportFragmentManager().beginTransaction().remove(resultFragment).commitNow();
        resultFragment = null;
      }
      historyFragment = SearchHistoryFragment.newInstance(searchType);
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ftx = fm.beginTransaction();
      ftx.add(R.id.fl_content, historyFragment, SearchHistoryFragment.class.getSimpleName());
      ftx.commit();
    }
  }


  @OnClick({R.id.iv_back, R.id.tv_search, R.id.et_search})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_search:
        doSearch();
        break;
      // Tapping the search box goes back from results to the history list.
      case R.id.et_search:
        showHistoryPanel();
        break;
    }
  }

  /**
   * 搜索
   */
  private void doSearch() {
    Log.i(TAG, "doSearch: ");
    // An empty box only shows a toast; nothing is saved or searched.
    if (et_search.getText().length() == 0) {
      ToastUtils.show("请输入搜索关键字");
      return;
    }
    // The keyword is saved under the current type before results open, so the history list shows
    // it the next time it loads.
    SearchEntityHelper.getInstance().addData2(new SearchEntity(searchType + "", null, et_search.getText().toString()));
    // Drops any earlier result so that only one fragment holds the "result" tag.
    removeResultFragment();
    // 按类型创建结果页
    if (searchType == TYPE_BUY) {
      resultFragment = new BuyListFragment();
    } else {
      resultFragment = SellListFragment.newInstance();
    }
    Bundle bundle = new Bundle();
    String value = et_search.getText().toString();
    // The keyword reaches the result fragment as a selected FilterRule with key "keyword", passed
    // in its arguments under "filterRule".
    FilterRule filterRule = new FilterRule();
    filterRule.setFilterType(21);
    filterRule.setKey("keyword");
    filterRule.setValue(value);
    filterRule.setSelected(true);
    filterRule.setShowText(value);
    bundle.putParcelable("filterRule", filterRule);
    resultFragment.setArguments(bundle);
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ftx = fm.beginTransaction();
    ftx.add(R.id.fl_content, resultFragment, "result");
    // History is hidden, not removed, so showHistoryPanel can show the same fragment again.
    ftx.hide(historyFragment);
    ftx.commit();


  }

  private void showHistoryPanel() {
    removeResultFragment();
    getSupportFragmentManager()
        .beginTransaction()
        .show(historyFragment)
        .commit();
    // Reloads so that a keyword just saved by doSearch appears in the list.
    historyFragment.loadData();
  }

  @Subscribe
  public void onEventMainThread(EventBusModel model) {
    // Only models addressed to this class are handled; others posted on the bus are ignored.
    if (getClass().equals(model.getTarget())) {
      switch (model.getAction()) {
        case ACTION_SET_KEYWORD:
          String keyword = (String) model.getData();
          et_search.setText(keyword);
          et_search.setSelection(et_search.getText().length());
          // Goes through the search button's click listener, which calls onClick and so doSearch,
          // as if the user had tapped it.
          tv_search.performClick();
          break;
      }
    }
  }

  private void removeResultFragment() {
    Fragment fm = getSupportFragmentManager().findFragmentByTag("result");
    if (fm != null) {
      // Runs at once so a following add with the "result" tag cannot meet the old fragment;
      // allowing state loss lets it run even after state has been saved.
      getSupportFragmentManager().beginTransaction().remove(fm).commitNowAllowingStateLoss();
    }
  }
}
