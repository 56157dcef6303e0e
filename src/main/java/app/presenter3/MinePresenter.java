/*
 * Backs the user's home screen: refreshes the logged-in profile, fetches unread notice counts,
 * builds the fixed menu rows, clears caches and handles third-party login. bindPresenter must run
 * before updateMessageNotice, because it creates noticeRequest. When the user is logged in,
 * bindPresenter fills that request with the user id and the last-seen times stored under
 * activity-named keys, then reloads the profile. Notice counts are requested whether or not anyone
 * is logged in, and the reply is kept in noticeResult for getUserNoticeData.
 */
package app.presenter3;

import app.login.LoginHelper;
import android.content.Context;
import android.os.Environment;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineContract;
import cmj.app_mine.data.MineData;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetUserNoticeNum;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.weight.web.DownloadWebImgTask;

import java.util.ArrayList;
import java.util.List;

import constants.CacheKeys;
import app.util.FileUtils;
import app.util.ImageCacheManager;
import app.util.SecurePrefs;

public class MinePresenter implements MineContract.Presenter {

    public MineContract.View view;
    public Context context;
    public List<MineData> mineList;
    public ReqGetUserNoticeNum noticeRequest;
    public GetUserNoticeNumResult noticeResult;

    public MinePresenter(Context context, MineContract.View view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void bindPresenter() {
        // A new request on each bind means times and the user id from an earlier bind do not carry
        // over.
        noticeRequest = new ReqGetUserNoticeNum();
        if (BaseApplication.getInstance().isLoggedIn()) {
            GetMemberMessageResult result = BaseApplication.getInstance().getMemberMessage();
            noticeRequest.userid = result.getUserid();
            // Each time field is set only when its key exists; otherwise it keeps the request
            // type's default.
            if (SecurePrefs.getDefault().contains("SystemMessageActivity"))
                noticeRequest.notifylasttime = SecurePrefs.getDefault().getString("SystemMessageActivity");
            if (SecurePrefs.getDefault().contains("UserCommentActivity"))
                noticeRequest.commentlasttime = SecurePrefs.getDefault().getString("UserCommentActivity");
            if (SecurePrefs.getDefault().contains("UserSupportActivity"))
                noticeRequest.supportlasttime = SecurePrefs.getDefault().getString("UserSupportActivity");

            // The body is JSON built by hand, with the id placed unquoted. For example, id 42
            // becomes {"userid":42}.
            ApiClient.getApiClientInstance().getUserData("{\"userid\":" + BaseApplication.getInstance().getUserIdSafe() + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMemberMessageResult> dataList) {
                    // The first returned profile is saved before the view is told the user is
                    // logged in.
                    BaseApplication.getInstance().saveUser(dataList.get(0));
                    view.updateLoginState(true);
                }
            }));
        }
        updateMessageNotice();
    }

    @Override
    public void updateMessageNotice() {
        // noticeRequest must already exist here, which only bindPresenter ensures.
        ApiClient.getApiClientInstance().getUserNotice(noticeRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetUserNoticeNumResult>() {

            @Override
            public void onProcessResult(ArrayList<GetUserNoticeNumResult> dataList) {
                // Only the first element is kept, so the response must not be empty.
                noticeResult = dataList.get(0);
                view.updateMineView();
            }
        }, true));
    }

    @Override
    public List<MineData> getMineListData() {
        // The rows are built once and cached. The cache size and invitation code are captured at
        // that moment, so after clearCache the cache row keeps its old size.
        if (mineList == null) {
            mineList = new ArrayList<>();
            mineList.add(new MineData("我的订单", "", R.drawable.w_dingdan));
            mineList.add(new MineData("我的邀请", "", R.drawable.wo_yaoqing));
            mineList.add(new MineData("清除缓存", ImageCacheManager.getInstance().getCacheSize(BaseApplication.getInstance()), R.drawable.w_huancun));
            mineList.add(new MineData("联系我们", "", R.drawable.w_dianhua));
            mineList.add(new MineData("系统设置", "", R.drawable.w_xitong));
            // The invite-friends row shows the referral code only if the user was logged in when
            // the list was first built.
            mineList.add(new MineData("邀请好友", BaseApplication.getInstance().isLoggedIn() ? ("邀请码：" + BaseApplication.getInstance().getMemberMessage().getReferralcode()) : "", R.drawable.w_yaoqing));
        }
        return mineList;
    }

    @Override
    public void clearCache() {
        // Clears the image cache, deletes the downloaded web image folder under external storage,
        // and removes two stored cache keys.
        ImageCacheManager.getInstance().clearCache(BaseApplication.getInstance());
        FileUtils.deleteFolder(Environment.getExternalStorageDirectory() + "/xywb/" + DownloadWebImgTask.location);
        SecurePrefs.getDefault().removeKey(CacheKeys.PRIMARY_CACHE_KEY);
        SecurePrefs.getDefault().removeKey(CacheKeys.SECONDARY_CACHE_KEY);
    }

    @Override
    public GetUserNoticeNumResult getUserNoticeData() {
        return noticeResult;
    }

    @Override
    public void goOtherLogin(OtherLoginMessage oterLoginMessage) {
        ReqOtherLogin reqOtherLogin = new ReqOtherLogin();
        reqOtherLogin.setApp(oterLoginMessage.getApp());
        reqOtherLogin.setOpenid(oterLoginMessage.getOpenid());
        // A successful login saves the returned profile, runs LoginHelper.onLoginSuccess, then
        // marks the view as logged in.
        ApiClient.getApiClientInstance().goOtherLogin(reqOtherLogin, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> dataList) {
                BaseApplication.getInstance().saveUser(dataList.get(0));
                LoginHelper.onLoginSuccess();
                view.updateLoginState(true);
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // A result that is not successful sends the user to bind a phone number instead.
                if (!result.isSuccessRequest()) {
                    view.goBindingPhone();
                }
            }
        }));
    }

}
