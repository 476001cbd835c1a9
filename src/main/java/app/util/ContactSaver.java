/*
 * Writes contacts to the device address book, and deletes them from it, through the contacts
 * provider, using one shared instance. An insert builds a raw contact, a name row and one phone
 * row per number, and submits them together as a single batch.
 */
package app.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * 把号码写入手机通讯录
 */
public class ContactSaver {
    private static ContactSaver instance;

    private ContactSaver() {
    }

    public static synchronized ContactSaver getInstance() {
        if (instance == null) {
            instance = new ContactSaver();
        }
        return instance;
    }

    /**
     * 删除通讯录里此名字的联系人
     */
    public void deleteContact(Context context, String name) {
        ContentResolver resolver = context.getContentResolver();
        // Every raw contact whose display name equals the given name is removed, not just the
        // first one.
        resolver.delete(ContactsContract.RawContacts.CONTENT_URI,
                ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{name});
    }

    /**
     * 新增联系人，多个号码用逗号分隔
     */
    public void insertContact(Context context, String name, String phone) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // A null account type and name creates the contact without an account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        // For example, "123, 456" adds two work numbers, 123 and 456. A null phone throws here,
        // before anything is written.
        for (String number : phone.split(",")) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number.trim())
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                    .build());
        }
        // Provider failures surface as exceptions from applyBatch.
        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }
}
