/*
 * Hosts a search screen that swaps three child fragments in one container: hot words and history
 * (mode 0), search results (mode 1) and autocomplete suggestions (mode 2). Typing sends an
 * autocomplete request and shows the suggestions. Pressing search or tapping a hot word, history
 * entry or suggestion opens the results page. Clearing the text or tapping cancel returns to the
 * message page, and cancel on that page closes the activity. showPage and showAutoComplete look up
 * existing fragments by simple class name, reuse them, and pass them to switchFragment, which
 * hides the visible one and adds or shows the target; each results search also writes its key to a
 * JSON history list in SecurePrefs.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.xiaojinzi.component.anno.RouterAnno;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.KeyboardUtils;
import app.util.SecurePrefs;
import app.util.ToastHelper;

@RouterAnno(
        desc = "搜索页面",
        path = "/allsearch"
)
public class SearchActivity extends BaseActivity {
    private AppCompatEditText searchEditText;

    /**
     * Which page is showing: -1 before the first showPage, 0 for the message page, 1 for results
     * and 2 for autocomplete. afterTextChanged, onCancelClick and the autocomplete failure path
     * all branch on it.
     */
    private int mode = -1;

    /**
     * Reused across keystrokes; only searchkey is rewritten before each autocomplete request.
     */
    private ReqGetNewsContentList searchRequest;

    /**
     * The fragment switchFragment last made visible. It is compared by identity, so a repeated
     * switch to the same instance does nothing.
     */
    private Fragment currentFragment;

    /**
     * When false, the next onTextChanged skips its autocomplete request and sets the flag back to
     * true. The keyword click handlers clear it right before setText, so filling in a chosen
     * keyword opens results instead of suggestions.
     */
    private boolean ignoreTextChange = true;

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mode is still -1 here, so showPage(0) takes its first branch and adds the message page.
        showPage(0);
    }

    @Override
    public void initView() {
        searchEditText = findViewById(R.id.mSearchET);
        TextView CancelTV = findViewById(R.id.mCancleTV);

        // Either the IME search action or an Enter key event hides the keyboard and runs a search.
        // Returning false leaves the event unconsumed.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                KeyboardUtils.hideKeyboard(v);
                showPage(1);
            }

            return false;
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!ignoreTextChange) {
                    ignoreTextChange = true;
                    return;
                }

                // Any non-empty text, even spaces only, sends a request, but the key sent is
                // trimmed; for example "  ab " asks for "ab".
                if(searchEditText.getText().toString().length() > 0) {
                    if(searchRequest == null) searchRequest = new ReqGetNewsContentList();
                    searchRequest.searchkey = searchEditText.getText().toString().trim();
                    ApiClient.getApiClientInstance()
                            .getNewsAutoComplete(searchRequest, new SimpleArrayCallBack<>(null,
                            new ProcessArrayCallBack<GetNewsAutoComplete>() {
                                @Override
                                public void onProcessResult(ArrayList<GetNewsAutoComplete> list) {
                                    // The suggestions are labelled with the field's current
                                    // untrimmed text, read when the response arrives, not with the
                                    // key that was sent.
                                    showAutoComplete(searchEditText.getText().toString(), list);
                                }

                                @Override
                                public void onProcessResultBean(BaseArrayResult bean) {
                                    // On an unsuccessful response while suggestions are showing,
                                    // showPage(2) falls into the results branch and searches the
                                    // current text directly.
                                    if(!bean.isSuccessRequest() && mode == 2) {
                                        showPage(mode);
                                    }
                                }
                            }
                    ));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Emptying the field returns to the message page, and the mode check avoids
                // switching when that page is already up. This runs after onTextChanged, so it
                // also applies when the autocomplete step was skipped.
                if(mode != 0 && length == 0) {
                    showPage(0);
                }
            }
        });
        CancelTV.setOnClickListener(v -> {
            onCancelClick(v);
        });
    }

    private void onCancelClick(View v) {
        // Cancel closes the screen only from the message page; from results or suggestions it goes
        // back to that page first.
        if(mode == 0) {
            finish();
        } else {
            showPage(0);
        }
    }

    /**
     * Both keyword click handlers put the chosen keyword in the field with the flag cleared, so
     * that text change sends no autocomplete request, and then open results.
     */
    private void onMessageKeywordClick(String searchKey) {
        ignoreTextChange = false;
        searchEditText.setText(searchKey);
        showPage(1);
    }

    private void onAutoCompleteKeywordClick(String searchKey) {
        ignoreTextChange = false;
        searchEditText.setText(searchKey);
        showPage(1);
    }

    private void switchFragment(FragmentTransaction transaction, Fragment to, String tag) {
        // Returning early leaves the caller's transaction uncommitted.
        if(currentFragment == to) return;

        // Flushing pending transactions first makes isAdded reflect earlier commits, so a fragment
        // that was committed but not yet executed is shown rather than added twice.
        getSupportFragmentManager().executePendingTransactions();

        // A new fragment is added under its tag so later findFragmentByTag calls find it; one
        // already added is only shown. The previous fragment is hidden, not removed, so its views
        // and state stay in place.
        if(!to.isAdded()) {
            if(currentFragment == null) {
                transaction.add(R.id.mContent, to, tag).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.mContent, to, tag).commit();
            }
        } else {
            if(currentFragment == null) {
                transaction.show(to).commit();
            } else {
                transaction.hide(currentFragment).show(to).commit();
            }
        }

        currentFragment = to;
    }

    // index 0-搜索页面 其他-搜索结果
    private void showPage(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // The message branch runs only when index is 0 and the message page is not already up.
        // Every other call goes to the results branch, including index 0 while mode is 0.
        if(index == 0 && mode != 0) {
            mode = 0;

            SearchMessageFragment fragment =
                    (SearchMessageFragment) fm.findFragmentByTag(SearchMessageFragment.class.getSimpleName());
            if(fragment == null) {
                fragment = SearchMessageFragment.newInstance();
                // The click listener is attached only to a newly created instance.
                fragment.setOnTagClickListener(this::onMessageKeywordClick);
            }
            switchFragment(transaction, fragment, SearchMessageFragment.class.getSimpleName());
        } else {
            String searchKey = searchEditText.getText().toString();
            // A non-empty hint takes precedence over the typed text as the search key. Only when
            // there is no hint is empty input rejected with a toast, and that happens before mode
            // changes.
            if(searchEditText.getHint() != null && searchEditText.getHint().toString().length() > 0) {
                searchKey = searchEditText.getHint().toString();
            } else if(searchKey.length() <= 0) {
                ToastHelper.showToast("请输入关键字");
                return;
            }

            mode = 1;

            SearchResultFragment fragment =
                    (SearchResultFragment) fm.findFragmentByTag(SearchResultFragment.class.getSimpleName());

            // A first search creates the fragment with the key in its arguments; later searches
            // reuse the instance and restart its query through search().
            if(fragment == null) {
                fragment = SearchResultFragment.newInstance(searchKey);
            } else {
                fragment.search(searchKey);
            }

            // History is a JSON string list with the newest key first. A new key is inserted at
            // the front, and an existing key that is not already first moves to the front.
            // Example: with [b, a] stored, searching a stores [a, b], while searching b leaves the
            // list unchanged. The list has no size limit here.
            if(SecurePrefs.getDefault().contains("key_history")) {
                String text = SecurePrefs.getDefault().getString("key_history");
                List<String> list = JsonUtils.parseList(text, String.class);
                if(!list.contains(searchKey)) {
                    list.add(0, searchKey);
                    SecurePrefs.getDefault().putString("key_history", JsonUtils.toJson(list));
                } else {
                    if(list.size() > 1) {
                        if(!list.get(0).equals(searchKey)) {
                            list.remove(searchKey);
                            list.add(0, searchKey);
                            SecurePrefs.getDefault().putString("key_history", JsonUtils.toJson(list));
                        }
                    }
                }
            } else {
                // On the first search ever, the list is created holding just this key.
                SecurePrefs.getDefault().putString("key_history", JsonUtils.toJson(Collections.singletonList(searchKey)));
            }

            switchFragment(transaction, fragment, SearchResultFragment.class.getSimpleName());
        }
    }

    private void showAutoComplete(String searchKey, ArrayList<GetNewsAutoComplete> data) {
        // Set before the switch so the failure handler and afterTextChanged see that suggestions
        // are showing.
        mode = 2;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        SearchAutoCompleteFragment fragment =
                (SearchAutoCompleteFragment) fm.findFragmentByTag(SearchAutoCompleteFragment.class.getSimpleName());

        // A new instance gets the key and list as arguments plus the click listener; an existing
        // instance only has its adapter data replaced.
        if(fragment == null) {
            fragment = SearchAutoCompleteFragment.newInstance(searchKey, data);
            fragment.setOnItemClickListener(this::onAutoCompleteKeywordClick);
        } else {
            fragment.updateData(searchKey, data);
        }

        switchFragment(transaction, fragment, SearchAutoCompleteFragment.class.getSimpleName());
    }
}
