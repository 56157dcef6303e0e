/*
 * Runs requests through the app's ApiClient against the backend started by Screens and checks the
 * server's rules by reading its Store directly. post wraps an ApiClient call in a callback that
 * collects the answer bean and waits until it has arrived, so each call finishes before the next
 * one starts. Rows read from the Store change as the server writes, so tests that alter tables
 * copy them first and put them back in finally. The last test calls Store.page directly.
 */
package backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.util.SecurePrefs;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqGetNewsDetails;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
import cmj.baselibrary.data.request.ReqShowAdd;
import cmj.baselibrary.data.request.ReqSupportNews;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

/** The backend stand-in, driven through the app's own API client. */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh app state.
        Screens.freshApp();
    }

    private static List<BaseArrayResult<JSONObject>> post(java.util.function.Consumer<SimpleArrayCallBack<JSONObject>> call)
            throws InterruptedException {
        List<BaseArrayResult<JSONObject>> answers = new ArrayList<>();
        // onProcessResult is left empty; only the whole answer bean, with its state, msg and data,
        // is kept.
        call.accept(new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<JSONObject>() {
            @Override
            public void onProcessResult(ArrayList<JSONObject> object) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<JSONObject> object) {
                answers.add(object);
            }
        }));
        // Blocks until the callback has added its one answer.
        Screens.await(() -> answers.size() == 1);
        return answers;
    }

    @Test
    public void theTokenFromLogInTellsTheServerWhoReadsAnAdOnce() throws Exception {
        ApiClient api = ApiClient.getApiClientInstance();
        BaseArrayResult<JSONObject> refused = post(cb -> api.goLogin("{\"account\":\"13800000001\",\"password\":\"x\"}", cb)).get(0);
        // A wrong password gets the refusal message instead of a token.
        assertEquals("账号或密码错误", refused.msg);

        BaseArrayResult<JSONObject> login = post(cb -> api.goLogin("{\"account\":\"13800000001\",\"password\":\"123456\"}", cb)).get(0);
        // The answered token is stored under SP_KEY_TOKEN_PER, after which the ad read is credited
        // to member 1.
        SecurePrefs.getDefault().putString2("SP_KEY_TOKEN_PER", login.data.get(0).getString("token"));
        // The same row object is read again later, so its gold shows the changes the server makes.
        JSONObject member = Backend.server().store().find("members", "userid", "1");
        int gold = member.getIntValue("gold");

        ReqReadAdAddGold read = new ReqReadAdAddGold();
        read.setAdid("2");
        assertEquals(1, post(cb -> api.readAdGold(read, cb)).get(0).state);
        // The first read of ad 2 adds 5 gold.
        assertEquals(gold + 5, member.getIntValue("gold"));
        // A second read of the same ad is refused, and the gold stays at the first total.
        assertFalse(post(cb -> api.readAdGold(read, cb)).get(0).isSuccessRequest());
        assertEquals(gold + 5, member.getIntValue("gold"));
    }

    @Test
    public void anArticleReadByTheTokensUserComesFirstInItsBrowseHistoryOnce() throws Exception {
        ApiClient api = ApiClient.getApiClientInstance();
        Screens.logIn();
        List<JSONObject> history = Backend.server().store().rows("scanhistory");
        // A copy, because history changes with the server's writes; finally puts the copy back.
        List<JSONObject> before = new ArrayList<>(history);
        try {
            post(cb -> api.getNewsDetails(new ReqGetNewsDetails("1004", "0", "Android"), cb));
            post(cb -> api.getNewsDetails(new ReqGetNewsDetails("1001", "0", "Android"), cb));
            // Reading 1004 again moves it to the front instead of adding a second row.
            post(cb -> api.getNewsDetails(new ReqGetNewsDetails("1004", "0", "Android"), cb));
            List<JSONObject> rows = post(cb -> api.getUserScanHistory(new ReqCommonOne(), cb)).get(0).data;
            // The first row carries today's date in time, and the articles follow newest first:
            // 1004, then 1001.
            assertEquals(MineEndpoints.today(), rows.get(0).getString("time"));
            assertEquals("1004", rows.get(1).getString("newsid"));
            assertEquals("1001", rows.get(2).getString("newsid"));
            // 1004 appears once in the whole list after being read twice.
            assertEquals(1, rows.stream().filter(row -> "1004".equals(row.getString("newsid"))).count());
        } finally {
            history.clear();
            history.addAll(before);
        }
    }

    @Test
    public void myDynamicHasTheShowsPostedAndWhatIsSupportedTillTheSupportIsTakenBack() throws Exception {
        ApiClient api = ApiClient.getApiClientInstance();
        Screens.logIn();
        Store store = Backend.server().store();
        JSONObject member = store.find("members", "userid", "1");
        int gold = member.getIntValue("gold");
        // The five tables this test writes to, copied into before so that finally can put each one
        // back.
        List<List<JSONObject>> tables = List.of(store.rows("dynamics"), store.rows("shows"), store.rows("newssupports"),
                store.rows("showsupports"), store.rows("videosupports"));
        List<List<JSONObject>> before = new ArrayList<>();
        tables.forEach(rows -> before.add(new ArrayList<>(rows)));
        // conntype 2 asks for the user's posts and 3 for what the user supported, each as page 1
        // of up to 10 rows.
        String posts = "{\"conntype\":2,\"pageindex\":1,\"pagesize\":10}";
        String likes = "{\"conntype\":3,\"pageindex\":1,\"pagesize\":10}";
        try {
            ReqShowAdd show = new ReqShowAdd();
            show.setDetails("江边的晚霞");
            show.setImages(Backend.server().url() + "files/sunset.png");
            // The new show's id is taken from the answer so the dynamic row can be matched to it.
            String showid = post(cb -> api.addShow(show, cb)).get(0).data.get(0).getString("showid");
            JSONObject posted = post(cb -> api.getUserDynamicList(posts, cb)).get(0).data.get(0);
            // The posted row has conntype 1, the show id as listid, and the show's text and image
            // as bodys and listimg.
            assertEquals(List.of(1, showid, "发布了秀秀", "江边的晚霞", Backend.server().url() + "files/sunset.png"), List.of(posted.getIntValue("conntype"),
                    posted.getString("listid"), posted.getString("dowhat"), posted.getString("bodys"), posted.getString("listimg")));

            // a news (6, listid), a show (7, listid) and a video (20, connid), newest first
            ReqSupportNews support = new ReqSupportNews();
            support.setNewsid("1001");
            post(cb -> api.doSupportNews(support, cb));
            post(cb -> api.addShowSupport("{\"showid\":\"4\"}", cb));
            post(cb -> api.addVideoSupport("{\"vid\":\"3001\"}", cb));
            List<JSONObject> liked = post(cb -> api.getUserDynamicList(likes, cb)).get(0).data;
            assertEquals(List.of("20 3001 赞了视频 老街改造后焕新亮相", "7 4 赞了秀秀 #我的城市我的家#夜色中的老城门",
                    "6 1001 赞了新闻 滨江口袋公园周末开园 市民家门口多了好去处"), liked.subList(0, 3).stream()
                    .map(row -> row.getIntValue("conntype") + " " + row.getString(row.getIntValue("conntype") == 20 ? "connid" : "listid")
                            + " " + row.getString("dowhat") + " " + row.getString("title")).collect(Collectors.toList()));

            // Supporting each item a second time takes the support back.
            post(cb -> api.doSupportNews(support, cb));
            post(cb -> api.addShowSupport("{\"showid\":\"4\"}", cb));
            post(cb -> api.addVideoSupport("{\"vid\":\"3001\"}", cb));
            // With the three supports taken back, the list holds as many rows as the original
            // dynamics table had with tab 3.
            assertEquals(before.get(0).stream().filter(row -> row.getIntValue("tab") == 3).count(),
                    post(cb -> api.getUserDynamicList(likes, cb)).get(0).data.size());
        } finally {
            for (int i = 0; i < tables.size(); i++) {
                tables.get(i).clear();
                tables.get(i).addAll(before.get(i));
            }
            // The member row is changed in place, so its gold is reset to the value read before
            // the calls.
            member.put("gold", gold);
        }
    }

    @Test
    public void anUploadedImageIsServedAtTheUrlItAnswers() throws Exception {
        File image = File.createTempFile("photo", ".png");
        // Arbitrary bytes; the check below is byte for byte, so any change on the way fails it.
        byte[] content = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        Files.write(image.toPath(), content);
        List<String> urls = new ArrayList<>();
        // A view whose toast methods do nothing, so the callback can run without a screen.
        ContractImpl view = new ContractImpl() {
            @Override
            public void showToastTips(String des) {
            }

            @Override
            public void showToastTips(String des, boolean isSuccess) {
            }
        };
        ApiClient.getApiClientInstance().uploadImage(image, new SimpleCallBack<Object, Object>(view, new ProcessCallBack<Object>() {
            @Override
            public void onProcessResult(Object object) {
            }

            @Override
            public void onProcessResultBean(BaseResult object) {
                // The upload answers with the file's URL in msg.
                urls.add(object.msg);
            }
        }));
        Screens.await(() -> urls.size() == 1);

        // Reads the file back over HTTP from the answered URL.
        try (InputStream in = new URL(urls.get(0)).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }
    }

    @Test
    public void listsArePagedByPageIndexAndSize() {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            rows.add(new JSONObject(java.util.Map.of("id", i)));
        }
        // Five rows, page 2 of size 2: the first two are skipped and rows at index 2 and 3 come
        // back.
        assertEquals(List.of(rows.get(2), rows.get(3)), Store.page(rows, 2, 2));
        // Page 3 holds only the fifth row, the remainder.
        assertEquals(List.of(rows.get(4)), Store.page(rows, 3, 2));
        // A page past the end is empty, not an error.
        assertEquals(List.of(), Store.page(rows, 4, 2));
        // A page size of 0 returns all rows.
        assertEquals(rows, Store.page(rows, 1, 0));
    }
}
