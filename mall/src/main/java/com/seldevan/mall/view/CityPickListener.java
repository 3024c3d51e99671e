/*
 * Every callback has an empty default body, so a screen implements only the call it uses and
 * ignores the rest.
 */
package com.seldevan.mall.view;

import com.seldevan.mall.manager.bean.Citys;

/** Areas from the AddressPicker ({province, city, district[, street]}); each screen takes the call it needs. */
public interface CityPickListener {
    default void onCitysPicked(Citys[] citys) {
    }

    default void onCitiesSelected(Citys[] citys) {
    }

    default void onCitysLoaded(Citys[] citys) {
    }
}
