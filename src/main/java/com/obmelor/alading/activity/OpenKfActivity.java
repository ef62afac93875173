/*
 * Opens the Unicorn customer-service screen titled "在线客服" and then closes itself. initViews opens
 * the service and calls finish while onCreate is still running. The confirm button opens the
 * service when record-audio, camera and manage-external-storage are all held, and otherwise
 * requests them. A denial sends the user to the app settings, and each onResume repeats the same
 * three-permission check.
 */
package com.obmelor.alading.activity;

import android.Manifest;
import android.view.View;

import butterknife.OnClick;

import com.obmelor.alading.R;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.List;

import permission.PermissionHelper;
import permission.PermissionCallback;

public class OpenKfActivity extends BaseDxActivity implements View.OnClickListener {
    /**
     * Used as the service window title and as the first two ConsultSource arguments.
     */
    private static final String TITLE = "在线客服";

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        disableStatusBarTint();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reached through OpenKfActivity_ViewBinding, which attaches this method to both buttons with
     * debounced listeners.
     */
    @Override
    @OnClick({R.id.tv_sure, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            //取消
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                // 确定 - 检查权限后开启在线客服
                checkPermissionsAndOpen();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume. Returning from the settings screen with all three
        // permissions granted therefore opens the service without another tap.
        if (PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)
                && PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)
                && PermissionHelper.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            Unicorn.openServiceActivity(this, TITLE, new ConsultSource(TITLE, TITLE, null));
            finish();
        }
    }

    @Override
    public void initViews() {
        hideTitleBar();
        Unicorn.openServiceActivity(this, TITLE, new ConsultSource(TITLE, TITLE, null));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_kf;
    }

    /**
     * 请求权限，全部授权后打开客服
     */
    public void requestPermissions() {
        // Each permission call adds one entry to the request. The callback runs after the system
        // prompt, and denial leads to the app settings.
        PermissionHelper.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)        // 录音权限
                .permission(Manifest.permission.CAMERA)              // 摄像头权限
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)  // 存储权限
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermissions, boolean allGranted) {
                        // Only a full grant opens the service. A partial grant does nothing in
                        // this branch.
                        if (allGranted) {
                            // 所有权限已授权，直接打开客服
                            ConsultSource source = new ConsultSource(TITLE, TITLE, null);
                            Unicorn.openServiceActivity(OpenKfActivity.this, TITLE, source);
                            finish();
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean alwaysDenied) {
                        // 用户拒绝权限，引导去设置
                        PermissionHelper.toSettings(OpenKfActivity.this);
                    }
                });
    }

    /**
     * 检查权限并决定如何处理
     */
    public void checkPermissionsAndOpen() {
        // 检查是否所有权限都已授权
        boolean hasAllPermissions = PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)
                && PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)
                && PermissionHelper.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        // Uses the same three-permission test as onResume, so both routes open the service under
        // the same condition.
        if (hasAllPermissions) {
            // 所有权限已授权，直接打开客服
            Unicorn.openServiceActivity(this, TITLE, new ConsultSource(TITLE, TITLE, null));
            finish();
        } else {
            // 需要请求权限
            requestPermissions();
        }
    }
}
