/*
 * Holds a province entry with its cities as a Parcelable for passing between Android components.
 * writeToParcel writes the flag as a byte, then five strings, the division int and the city list,
 * and CREATOR reads them back in exactly that order into a blank instance.
 */
package com.zalnovex.yhfreshmarket.manager.bean.city;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProvinceDataBean implements Parcelable {

    public boolean isDirectly;
    public String firstWord;    //e.g:S
    public String letter;     //e.g:S,根据首字大小写排序
    public String pinyin;     //e.g:sx
    public String titleName;  //e.g:陕西
    public String name;       //e.g:陕西省
    public int division;

    public ArrayList<CityDataBean> cityList;

    public ProvinceDataBean() {
    }

    public ProvinceDataBean(boolean isDirectly, String firstWord, String letter, String pinyin, String titleName, String name, int division, ArrayList<CityDataBean> cityList) {
        this.isDirectly = isDirectly;
        this.firstWord = firstWord;
        this.letter = letter;
        this.pinyin = pinyin;
        this.titleName = titleName;
        this.name = name;
        this.division = division;
        this.cityList = cityList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isDirectly ? (byte) 1 : (byte) 0);
        dest.writeString(this.firstWord);
        dest.writeString(this.letter);
        dest.writeString(this.pinyin);
        dest.writeString(this.titleName);
        dest.writeString(this.name);
        dest.writeInt(this.division);
        // writeList stores each CityDataBean along with its class name, which is why the read side
        // has to pass a class loader.
        dest.writeList(this.cityList);
    }

    public static final Parcelable.Creator<ProvinceDataBean> CREATOR = new Parcelable.Creator<ProvinceDataBean>() {
        @Override
        public ProvinceDataBean[] newArray(int size) {
            return new ProvinceDataBean[size];
        }

        @Override
        public ProvinceDataBean createFromParcel(Parcel source) {
            ProvinceDataBean data = new ProvinceDataBean();
            data.isDirectly = source.readByte() != 0;
            data.firstWord = source.readString();
            data.letter = source.readString();
            data.pinyin = source.readString();
            data.titleName = source.readString();
            data.name = source.readString();
            data.division = source.readInt();
            // readList appends into the list it is given, so a fresh ArrayList is allocated first,
            // and the restored cityList is never null.
            data.cityList = new ArrayList<>();
            // Here getClass() returns the anonymous Creator's class, whose loader is the app's
            // loader and can resolve CityDataBean.
            source.readList(data.cityList, getClass().getClassLoader());
            return data;
        }

    };
}
