/*
 * Callbacks that a FaulBean list sends out: a retry request, a folder tap carrying its id, and a
 * document tap carrying its title and url.
 */
package com.garlatro.mmdealer.activity.mecfault;

public interface FaulActionListener {
    void onRetry();
    void onFolderClick(String folderId);
    void onDocumentClick(String title,String documentUrl);
}
