/*
 * Runs a keyword search for sell (TYPE_SELL) or buy (TYPE_BUY) listings. It keeps a
 * SearchHistoryFragment and, after a search, a result fragment tagged "result" in the same
 * fl_content container. parseIntent must run before the history fragment is built because that
 * fragment takes searchType. doSearch records the keyword through SearchEntityHelper, replaces any
 * earlier result, adds a BuyListFragment or SellListFragment carrying the keyword as a FilterRule,
 * and hides the history. Tapping the field removes the result and shows the history again, and
 * ACTION_SEARCH events aimed at this class fill in a keyword and search through the button.
 */
package com.garlatro.mmdealer.activity.device;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.garlatro.mmdealer.activity.device.fragment.SearchHistoryFragment;
import com.garlatro.mmdealer.activity.device.fragment.SellListFragment;
import com.garlatro.mmdealer.dao.help.SearchEntityHelper;
import com.garlatro.mmdealer.entity.SearchEntity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.view.ClearEditText;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity {
    /**
     * Action code in EventBusModel that makes onEventMainThread search for the event's string
     * data.
     */
    public static final int ACTION_SEARCH = 10;
    private static final String TAG = "SearchActivity";
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;


    /**
     * Latest result list. The same fragment is also reachable by the tag "result", which
     * removeResultFragment uses.
     */
    Fragment resultFragment;
    SearchHistoryFragment historyFragment;

    /**
     * Kept from onCreate to tell a fresh start (null) from a recreation when the history fragment
     * is attached.
     */
    private Bundle savedState;
    /**
     * Values of the "type" extra and of searchType. The hint setup and the result choice test only
     * for TYPE_BUY and treat every other value as sell.
     */
    public static final int TYPE_SELL = 11;
    public static final int TYPE_BUY = 12;
    int searchType;
    /**
     * Optional hint from the intent, used only for sell searches.
     */
    String hint;
    private InputMethodManager inputMethodManager;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // Registered here and unregistered in onDestroy, so events reach only a live activity.
        EventBus.getDefault().register(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // commitNowAllowingStateLoss lets the removal run even after the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .remove(getSupportFragmentManager().findFragmentById(R.id.fl_content))
                .commitNowAllowingStateLoss();
        super.onDestroy();
    }

    private void initViews() {
        parseIntent();
        showHistoryFragment();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item's text is matched against two literals: the first selects sell
                // and the second selects buy. Any other item is ignored.
                String[] selectArr = getResources().getStringArray(R.array.search_value);
                switch (selectArr[position]) {
                    case "卖车":
                        switchToSell();
                        break;
                    case "收车":
                        switchToBuy();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // If this selection triggers onItemSelected, switchToBuy returns at once because
        // searchType is already TYPE_BUY.
        if (searchType == TYPE_BUY){
            spinner.setSelection(1);
        }
        // Buy searches use a fixed hint and ignore the intent's hint. Sell uses the intent's hint,
        // or a default when none was given.
        if (searchType == TYPE_BUY){
            et_search.setHint("请输入你想要的求购信息");
        }else {
            if(hint == null){
                hint = "请输入你想要的卖车信息";
            }
            et_search.setHint(hint);
        }
        // With the spinner hidden, the type taken from the intent stays in effect.
        spinner.setVisibility(View.GONE);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed. An empty field shows a toast
                // instead of searching, and the input manager is fetched once and then reused.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et_search.getText().length() == 0) {
                        ToastUtils.showToast("请输入搜索关键字");
                        handled = true;
                    } else {
                        if (inputMethodManager == null) {
                            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        }
                        inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                        doSearch();
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        // No extras, or a missing or zero "type", falls back to TYPE_SELL. For example, type 12
        // gives buy.
        if (bundle == null) {
            searchType = TYPE_SELL;
            return;
        }
        int type = bundle.getInt("type", 0);
        if (type != 0) {
            searchType = type;
        } else {
            searchType = TYPE_SELL;
        }
        hint = bundle.getString("hint");
    }

    private void showHistoryFragment() {
        historyFragment = SearchHistoryFragment.newInstance(searchType);
        // After recreation the fragment manager restores the earlier fragments, so replace swaps
        // them out instead of stacking a second history on top.
        if (savedState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, historyFragment, SearchHistoryFragment.class.getSimpleName())
                    .commitNowAllowingStateLoss();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_content, historyFragment, SearchHistoryFragment.class.getSimpleName())
                    .commitNowAllowingStateLoss();
        }
    }

    private void switchToSell() {
        // The old history and result are removed with commitNow, so they are gone before the
        // history for the new type is added with an ordinary commit.
        if (searchType == TYPE_SELL) {
            return;
        }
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
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, historyFragment, SearchHistoryFragment.class.getSimpleName());
        transaction.commit();
    }

    private void switchToBuy() {
        // Works like switchToSell but for TYPE_BUY, and returns early when buy is already active.
        if (searchType == TYPE_BUY) {
            return;
        }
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
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, historyFragment, SearchHistoryFragment.class.getSimpleName());
        transaction.commit();
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.et_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Same empty-field check as the keyboard's search action.
                if (et_search.getText().length() == 0) {
                    ToastUtils.showToast("请输入搜索关键字");
                } else {
                    doSearch();
                }
                break;
            // Tapping the field brings the history back and discards any shown result.
            case R.id.et_search:
                showHistory();
                break;
        }
    }

    private void doSearch() {
        Log.i(TAG, "doSearch: ");
        // Each search is stored with the type as a string (e.g. "12") and the entered keyword
        // before the result list is built.
        SearchEntityHelper.getInstance().addData2(new SearchEntity(searchType + "", null, et_search.getText().toString()));
        // The previous result is removed by tag synchronously, so only one "result" fragment is in
        // the container.
        removeResultFragment();


        if (searchType == TYPE_BUY) {
            resultFragment = new BuyListFragment();
        } else {
            resultFragment = SellListFragment.newInstance();
            SellListFragment sellListFragment = (SellListFragment) resultFragment;
            // Only the sell list is flagged for a pending refresh.
            sellListFragment.setPendingRefresh(true);
        }
        Bundle bundle = new Bundle();
        String keyWord=et_search.getText().toString();
        // The keyword reaches the list as a deletable FilterRule named after it, with upload key
        // "keyword", stored under the argument "filterRule".
        FilterRule filterRule = new FilterRule();
        filterRule.setType(21);
        filterRule.setUploadKey("keyword");
        filterRule.setUploadValue(keyWord);
        filterRule.setDeleteable(true);
        filterRule.setName(keyWord);
        bundle.putParcelable("filterRule", filterRule);
        resultFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The result is added beside the history in both cases, so the history stays in the container.
        if (savedState == null) {
            transaction.add(R.id.fl_content, resultFragment, "result");
        } else {
            transaction.add(R.id.fl_content, resultFragment, "result");
        }
        // The history is hidden rather than removed, so showHistory can reveal it again.
        transaction.hide(historyFragment);
        transaction.commit();
    }

    private void showHistory() {
        // The result is removed first. Then loadData refreshes the shown history so it includes
        // keywords stored by doSearch.
        removeResultFragment();
        getSupportFragmentManager().beginTransaction().show(historyFragment).commit();
        historyFragment.loadData();

    }

    /**
     * Handles only events whose target is this class. For ACTION_SEARCH the data is cast to String
     * and placed in the field with the cursor at its end. Then the search button is clicked, so
     * the empty check and doSearch run as they do for a tap.
     */
    @Subscribe
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (getClass().equals(eventBusModel.getTarget())) {
            switch (eventBusModel.getAction()) {
                case ACTION_SEARCH:
                    String str = (String) eventBusModel.getData();
                    et_search.setText(str);
                    et_search.setSelection(et_search.getText().length());
                    tv_search.performClick();
                    break;
                default:
                    break;
            }
        }
    }


    private void removeResultFragment() {
        // Looks up by tag rather than through the resultFragment field, so a result restored after
        // recreation is also found. The field itself is left unchanged.
        Fragment searchResultFromTag = getSupportFragmentManager().findFragmentByTag("result");
        if (searchResultFromTag != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(searchResultFromTag)
                    .commitNowAllowingStateLoss();
        }
    }
}
