/*
 * Opens the system contact picker and reads a name and one phone number from the contact the user
 * picks. startPickContact must run first. getContactInfo then takes the Intent delivered to
 * onActivityResult for the same request code. It reads the picked contact's row, then queries that
 * contact's phone rows by contact id and keeps only the first.
 */
package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

public class PickUtils
{
    public static final String TAG = "PickUtils";
    private static Intent pickIntent;

    public static void startPickContact(Activity activity, int requestCode)
    {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), requestCode);
    }

    public static String[] getContactInfo(Activity activity, Intent data)
    {
        Uri contactData = data.getData();
        @SuppressWarnings("deprecation")
        Cursor cursor = activity.managedQuery(contactData, null, null, null, null);
        String contactName = "";
        String phoneNum = "";

        // If the picked URI yields no row or the contact has no phone number, both fields stay
        // empty strings and come back as such.
        if (cursor.moveToNext())
        {
            int columnIndex = cursor.getColumnIndex("has_phone_number");
            int num = cursor.getInt(columnIndex);

            if (num > 0)
            {
                columnIndex = cursor.getColumnIndex("_id");
                int id = cursor.getInt(columnIndex);
                ContentResolver resolver = activity.getContentResolver();
                Cursor cursor2 = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? ", new String[]{id + ""}, null);

                Log.i("gan","cursor2.rows= "+cursor2.getCount());

                if (cursor2.moveToNext())
                {
                    columnIndex = cursor2.getColumnIndex("display_name");
                    contactName = cursor2.getString(columnIndex);

                    // data4 is the normalized-number column; when it is null, the number as
                    // entered in data1 is used instead.
                    columnIndex = cursor2.getColumnIndex("data4");
                    phoneNum = cursor2.getString(columnIndex);

                    if (phoneNum == null)
                    {
                        columnIndex = cursor2.getColumnIndex("data1");
                        phoneNum = cursor2.getString(columnIndex);
                    }
                }

                cursor2.close();
            }
        }

        // A null number here gives a two-element array of nulls rather than empty strings.
        if(phoneNum == null)
        {
           return new String[2];
        }

        // Keeps only the last 11 characters, so +8612345678901 becomes 12345678901; the plus check
        // below therefore only acts on numbers of 11 characters or fewer.
        if (phoneNum.length() > 11)
        {
            phoneNum = phoneNum.substring(phoneNum.length() - 11, phoneNum.length());
        }

        if (phoneNum.startsWith("+"))
        {
            phoneNum = phoneNum.substring(1, phoneNum.length());
        }

        return new String[]{contactName, phoneNum};
    }
}
