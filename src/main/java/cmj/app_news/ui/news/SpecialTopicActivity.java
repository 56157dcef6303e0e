/*
 * Shows one special topic: initView reads the topic id from the launch extras and builds an
 * expandable list whose header holds the topic image, title, notes and a tag row. The presenter is
 * handed in through setPresenter and then calls updateSpecialTopic, which fills the header and
 * loads the first column into the adapter. Every handler here reads the detail back from the
 * presenter through getSpecialDetail. Tags swap the column held by the adapter, and a pinned
 * header shows the name of the first visible group, tracked through currentGroupIndex.
 */
package cmj.app_news.ui.news;

import app.news.presenter.SpecialTopicPresenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.ui.news.contract.SpecialTopicContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.weight.AlignTextView;
import cmj.baselibrary.weight.PinnedHeaderExpandableListView;
import cmj.baselibrary.weight.TagFlowLayoutCompact;
import cmj.baselibrary.weight.TopHeadView;

import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import app.news.ui.NewsExpandableAdapter;
import app.news.ui.TopicTagAdapter;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import share.ShareDialog;

/**
 * Registers the screen with the router under path NewsSpecialVC.
 */
@RouterAnno(
    path = "NewsSpecialVC",
    desc = "专题"
)
public class SpecialTopicActivity extends BaseActivity implements SpecialTopicContract.View{

    /**
     * Filled in initView from the "id" extra and passed to the presenter in initData, so it only
     * reaches the presenter if initView runs first; otherwise null is passed.
     */
    public String specialId;

    public ImageView topicImage ;
    public AlignTextView topicTitle ;
    public TextView topicMsg ;
    public TagFlowLayoutCompact tagLayout ;

    public PinnedHeaderExpandableListView expandableListView ;
    public ImageView goTopButton ;

    public TopicTagAdapter tagAdapter ;
    public NewsExpandableAdapter columnAdapter ;

    /**
     * Assigned only in setPresenter; the presenter built in initData is not kept there.
     */
    public SpecialTopicContract.Presenter presenter ;

    public ShareDialog shareDialog ;

    /**
     * Group whose name the pinned header currently shows; -1 means none, so the next header update
     * always rewrites the text.
     */
    public int currentGroupIndex = -1 ;

    @Override
    public Context getContext() {
        return this ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_special_topic ;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new SpecialTopicPresenter(this,specialId);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras() ;
        if(bundle!=null){
            // Falls back to an empty id when the key is absent; with no extras at all the field
            // stays null.
            specialId = ParameterSupport.getString(bundle,"id","");
        }

        TopHeadView headView = findViewById(R.id.mTopHeadView);
        headView.setTopShareListener(v -> onShareClick(v));

        goTopButton = findViewById(R.id.mGoTop);
        goTopButton.setOnClickListener(v -> onGoTopClick(v));

        expandableListView = findViewById(R.id.mExpandableListView);
        // The listener always returns true, so taps on a group never collapse it and the groups
        // expanded in updateSpecialTopic stay open.
        expandableListView.setOnGroupClickListener((parent,view,groupPosition,id)->onGroupClick(parent,view,groupPosition,id));

        expandableListView.setGroupIndicator(null);
        // The header must be added before setAdapter, because createHeaderView also creates the
        // tag adapter that updateSpecialTopic fills later.
        expandableListView.addHeaderView(createHeaderView());

        columnAdapter = new NewsExpandableAdapter();
        expandableListView.setAdapter(columnAdapter);
    }

    public final View createHeaderView(){
        View view = getLayoutInflater().inflate(R.layout.news_layout_special_topic_head,expandableListView,false);

        topicImage = view.findViewById(R.id.mTopicImg);
        topicTitle = view.findViewById(R.id.mTopicTitle);
        topicMsg = view.findViewById(R.id.mTopicMsg);
        tagLayout = view.findViewById(R.id.mTopicTag);

        tagLayout.setIsOpenSelected(false);
        tagLayout.setOnTagClickListener((view1,position,parent) -> onTagClick(view1,position,parent));

        tagAdapter = new TopicTagAdapter(this);
        tagLayout.setAdapter(tagAdapter);
        return view ;
    }

    @Override
    public void updateSpecialTopic() {
        GetSpecialDetailsResult result = presenter.getSpecialDetail();

        ImageLoader.loadWithTypeCached(this, result.getProjectimage(), topicImage, ImageLoader.PlaceholderType.ZHUANTI);
        topicTitle.setText(result.getProjectname());
        topicMsg.setText(result.getNotes());

        // With no columns, only the image, title and notes are shown; the tags and list stay
        // empty.
        if (result.getColumn() == null || result.getColumn().size() == 0) {
            return;
        }

        // 只有一个专栏时, 隐藏分组和标签
        if(result.getColumn().size()==1){
            columnAdapter.setGroupVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }else {
            List<String> datas = new ArrayList<>();
            for (GetSpecialDetailsResult.ColumnBean item : result.getColumn()){
                datas.add(item.getColumnname());
            }
            tagAdapter.setData(datas);
            tagLayout.notifyDataChanged();
        }

        // Only the first column is shown at first; further columns are reached through the tags.
        columnAdapter.setColumn(result.getColumn().get(0));
        // 展开group
        for(int i=0;i<columnAdapter.getGroupCount();i++){
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                // Returns null for a single column, matching the hidden group rows, so no pinned
                // header is drawn.
                if(result.getColumn().size()==1){
                    return null ;
                }
                View headerView = getLayoutInflater().inflate(R.layout.news_layout_project_list_group_item, null);
                headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                if(firstVisibleGroupPos<0){
                    return ;
                }
                // Rebinds only when the first visible group changes, e.g. scrolling from group 0
                // into group 1 sets the index to 1 and shows group 1's name once.
                if(currentGroupIndex!=firstVisibleGroupPos){
                    currentGroupIndex = firstVisibleGroupPos ;
                    GetSpecialDetailsResult.ColumnBean group = SpecialTopicActivity.this.columnAdapter.getGroup(firstVisibleGroupPos);
                    TextView textView = headerView.findViewById(R.id.mTopicTag);
                    textView.setText(group.getColumnname());
                }
            }
        });

    }

    @Override
    public void setPresenter(SpecialTopicContract.Presenter p) {
        presenter = p ;
        presenter.bindPresenter();
    }

    private boolean onTagClick(View view, int position, TagFlowLayoutCompact parent){
        // The position indexes getColumn directly, because the tag texts were built in that same
        // order.
        GetSpecialDetailsResult.ColumnBean item = presenter.getSpecialDetail().getColumn().get(position);
        columnAdapter.setColumn(item);
        // Resets the pinned header cache, since the new column's groups may have different names
        // at the same positions.
        currentGroupIndex = -1 ;

        return false ;
    }

    private void onShareClick(View v){
        // The dialog is built once and reused; if the detail has not loaded yet, the click does
        // nothing and the next click tries again.
        if(shareDialog==null) {
            GetSpecialDetailsResult info = presenter.getSpecialDetail();
            if(info==null){
                return ;
            }
            shareDialog = ShareDialog.newInstance(new ShareData(info.getProjectname(), info.getNotes(), info.getProjectimage(), info.getShareurl()));
        }
        shareDialog.show(getFragmentManager(),getLocalClassName());
    }

    public static boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id){
        return true;
    }

    private void onGoTopClick(View v) {
        // Posting defers the scroll until the current click handling has finished.
        goTopButton.post(() -> scrollListToTop());
    }

    private void scrollListToTop() {
        expandableListView.smoothScrollToPosition(0);
    }
}
