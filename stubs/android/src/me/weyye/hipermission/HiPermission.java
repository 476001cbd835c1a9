// Stand-in for HiPermission's me.weyye.hipermission.HiPermission (not the vendor's code), written from
// the app's calls: checks a runtime permission and, when it is not yet held, asks the user through the
// system dialog from a headless fragment of the calling activity.
package me.weyye.hipermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

public class HiPermission {
    private static final String FRAGMENT_TAG = "hipermission_request";

    private final Context context;

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Held: onGuarantee then onFinish. Otherwise asks; granted: onGuarantee then onFinish, refused:
     * onDeny. Without an activity to ask from, it is refused.
     */
    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (checkPermission(context, permission)) {
            callback.onGuarantee(permission, 0);
            callback.onFinish();
        } else if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FragmentManager manager = ((Activity) context).getFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.permission = permission;
            fragment.callback = callback;
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            callback.onDeny(permission, 0);
        }
    }

    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4850;
        String permission;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated after a process restart: nobody waits for the answer any more.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(new String[]{permission}, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) return;
            PermissionCallback result = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                result.onGuarantee(permission, 0);
                result.onFinish();
            } else {
                result.onDeny(permission, 0);
            }
        }
    }
}
