/*
 * Runs a search box above one of two fragments placed in mContent: SearchMessageFragment (history
 * and hot words) or SearchResultFragment. messageShown records which one is showing and steers the
 * text watcher, the cancel button and switchPage. Submitting from the keyboard or tapping a
 * history row or hot-word tag calls switchPage(1). That call picks the key, moves it to the head
 * of a JSON history list stored in SecurePrefs, and shows the results. swapFragment hides and
 * shows the fragments rather than replacing them.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;

import json.JsonUtils;

import java.util.Collections;
import java.util.List;

import app.util.SecurePrefs;
import app.util.ToastUtils;
import app.util.KeyboardUtils;

public class SearchActivity extends BaseActivity {

    /**
     * SecurePrefs key holding the history as a JSON array of strings, most recent first, as
     * switchPage writes it.
     */
    public final String historyKey = "key_report_history";

    /**
     * 搜索结果界面
     */
    public SearchResultFragment resultFragment;

    /**
     * 当前显示的fragment
     */
    public Fragment currentFragment;

    /**
     * 搜索提示界面
     */
    public SearchMessageFragment messageFragment;

    /**
     * True while the message page is current. It starts false so that switchPage(0) in initData
     * shows that page.
     */
    public boolean messageShown = false;

    public TextView cancelView;
    public EditText searchEditText;

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        switchPage(0);
    }

    @Override
    public void initView() {
        searchEditText = findViewById(R.id.mSearchET);
        cancelView = findViewById(R.id.mCancleTV);
        searchEditText.setOnEditorActionListener(this::onEditorAction);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Clearing the box while results are showing goes back to the message page; while the
            // message page is up, edits do nothing.
            @Override
            public void afterTextChanged(Editable s) {
                if (messageShown) {
                    return;
                }
                if (s.toString().length() == 0) {
                    switchPage(0);
                }
            }
        });
        cancelView.setOnClickListener(this::onCancelClick);
    }


    /**
     * From the message page, cancel closes the screen; from the results, it first goes back to the
     * message page.
     */
    private void onCancelClick(View view) {
        if (messageShown) {
            finish();
        } else {
            switchPage(0);
        }
    }

    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Matches the IME search action or any key event with the Enter key code, so a key-down
        // and a key-up can both trigger a search. Returning false leaves the event unconsumed.
        if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())) {
            //隐藏键盘
            KeyboardUtils.hideSoftInput(textView);
            switchPage(1);
        }
        return false;
    }

    /**
     * Does nothing when target is already current. executePendingTransactions first flushes
     * earlier commits, because commit is asynchronous and isAdded would otherwise miss a fragment
     * added by a previous call. A target not yet added is added with its tag, and one already
     * added is shown. The previous fragment is hidden rather than removed, so it keeps its state.
     */
    public final void swapFragment(FragmentTransaction transaction, Fragment target, String tag) {
        if (currentFragment == target) {
            return;
        }
        getSupportFragmentManager().executePendingTransactions();
        if (!target.isAdded()) {
            if (currentFragment == null) {
                transaction.add(R.id.mContent, target, tag).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.mContent, target, tag).commit();
            }
        } else {
            if (currentFragment == null) {
                transaction.show(target).commit();
            } else {
                transaction.hide(currentFragment).show(target).commit();
            }
        }
        currentFragment = target;
    }

    public final void switchPage(int index) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Index 0 shows the message page only when it is not already showing; any other call takes
        // the results path. Every caller asks for 0 only while messageShown is false.
        if (index == 0 && !messageShown) {
            //搜索提示界面
            messageShown = true;
            // Reuses a fragment already registered under its class-name tag. A newly created one
            // gets onHistoryItemSelected as its tag click listener.
            messageFragment = (SearchMessageFragment) fragmentManager.findFragmentByTag(SearchMessageFragment.class.getSimpleName());
            if (messageFragment == null) {
                messageFragment = SearchMessageFragment.newInstance();
                messageFragment.setOnTagClickListener(this::onHistoryItemSelected);
            }
            swapFragment(fragmentTransaction, messageFragment, SearchMessageFragment.class.getSimpleName());
        } else {
            //搜索结果界面
            String searchKey = searchEditText.getText().toString();
            // An empty box falls back to the hint text as the key. With no hint either, a toast is
            // shown and nothing else changes.
            if (searchKey.length() <= 0 && searchEditText.getHint() != null && searchEditText.getHint().toString().length() > 0) {
                searchKey = searchEditText.getHint().toString();
            } else if (searchKey.length() <= 0) {
                ToastUtils.showShort("请输入关键字");
                return;
            }
            messageShown = false;
            // An existing results fragment reruns search with the new key; otherwise a new one
            // carries the key in its arguments.
            resultFragment = (SearchResultFragment) fragmentManager.findFragmentByTag(SearchResultFragment.class.getSimpleName());
            if (resultFragment == null) {
                resultFragment = SearchResultFragment.newInstance(searchKey);
            } else {
                resultFragment.search(searchKey);
            }

            //写入搜索记录
            if (SecurePrefs.getDefault().contains(historyKey)) {
                List<String> array = JsonUtils.parseArray(SecurePrefs.getDefault().getString(historyKey), String.class);
                if (!array.contains(searchKey)) {
                    //插入到头部
                    array.add(0, searchKey);
                    String jsonString = JsonUtils.toJson(array);
                    SecurePrefs.getDefault().putString2(historyKey, jsonString);
                } else {//记录重复，更新顺序到头部
                    //判断是不是第一个
                    if (array.size() > 1 && !array.get(0).equals(searchKey)) {
                        array.remove(searchKey);
                        array.add(0, searchKey);
                        SecurePrefs.getDefault().putString2(historyKey, JsonUtils.toJson(array));
                    }
                }
            } else {
                //没有搜索记录，直接放第一个
                SecurePrefs.getDefault().putString2(historyKey, JsonUtils.toJson(Collections.singletonList(searchKey)));
            }

            swapFragment(fragmentTransaction, resultFragment, SearchResultFragment.class.getSimpleName());
        }
    }

    /**
     * 点击历史搜索记录
     */
    private void onHistoryItemSelected(String item) {
        // Used by the message page for both history rows and hot-word tags: it fills the box with
        // the word and runs the search.
        searchEditText.setText(item);
        switchPage(1);
    }
}
