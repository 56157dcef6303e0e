/*
 * Exposes a list of province names for the view: bindPresenter triggers requestProvinceData, and
 * getProvinceListData returns provinceList as it stands.
 */
package app.presenter3;

import cmj.app_mine.contract.ProvinceContract;

import java.util.List;

/**
 * purpose:省份列表
 */

public class ProvincePresenter implements ProvinceContract.Presenter{

    public ProvinceContract.View view;
    public List<String> provinceList;

    public ProvincePresenter(ProvinceContract.View provinceView) {
        view = provinceView;
    }

    @Override
    public void bindPresenter() {
        requestProvinceData();
    }

    @Override
    public void requestProvinceData() {

    }

    @Override
    public List<String> getProvinceListData() {
        return provinceList;
    }

    @Override
    public void onDetach() {
        // Dropping the reference lets the detached view be released.
        if (view != null)
            view = null;
    }
}
