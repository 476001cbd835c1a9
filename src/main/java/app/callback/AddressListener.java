/*
 * Callback for address events: selecting or editing an AddressEntity, or refreshing.
 */
package app.callback;

import com.garlatro.mmdealer.entity.AddressEntity;

public interface AddressListener {
    void onSelect(AddressEntity info);

    void onRefresh();

    void onEdit(AddressEntity info);

}
