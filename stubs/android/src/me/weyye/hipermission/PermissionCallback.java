// Stand-in for HiPermission's me.weyye.hipermission.PermissionCallback (not the vendor's code): the
// outcome of a permission request.
package me.weyye.hipermission;

public interface PermissionCallback {
    /** 用户关闭了申请 */
    void onClose();

    /** 申请的权限都已授予 */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
