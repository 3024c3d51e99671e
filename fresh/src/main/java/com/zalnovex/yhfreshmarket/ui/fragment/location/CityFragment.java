/*
 * Shows the cities of one province as tappable labels inside a CityLayout, under a title holding
 * the province name. newInstance packs the province, the current city and the city list into the
 * arguments, and onCreate reads them back before onViewCreated builds one TextView per city. A
 * city whose name appears inside the current city string is drawn as selected. A tap reports this
 * fragment's province and the tapped city's name to the IChooseCityView given through setIView.
 * onDestroy empties and drops the list.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.location;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.city.CityDataBean;
import com.zalnovex.yhfreshmarket.ui.iview.IChooseCityView;
import com.zalnovex.yhfreshmarket.ui.widget.layout.CityLayout;

import java.util.ArrayList;

public class CityFragment extends BaseFragment {


    private CityLayout cityLayout;
    private TextView tvTitle;
    private String province;
    private String curCity;
    private ArrayList<CityDataBean> cities;
    private IChooseCityView mChooseCityView;

    public static CityFragment newInstance(String province, ArrayList<CityDataBean> cities,String curCity) {
        CityFragment fragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("province",province);
        bundle.putString("curCity",curCity);
        // With a null or empty list no key is written, so onCreate reads null for cities.
        if (cities!=null && cities.size()>0){
            bundle.putParcelableArrayList("cities",cities);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_location_city;
    }

    /**
     * The listener lives only in this field, not in the arguments, so the owner must set it on
     * each instance before any city is tapped.
     */
    public void setIView(IChooseCityView view){
        mChooseCityView = view;
    }

    /**
     * Runs before onViewCreated, so province, curCity and cities are filled in when the labels are
     * built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
             province = bundle.getString("province");
             curCity = bundle.getString("curCity");
             cities = bundle.getParcelableArrayList("cities");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        cityLayout = (CityLayout) view.findViewById(R.id.citylayout);
        tvTitle.setText(province);
        addData();
    }

    private void addData() {
        // an empty city list is not stored in the arguments
        if (cities == null) {
            return;
        }
        for (final CityDataBean item : cities){
            TextView cityName = createTextView(item);
            cityLayout.addView(cityName);
        }
    }

    @SuppressLint("NewApi")
    private TextView createTextView(final CityDataBean item) {
        TextView view = new TextView(getActivity());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        // This is a substring test, not equality: a curCity of "Suzhou City" marks the item named
        // "Suzhou" as selected.
        if (curCity.contains(item.name)) {
            view.setBackgroundResource(R.drawable.bg_city_selected);
            view.setTextColor(getResources().getColor(R.color.text_green_color));
        }else {
            view.setBackgroundResource(R.drawable.bg_city_normal);
            view.setTextColor(getResources().getColor(R.color.color_6));
        }

        // The size is in sp, so it scales with the user's font setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        view.setGravity(Gravity.CENTER);
        view.setText(item.name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseCityView.onCityItemClick(province,item.name);
            }
        });
        return view;
    }

    /**
     * The list is emptied and nulled, so a later addData on this instance would add nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cities!=null){
            cities.clear();
            cities = null;
        }
    }
}
