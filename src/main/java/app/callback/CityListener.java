/*
 * Callback that receives a selected CityInfo through onCitySelected.
 */
package app.callback;

import com.garlatro.mmdealer.model.normal.CityInfo;

public interface CityListener {
    void onCitySelected(CityInfo cityInfo);
}
