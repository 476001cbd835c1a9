/*
 * A compound view with name and phone fields that can be filled from the contacts picker. Tapping
 * the contact label asks for READ_CONTACTS; once it is granted, the picker starts with
 * REQUEST_PICK_CONTACT, and the host activity must pass its onActivityResult into this view so the
 * picked name and phone reach the fields. If the permission is denied, a dialog offers to open the
 * app's system settings page. Both the click path and the result path cast the view's context to
 * Activity, so it must be created with one.
 */
package com.garlatro.mmdealer.view.pickcontact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.Logger;

import com.garlatro.mmdealer.R;

import app.util.PickUtils;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class PickContactLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Public so the host can route the result here; onActivityResult ignores any other request
     * code or a result other than RESULT_OK.
     */
    public static final int REQUEST_PICK_CONTACT = 901;

    private Context context;
    /**
     * Kept in a field because initView runs from the constructor and reads the styled attributes
     * from it.
     */
    private AttributeSet attrs;

    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView contactLabel;
    private ImageView star1;
    private ImageView star2;

    public PickContactLayout(Context context) {
        this(context, null);
    }

    public PickContactLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickContactLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    private void initView() {
        // Inflates with this view as the parent, so the inflated views become children of this
        // frame.
        LayoutInflater.from(context).inflate(R.layout.common_pick_contact, this);

        // In the layout editor the lookups, the attribute read and the click listener are all
        // skipped, so every view field stays null there.
        if (!isInEditMode()) {
            nameEdit = (EditText) findViewById(R.id.et_contact_name);
            phoneEdit = (EditText) findViewById(R.id.et_contact_phone);
            contactLabel = (TextView) findViewById(R.id.tv_contact);
            star1 = (ImageView) findViewById(R.id.iv_star1);
            star2 = (ImageView) findViewById(R.id.iv_star2);

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PickContactLayout);
            // Reads the first attribute of the PickContactLayout styleable, false when absent, and
            // uses it only to show or hide both stars together.
            boolean label = typedArray.getBoolean(0, false);
            typedArray.recycle();

            if (label) {
                star1.setVisibility(VISIBLE);
                star2.setVisibility(VISIBLE);
            } else {
                star1.setVisibility(GONE);
                star2.setVisibility(GONE);
            }

            contactLabel.setOnClickListener(this);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            Activity activity = (Activity) context;

            try {
                // The returned array holds the name at index 0 and the phone at index 1; any
                // exception while reading or applying it is logged rather than thrown.
                String[] contactInfo = PickUtils.getContactInfo(activity, data);
                nameEdit.setText(contactInfo[0]);
                phoneEdit.setText(contactInfo[1]);
            } catch (Exception e1) {
                Logger.logException(e1);
            }
        }
    }

    /**
     * These accessors use the fields found in initView, so they work only outside edit mode; the
     * setters replace whatever the user typed.
     */
    public String getContactName() {
        return nameEdit.getText().toString();
    }

    public void setContactName(String contactName) {
        nameEdit.setText(contactName);
    }

    public String getContactPhone() {
        return phoneEdit.getText().toString();
    }

    public void setContactPhone(String contactPhone) {
        phoneEdit.setText(contactPhone);
    }

    @Override
    public void onClick(View v) {
        final Activity activity = (Activity) context;

        HiPermission.create(activity).checkSinglePermission(Manifest.permission.READ_CONTACTS, new PermissionCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onGuarantee(String permission, int position) {
                // Checks the permission again, so the picker starts only when READ_CONTACTS is
                // actually held.
                if (HiPermission.checkPermission(context, Manifest.permission.READ_CONTACTS)) {
                    PickUtils.startPickContact(activity, REQUEST_PICK_CONTACT);
                }
            }

            @Override
            public void onDeny(String permission, int position) {
                // The dialog is not cancelable, so back or an outside touch cannot close it; the
                // user must press confirm or cancel.
                new AlertDialog.Builder(context)
                        .setTitle(com.garlatro.mmdealer.R.string.string_title_hint)
                        .setMessage(com.garlatro.mmdealer.R.string.permission_storage_info)
                        .setPositiveButton(com.garlatro.mmdealer.R.string.string_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    // Confirm opens this app's details page in system settings; if
                                    // that throws, the error is logged and the callback's onClose
                                    // runs, which does nothing.
                                    Uri packageUri = Uri.parse("package:" + context.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                                    activity.startActivity(intent);
                                } catch (Exception e1) {
                                    Logger.logException(e1);
                                    onClose();
                                }
                            }
                        })
                        .setNegativeButton(com.garlatro.mmdealer.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }

            @Override
            public void onClose() {
            }
        });
    }
}
