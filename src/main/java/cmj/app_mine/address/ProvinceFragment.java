/*
 * Shows the province list in a RecyclerView, highlights a preselected row and scrolls to it, and
 * reports taps to the hosting activity. newInstance stores the list and the preselected index in
 * the fragment arguments, and initData reads them back. onAttach captures the host as the click
 * listener.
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

/**
 * 省fragment
 */
public class ProvinceFragment extends BaseFragment{

    public RecyclerView recyclerView;
    public static final String dataKey = "data";
    public static final String positionKey = "position";
    public OnPickAddressClickListener listener;
    public ProvinceAdapter adapter;
    public ArrayList<AreasData> areas;
    public int selectedPosition = -1;

    /**
     * Stores the list as a Serializable argument and the position as an int, where -1 means no
     * preselection.
     */
    public static ProvinceFragment newInstance(ArrayList<AreasData> areas,int selectedPosition) {

        ProvinceFragment fragment = new ProvinceFragment();
        Bundle args = new Bundle();
        args.putSerializable(dataKey, areas);
        args.putInt(positionKey, selectedPosition);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binds the adapter to recyclerView, so initView must have run before this.
        areas = (ArrayList<AreasData>) getArguments().getSerializable(dataKey);
        if(getArguments().containsKey(positionKey)){
            selectedPosition = getArguments().getInt(positionKey);
        }
        adapter = new ProvinceAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        // The host is notified first and the row is highlighted afterwards, so the highlight
        // follows every tap, including a tap on the same row.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if(listener != null){
                listener.onProvinceClick(position);
            }
            this.adapter.setSelectedPosition(position);
        });
        adapter.setNewData(areas);
        if (selectedPosition >= 0){
            adapter.setSelectedPosition(selectedPosition);
            recyclerView.scrollToPosition(selectedPosition);
        }
    }

    @Override
    public void initView() {
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL,false));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement OnPickAddressClickListener, otherwise this cast
        // throws ClassCastException.
        listener = (OnPickAddressClickListener) getActivity();
    }
}
