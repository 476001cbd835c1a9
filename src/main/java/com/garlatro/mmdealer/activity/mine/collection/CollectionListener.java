package com.garlatro.mmdealer.activity.mine.collection;

/**
 * Reports an item tap or a checkbox change back from an adapter, by position.
 */
interface CollectionListener {

    void collection_onClick(int position);

    void collection_onCheckedChange(int position, boolean check);
}
