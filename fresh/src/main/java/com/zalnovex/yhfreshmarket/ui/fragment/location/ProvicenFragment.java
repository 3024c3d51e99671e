/*
 * Shows a list of provinces in a ListView through a ChooseCityAdapter. Only the current province
 * travels in the arguments. The data and the IChooseCityView listener are plain fields set by
 * setList and setIView, and onViewCreated hands both to the adapter, so both must be set before
 * the view is created. refresh redraws the list after the data changes. onDestroy empties the list
 * it was given.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.location;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.city.ProvinceDataBean;
import com.zalnovex.yhfreshmarket.ui.adapter.ChooseCityAdapter;
import com.zalnovex.yhfreshmarket.ui.iview.IChooseCityView;

import java.util.List;

public class ProvicenFragment extends BaseFragment {

    private ListView listView;
    private List<List<ProvinceDataBean>> adapterDatas;
    private ChooseCityAdapter mAdapter;
    private IChooseCityView mChooseCityView;
    private String curProvince;

    public static ProvicenFragment newInstance(String curProvince) {
        ProvicenFragment fragment = new ProvicenFragment();
        Bundle bundle = new Bundle();
        bundle.putString("curProvince",curProvince);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_location_province;
    }

    public void setIView(IChooseCityView view){
        mChooseCityView = view;
    }

    /**
     * Stores the caller's list by reference, so later changes made by the caller show up here.
     */
    public void setList(List<List<ProvinceDataBean>> list){
        adapterDatas = list;
    }

    /**
     * Only valid after onViewCreated, since mAdapter is created there.
     */
    public void refresh(){
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            curProvince = bundle.getString("curProvince");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(R.id.province_listview);
        mAdapter = new ChooseCityAdapter(getActivity(), adapterDatas, mChooseCityView, curProvince);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because setList kept the caller's reference, clear() also empties the list that the
        // caller passed in.
        if (adapterDatas!=null) {
            adapterDatas.clear();
            adapterDatas = null;
        }
    }
}
