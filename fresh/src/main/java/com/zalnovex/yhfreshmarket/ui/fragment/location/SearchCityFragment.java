/*
 * Shows city search results as labels in a CityLayout, with the matched part of each name coloured
 * green. There are no arguments. The caller feeds results through updateCitys, which needs
 * cityLayout, so it must be called after onViewCreated. Each city passes through four tests in
 * order: first word equals the keyword, keyword in letter, keyword in pinyin, keyword in name. The
 * first test that passes adds the city with a highlight start and length, and a city that passes
 * none is left out. A tap reports the city's own province and name through IChooseCityView.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.location;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.city.SearchCitiesBean;
import com.zalnovex.yhfreshmarket.ui.iview.IChooseCityView;
import com.zalnovex.yhfreshmarket.ui.widget.layout.CityLayout;

import java.util.List;

public class SearchCityFragment extends BaseFragment {

    private CityLayout cityLayout;
    private IChooseCityView mChooseCityView;

    public static SearchCityFragment newInstance() {
        SearchCityFragment fragment = new SearchCityFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_city;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        cityLayout = (CityLayout) view.findViewById(R.id.citylayout);
    }

    public void setIView(IChooseCityView view){
        mChooseCityView = view;
    }

    public void updateCitys(List<SearchCitiesBean.SearchCity> datas, String keyWords){
        // Each call replaces the previous results rather than appending to them.
        cityLayout.removeAllViews();
        // Lowering the keyword once lets the letter, pinyin and name tests all compare against it;
        // for example "SZ" becomes "sz".
        keyWords = keyWords.toLowerCase();
        for (final SearchCitiesBean.SearchCity item : datas){
            // The highlight starts at 0 and covers as many name characters as the keyword has.
            if (item.firstWord.equalsIgnoreCase(keyWords)){
                addCity(item,keyWords,0,true);
            }else {
                String letter = item.letter.toLowerCase();
                if (letter.contains(keyWords) || letter.equalsIgnoreCase(keyWords)){
                    // The keyword's position in the letter string is used as the highlight start
                    // in the name: letter "bj" with keyword "j" gives index 1, so the second
                    // character of the name is coloured.
                    int index = 0;
                    if (letter.equalsIgnoreCase(keyWords)){
                        index = 0;
                    }else {
                        index = letter.indexOf(keyWords);
                    }
                    addCity(item,keyWords,index,true);
                }else {
                    // A pinyin that contains the keyword (a partial spelling) or equals it adds the
                    // city; the name test is then skipped.
                    if (item.pinyin.contains(keyWords) || item.pinyin.equalsIgnoreCase(keyWords)){
                        int index = 0;
                        if (item.pinyin.equalsIgnoreCase(keyWords)){
                            index = 0;
                        }
                        // The highlight length comes from this city's letter only.
                        addCity(item,item.letter,index,true);
                    }else {
                        // This last test matches only when the lowered keyword is literally inside
                        // the name; keyword "amen" in "Xiamen" gives index 2.
                        if (item.name.contains(keyWords)){
                            int index = item.name.indexOf(keyWords);
                            addCity(item,keyWords,index,true);
                        }
                    }
                }
            }
        }
    }

    private void addCity(SearchCitiesBean.SearchCity item,String keyWords,int index,boolean isChange) {
        TextView cityName = createTextView(item,keyWords,index,isChange);
        cityLayout.addView(cityName);
    }

    /**
     * Clears the shown results without a new search, and like updateCitys it needs the view to
     * exist.
     */
    public void removeAll(){
        cityLayout.removeAllViews();
    }


    private TextView createTextView(final SearchCitiesBean.SearchCity item,String keyWords,int index,boolean isChange) {
        TextView view = new TextView(getActivity());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.bg_city_normal);
        if (isChange){
            SpannableStringBuilder ssb = new SpannableStringBuilder(item.name.toString());
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.text_green_color));
            // The colour covers keyWords.length() characters of the name from index, so index plus
            // that length must lie within the name for setSpan to accept it.
            ssb.setSpan(fcs,index,index+keyWords.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(ssb);
        }else {
            view.setText(item.name.toString());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city's own province is reported, so a result from any province carries its
                // province back.
                mChooseCityView.onSearchItemClick(item.province,item.name);
            }
        });
        return view;
    }
}
