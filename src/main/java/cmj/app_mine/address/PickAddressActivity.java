/*
 * Lets the user pick a province, city and county from an area list parsed from a raw JSON
 * resource, with one list fragment per level in a shared container and a three-button radio tab
 * bar to switch between them. The three index fields track the current choice, with -1 meaning
 * none, while the button texts hold the names that are finally returned. Fragments call back
 * through the OnPickAddressClickListener methods. Choosing a province or city resets the lower
 * levels, sets updatePending and moves to the next tab. There, showTab either builds the fragment
 * or pushes the new list through the registered update listener, and the confirm button returns
 * the three names with result code 100.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.AreasData;
import cmj.baselibrary.data.result.SelectAreaData;

import json.JsonType;
import json.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import constants.CacheKeys;

/**
 * 选择地址
 */
public class PickAddressActivity extends BaseActivity implements OnPickAddressClickListener {

    /**
     * Province list parsed in initData; provinceIndex, cityIndex and areaIndex are positions in
     * it, in its city lists and in their area lists.
     */
    public ArrayList<AreasData> areas;

    public RadioGroup radioGroup;
    public RadioButton provinceButton;
    public RadioButton cityButton;
    public RadioButton areaButton;
    public Fragment provinceFragment;
    public Fragment cityFragment;
    public Fragment areaFragment;
    public TextView sureButton;
    public Fragment currentFragment;
    public OnAreaUpdateListener cityUpdateListener;
    public OnAreaUpdateListener areaUpdateListener;
    /**
     * Starts true and is set again whenever the province or city changes. showTab clears it only
     * after pushing a fresh list to an already existing city or area fragment, so building a new
     * fragment leaves it set.
     */
    public boolean updatePending = true;
    /**
     * Positions of the current province, city and county, where -1 means nothing is chosen at that
     * level; showTab treats -1 as 0 when picking which list to show.
     */
    public int provinceIndex = -1;
    public int cityIndex = -1;
    public int areaIndex = -1;
    /**
     * Previously chosen address passed in by the caller under CacheKeys.EXTRA_DATA; null when the
     * screen opens with no earlier choice.
     */
    public SelectAreaData selectedArea;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_pick_address;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        selectedArea = getIntent().getParcelableExtra(CacheKeys.EXTRA_DATA);
        try {
            areas = loadAreas();
            // Resolves the passed-in names to indices by nested search, looking at each level only
            // inside the matched parent. A name that is not found leaves that index and the ones
            // below it at -1.
            if(areas != null && selectedArea != null){
                for (int i=0;i<areas.size();i++){
                    if(selectedArea.getProvince().equals(areas.get(i).getName())){
                        provinceIndex = i;
                        for (int j=0;j<areas.get(i).getCitys().size();j++){
                            if(selectedArea.getCity().equals(areas.get(i).getCitys().get(j).getName())){
                                cityIndex = j;
                                for (int k=0;k<areas.get(i).getCitys().get(j).getAreas().size();k++){
                                    // County entries are compared to the name directly, while
                                    // provinces and cities are compared through getName.
                                    if(selectedArea.getCounty().equals(areas.get(i).getCitys().get(j).getAreas().get(k))){
                                        areaIndex = k;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            // Uses radioGroup and the tab buttons, so initView must have assigned them before
            // initData runs; the province tab is shown first even when an earlier address is
            // passed in.
            radioGroup.check(R.id.mRB0);//默认显示省级选择页面
            showTab(R.id.mRB0);
            // With an earlier address, the tabs show its names and all three are enabled, but the
            // confirm button stays disabled until a county is tapped.
            if(selectedArea != null){
                provinceButton.setText(selectedArea.getProvince());
                cityButton.setText(selectedArea.getCity());
                areaButton.setText(selectedArea.getCounty());
                provinceButton.setEnabled(true);
                cityButton.setEnabled(true);
                areaButton.setEnabled(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void initView() {
        provinceButton = findViewById(R.id.mRB0);
        cityButton = findViewById(R.id.mRB1);
        areaButton = findViewById(R.id.mRB2);
        sureButton = findViewById(R.id.mSure);
        sureButton.setOnClickListener(v -> {
            onSureClick(v);
        });
        radioGroup = findViewById(R.id.mRadioGroup);
        // Only onAreaClick enables confirm, and the province and city handlers disable it again,
        // so a result is returned only after a county has been tapped.
        sureButton.setEnabled(false);
        provinceButton.setOnClickListener(v -> {
            onProvinceButtonClick(v);
        });
        cityButton.setOnClickListener(v -> {
            onCityButtonClick(v);
        });
        areaButton.setOnClickListener(v -> {
            onAreaButtonClick(v);
        });
    }

    private void onProvinceButtonClick(View v) {
        showTab(R.id.mRB0);
    }

    private void onCityButtonClick(View v) {
        showTab(R.id.mRB1);
    }

    private void onAreaButtonClick(View v) {
        showTab(R.id.mRB2);
    }

    @Override
    public void onAreaClick(String name) {
        // The county is kept only as button text; areaIndex is not updated here, and onSureClick
        // reads the text.
        areaButton.setText(name);
        sureButton.setEnabled(true);
    }

    @Override
    public void onCityClick(int position) {
        // Needs provinceIndex to point at a valid province, either chosen in the province tab or
        // resolved in initData.
        String cityName = areas.get(provinceIndex).getCitys().get(position).getName();
        // Tapping the city already shown keeps the county and just moves to the area tab. A
        // different city clears the county, marks the area list for refresh and disables confirm.
        if(!cityButton.getText().toString().equals(cityName)){
            cityIndex = position;
            areaIndex = -1;
            cityButton.setText(cityName);
            areaButton.setText("选择地区");
            areaButton.setEnabled(true);
            updatePending = true;
            sureButton.setEnabled(false);
        }
        // radioGroup.check only moves the tab highlight; the fragment itself is switched by the
        // explicit showTab call.
        radioGroup.check(R.id.mRB2);
        showTab(R.id.mRB2);
    }

    @Override
    public void onProvinceClick(int position) {
        String provinceName = areas.get(position).getName();
        // A new province clears the city and county, labels them as unchosen and disables the area
        // tab until a city is picked, which keeps the order province, city, county.
        if(!provinceButton.getText().toString().equals(provinceName)){
            provinceIndex = position;
            cityIndex = -1;
            areaIndex = -1;
            provinceButton.setText(provinceName);
            cityButton.setText("选择城市");
            cityButton.setEnabled(true);
            areaButton.setText("选择地区");
            areaButton.setEnabled(false);
            updatePending = true;
            sureButton.setEnabled(false);
        }
        radioGroup.check(R.id.mRB1);
        showTab(R.id.mRB1);
    }

    @Override
    public void onUpdateAreaListener(OnAreaUpdateListener listener) {
        this.areaUpdateListener = listener;
    }

    @Override
    public void onUpdateCityListener(OnAreaUpdateListener listener) {
        this.cityUpdateListener = listener;
    }

    /**
     * Finds each level's fragment by its class simple name, so the same instance is reused across
     * calls. If it is absent, the fragment is built with the current list and index; if it exists
     * and a change is pending, the new list goes through its update listener instead. Example:
     * with provinceIndex -1, provinceIndex>0?provinceIndex:0 gives 0, so the city tab shows the
     * first province's cities.
     */
    public final void showTab(int tabId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (tabId == R.id.mRB0) {
            //查找第一个tab的Fragment
            provinceFragment = fragmentManager.findFragmentByTag(ProvinceFragment.class.getSimpleName());
            //判断Fragment是否为空？
            if (provinceFragment == null) {
                /*Fragment为空，我们新建一个Fragment*/
                provinceFragment = ProvinceFragment.newInstance(areas,provinceIndex);
            }
            switchFragment(transaction, provinceFragment, ProvinceFragment.class.getSimpleName());
        }
        else if (tabId == R.id.mRB1) {
            //查找第二个tab的Fragment
            cityFragment = fragmentManager.findFragmentByTag(CityFragment.class.getSimpleName());
            //判断Fragment是否为空？
            if (cityFragment == null) {
                /*Fragment为空，我们新建一个Fragment*/
                cityFragment = CityFragment.newInstance(areas.get(provinceIndex>0?provinceIndex:0).getCitys(),cityIndex);
            }
            else {
                // The flag is cleared by whichever existing fragment is refreshed first;
                // onCityClick sets it again after a new city, before the area tab is shown.
                if(updatePending && cityUpdateListener != null){
                    cityUpdateListener.onUpdate(areas.get(provinceIndex>0?provinceIndex:0).getCitys());
                    updatePending = false;
                }
            }
            switchFragment(transaction, cityFragment, CityFragment.class.getSimpleName());
        }
        else if (tabId == R.id.mRB2) {
            //查找第三个tab的Fragment
            areaFragment = fragmentManager.findFragmentByTag(AreaFragment.class.getSimpleName());
            //判断Fragment是否为空？
            if (areaFragment == null) {
                /*Fragment为空，我们新建一个Fragment*/
                areaFragment = AreaFragment.newInstance(areas.get(provinceIndex>0?provinceIndex:0).getCitys().get(cityIndex>0?cityIndex:0).getAreas(),areaIndex);
            }
            else {
                if(updatePending && areaUpdateListener != null){
                    areaUpdateListener.onUpdate(areas.get(provinceIndex>0?provinceIndex:0).getCitys().get(cityIndex>0?cityIndex:0).getAreas());
                    updatePending = false;
                }
            }
            switchFragment(transaction, areaFragment, AreaFragment.class.getSimpleName());
        }
    }

    /**
     * Returns early when the target is already current, leaving the passed transaction
     * uncommitted. executePendingTransactions flushes earlier commits so isAdded reflects
     * fragments added by previous calls. The fragment is then added under the tag that showTab
     * looks up, or shown if already added, and the current one is hidden in the same transaction.
     */
    public final void switchFragment(FragmentTransaction transaction, Fragment fragment, String tag) {
        //判断是否需要切换
        if (currentFragment == fragment) return;
        getSupportFragmentManager().executePendingTransactions();
        //判断Fragment是否添加？
        if (!fragment.isAdded()) {
            //Fragment没有添加

            if (currentFragment == null) {
                //当前显示的Fragment为空
                transaction
                        .add(R.id.mContent, fragment, tag)
                        .commit();

            } else {
                //当前显示的Fragment不为空

                transaction
                        .hide(currentFragment)
                        .add(R.id.mContent, fragment, tag)
                        .commit();
            }

        } else {
            //Fragment已经添加
            if (currentFragment == null) {
                //当前显示的Fragment为空
                transaction
                        .show(fragment)
                        .commit();

            } else {
                //当前显示的Fragment不为空
                transaction
                        .hide(currentFragment)
                        .show(fragment)
                        .commit();

            }

        }

        // Must follow every commit, because the next call hides whatever this field holds.
        currentFragment = fragment;
    }

    /**
     * Returns the names currently on the three tab buttons, not values looked up in areas, under
     * CacheKeys.EXTRA_DATA with result code 100.
     */
    private void onSureClick(View v) {
        SelectAreaData data = new SelectAreaData();
        data.setProvince(provinceButton.getText().toString());
        data.setCity(cityButton.getText().toString());
        data.setCounty(areaButton.getText().toString());
        Intent intent = new Intent();
        intent.putExtra(CacheKeys.EXTRA_DATA,data);
        setResult(100,intent);
        finish();
    }

    /**
     * Parses the whole raw area resource into the province list, using a JsonType that carries the
     * generic list type.
     */
    public ArrayList<AreasData> loadAreas() throws IOException {
        String json = readRawText(R.raw.area);
        ArrayList<AreasData> resultBean = JsonUtils.fromJson(
                json,  new JsonType<ArrayList<AreasData>>(){});
        return resultBean;
    }
    /** 读取raw文本文件内容 */
    public String readRawText(int rawId) throws IOException {
        BufferedReader bufReader = new BufferedReader(
                new InputStreamReader(getResources().openRawResource(rawId)));
        StringBuffer buffer = new StringBuffer();
        String line = null;
        // Lines are appended without separators, so the returned text has its line breaks removed;
        // the JSON parse above does not need them.
        while ((line = bufReader.readLine()) != null)
            buffer.append(line);
        bufReader.close();
        return buffer.toString();
    }

}
