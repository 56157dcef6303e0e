/*
 * Shows a list of area names for the address picker and reports taps to the host activity.
 * newInstance packs the list and a starting position into the arguments. initData restores them,
 * highlights and scrolls to that position, and registers the fragment with the host so later lists
 * arrive through onUpdate.
 */
package cmj.app_mine.address;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.ProvinceAdapter;
import cmj.baselibrary.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AreaFragment extends BaseFragment implements OnAreaUpdateListener<List<String>> {

    public RecyclerView recyclerView;
    public ProvinceAdapter provinceAdapter;
    public OnPickAddressClickListener pickListener;

    public ArrayList<String> areas;
    /**
     * -1 means nothing is highlighted; initData skips highlighting and scrolling for any negative
     * value.
     */
    public int selectedPosition = -1;

    public static final String DATA_KEY = "data";
    public static final String POSITION_KEY = "position";

    public static AreaFragment newInstance(ArrayList<String> areas, int position) {
        AreaFragment areaFragment = new AreaFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable(DATA_KEY, areas);
        bundle.putInt(POSITION_KEY, position);
        areaFragment.setArguments(bundle);
        return areaFragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host activity must implement OnPickAddressClickListener, otherwise this cast throws
        // ClassCastException during attach.
        pickListener = (OnPickAddressClickListener) getActivity();
    }

    @Override
    public void onUpdate(List<String> mAreas) {
        // Every new list clears the highlight, since old positions refer to the previous list.
        provinceAdapter.setNewData(mAreas);
        provinceAdapter.setSelectedPosition(-1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        areas = (ArrayList<String>) getArguments().getSerializable(DATA_KEY);
        if (getArguments().containsKey(POSITION_KEY)) {
            selectedPosition = getArguments().getInt(POSITION_KEY);
        }
        provinceAdapter = new ProvinceAdapter();
        provinceAdapter.openLoadAnimation(1);
        provinceAdapter.bindToRecyclerView(recyclerView);
        // The tapped name is reported before the row is highlighted, and the highlight is set even
        // when no listener is attached.
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {

            if (pickListener != null)
                pickListener.onAreaClick((String) adapter.getData().get(position));
            provinceAdapter.setSelectedPosition(position);
        });

        provinceAdapter.setNewData(areas);
        if (selectedPosition >= 0) {
            provinceAdapter.setSelectedPosition(selectedPosition);
            recyclerView.scrollToPosition(selectedPosition);
        }

        // Unlike the click handler, this call has no null check, so it needs the listener set in
        // onAttach.
        pickListener.onUpdateAreaListener(this);
    }

    @Override
    public void initView() {
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
    }
}
