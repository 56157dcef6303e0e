/*
 * Shows a paged list of posts in one class, filtered by three tab-like check boxes: area
 * (radioButton1), class and sub-class (radioButton2), and a message filter (radioButton3). The
 * presenter pushes filter data into getCityArea, getNordariaClassListData, getNordariaClassData
 * and getNordariaInformationData. The first three of these prepend a "全部" entry with id 0. Every
 * one of them except getNordariaClassData re-requests page 1 using classId, warId and the current
 * texts of radioButton1 and radioButton3. Picks from SelectPopupWindow and SelectPopupWindow2
 * return through the listener callbacks, change one filter and reload page 1, while
 * updateNordariaListView replaces or appends rows read from presenter.getNordariaListData.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetNordariaCityAreaResult;
import cmj.baselibrary.data.result.GetNordariaClassListResult;
import cmj.baselibrary.data.result.GetNordariaListResult;
import cmj.baselibrary.weight.TopHeadView;

import com.valtemex.R;
import com.valtemex.adapter.NordariaListAdapter;
import com.valtemex.ui.contract.NordariaClassListActivityContract;
import com.valtemex.ui.view.SelectPopupWindow;
import com.valtemex.ui.view.SelectPopupWindow2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.ArrayList;
import java.util.List;

import app.nordaria.presenter.ClassListPresenter;

/**
 * 发布分类列表页
 */
@RouterAnno(
        path = "inforelclasslist",
        desc = "发布分类列表页"
)
public class NordariaClassListActivity extends BaseActivity implements NordariaClassListActivityContract.View, SelectPopupWindow.OnItemClickListener, SelectPopupWindow2.OnItemClickListener{
    public NordariaClassListActivityContract.Presenter presenter;
    public TopHeadView headView;
    public NordariaListAdapter listAdapter;
    public RecyclerView recyclerView;
    /**
     * Reset to 1 by each filter change and incremented before each load-more request.
     */
    public int pageNo = 1;//页码
    /**
     * The class this page was opened for. It supplies the title, radioButton2's text, the
     * presenter's cid and the first classId.
     */
    public GetNordariaClassListResult selectClass;
    public View view3; //锚点
    /**
     * Checking one box unchecks the other two, and each opens its own popup anchored under view3.
     */
    public CheckBox radioButton1, radioButton2, radioButton3;
    /**
     * Built in getNordariaClassListData; until then radioButton2 shows no popup.
     */
    public SelectPopupWindow2 selectPopupWindow2;
    /**
     * -1 until getNordariaClassListData copies the cid of the class that opened this page.
     */
    public int classId = -1; //模块
    /**
     * Sub-class id sent with every list request. It is 0 until a sub-class is picked and is reset
     * to 0 when a top-level class is picked.
     */
    public int warId; //模块二级
    /**
     * Areas with "全部" at position 0. Positions returned by the area popup index straight into this
     * list.
     */
    public List<GetNordariaCityAreaResult> temp;
    /**
     * Top-level classes with "全部" at position 0, indexed by the positions setOnItemClick2
     * receives.
     */
    public List<GetNordariaClassListResult> classTemp;//模块
    /**
     * Message-filter labels, indexed by positions from the index-3 popup.
     */
    public List<String> infoTemp;//讯息
    /**
     * Sub-classes with "全部" at position 0, indexed by the positions setOnItemClass receives.
     */
    public List<GetNordariaClassListResult> className;//二级模块
    @Override
    public int getLayoutId() {
        return R.layout.nordaria_activity_inforelclasslist;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads selectClass, so initView must already have set it from the intent.
        new ClassListPresenter(this,selectClass.getCid());
    }

    @Override
    public void initView() {
        Bundle bundles = getIntent().getExtras();
        if (bundles != null) {
            // Everything below that reads selectClass expects the "result" extra to be present.
            selectClass = ParameterSupport.getParcelable(bundles, "result");
        }

        headView = findViewById(R.id.mTopHeadView);
        headView.setTitle(selectClass.getName());
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(NordariaClassListActivity.this,RecyclerView.VERTICAL,false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        listAdapter = new NordariaListAdapter();
        listAdapter.openLoadAnimation(1);
        listAdapter.bindToRecyclerView(recyclerView);
        // Scrolling to the end of the list asks for the next page with the current filters.
        listAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        listAdapter.setOnItemClickListener((adapter, view, position) -> openDetails(adapter, view, position));

        //弹窗锚点
        view3 = findViewById(R.id.view3);
        radioButton1 = findViewById(R.id.radio1);
        radioButton2 = findViewById(R.id.radio2);
        radioButton3 = findViewById(R.id.radio3);
        // 添加 CheckBox 的选中状态变化监听器
        radioButton2.setText(selectClass.getName());
        // Area box; showPicker opens the area popup once temp has arrived.
        radioButton1.setOnCheckedChangeListener((buttonView, isChecked) -> showPicker(buttonView, isChecked));
        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forcing the other two boxes off makes the three boxes act as one choice.
                if (isChecked) {
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(true);
                    radioButton3.setChecked(false);
                    // Before the class list arrives the box stays checked but no popup opens.
                    if (selectPopupWindow2 == null) {
                        return;
                    }
                    // 获取锚点控件在屏幕上的位置
                    int[] location = new int[2];
                    view3.getLocationOnScreen(location);
                    int anchorY = location[1];
                    // 将PopupWindow显示在锚点控件的正下方
                    selectPopupWindow2.updateClasses(classTemp);
                    selectPopupWindow2.showAtLocation(view3, Gravity.NO_GRAVITY, 0, anchorY + view3.getHeight());
                    selectPopupWindow2.setItemClickListener(NordariaClassListActivity.this);
                } else {
                    radioButton2.setChecked(false);
                }
            }
        });
        radioButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(false);
                    radioButton3.setChecked(true);
                    // Before the message list arrives, the box stays checked but no popup opens.
                    if (infoTemp==null){
                        return;
                    }
                    // Copies the labels into a new list so the popup gets its own ArrayList.
                    ArrayList<String> areaNames = new ArrayList<>();
                    for (int i = 0; i < infoTemp.size(); i++) {
                        areaNames.add(infoTemp.get(i));
                    }
                    //创建PopupWindow对象，并设置相关参数完成初始化操作:面板和数据列表
                    SelectPopupWindow selectPopupWindow = new SelectPopupWindow(NordariaClassListActivity.this, areaNames, 3);
                    // 获取锚点控件在屏幕上的位置
                    int[] location = new int[2];
                    view3.getLocationOnScreen(location);
                    int anchorY = location[1];
                    // 将PopupWindow显示在锚点控件的正下方
                    selectPopupWindow.showAtLocation(view3, Gravity.NO_GRAVITY, 0, anchorY + view3.getHeight());
                    selectPopupWindow.setItemClickListener(NordariaClassListActivity.this);
                } else {
                    radioButton3.setChecked(false);
                }
            }
        });

    }

    @Override
    public void setPresenter(NordariaClassListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int height) {
        return null;
    }
    @Override
    public void getNordariaClassListData(List<GetNordariaClassListResult> resultClass) {
        // Prepends "全部" with cid 0 to the incoming list itself. For example, [A, B] becomes [全部,
        // A, B], so popup position 0 means all classes.
        GetNordariaClassListResult initClass = new GetNordariaClassListResult();
        initClass.setCid(0);
        initClass.setName("全部");
        resultClass.add(0,initClass);
        classTemp = resultClass;
        radioButton2.setText(selectClass.getName());
        // classId takes the opening class's cid here, so the first list request uses it; the class
        // popup is built only after that request.
        classId = selectClass.getCid();
        //请求数据
        this.presenter.requestData(pageNo = 1,classId,radioButton1.getText().toString(),warId,radioButton3.getText().toString());
        //创建PopupWindow对象，并设置相关参数完成初始化操作:面板和数据列表
        selectPopupWindow2 = new SelectPopupWindow2(this, resultClass, 2);
    }
    @Override
    public void getCityArea(List<GetNordariaCityAreaResult> listNordariaCityAreaResult) {
        // Stores and then changes the presenter's list in place by adding "全部" with cid "0" at the
        // front.
        temp = listNordariaCityAreaResult;
        GetNordariaCityAreaResult cityAreaResult = new GetNordariaCityAreaResult();
        cityAreaResult.name = "全部";
        cityAreaResult.cid = "0";
        temp.add(0, cityAreaResult);
        // The area filter starts as "全部", and that text is what requestData receives.
        radioButton1.setText(temp.get(0).name);
        presenter.requestData(pageNo = 1,classId,radioButton1.getText().toString(),warId,radioButton3.getText().toString());
    }
    @Override
    public void getNordariaClassData(List<GetNordariaClassListResult> listClass) {
        GetNordariaClassListResult initres = new GetNordariaClassListResult();
        initres.setCid(0);
        initres.setName("全部");
        // Position 0 of the sub-class popup becomes "全部" with cid 0.
        listClass.add(0,initres);
        className = listClass;
        //二级模块数据交给弹窗
        selectPopupWindow2.setSubClassData(className);
    }

    @Override
    public void getNordariaInformationData(List<String> listButton) {
        infoTemp = listButton;
        // Expects a non-empty list, because the first label becomes the initial message filter.
        radioButton3.setText(infoTemp.get(0));
        //请求数据
        presenter.requestData(pageNo = 1,classId,radioButton1.getText().toString(),warId,radioButton3.getText().toString());
    }

    @Override
    public void updateNordariaListView(int i) {
        // A null result counts as zero rows.
        List<GetNordariaListResult> nordariaList = presenter.getNordariaListData();
        //处理数据
        int size = 0;
        if (nordariaList!= null){
            size = nordariaList.size();
        }
        // Page 1 replaces the rows and leaves the load-more state as it is. Later pages append
        // rows and then settle load-more.
        if (i==1){
            listAdapter.setNewData(nordariaList);
        }else {
            if (size > 0) {
                listAdapter.addData(nordariaList);
            }
            // A page holds 15 rows. For example, 9 rows ends load-more, while exactly 15 rows
            // allows another load.
            if (size < 15) {
                //不够一页就结束加载更多
                listAdapter.loadMoreEnd(false);
            } else {
                listAdapter.loadMoreComplete();
            }
        }
    }
    private void loadNextPage() {
        // Pre-increment, so from page 1 the next request asks for page 2.
        presenter.requestData(++pageNo,classId,radioButton1.getText().toString(),warId,radioButton3.getText().toString());
    }
    private void openDetails(BaseQuickAdapter adapter, View view, int i) {
        // Ignores taps where the adapter returns no item; otherwise opens the details page with
        // the item's id.
        GetNordariaListResult getNordariaListResult = (GetNordariaListResult) adapter.getItem(i);
        if (getNordariaListResult != null) {
            Router.with(getContext())
                    .host("nordaria")
                    .path("inforeldetails")
                    .putInt("nordariaId", getNordariaListResult.getId())
                    .forward();
        }
    }
    @Override
    public void setOnItemClass(int position,int index) {
        radioButton2.setChecked(false);
        // Sub-class picks change only warId; classId stays as set by the last top-level pick.
        radioButton2.setText(className.get(position).getName());
        warId = className.get(position).getCid();
        presenter.requestData(pageNo = 1,classId,radioButton1.getText().toString(),warId,radioButton3.getText().toString());
    }

    @Override
    public void setOnItemClick(int position,int index) {
        // Index 1 is the area popup and index 3 is the message popup; any other index is ignored.
        if (index==1){
            radioButton1.setChecked(false);
            radioButton1.setText(temp.get(position).name);
            presenter.requestData(pageNo = 1,classId,radioButton1.getText().toString(),warId,radioButton3.getText().toString());
        }else if (index == 3){
            radioButton3.setChecked(false);
            radioButton3.setText(infoTemp.get(position));
            presenter.requestData(pageNo = 1,classId,radioButton1.getText().toString(),warId,radioButton3.getText().toString());
        }

    }
    @Override
    public void setOnItemClick2(int position,int index) {
        // A top-level pick sets classId, clears warId and retitles the page.
        radioButton2.setChecked(false);
        radioButton2.setText(classTemp.get(position).getName());
        classId = classTemp.get(position).getCid();
        warId = 0;
        headView.setTitle(classTemp.get(position).getName());
        // The test uses the name "全部" rather than the cid. Any other class asks the presenter for
        // its sub-classes, which arrive in getNordariaClassData, and the popup stays open.
        if (!classTemp.get(position).getName().equals("全部")){
            //进入二级模块
         presenter.getClassList(classId);
        }else {
            //选择全部的话，模块id写死0
            presenter.requestData(pageNo = 1,0,radioButton1.getText().toString(),0,radioButton3.getText().toString());
            // "全部" loads page 1 with class and sub-class 0 and closes the popup. classId still
            // keeps position 0's cid, which is also 0.
            selectPopupWindow2.dismiss();
        }
    }

    @Override
    public void setOnItemDismiss(int index) {
        // Unchecks the box whose popup closed, so the next tap on it opens the popup again.
        if (index==1){
            radioButton1.setChecked(false);
        }
        if (index==2){
            radioButton2.setChecked(false);
        }
        if (index==3){
            radioButton3.setChecked(false);
        }
    }

    @Override
    public void setOnItemDismiss2(int index) {
        // Uses the same index-to-box mapping as setOnItemDismiss, for the class popup.
        if (index==1){
            radioButton1.setChecked(false);
        }
        if (index==2){
            radioButton2.setChecked(false);
        }
        if (index==3){
            radioButton3.setChecked(false);
        }
    }
    /**
     * 显示地区弹窗
     * @param buttonView
     * @param isChecked
     */
    private void showPicker(CompoundButton buttonView, boolean isChecked){
        // Area box handler. Checking it unchecks the other boxes and opens the index-1 popup once
        // temp has arrived.
        if (isChecked) {
            radioButton1.setChecked(true);
            radioButton2.setChecked(false);
            radioButton3.setChecked(false);
            if (temp == null) {
                return;
            }
            // The popup lists names only; setOnItemClick maps the picked position back into temp.
            ArrayList<String> areaNames = new ArrayList<>();
            for (int i = 0; i < temp.size(); i++) {
                areaNames.add(temp.get(i).name);
            }
            //创建PopupWindow对象，并设置相关参数完成初始化操作:面板和数据列表
            SelectPopupWindow selectPopupWindow = new SelectPopupWindow(NordariaClassListActivity.this, areaNames, 1);
            // 获取锚点控件在屏幕上的位置
            int[] location = new int[2];
            view3.getLocationOnScreen(location);
            int anchorY = location[1];
            // 将PopupWindow显示在锚点控件的正下方
            selectPopupWindow.showAtLocation(view3, Gravity.NO_GRAVITY, 0, anchorY + view3.getHeight());
            selectPopupWindow.setItemClickListener(NordariaClassListActivity.this);
        } else {
            radioButton1.setChecked(false);
        }
    }

}
