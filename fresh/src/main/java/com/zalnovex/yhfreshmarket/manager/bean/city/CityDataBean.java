/*
 * Holds one city entry as a Parcelable so it can travel between Android components: writeToParcel
 * flattens its five strings and CREATOR rebuilds the entry from them.
 */
package com.zalnovex.yhfreshmarket.manager.bean.city;

import android.os.Parcel;
import android.os.Parcelable;

public class CityDataBean implements Parcelable {
    public String titleName;          //e.g:旬阳
    public String name;              //e.g:陕西·安康
    public String firstWord;
    public String letter;        //e.g:X,根据首字大小写排序
    public String pinyin;        //e.g:xy

    public CityDataBean() {
    }

    public CityDataBean(String titleName, String name, String firstWord, String letter, String pinyin) {
        this.titleName = titleName;
        this.name = name;
        this.firstWord = firstWord;
        this.letter = letter;
        this.pinyin = pinyin;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the argument order of the constructor call in
        // createFromParcel. Swapping either side silently puts values into the wrong fields.
        dest.writeString(this.titleName);
        dest.writeString(this.name);
        dest.writeString(this.firstWord);
        dest.writeString(this.letter);
        dest.writeString(this.pinyin);
    }

    public static final Parcelable.Creator<CityDataBean> CREATOR = new Parcelable.Creator<CityDataBean>() {
        @Override
        public CityDataBean[] newArray(int size) {
            return new CityDataBean[size];
        }

        @Override
        public CityDataBean createFromParcel(Parcel source) {
            // Java evaluates these arguments left to right, so the five reads return titleName,
            // name, firstWord, letter and pinyin in the order they were written.
            return new CityDataBean(source.readString(), source.readString(), source.readString(), source.readString(), source.readString());
        }
    };
}
