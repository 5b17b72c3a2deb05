/*
 * Switches one container between a history fragment and a result fragment. The history fragment is
 * placed first. The first search adds the result fragment on top and hides the history. Later
 * searches reuse it by updating its keyword and swapping visibility. Back hides the results and
 * refreshes the history before the screen can close. A tag passed as value_2 runs a search at
 * once.
 */
package com.dorrerio.agate.uis.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.fragments.search.HistoryFragment;
import com.dorrerio.agate.uis.fragments.search.SearchFragment;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

/**
 * Search: hot words and history (HistoryFragment) until a keyword is searched, then the results
 * (SearchFragment); back returns to the history. An image tag opens it searching the tag text
 * ("value_2").
 */
public class SearchActivity extends BaseSwipeBackActivity {
    @BindView(R.id.ed_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private HistoryFragment historyFragment;
    private SearchFragment searchFragment;
    private String tag;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected String getTitleText() {
        // The tag is cached here and null is returned, so no title text is set.
        tag = getIntent().getStringExtra("value_2");
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        historyFragment = HistoryFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, historyFragment).commit();
        // Runs through onKeywordClick so the box shows the tag just as if it had been typed.
        if (!TextUtils.isEmpty(tag)) {
            onKeywordClick(tag);
        }
    }

    /**
     * Fills the box, moves the cursor to the end and searches, so a keyword click behaves like
     * typing and pressing search.
     */
    public void onKeywordClick(String keyWord) {
        etSearch.setText(keyWord);
        etSearch.setSelection(keyWord.length());
        search(keyWord);
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        search(CommonUtil.getEditText(etSearch));
    }

    private void search(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            showToast("请输入搜索内容");
            return;
        }
        // The history fragment is told about every non-empty keyword before the results are shown.
        historyFragment.onParamsChange(keyWord);
        // The result fragment is created only once; later keywords go to it through onParamsChange
        // instead of a new instance.
        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance(keyWord);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, searchFragment).hide(historyFragment).commit();
        } else {
            searchFragment.onParamsChange(keyWord);
            getSupportFragmentManager().beginTransaction().show(searchFragment).hide(historyFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only leaves the screen while the history is visible; with results showing it first
        // returns to the history.
        if (searchFragment != null && !searchFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).show(historyFragment).commit();
            // An empty keyword redraws the history with the words searched meanwhile.
            historyFragment.onParamsChange("");
        } else {
            super.onBackPressed();
        }
    }
}
