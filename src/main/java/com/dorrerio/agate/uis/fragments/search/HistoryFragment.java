/*
 * Shows two blocks of tappable keyword chips: hot keywords fetched from NetService go into cflHot,
 * and the current user's local search history, read from SearchHistoryEntity rows through LitePal,
 * goes into cflHistory inside llHistory. Each chip carries its keyword as the view tag, and a tap
 * hands that keyword to the host SearchActivity. onParamsChange is the write path: a non-empty
 * keyword is recorded in the table without a redraw, while an empty one redraws the history block.
 * The tv_change and tv_clear buttons reload hot words or delete this user's history.
 */
package com.dorrerio.agate.uis.fragments.search;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.SearchHistoryEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnParamsChangeInterface;
import com.dorrerio.agate.uis.activities.SearchActivity;
import com.dorrerio.agate.uis.widgets.CustomFlowLayout;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseStateLoadingFragment;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 历史记录列表
 */

public class HistoryFragment extends BaseStateLoadingFragment implements OnParamsChangeInterface {
    @BindView(R.id.cfl_hot)
    CustomFlowLayout cflHot;
    @BindView(R.id.cfl_history)
    CustomFlowLayout cflHistory;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;

    public static HistoryFragment newInstance() {

        Bundle args = new Bundle();

        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_history;
    }

    /**
     * Rebuilds a flow layout from scratch by removing the old chips and then inflating one
     * TextView per element from history_item. The text is String.valueOf of each element, so in
     * the history block it is whatever SearchHistoryEntity's toString returns.
     */
    private void showKeyword(CustomFlowLayout flowLayout, List hotWords) {
        flowLayout.removeAllViews();
        for (Object key : hotWords) {
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.history_item, flowLayout, false);
            String keyWord = String.valueOf(key);
            view.setText(keyWord);
            // The tag keeps the keyword so the shared click listener can read it back without
            // knowing which list the chip came from.
            view.setTag(keyWord);
            flowLayout.addView(view);
            view.setOnClickListener(onKeyWordClickListener);
        }
    }

    private View.OnClickListener onKeyWordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Chips without a tag, and taps after the fragment is detached, are ignored; otherwise
            // the host must be a SearchActivity or the cast fails.
            if (getActivity() != null && v.getTag() != null) {
                ((SearchActivity) getActivity()).onKeywordClick((String) v.getTag());
            }
        }
    };

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // History comes from the local table and is drawn straight away; hot words appear only
        // once loadData's request answers.
        updateHistoryUi();
    }

    @Override
    public void loadData() {
        NetService.getInstance().searchHot()
                .compose(this.<List<String>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<String>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // A failed request hides the hot block by passing a null list, instead of
                        // keeping stale chips.
                        updateHotUi(null);
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        updateHotUi(strings);
                        loadingComplete(0);
                    }
                });
    }

    @Override
    public void onParamsChange(Object... params) {
        // Callers must pass at least one argument, and the first must be a String or null; null
        // and an empty string both take the redraw branch.
        String keyWord = (String) params[0];
        if (!TextUtils.isEmpty(keyWord)) {
            updateHistory(keyWord);
        } else {
            updateHistoryUi();
        }
    }

    private void updateHistory(String keyWord) {
        // Upsert keyed on owner id plus keyword. A match only moves latestTime to now, so
        // searching the same word twice leaves one row that now sorts first. No match inserts a
        // new row, and a failed insert is printed and dropped.
        List<SearchHistoryEntity> searchHistoryEntities = DataSupport.where("ownerId = ? and keyWord = ?"
                , String.valueOf(AppContent.getInstance().getMyUserId()), keyWord).find(SearchHistoryEntity.class);
        if (searchHistoryEntities != null && searchHistoryEntities.size() > 0) {
            ContentValues values = new ContentValues();
            values.put("latestTime", System.currentTimeMillis());
            DataSupport.updateAll(SearchHistoryEntity.class, values, "ownerId = ? and keyWord = ?",
                    String.valueOf(AppContent.getInstance().getMyUserId()), keyWord);
        } else {
            SearchHistoryEntity entity = new SearchHistoryEntity(keyWord, System.currentTimeMillis(), AppContent.getInstance().getMyUserId());
            try {
                entity.saveThrows();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateHistoryUi() {
        // Posting to llHistory defers the query and redraw to a later turn of the UI thread's
        // message queue, rather than running them inside the caller.
        llHistory.post(new Runnable() {
            @Override
            public void run() {
                // Newest first and capped at 20: with 25 stored keywords, the five with the oldest
                // latestTime are not shown.
                List<SearchHistoryEntity> searchHistoryEntities = DataSupport.where("ownerId = ?", String.valueOf(AppContent.getInstance().getMyUserId())).
                        order("latestTime desc").limit(20).find(SearchHistoryEntity.class);
                if (searchHistoryEntities != null && searchHistoryEntities.size() >= 1) {
                    llHistory.setVisibility(View.VISIBLE);
                    showKeyword(cflHistory, searchHistoryEntities);
                } else {
                    llHistory.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateHotUi(List<String> keyWords) {
        // Null and empty lists both hide cflHot, so the hot block never shows as an empty frame.
        if (keyWords != null && keyWords.size() >= 1) {
            cflHot.setVisibility(View.VISIBLE);
            showKeyword(cflHot, keyWords);
        } else {
            cflHot.setVisibility(View.GONE);
        }
    }

    private void updateUi(List<String> keyWords) {
        updateHotUi(keyWords);
        updateHistoryUi();
    }

    @OnClick({R.id.tv_change, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                // Refetches hot words; the new list replaces the chips through updateHotUi.
                loadData();
                break;
            case R.id.tv_clear:
                // Removes this user's SearchHistoryEntity rows. The redraw then finds none and
                // hides the block.
                DataSupport.deleteAll(SearchHistoryEntity.class, "ownerId = ?", String.valueOf(AppContent.getInstance().getMyUserId()));
                updateHistoryUi();
                break;
        }
    }
}
