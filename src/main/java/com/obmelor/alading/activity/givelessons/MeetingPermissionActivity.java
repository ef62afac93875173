/*
 * Walks the user through three permission steps before a video meeting: microphone (which also
 * backs the speaker row), then camera, then storage, each step reachable only after the one before
 * it is done. updateStatus reads the real grants, redraws every row and sets micOK, cameraOK and
 * storageOK; unless told to skip, it queues autoRequestPermission one second later, which opens a
 * popup for the first missing step. Agreeing in a popup either records a grant that already exists
 * or runs the system request, and each grant calls updateStatus again, so the chain moves on by
 * itself. Coming back to the screen redraws without queuing a prompt, and joining the meeting
 * needs all three flags.
 */
package com.obmelor.alading.activity.givelessons;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.R;
import com.obmelor.alading.activity.BaseDxActivity;
import com.obmelor.alading.activity.WebViewActivity;

import app.popup.PermissionTipsPopup;
import app.share.AudioVolumeChecker;
import app.share.RomUtils;

import io.dcloud.uniplugin.TxMeetingUtil;

import java.util.List;

import permission.PermissionCallback;
import permission.PermissionHelper;

/**
 * Clicks reach onClick through the generated binding, which wires the four check rows, join, back
 * and help to it.
 */
public class MeetingPermissionActivity extends BaseDxActivity implements View.OnClickListener {
    @BindView(R.id.img_mic)
    ImageView img_mic;
    @BindView(R.id.img_voice)
    ImageView img_voice;
    @BindView(R.id.img_camear)
    ImageView img_camear;
    @BindView(R.id.img_sdcard)
    ImageView img_sdcard;

    @BindView(R.id.img_voice_right_hand)
    ImageView img_voice_right_hand;
    @BindView(R.id.img_mic_right_hand)
    ImageView img_mic_right_hand;
    @BindView(R.id.img_camear_right_hand)
    ImageView img_camear_right_hand;
    @BindView(R.id.img_sdcard_right_hand)
    ImageView img_sdcard_right_hand;

    @BindView(R.id.img_voice_right_ok)
    ImageView img_voice_right_ok;
    @BindView(R.id.img_mic_right_ok)
    ImageView img_mic_right_ok;
    @BindView(R.id.img_camear_right_ok)
    ImageView img_camear_right_ok;
    @BindView(R.id.img_sdcard_right_ok)
    ImageView img_sdcard_right_ok;

    @BindView(R.id.tv_mic_check)
    TextView tv_mic_check;
    @BindView(R.id.tv_voice_check)
    TextView tv_voice_check;
    @BindView(R.id.tv_camear_check)
    TextView tv_camear_check;
    @BindView(R.id.tv_sdcard_check)
    TextView tv_sdcard_check;
    @BindView(R.id.tv_joinmeeting)
    TextView tv_joinmeeting;

    @BindView(R.id.view_step1)
    View view_step1;
    @BindView(R.id.view_step2)
    View view_step2;
    @BindView(R.id.view_step3)
    View view_step3;
    @BindView(R.id.tv_deviceinfo)
    TextView tv_deviceinfo;
    @BindView(R.id.tv_note)
    TextView tv_note;

    private String statu = "";
    /**
     * Step results, set from the live permission checks in updateStatus, the tip popups and the
     * grant callbacks; join requires all three to be true.
     */
    boolean micOK = false;
    boolean cameraOK = false;
    boolean storageOK = false;
    /**
     * Set when the user cancels a tip popup or permanently denies the system request for that
     * step.
     */
    boolean isMicOK = false;
    boolean isCameraOK = false;
    boolean isStorageOK = false;
    private String meetingParams = "";
    String statusText = "";
    String hintText = "";

    /**
     * Holds the most recent tip popup; each show*Tip call that finds the permission missing
     * replaces it.
     */
    private PermissionTipsPopup tipDialog;
    /**
     * Content root set in initViews and passed to every PermissionTipsPopup.
     */
    private View rootView;
    /**
     * True until autoRequestPermission first runs. It gates the automatic storage prompt, and
     * while it is true onResume neither cancels queued work nor redraws, so the recheck queued
     * from initViews survives the first resume.
     */
    boolean isFirstRequest = true;
    /**
     * Main-thread handler that carries the single queued recheck; cleared and set to null in
     * onDestroy, after which onResume and updateStatus skip it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Opens the popup for the first unfinished step only. isFirstRequest is cleared at the end of
     * every run, so storage pops up by itself only when mic and camera were already granted on the
     * first run; if the user grants mic or camera here first, storage waits for a tap on its check
     * row.
     */
    private void autoRequestPermission() {
        if (!micOK) {
            showMicTip();
        } else if (micOK && !cameraOK) {
            Log.i("zgj", "autoCheckPermission: showPermissionCameraTips");
            showCameraTip();
        } else if (micOK && cameraOK && !storageOK && isFirstRequest) {
            showStorageTip();
        }
        isFirstRequest = false;
    }

    /**
     * Runs the system request after the user has agreed in the tip popup. A grant marks the step
     * done and redraws; a permanent denial opens the app's settings screen; an ordinary denial
     * leaves the step as it was.
     */
    public void requestMicPermission() {
        PermissionHelper.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        img_mic.setVisibility(View.VISIBLE);
                        img_voice.setVisibility(View.VISIBLE);
                        view_step1.setVisibility(View.VISIBLE);
                        micOK = true;
                        // Repaints all rows from the actual grants and queues
                        // autoRequestPermission, which then opens the camera popup.
                        updateStatus(false);
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // Only a permanent denial opens the app settings; on return onResume
                        // redraws without queuing a popup. An ordinary denial leaves micOK false
                        // and the check row still tappable.
                        if (never) {
                            isMicOK = true;
                            PermissionHelper.toSettings(MeetingPermissionActivity.this);
                        }
                    }
                });
    }

    /**
     * From API level S a single request for MANAGE_EXTERNAL_STORAGE; below it, write and read are
     * asked for together. Both branches handle the result as requestMicPermission does: a grant
     * marks storage done and redraws, a permanent denial opens settings.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionHelper.with(this)
                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE) // 申请管理所有文件的权限
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> granted, boolean all) {
                            img_sdcard.setVisibility(View.VISIBLE);
                            view_step3.setVisibility(View.VISIBLE);
                            storageOK = true;
                            updateStatus(false);
                        }

                        @Override
                        public void onDenied(List<String> denied, boolean never) {
                            if (never) {
                                isStorageOK = true;
                                PermissionHelper.toSettings(MeetingPermissionActivity.this);
                            }
                        }
                    });
        } else {
            PermissionHelper.with(this)
                    .permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> granted, boolean all) {
                            img_sdcard.setVisibility(View.VISIBLE);
                            view_step3.setVisibility(View.VISIBLE);
                            storageOK = true;
                            updateStatus(false);
                        }

                        @Override
                        public void onDenied(List<String> denied, boolean never) {
                            if (never) {
                                isStorageOK = true;
                                PermissionHelper.toSettings(MeetingPermissionActivity.this);
                            }
                        }
                    });
        }
    }

    /**
     * Writes one line of the form maker-model-release-versionName into tv_deviceinfo; when
     * RomUtils.isSpecialRom reports true, the ROM name takes the model's place.
     */
    @SuppressLint("SetTextI18n")
    public void showDeviceInfo() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;

        if (RomUtils.isSpecialRom()) {
            tv_deviceinfo.setText(manufacturer + "-" + RomUtils.getRomName() + "-" + androidVersion + "-" + getAppVersionName());
        } else {
            tv_deviceinfo.setText(manufacturer + "-" + model + "-" + androidVersion + "-" + getAppVersionName());
        }
    }

    /**
     * Falls back to "unknown" when the package lookup throws or the package has no version name.
     */
    public String getAppVersionName() {
        String versionName = "unknown";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName == null) {
                versionName = "unknown";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Does nothing when the camera is already granted. On agree it checks again, since the grant
     * may have arrived meanwhile, and runs the system request only if it is still missing; cancel
     * only sets isCameraOK.
     */
    public void showCameraTip() {
        if (!PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            tipDialog = new PermissionTipsPopup(this, rootView, new PermissionTipsPopup.TipsCallback() {
                @Override
                public void onSuccess() {
                    if (PermissionHelper.hasPermission(MeetingPermissionActivity.this, Manifest.permission.CAMERA)) {
                        img_camear.setVisibility(View.VISIBLE);
                        view_step2.setVisibility(View.VISIBLE);
                        cameraOK = true;
                        updateStatus(false);
                    } else {
                        requestCameraPermission();
                    }
                }

                @Override
                public void onCancel() {
                    isCameraOK = true;
                }
            });
            tipDialog.show("我们需要您的摄像头权限，将用于视频会议会话，是否同意?");
        }
    }

    /**
     * Same pattern as showCameraTip for RECORD_AUDIO; a grant turns on both the mic and speaker
     * rows, because one permission backs both.
     */
    public void showMicTip() {
        if (!PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            tipDialog = new PermissionTipsPopup(this, rootView, new PermissionTipsPopup.TipsCallback() {
                @Override
                public void onSuccess() {
                    if (PermissionHelper.hasPermission(MeetingPermissionActivity.this, Manifest.permission.RECORD_AUDIO)) {
                        img_mic.setVisibility(View.VISIBLE);
                        img_voice.setVisibility(View.VISIBLE);
                        view_step1.setVisibility(View.VISIBLE);
                        micOK = true;
                        updateStatus(false);
                    } else {
                        requestMicPermission();
                    }
                }

                @Override
                public void onCancel() {
                    isMicOK = true;
                }
            });
            tipDialog.show("我们需要您的扬声器/麦克风权限，将用于视频会议会话，是否同意?");
        }
    }

    /**
     * Storage counts as held when MANAGE_EXTERNAL_STORAGE is granted from API level S, or when
     * both write and read are granted below it; the popup then follows the camera pattern.
     */
    public void showStorageTip() {
        boolean hasManage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PermissionHelper.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                : PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionHelper.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (!hasManage) {
            tipDialog = new PermissionTipsPopup(this, rootView, new PermissionTipsPopup.TipsCallback() {
                @Override
                public void onSuccess() {
                    // Same test as hasManage, rerun when the user agrees.
                    boolean allGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            ? PermissionHelper.hasPermission(MeetingPermissionActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            : (PermissionHelper.hasPermission(MeetingPermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            PermissionHelper.hasPermission(MeetingPermissionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE));

                    if (allGranted) {
                        img_sdcard.setVisibility(View.VISIBLE);
                        view_step3.setVisibility(View.VISIBLE);
                        storageOK = true;
                        updateStatus(false);
                    } else {
                        requestStoragePermission();
                    }
                }

                @Override
                public void onCancel() {
                    isStorageOK = true;
                }
            });
            tipDialog.show("我们需要您的存储权限，将用于会议中保存文件，是否同意?");
        }
    }

    /**
     * On devices DXApplication.isTablet reports as tablets, status bar tinting is turned off.
     */
    @Override
    public void onPreCreate() {
        super.onPreCreate();
        if (DXApplication.isTablet(this)) {
            disableStatusBarTint();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_permission;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Dispatches every bound click view by id. The mic and speaker rows share one prompt; camera
     * is refused with a toast until micOK, storage until cameraOK.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_help:
                startActivity(new Intent(MeetingPermissionActivity.this, WebViewActivity.class));
                break;
            case R.id.tv_mic_check:
            case R.id.tv_voice_check:
                showMicTip();
                break;
            case R.id.tv_camear_check:
                if (!micOK) {
                    showToast("请先完成扬声器/麦克风检测");
                    break;
                }
                showCameraTip();
                break;
            case R.id.tv_sdcard_check:
                if (!cameraOK) {
                    showToast("请先完成摄像头检测");
                    break;
                }
                showStorageTip();
                break;
            // Low volume only warns and does not block. When TxMeetingUtil.isX5Init is false,
            // checkX5Init receives the meeting params and this click ends without calling
            // joinMeeting.
            case R.id.tv_joinmeeting:
                if (micOK && cameraOK && storageOK) {
                    boolean isAboveHalf = AudioVolumeChecker.isVolumeAboveHalf(this);
                    if (!isAboveHalf) {
                        showToast("为保证上课质量，请增大音量~");
                    }
                    if (!TxMeetingUtil.isX5Init) {
                        TxMeetingUtil.checkX5Init(this, meetingParams);
                        return;
                    }
                    TxMeetingUtil.joinMeeting(this, meetingParams);
                } else {
                    showToast("请先进行入会权限检测");
                }
                break;
        }
    }

    /**
     * Drops any queued autoRequestPermission so no popup opens for a destroyed screen.
     */
    @Override
    public void onDestroy() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        super.onDestroy();
    }

    /**
     * meetingParams comes from the launching intent's "meetingParams" extra and is passed
     * unchanged when joining; it is null if the extra is absent. The first updateStatus(false)
     * both paints the rows and queues the first automatic prompt.
     */
    @Override
    public void initViews() {
        hideTitleBar();
        rootView = findViewById(android.R.id.content);
        meetingParams = getIntent().getStringExtra("meetingParams");
        updateStatus(false);
        showDeviceInfo();
    }

    /**
     * Runs again when the user returns from the system dialog or the settings screen. After the
     * first prompt it cancels any queued prompt and redraws with ignoreAutoCheck true, so
     * returning shows the new state without popping a popup by itself.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.i("zgj", "onPostResume: onPostResume");
        if (!isFirstRequest) {
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
            updateStatus(true);
        }
    }

    /**
     * Checks grants in order and stops at the first missing one: camera is read only when the mic
     * is granted, storage only when the camera is, and rows below a missing step keep what they
     * showed while their flags keep old values. A done step shows the finished icon and the
     * right_ok image and hides the right_hand image and check text; a missing one shows the error
     * icon with right_hand and check text. Example: mic granted, camera denied gives micOK true,
     * cameraOK false, the storage row untouched and tv_note visible.
     */
    public void updateStatus(boolean ignoreAutoCheck) {
        if (PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            img_mic.setVisibility(View.VISIBLE);
            img_voice.setVisibility(View.VISIBLE);
            view_step1.setVisibility(View.VISIBLE);
            img_mic.setImageResource(R.mipmap.icon_wancheng);
            img_voice.setImageResource(R.mipmap.icon_wancheng);
            micOK = true;

            // 提示框可见性
            img_mic_right_hand.setVisibility(View.GONE);
            img_voice_right_hand.setVisibility(View.GONE);
            tv_voice_check.setVisibility(View.GONE);
            tv_mic_check.setVisibility(View.GONE);

            // 完成状态可见性
            img_mic_right_ok.setVisibility(View.VISIBLE);
            img_voice_right_ok.setVisibility(View.VISIBLE);

            if (PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
                img_camear.setVisibility(View.VISIBLE);
                view_step2.setVisibility(View.VISIBLE);
                img_camear.setImageResource(R.mipmap.icon_wancheng);

                img_camear_right_hand.setVisibility(View.GONE);
                tv_camear_check.setVisibility(View.GONE);
                img_camear_right_ok.setVisibility(View.VISIBLE);
                cameraOK = true;

                // Same storage test as showStorageTip: MANAGE_EXTERNAL_STORAGE from API level S,
                // write plus read below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (PermissionHelper.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        img_sdcard.setVisibility(View.VISIBLE);
                        view_step3.setVisibility(View.VISIBLE);
                        img_sdcard.setImageResource(R.mipmap.icon_wancheng);

                        img_sdcard_right_hand.setVisibility(View.GONE);
                        tv_sdcard_check.setVisibility(View.GONE);
                        img_sdcard_right_ok.setVisibility(View.VISIBLE);
                        storageOK = true;
                    } else {

                        // Cancels any queued prompt; when ignoreAutoCheck is false, postRecheck
                        // queues a fresh one further down.
                        if (uiHandler != null) {
                            uiHandler.removeCallbacksAndMessages(null);
                        }
                        storageOK = false;
                        img_sdcard.setVisibility(View.VISIBLE);
                        // INVISIBLE hides view_step3 but keeps its space in the layout.
                        view_step3.setVisibility(View.INVISIBLE);
                        img_sdcard.setImageResource(R.mipmap.ic_error);

                        img_sdcard_right_hand.setVisibility(View.VISIBLE);
                        tv_sdcard_check.setVisibility(View.VISIBLE);
                        img_sdcard_right_ok.setVisibility(View.GONE);
                    }
                } else {
                    boolean writePermission = PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean readPermission = PermissionHelper.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

                    if (writePermission && readPermission) {
                        img_sdcard.setVisibility(View.VISIBLE);
                        view_step3.setVisibility(View.VISIBLE);
                        img_sdcard.setImageResource(R.mipmap.icon_wancheng);

                        img_sdcard_right_hand.setVisibility(View.GONE);
                        tv_sdcard_check.setVisibility(View.GONE);
                        img_sdcard_right_ok.setVisibility(View.VISIBLE);
                        storageOK = true;
                    } else {

                        if (uiHandler != null) {
                            uiHandler.removeCallbacksAndMessages(null);
                        }
                        storageOK = false;
                        img_sdcard.setVisibility(View.VISIBLE);
                        view_step3.setVisibility(View.INVISIBLE);
                        img_sdcard.setImageResource(R.mipmap.ic_error);

                        img_sdcard_right_hand.setVisibility(View.VISIBLE);
                        tv_sdcard_check.setVisibility(View.VISIBLE);
                        img_sdcard_right_ok.setVisibility(View.GONE);
                    }
                }
            } else {
                cameraOK = false;
                img_camear.setVisibility(View.VISIBLE);
                img_camear.setImageResource(R.mipmap.ic_error);
                view_step2.setVisibility(View.INVISIBLE);

                img_camear_right_hand.setVisibility(View.VISIBLE);
                tv_camear_check.setVisibility(View.VISIBLE);
                img_camear_right_ok.setVisibility(View.GONE);
            }
        } else {
            micOK = false;
            img_mic.setVisibility(View.VISIBLE);
            img_voice.setVisibility(View.VISIBLE);
            img_mic_right_hand.setVisibility(View.VISIBLE);
            img_voice_right_hand.setVisibility(View.VISIBLE);
            tv_voice_check.setVisibility(View.VISIBLE);
            tv_mic_check.setVisibility(View.VISIBLE);

            img_mic_right_ok.setVisibility(View.GONE);
            img_voice_right_ok.setVisibility(View.GONE);
            img_mic.setImageResource(R.mipmap.ic_error);
            img_voice.setImageResource(R.mipmap.ic_error);
            view_step1.setVisibility(View.INVISIBLE);
        }

        // Skipped on resume, so returning from settings does not reopen a popup.
        if (!ignoreAutoCheck) {
            postRecheck();
        }

        // tv_note stays visible until all three steps are done.
        if (micOK && cameraOK && storageOK) {
            tv_note.setVisibility(View.GONE);
        } else {
            tv_note.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Clearing the queue first keeps at most one autoRequestPermission pending; calls within the
     * same second push it back, so it runs 1000 ms after the last call.
     */
    public void postRecheck() {
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(() -> autoRequestPermission(), 1000);
    }

    /**
     * Camera counterpart of requestMicPermission.
     */
    public void requestCameraPermission() {
        PermissionHelper.with(this)
                .permission(Manifest.permission.CAMERA)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean granted) {
                        img_camear.setVisibility(View.VISIBLE);
                        view_step2.setVisibility(View.VISIBLE);
                        cameraOK = true;
                        // Once autoRequestPermission has run, the queued recheck will not open the
                        // storage popup; the user taps the storage row instead.
                        updateStatus(false);
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        if (never) {
                            isCameraOK = true;
                            PermissionHelper.toSettings(MeetingPermissionActivity.this);
                        }
                    }
                });
    }
}
