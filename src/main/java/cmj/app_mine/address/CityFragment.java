/*
 * City column of the address picker: it shows the city entries of the chosen province and reports
 * the tapped position, not a name, to the host activity. The arguments carry the list and a
 * starting position, and initData restores the list and highlights that position. The fragment
 * then registers itself with the host through onUpdateCityListener, so replacement lists arrive in
 * onUpdate.
 */
package cmj.app_mine.address;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.ProvinceAdapter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.AreasData;

import java.util.ArrayList;

public class CityFragment extends BaseFragment implements OnAreaUpdateListener<ArrayList<AreasData.CitysBean>> {

    public RecyclerView recyclerView;
    public ProvinceAdapter provinceAdapter;
    public OnPickAddressClickListener pickListener;

    /**
     * List currently shown. onUpdate compares each new list against it, so initData must set it
     * before any update arrives.
     */
    public ArrayList<AreasData.CitysBean> cities;
    public int selectedPosition = -1;

    public static final String DATA_KEY = "data";
    public static final String POSITION_KEY = "position";

    public static CityFragment newInstance(ArrayList<AreasData.CitysBean> cities, int position) {
        CityFragment cityFragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, cities);
        bundle.putInt(POSITION_KEY, position);
        cityFragment.setArguments(bundle);
        return cityFragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host activity does not implement
        // OnPickAddressClickListener.
        pickListener = (OnPickAddressClickListener) getActivity();
    }

    @Override
    public void onUpdate(ArrayList<AreasData.CitysBean> mCitys) {
        // ArrayList.equals compares elements in order using their own equals. cities is
        // reassigned to each differing list, so every update is compared with the list currently
        // shown, and an equal list keeps the current selection.
        if (!cities.equals(mCitys)) {
            cities = mCitys;
            // For example, switching from a province with 3 cities to one with 5 replaces the rows
            // and clears the highlight, while receiving the same 3 cities again leaves both
            // untouched.
            provinceAdapter.setNewData(mCitys);
            provinceAdapter.setSelectedPosition(-1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        cities = (ArrayList<AreasData.CitysBean>) getArguments().getSerializable(DATA_KEY);
        if (getArguments().containsKey(POSITION_KEY)) {
            selectedPosition = getArguments().getInt(POSITION_KEY);
        }
        provinceAdapter = new ProvinceAdapter();
        provinceAdapter.openLoadAnimation(1);
        provinceAdapter.bindToRecyclerView(recyclerView);
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Only the index is reported; it refers to the list this fragment currently shows.
            if (pickListener != null)
                pickListener.onCityClick(position);
            provinceAdapter.setSelectedPosition(position);
        });

        provinceAdapter.setNewData(cities);
        // A negative position, the default -1, means no starting highlight and no scroll.
        if (selectedPosition >= 0) {
            provinceAdapter.setSelectedPosition(selectedPosition);
            recyclerView.scrollToPosition(selectedPosition);
        }

        pickListener.onUpdateCityListener(this);
    }

    @Override
    public void initView() {
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
    }
}
