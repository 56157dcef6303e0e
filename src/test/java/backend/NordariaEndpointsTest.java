/*
 * Exercises the classified-listing endpoints through ApiClient against the in-process backend,
 * checking both each reply and the rows the server left in its store. Every request goes through
 * post, which hands the call a callback, waits for its single result bean and returns it. setUp
 * resets the app before the store and client are read, so each test starts from the seeded rows.
 * The tests rely on that seed: listing 1 belongs to another user, and class 2 carries a price.
 */
package backend;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNordariaList;
import cmj.baselibrary.data.request.ReqNordariaAdd;
import cmj.baselibrary.data.request.ReqNordariaDel;
import cmj.baselibrary.data.request.ReqNordariaEdit;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

/** The rules the classified-information paths keep: who may add, edit and delete, what a class costs, the price order. */
@RunWith(RobolectricTestRunner.class)
public class NordariaEndpointsTest {

    /**
     * The shared API client, taken after the app is reset.
     */
    private ApiClient api;
    /**
     * The backend's row store, read directly to see what the server wrote rather than what it
     * replied.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // Resets the app first; the store and client are read only afterwards.
        Screens.freshApp();
        store = Backend.server().store();
        api = ApiClient.getApiClientInstance();
    }

    /**
     * Passes a collecting callback to the given API call and returns the first whole result bean,
     * with its msg, state and data. onProcessResult is left empty, so the unwrapped list is never
     * looked at.
     */
    private static BaseArrayResult<JSONObject> post(Consumer<SimpleArrayCallBack<JSONObject>> call) throws InterruptedException {
        List<BaseArrayResult<JSONObject>> answers = new ArrayList<>();
        call.accept(new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<JSONObject>() {
            @Override
            public void onProcessResult(ArrayList<JSONObject> object) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<JSONObject> object) {
                answers.add(object);
            }
        }));
        // The wait ends only when exactly one answer has come in.
        Screens.await(() -> answers.size() == 1);
        return answers.get(0);
    }

    @Test
    public void onlyAMemberAddsAndOnlyTheOwnerEditsOrDeletes() throws Exception {
        ReqNordariaAdd add = new ReqNordariaAdd();
        add.title = "出售自行车";
        add.details = "八成新";
        add.address = "安宁区";
        add.prices = "150";
        add.cid = 2;
        add.scid = 21;
        // Counted before any add, so the later check can tell that only one row was written.
        int rows = store.rows("nordaria").size();
        // No one is signed in yet, so the add is refused with the sign-in message.
        assertEquals("请先登录", post(cb -> api.setNordariaAdd(add, cb)).msg);

        Screens.logIn();
        // A title of just a space is treated as missing information.
        add.title = " ";
        assertEquals("请填写完整的信息", post(cb -> api.setNordariaAdd(add, cb)).msg);
        add.title = "出售自行车";
        BaseArrayResult<JSONObject> added = post(cb -> api.setNordariaAdd(add, cb));
        // Growth of exactly one also shows that neither refused request stored a row.
        assertEquals(rows + 1, store.rows("nordaria").size());
        // The add reply's state holds the new row's id.
        JSONObject row = store.find("nordaria", "id", added.state);
        // a class that costs keeps the listing 待支付 at its class's price
        assertEquals(0, row.getIntValue("release"));
        assertEquals("5", row.getString("serverprice"));
        // User 1 is the account that Screens.logIn signs in.
        assertEquals("1", row.getString("userid"));

        ReqNordariaEdit edit = new ReqNordariaEdit();
        // Listing 1 is a seeded row owned by someone else. The server answers both edit and delete
        // as if it did not exist, and the row's title and isdel stay as seeded.
        edit.infoid = 1;
        edit.title = "改掉别人的";
        edit.details = "x";
        edit.address = "城关区";
        edit.prices = "1";
        edit.cid = 1;
        assertEquals("信息不存在", post(cb -> api.setNordariaEdit(edit, cb)).msg);
        assertEquals("九成新笔记本电脑转让", store.find("nordaria", "id", 1).getString("title"));
        ReqNordariaDel del = new ReqNordariaDel();
        del.infoid = 1;
        assertEquals("信息不存在", post(cb -> api.delReport(del, cb)).msg);
        assertEquals(0, store.find("nordaria", "id", 1).getIntValue("isdel"));
    }

    @Test
    public void theListIsSortedByPriceHighestFirstWhenAsked() throws Exception {
        ReqGetNordariaList request = new ReqGetNordariaList();
        // orderby 2 asks for price order, highest first.
        request.orderby = 2;
        List<Double> prices = post(cb -> api.getNordariaList(request, cb)).data.stream()
                .map(item -> item.getDouble("prices")).collect(Collectors.toList());
        // A copy sorted descending must equal the server's order as returned.
        List<Double> sorted = new ArrayList<>(prices);
        sorted.sort((a, b) -> Double.compare(b, a));
        assertEquals(sorted, prices);
        // The list holds exactly the stored rows with release 3 that are not deleted.
        assertEquals(store.rows("nordaria").stream().filter(r -> r.getIntValue("release") == 3 && r.getIntValue("isdel") == 0).count(),
                prices.size());
    }
}
