// Stand-in for IndexBar's com.mcxtzhang.indexlib.suspension.ISuspensionInterface (not the vendor's
// code): an item that belongs to a titled group in a list.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
