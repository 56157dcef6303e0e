/*
 * Builds the channel editor from the saved column list and the presenter's full column list, lets
 * the user move channels between the added and unadded sides, and saves the view's added channels
 * when the screen closes. initData creates the presenter and setPresenter stores it and calls
 * bindPresenter. updateChannelTagView reads presenter.getNewsColumnList(), so the presenter must
 * be set first. Edits arrive through the view's listeners and are copied by position into the
 * activity's own addedChannels and unaddedChannels lists. Both the close button and the back key
 * end in saveAndFinish.
 */
package cmj.app_news.ui.news;

import app.news.presenter.ChannelTagPresenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cmj.app_news.R;
import cmj.app_news.ui.news.contract.ChannelTagContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.pelbelor.channeltagview.listener.OnChannelItemClicklistener;
import com.pelbelor.channeltagview.listener.UserActionListener;
import com.pelbelor.channeltagview.view.ChannelTagView;

import app.util.SecurePrefs;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import constants.CacheKeys;

import channel.ChannelGroup;
import channel.ChannelItem;

/**
 * Lets the user edit the news channel list. The saved list lives under CacheKeys.USER_COLUMN_LIST,
 * and closing the screen writes it back and sets result 4099.
 */
public class ChannelTagActivity extends BaseActivity implements ChannelTagContract.View {


    public ImageView closeButton;
    public ChannelTagView channelTagView;
    public ChannelTagContract.Presenter presenter;

    /**
     * Copy of the view's added side, kept in step by position in the listeners below;
     * saveAndFinish reads the view's list, not this one.
     */
    public ArrayList<ChannelItem> addedChannels = new ArrayList<>();//已添加频道
    /**
     * Copy of the unadded side; handleUnAddedChannelReddot looks up badge text in it by position,
     * so it must keep the view's order.
     */
    public ArrayList<ChannelItem> unaddedChannels = new ArrayList<>();//未添加频道
    /**
     * Gets one group for each updateChannelTagView call that finds a saved list, and stays empty
     * when there is none.
     */
    public ArrayList<ChannelGroup> channelGroups = new ArrayList<>();//频道组

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_channel_tag;
    }

    @Override
    public View getStatueLayout(int actionCode) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The new presenter is not kept here; the presenter field is filled by setPresenter.
        new ChannelTagPresenter(this);

    }

    @Override
    public void initView() {
        closeButton = findViewById(R.id.mClose);
        closeButton.setOnClickListener(v -> saveAndFinish(v));

        channelTagView = findViewById(R.id.mChannelTagView);
        channelTagView.setCategoryBannerTXColor(getResources().getColor(R.color.black));
        // Swiping is turned off on the view.
        channelTagView.setSwipeEnable(false);
        channelTagView.setUserActionListener(new UserActionListener() {

            @Override
            public void onMoved(int fromPosition, int toPosition, ArrayList<ChannelItem> channels) {
            }

            @Override
            public void onSwiped(int position, View v, ArrayList<ChannelItem> addedChannels, ArrayList<ChannelItem> unAddChannels) {
                // The parameters shadow the fields, so ChannelTagActivity.this is needed to reach
                // the activity's lists; the channel at position moves to the end of the unadded
                // list.
                unaddedChannels.add(ChannelTagActivity.this.addedChannels.remove(position));
            }

            @Override
            public void onClicked(int primaryMenuPosition, View currentView, ArrayList<ChannelItem> addedChannels, ArrayList<ChannelItem> unAddChannels) {
                // A primary-menu click also moves the channel at that position from added to the
                // end of unadded.
                ChannelItem channelItem=ChannelTagActivity.this.addedChannels.remove(primaryMenuPosition);
                unaddedChannels.add(channelItem);
            }


        });

        channelTagView.setOnChannelItemClicklistener(new OnChannelItemClicklistener() {


            @Override
            public void onItemDrawableClickListener(View view, int viewPosition) {
                // Tapping an item's drawable removes that channel from the added side; item
                // drawables are switched off at the end of updateChannelTagView.
                ChannelItem channelItem=addedChannels.remove(viewPosition);
                unaddedChannels.add(channelItem);
            }

            @Override
            public void onUnAddedChannelItemClick(View view, int viewPosition) {
                // Tapping an unadded channel appends it to the added list, e.g. unadded [C, D] and
                // a tap at 1 gives unadded [C] and D last in added.
                ChannelItem channelItem = unaddedChannels.remove(viewPosition);
                addedChannels.add(channelItem);
            }

            @Override
            public void onAddedChannelItemClick(View view, int viewPosition) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the close button so the list is saved and the result set; before
        // initView has bound the button, normal back handling applies.
        if (closeButton != null) closeButton.performClick();
        else super.onBackPressed();
    }

    @Override
    public void setPresenter(ChannelTagContract.Presenter presenter){
        this.presenter=presenter;
        // bindPresenter runs as soon as the presenter is attached.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateChannelTagView(){
        // A saved list splits channels into added (the saved ones) and unadded (the rest); without
        // one, every column counts as added.
        if(SecurePrefs.getDefault().contains(CacheKeys.USER_COLUMN_LIST)){
            // Each saved entry becomes an added ChannelItem in saved order, with type fixed to 头条,
            // since the stored JSON has no type field.
            List<GetNextcolumnListResult> addedColumn= JsonUtils.fromJson(SecurePrefs.getDefault().getString(CacheKeys.USER_COLUMN_LIST),GetNextcolumnListResult.class);
            for(int i=0;i<addedColumn.size();i++){
                ChannelItem channelItem=new ChannelItem();
                channelItem.cateId=addedColumn.get(i).getCateid();
                channelItem.cateName=addedColumn.get(i).getCatename();
                channelItem.type="头条";
                channelItem.contentType=addedColumn.get(i).getContenttype();
                channelItem.guideType=addedColumn.get(i).getGuidetype();
                channelItem.son=addedColumn.get(i).getSon();
                channelItem.isYun=addedColumn.get(i).getIsyun();
                addedChannels.add(channelItem);
            }
            // Columns whose cateid is not in the saved list become unadded and go into one group.
            // Example: saved [1, 2] and all [1, 2, 3] give added 1, 2 and unadded and grouped 3.
            List<GetNextcolumnListResult> allColumn=presenter.getNewsColumnList();
            ChannelGroup channelGroup=new ChannelGroup();
            channelGroup.name="头条";
            for(int i=0;i<allColumn.size();i++){
                GetNextcolumnListResult getNextcolumnListResult =allColumn.get(i);
                boolean isExist=false;
                for(GetNextcolumnListResult getNextcolumnListResult1: addedColumn){
                    // The scan does not stop at a match; only the flag matters.
                    if(getNextcolumnListResult1.getCateid()== getNextcolumnListResult.getCateid())isExist=true;
                }
                if(!isExist){
                    ChannelItem channelItem=new ChannelItem();
                    channelItem.cateId= getNextcolumnListResult.getCateid();
                    channelItem.cateName= getNextcolumnListResult.getCatename();
                    channelItem.type="头条";
                    channelItem.contentType= getNextcolumnListResult.getContenttype();
                    channelItem.guideType= getNextcolumnListResult.getGuidetype();
                    channelItem.son= getNextcolumnListResult.getSon();
                    channelItem.isYun= getNextcolumnListResult.getIsyun();
                    unaddedChannels.add(channelItem);
                    channelGroup.addItem(channelItem);
                }
            }
            channelGroups.add(channelGroup);

        }else{
            // No saved list yet: every column from the presenter is added in its order, nothing is
            // unadded and channelGroups stays empty.
            for(int i=0;i<presenter.getNewsColumnList().size();i++){
                ChannelItem channelItem=new ChannelItem();
                channelItem.cateId=presenter.getNewsColumnList().get(i).getCateid();
                channelItem.cateName=presenter.getNewsColumnList().get(i).getCatename();
                channelItem.type="头条";
                channelItem.contentType=presenter.getNewsColumnList().get(i).getContenttype();
                channelItem.guideType=presenter.getNewsColumnList().get(i).getGuidetype();
                channelItem.son=presenter.getNewsColumnList().get(i).getSon();
                channelItem.isYun=presenter.getNewsColumnList().get(i).getIsyun();
                addedChannels.add(channelItem);
            }
        }
        // The added list and the groups built above seed the view; the listener below decides how
        // badges are drawn.
        channelTagView.initChannels(addedChannels, channelGroups,true, new ChannelTagView.RedDotRemainderListener() {
            @Override
            public void handleAddedChannelReddot(BGABadgeTextView badgeView, int viewPosition) {
                badgeView.showCirclePointBadge();
            }

            @Override
            public boolean showAddedChannelBadge(BGABadgeTextView badgeview, int viewPosition) {
                // Both show-badge callbacks answer false for every position.
                return false;
            }

            @Override
            public void handleUnAddedChannelReddot(BGABadgeTextView badgeView, int viewPostion) {
                // The name is read from unaddedChannels at the same position, so that list must
                // match the view's unadded order: 科技 gets a "new" text badge, any other name a
                // dot.
                if (unaddedChannels.get(viewPostion).cateName.equals("科技")) {
                    badgeView.showTextBadge("new");
                } else {
                    badgeView.showCirclePointBadge();
                }
            }

            @Override
            public boolean showUnAddedChannelBadge(BGABadgeTextView badgeview, int viewPosition) {
                return false;
            }

            @Override
            public void OnDragDismiss(BGABadgeTextView badgeview, int viewPosition) {
                // Dragging a badge away shows a toast and hides that badge.
                Toast.makeText(ChannelTagActivity.this, "拖拽取消红点提示-", Toast.LENGTH_SHORT).show();
                badgeview.hiddenBadge();
            }
        });

        // Turns off the item drawables whose taps onItemDrawableClickListener handles.
        channelTagView.setShowItemDrawable(false);

    }


    /**
     * Converts the view's current added channels back into column results with the same six fields
     * (cateid, catename, contenttype, guidetype, son, isyun); type is dropped and set again to 头条
     * on the next load.
     */
    private void saveAndFinish(View v){
        List<GetNextcolumnListResult> addedColumn=new ArrayList<>();
        for(int i=0;i<channelTagView.getAddedChannels().size();i++){
            GetNextcolumnListResult getNextcolumnListResult=new GetNextcolumnListResult();
            getNextcolumnListResult.setCateid(channelTagView.getAddedChannels().get(i).cateId);
            getNextcolumnListResult.setCatename(channelTagView.getAddedChannels().get(i).cateName);
            getNextcolumnListResult.setContenttype(channelTagView.getAddedChannels().get(i).contentType);
            getNextcolumnListResult.setGuidetype(channelTagView.getAddedChannels().get(i).guideType);
            getNextcolumnListResult.setSon(channelTagView.getAddedChannels().get(i).son);
            getNextcolumnListResult.setIsyun(channelTagView.getAddedChannels().get(i).isYun);
            addedColumn.add(getNextcolumnListResult);
        }
        //保存已添加的频道
        SecurePrefs.getDefault().putString2(CacheKeys.USER_COLUMN_LIST,JsonUtils.toJson(addedColumn));
        // Result code 4099 is the same number NewsFragment uses as its request code when it opens
        // this screen.
        setResult(4099);
        finish();
    }
}
