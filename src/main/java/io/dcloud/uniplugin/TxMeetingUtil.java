/*
 * Joins a native Android app to a live classroom and records the local user's microphone when the
 * classroom page asks. checkX5Init starts the web core in the main process, and its callback calls
 * joinMeeting. joinMeeting validates the JSON parameters, registers a custom-message listener and
 * a captured-audio listener, and then launches the class activity. Start and stop messages
 * addressed to this user drive startRecord and stopRecord, which share static state: the frame
 * buffer dataList, the recordFinish flag, the countdown timer and the current file paths. A
 * finished recording is written as PCM, converted to MP3 when requested, and its path and any
 * failure logs are posted on RxBus as TxToFlutterParams events.
 */
package io.dcloud.uniplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.tencent.tcic.TBSSdkManageCallback;
import com.tencent.tcic.TCICClassConfig;
import com.tencent.tcic.TCICEventListener;
import com.tencent.tcic.TCICInitProvider;
import com.tencent.tcic.TCICManager;
import com.tencent.tcic.pages.TCICClassActivity;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so one classroom session and one recording are tracked per process, and
 * all of them share the fields below.
 */
public class TxMeetingUtil {
    /**
     * Holds the last start or stop message that was parsed, and setupRecording and startRecord
     * read their parameters from it. Each incoming start or stop message overwrites it, even one
     * addressed to another user.
     */
    public static JsCustomMsg jsCustomMsg;
    /**
     * Lets the web-view init callback join the class at most once per process, even if the
     * callback fires again.
     */
    public static boolean isX5Init = false;
    public static String licenseKey = "YOUR_TCIC_LICENSE_KEY";
    public static int schoolId = 0;


    /**
     * Keeps the config built by the latest joinMeeting after the activity has been launched.
     */
    public static TCICClassConfig initConfig;
    public static String TSTP ="TSTP";
    /**
     * Holds the listener registered by joinMeeting so it stays reachable; each join creates and
     * registers a new one.
     */
    public static TCICEventListener tcicEventListener;

    /**
     * Raw captured PCM frames in arrival order. Frames are added only while recordFinish is false,
     * and saveAudioFile writes them out.
     */
    static  List<byte[]> dataList = new ArrayList<>();
    /**
     * True when no recording is in progress. The audio callback drops frames while it is true, and
     * both stop paths set it before saving, so the timer and a stop message cannot both save the
     * same recording.
     */
    public static boolean recordFinish = true;
    /**
     * Countdown for the current recording; cancelRecord sets it back to null.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Recording limit in seconds that the countdown uses. setupRecording sets it from
     * limitDuration, and stop and cancel reset it to 59. Example: limitDuration "30" gives a 30
     * 000 ms timer.
     */
    public static int countDown = 59;
    /**
     * Set by joinMeeting. Start and stop messages are acted on only when their userUuid equals
     * this value.
     */
    public static String userId = "";
    /**
     * File path handed to subscribers. stopRecord points it at pcmPath before saving, because
     * saveAudioFile writes to it, and may then switch it to mp3Path.
     */
    public static String path = "";
    public static String pcmPath = "";
    public static String mp3Path = "";
    public static Context mContext = null;
    /**
     * Window in which shouldNotifyUser suppresses a repeat of the same fallback toast.
     */
    private static final long USER_NOTIFY_DEBOUNCE_MS = 3000L;
    /**
     * Time and text of the last toast allowed, updated only by shouldNotifyUser.
     */
    private static long lastUserNotifyAt = 0L;
    private static String lastUserNotifyMsg = "";
    /**
     * Wall-clock start time, used only for durationMs in stopRecord; zero means no recording has
     * started.
     */
    private static long recordStartAtMs = 0L;


    //清理工具
    private static void cancelRecord(){
        recordFinish = true; //已经完成录音
        dataList.clear();//数据清空
        countDown =59; //倒计时初始化成59
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        Log.i("damn","取消当前录音");
    }


    /**
     * Stores the context for later file and toast work, then starts web-core init only in the main
     * process. The join happens in onViewInitFinished, so nothing joins outside the main process
     * or if that callback never fires.
     */
    public static void checkX5Init(Context context,String meetingParams){
        mContext = context;
        if (TCICInitProvider.isMainProcess(context)) {


            TCICManager.getInstance().initX5Core(licenseKey, new TBSSdkManageCallback() {
                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean arg0) {
                    // isX5Init is set after joining, so a second callback finds it true and does
                    // not open a second class. The arg0 flag is not consulted.
                    if (!isX5Init){
                        TxMeetingUtil.joinMeeting(context,meetingParams);
                        isX5Init = true;
                    }
                }
            });

        }
    }


    /**
     * Deletes every file directly in the app's external files directory whose name starts with
     * "audio_" and ends in .pcm or .mp3, which matches the names setupRecording builds. Errors are
     * logged rather than thrown.
     */
    private static void cleanRecordingFiles() {
        if (mContext == null) {
            return;
        }
        try {
            File baseDir = mContext.getExternalFilesDir(null);
            if (baseDir == null || !baseDir.exists()) {
                return;
            }
            // listFiles returns null when the directory cannot be listed, in which case nothing is
            // deleted.
            File[] files = baseDir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                String name = file.getName();
                if (name.startsWith("audio_") && (name.endsWith(".pcm") || name.endsWith(".mp3"))) {
                    boolean deleted = file.delete();
                    Log.i("damn", "清理文件 " + name + " -> " + deleted);
                }
            }
        } catch (Exception e) {
            Log.e("damn", "清理录音文件时出错: " + e.getMessage());
        }
    }

    /**
     * Returns the length in bytes, or -1 for a null, empty or absent path or for any exception, so
     * the conversion log can tell a missing file from an empty one.
     */
    private static long getFileSize(String filePath) {
        try {
            if (filePath == null || filePath.isEmpty()) {
                return -1;
            }
            File file = new File(filePath);
            return file.exists() ? file.length() : -1;
        } catch (Exception ignored) {
            return -1;
        }
    }

    /**
     * True only for a non-empty path to something that exists; any exception counts as absent.
     */
    private static boolean isFileExists(String filePath) {
        try {
            return filePath != null && !filePath.isEmpty() && new File(filePath).exists();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Checks that the file exists and that this process can read it; used only to add detail to
     * the conversion log.
     */
    private static boolean isFileReadable(String filePath) {
        try {
            if (filePath == null || filePath.isEmpty()) {
                return false;
            }
            File file = new File(filePath);
            return file.exists() && file.canRead();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Modification time in ms since the epoch, or -1 when unavailable, following the same rules as
     * getFileSize.
     */
    private static long getLastModified(String filePath) {
        try {
            if (filePath == null || filePath.isEmpty()) {
                return -1;
            }
            File file = new File(filePath);
            return file.exists() ? file.lastModified() : -1;
        } catch (Exception ignored) {
            return -1;
        }
    }

    /**
     * Host app's versionName for the conversion log; empty before any context has been stored or
     * when the lookup throws.
     */
    private static String getAppVersion() {
        try {
            if (mContext == null) {
                return "";
            }
            return mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Runs in order: parse and validate, build the domain params, register the message and audio
     * listeners, then build the config and start the activity. Any failure shows a toast, posts a
     * meetingLog event and returns before the activity starts.
     */
    public static void joinMeeting(Context context,String meetingParams){
        Log.i("zgj","joinMeeting: " + meetingParams);
        TxMeetingParams txMeetingParams;
        try {
            txMeetingParams = new Gson().fromJson(meetingParams, TxMeetingParams.class);
        } catch (Exception e) {
            Toast.makeText(context, "会议参数异常", Toast.LENGTH_SHORT).show();
            sendNativeFailureLog("", "android-join-meeting-failed", "meetingParams解析失败: " + e.getMessage(), "进入课堂失败，请重试");
            return;
        }
        // All four values are required, and whitespace-only strings count as missing. schoolId and
        // classId must also parse as numbers later, when the config is built.
        if (txMeetingParams == null || isBlank(txMeetingParams.getSchoolId())
                || isBlank(txMeetingParams.getClassId())
                || isBlank(txMeetingParams.getUserId())
                || isBlank(txMeetingParams.getToken())) {
            Toast.makeText(context, "会议参数异常", Toast.LENGTH_SHORT).show();
            sendNativeFailureLog("", "android-join-meeting-failed", "会议参数缺失", "进入课堂失败，请重试");
            return;
        }
        // Stored before the listener is created, because the listener compares incoming userUuid
        // values with it.
        userId = txMeetingParams.getUserId();


        //域内自定义参数
        Map<String, String> domainCustom = new HashMap<>();
        // These values are sent back to the page on Joined_Class and also go into the class
        // config; a value is null when its field is absent from the JSON.
        domainCustom.put("curriculumId",txMeetingParams.getCurriculumId());
        domainCustom.put("shebei","android");
        domainCustom.put("role", txMeetingParams.getRole());
        domainCustom.put("userType",txMeetingParams.getUserType());
        domainCustom.put("token_key",txMeetingParams.getToken_key());
        domainCustom.put("studentCode",txMeetingParams.getStudentCode());
        domainCustom.put("classId",txMeetingParams.getClassId());

        // Dispatches on a substring match, so order matters: a message containing both
        // "stopRecording" and "startRecording" is handled as a stop. Every exception is caught and
        // reported instead of reaching the SDK.
        tcicEventListener = new TCICEventListener() {
            @Override
            public void onRecvCustomMessage(String s) {
                Log.i("zgj", "收到消息:" + s);
                try {
                    if (s.contains("stopRecording")) {
                        jsCustomMsg = null;
                        // jsCustomMsg is cleared first, so a parse that throws leaves it null
                        // rather than holding a stale earlier message.
                        JsCustomMsg parsedMsg = new Gson().fromJson(s, JsCustomMsg.class);
                        jsCustomMsg = parsedMsg;
                        if (jsCustomMsg == null || jsCustomMsg.getCustomMsg() == null || jsCustomMsg.getCustomMsg().params == null) {
                            sendNativeFailureLog("", "android-parse-stop-failed", "stopRecording消息解析为空", "录音停止失败，请重试");
                            return;
                        }
                        // Messages addressed to other users are ignored, and so is a stop after
                        // the countdown has already saved this recording.
                        if (userId.equals(jsCustomMsg.getCustomMsg().params.userUuid) && !recordFinish) {
                            // Native recording stops and recordFinish is set before stopRecord
                            // runs, so the capture callback drops later frames and the countdown's
                            // onFinish returns early.
                            TRTCCloud.sharedInstance(context).stopAudioRecording();
                            recordFinish = true;
                            stopRecord(jsCustomMsg);
                        }
                    } else if (s.contains("startRecording")) {
                        // Local audio is started before the message is parsed or the user is
                        // checked, so it runs for every startRecording message.
                        TRTCCloud.sharedInstance(context).startLocalAudio(3);
                        jsCustomMsg = null;
                        JsCustomMsg parsedMsg = new Gson().fromJson(s, JsCustomMsg.class);
                        jsCustomMsg = parsedMsg;
                        if (jsCustomMsg == null || jsCustomMsg.getCustomMsg() == null || jsCustomMsg.getCustomMsg().params == null) {
                            sendNativeFailureLog("", "android-parse-start-failed", "startRecording消息解析为空", "录音启动失败，请重试");
                            return;
                        }
                        // Only the addressed user records. An unfinished recording is discarded
                        // first so its frames do not leak into the new file. setupRecording then
                        // picks new paths and the limit, and startRecord resets the buffer and
                        // starts the timer.
                        if (userId.equals(jsCustomMsg.getCustomMsg().params.userUuid)) {
                            if (!recordFinish) {
                                cancelRecord();
                            }
                            setupRecording();
                            startRecord();
                        }
                    } else if (s.contains("Joined_Class")) {
                        // Serialises the domain params and removes every backslash from the JSON
                        // text before sending it to the page.
                        String skk = new Gson().toJson(domainCustom).replaceAll("\\\\", "");
                        TCICManager.getInstance().sendCustomMessage(skk);
                        Log.i("zgj", skk + "---------" + new Gson().toJson(domainCustom));
                    }
                } catch (Exception e) {
                    sendNativeFailureLog("", "android-recv-msg-failed", "处理课堂消息异常: " + e.getMessage(), "录音处理失败，请重试");
                }
            }

            @Override
            public void onClassExited() {
                // Leaving the class discards an unfinished recording and deletes every audio_
                // file, including files already posted for upload.
                if (!recordFinish) {
                    cancelRecord();
                }
                cleanRecordingFiles();
            }



        };


        TRTCCloudDef.TRTCAudioFrameCallbackFormat trtcAudioFrameCallbackFormat = new TRTCCloudDef.TRTCAudioFrameCallbackFormat();

        // Capture frames are requested as 16 kHz mono, the same rate and channel count
        // convertPCMToMP3 passes to the encoder. If one changes without the other, the encoder
        // reads the raw PCM at the wrong rate.
        trtcAudioFrameCallbackFormat.sampleRate = 16000;
        trtcAudioFrameCallbackFormat.channel = 1;

        TRTCCloud.sharedInstance(context).setCapturedAudioFrameCallbackFormat(trtcAudioFrameCallbackFormat);
        TCICManager.getInstance().addTCICEventListener(tcicEventListener);
        // Only captured microphone frames are buffered, and only while recordFinish is false; the
        // other callbacks do nothing.
        TRTCCloud.sharedInstance(context).setAudioFrameListener(new TRTCCloudListener.TRTCAudioFrameListener() {
            @Override
            public void onCapturedAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
                if (recordFinish) {
                    return;
                }
                // Frames pile up until a stop, so memory use grows with the length of the
                // recording.
                dataList.add(trtcAudioFrame.data);
            }

            @Override
            public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

            }

            @Override
            public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame, String s) {

            }

            @Override
            public void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

            }
            @Override
            public void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

            }

            @Override
            public void onVoiceEarMonitorAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

            }
        });

        Intent intent = new Intent(context, TCICClassActivity.class);
        // NEW_TASK lets the activity start from a non-activity context. SINGLE_TOP reuses an
        // instance already on top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new  Bundle();

        try {
            // parseInt and parseLong throw on non-numeric ids, and the catch sends that into the
            // failure path. Example: classId "abc" shows a toast, and the activity is not started.
            TCICClassConfig config = initConfig =  new TCICClassConfig.Builder()
                    .schoolId(Integer.parseInt(txMeetingParams.getSchoolId())) //学校id
                    .classId(Long.parseLong(txMeetingParams.getClassId())) //上课id
                    .userId(txMeetingParams.getUserId()) //用户id
                    .token(txMeetingParams.getToken()) // 动态令牌、上课凭据
                    .preferPortrait(true) //是否竖屏
                    .customParams(domainCustom) //域内自定义参数
                    .scene(txMeetingParams.getScene())
                    .build();
            // Passed under the key "tcic_init_config" for the class activity to read.
            bundle.putParcelable("tcic_init_config", config);
        } catch (Exception e) {
            Toast.makeText(context, "会议参数异常", Toast.LENGTH_SHORT).show();
            sendNativeFailureLog("", "android-build-config-failed", "构建会议配置失败: " + e.getMessage(), "进入课堂失败，请重试");
            return;
        }


        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    //开始录制
    public static void startRecord(){

        // Begins a recording only when a parsed message is present. It resets the buffer, notes
        // the start time and starts a countdown of countDown seconds, and the countdown saves the
        // recording itself if no stop message arrives first.
        if (jsCustomMsg == null || jsCustomMsg.getCustomMsg() == null || jsCustomMsg.getCustomMsg().params == null) {
            sendNativeFailureLog("", "android-start-record-failed", "startRecord时jsCustomMsg为空", "录音启动失败，请重试");
            return;
        }
        //开始录音
        recordFinish = false; //代表重新开始录音
        dataList.clear();//录音数据列表,每次录音前需要清空掉上次录音的列表
        recordStartAtMs = System.currentTimeMillis();
        final JsCustomMsg startMsg = jsCustomMsg;
        String meet = jsCustomMsg == null || jsCustomMsg.getCustomMsg() == null || jsCustomMsg.getCustomMsg().params == null ? "" : jsCustomMsg.getCustomMsg().params.meetingId;

        //开启录制倒计时
        countDownTimer =   new CountDownTimer(countDown*1000L, 1000) {
            @Override
            public void onTick(long l) {

                Log.i("zgj","计时器运行中: " + l / 1000 + "秒");

            }

            @Override
            public void onFinish() {
                // If a stop message has already set recordFinish, this check returns early so the
                // recording is not saved twice.
                if (recordFinish){
                    return;
                }
                recordFinish = true;
                // Other users' messages may have replaced jsCustomMsg since the start.
                stopRecord(startMsg);
            }
        }.start();
    }
    //停止录制
    public static void stopRecord(JsCustomMsg jsCustomMsg){
        // Saves the buffered frames to pcmPath, converts them to MP3 when the message type
        // contains "mp3", resets the limit and the timer, and then posts an audioRecord event with
        // the chosen path. Callers set recordFinish before calling.
        if (jsCustomMsg == null || jsCustomMsg.getCustomMsg() == null || jsCustomMsg.getCustomMsg().params == null) {
            sendNativeFailureLog("", "android-stop-record-failed", "stopRecord参数为空", "录音停止失败，请重试");
            return;
        }

        String meetId = "";
        if (jsCustomMsg != null && jsCustomMsg.getCustomMsg() != null && jsCustomMsg.getCustomMsg().params != null) {
            meetId = jsCustomMsg.getCustomMsg().params.meetingId;
        }
        long totalBytes = 0;
        for (byte[] b : dataList) {
            if (b != null) {
                totalBytes += b.length;
            }
        }
        long nowTs = System.currentTimeMillis();
        long durationMs = recordStartAtMs > 0 ? nowTs - recordStartAtMs : 0;
        int chunkCount = dataList.size();
        // Uses integer division and stays 0 when there are no chunks, which avoids dividing by
        // zero. Example: 50 chunks totalling 64 000 bytes give 1 280.
        long avgChunkBytes = chunkCount > 0 ? totalBytes / chunkCount : 0;

        //把录音数据保存成文件
        path = pcmPath;
        // With maxRetries 2 there are at most three write attempts. If all fail, nothing is posted
        // to subscribers.
        if (!saveAudioFileWithRetry(meetId, 2)) {
            return;
        }

        //按录音类型决定是否转成mp3
        if (jsCustomMsg != null && jsCustomMsg.getCustomMsg() != null && jsCustomMsg.getCustomMsg().params != null && jsCustomMsg.getCustomMsg().params.type != null && jsCustomMsg.getCustomMsg().params.type.contains("mp3")) {
            // Example: a type of "mp3" or "record_mp3" triggers conversion, while a null type or
            // "pcm" keeps the raw file. If conversion fails, the PCM path is still sent.
            if (convertPCMToMP3(pcmPath,mp3Path,meetId)) {
                path = mp3Path;
            } else {
                // 转码失败回退为 PCM
                path = pcmPath;
                sendNativeFailureLog(meetId, "android-convert-mp3-final-failed", "mp3转码失败，回退为pcm上传", "录音转码失败，系统将尝试继续上传");
            }
        } else {
            path = pcmPath;
        }
        countDown = 59;
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        // The incoming message object is reused as the outgoing event: its event and filePath are
        // overwritten in place, and that same instance is posted.
        TxToFlutterParams txToFlutterParams = jsCustomMsg.getCustomMsg();
        if (txToFlutterParams == null) {
            sendNativeFailureLog(meetId, "android-send-audioRecord-final-failed", "txMeetingParams为空", "录音上传触发失败，请重试");
            return;
        }
        if (txToFlutterParams.params == null) {
            txToFlutterParams.params = txToFlutterParams.new Params();
        }
        txToFlutterParams.event = "audioRecord";
        txToFlutterParams.params.filePath = path;
        Log.i("damn","发送消息给Flutter: " + new Gson().toJson(txToFlutterParams));

        boolean sent = false;
        // Posting is tried up to three times and stops at the first post that does not throw.
        for (int i = 0; i < 3; i++) {
            try {
                RxBus.getDefault().post(txToFlutterParams);
                sent = true;
                break;
            } catch (Exception e) {
                // retry
            }
        }
        if (!sent) {
            sendNativeFailureLog(meetId, "android-send-audioRecord-final-failed", "发送audioRecord到Flutter失败", "录音上传触发失败，请重试");
            return;
        }

    }



    /**
     * Writes each buffered frame in order to the current path, replacing any existing file;
     * try-with-resources closes the stream even on failure. An IOException is reported and returns
     * false so the caller can retry.
     */
    public static boolean saveAudioFile(List<byte[]> mAudioData) {
        try (FileOutputStream fos = new FileOutputStream(path)) {
            for(byte[] audioBuff : mAudioData){
                fos.write(audioBuff);
            }
            fos.flush();
            Log.i("zgj","保存成功" + mAudioData.size());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            String meetId = jsCustomMsg == null || jsCustomMsg.getCustomMsg() == null || jsCustomMsg.getCustomMsg().params == null ? "" : jsCustomMsg.getCustomMsg().params.meetingId;
            sendNativeFailureLog(meetId, "android-save-audio-failed", "保存录音文件失败: " + e.getMessage(), "录音保存失败，正在重试");
            return false;
        }
    }

    /**
     * Calls saveAudioFile at most maxRetries + 1 times, each time on the shared dataList. Example:
     * maxRetries 2 gives three attempts, each reporting its own failure, followed by one
     * final-failed event.
     */
    private static boolean saveAudioFileWithRetry(String meetId, int maxRetries) {
        for (int i = 0; i <= maxRetries; i++) {
            if (saveAudioFile(dataList)) {
                return true;
            }
        }
        sendNativeFailureLog(meetId, "android-save-audio-final-failed", "保存录音文件重试后仍失败", "录音保存失败，请重新录制");
        return false;
    }


    /**
     * Runs the encoder up to twice, times each attempt and posts diagnostic meetingLog events with
     * notifyUser false, so none of them shows a toast. Success depends only on a zero result code;
     * the size and existence checks are only logged.
     */
    public static boolean convertPCMToMP3(String pcmFile, String outputFile, String meetId){
        long pcmSize = -1;
        long mp3Size = -1;
        boolean success = false;
        boolean outputPlayableCheck = false;
        int attemptIndex = 0;
        long conversionStart = 0L;
        // Facts about the input file are gathered once, before the loop, and repeated in the log
        // of every attempt.
        pcmSize = getFileSize(pcmFile);
        boolean pcmExists = isFileExists(pcmFile);
        boolean pcmReadable = isFileReadable(pcmFile);
        long pcmLastModified = getLastModified(pcmFile);
        String appVersion = getAppVersion();
        String androidVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        String deviceModel = Build.MODEL == null ? "" : Build.MODEL;
        // Takes the first entry of SUPPORTED_ABIS, which lists the device's preferred ABI first,
        // or an empty string when the list is empty.
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        int maxRetries = 1; // 1 means up to 2 attempts total
        for (int i = 0; i <= maxRetries; i++) {
            attemptIndex = i + 1;
            conversionStart = System.currentTimeMillis();
            // Sample rate and channel count must match the capture format set in joinMeeting; 64
            // is the output bitrate in kbps.
            int result = AudioConverter.convertPcmToMp3(
                    pcmFile,          // 输入的PCM文件路径
                    outputFile,       // 输出的MP3文件路径
                    16000,            // 采样率(Hz)
                    1,                // 声道数(1:单声道 2:立体声)
                    64               // 比特率(kbps)
            );
            mp3Size = getFileSize(outputFile);
            long conversionCost = System.currentTimeMillis() - conversionStart;
            outputPlayableCheck = isFileExists(outputFile) && mp3Size > 0;
            // Example: a 64 000-byte PCM and an 8 000-byte MP3 give 0.125. The value is -1 when
            // the PCM size is unknown or zero.
            double sizeRatio = pcmSize > 0 ? (double) mp3Size / (double) pcmSize : -1d;
            success = result == 0;

            if (success) {
                Log.i("damn","PCM转MP3成功:"+outputFile);
                sendNativeFailureLog(meetId, "android-convert-mp3", "PCM转MP3成功: " + outputFile, "", false);
                sendNativeFailureLog(meetId, "android-convert-mp3-result",
                        "pcmSize=" + pcmSize + ", pcmExists=" + pcmExists + ", pcmReadable=" + pcmReadable + ", pcmLastModified=" + pcmLastModified + ", mp3Size=" + mp3Size + ", mp3Exists=" + isFileExists(outputFile)
                                + ", sizeRatio=" + sizeRatio + ", success=true, attemptIndex=" + attemptIndex + ", errorCode=0, durationMs=" + conversionCost
                                + ", sampleRate=16000, channels=1, bitRate=64, outputPlayableCheck=" + outputPlayableCheck
                                + ", androidVersion=" + androidVersion + ", deviceModel=" + deviceModel + ", abi=" + abi + ", appVersion=" + appVersion,
                        "", false);
                return success;
            } else {
                Log.e("damn","PCM转MP3失败，错误码:"+result);
                sendNativeFailureLog(meetId, "android-convert-mp3-failed", "PCM转MP3失败，错误码: " + result + ", retry=" + (i + 1), "", false);
                sendNativeFailureLog(meetId, "android-convert-mp3-result",
                        "pcmSize=" + pcmSize + ", pcmExists=" + pcmExists + ", pcmReadable=" + pcmReadable + ", pcmLastModified=" + pcmLastModified + ", mp3Size=" + mp3Size + ", mp3Exists=" + isFileExists(outputFile)
                                + ", sizeRatio=" + sizeRatio + ", success=false, attemptIndex=" + attemptIndex + ", errorCode=" + result + ", durationMs=" + conversionCost
                                + ", sampleRate=16000, channels=1, bitRate=64, outputPlayableCheck=" + outputPlayableCheck
                                + ", androidVersion=" + androidVersion + ", deviceModel=" + deviceModel + ", abi=" + abi + ", appVersion=" + appVersion,
                        "", false);
            }
        }
        sendNativeFailureLog(meetId, "android-convert-mp3-result",
                "pcmSize=" + pcmSize + ", mp3Size=" + mp3Size
                        + ", success=false, attemptIndex=2, errorCode=final-failed",
                "", false);
        return success;
    }

    /**
     * Treats null and whitespace-only strings as blank.
     */
    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Must run before startRecord. It builds new file names from the current time and sets
     * countDown from the message's limitDuration; an early return keeps the previous paths and
     * limit. Example: a time of T ms gives audio_T.pcm and audio_T.mp3, names that
     * cleanRecordingFiles later matches.
     */
    private static void setupRecording() {
        if (mContext == null) {
            sendNativeFailureLog("", "android-setup-recording-failed", "mContext为空，无法初始化录音路径", "录音初始化失败，请重试");
            return;
        }
        if (jsCustomMsg == null || jsCustomMsg.getCustomMsg() == null || jsCustomMsg.getCustomMsg().params == null) {
            sendNativeFailureLog("", "android-setup-recording-failed", "jsCustomMsg为空，无法读取录音参数", "录音初始化失败，请重试");
            return;
        }
        //文件名称
        long time =  System.currentTimeMillis();
        //存放在哪个路径
        File file = mContext.getExternalFilesDir(null);
        if (file == null) {
            sendNativeFailureLog(jsCustomMsg.getCustomMsg().params.meetingId, "android-setup-recording-failed", "外部存储目录为空", "录音初始化失败，请重试");
            return;
        }
        pcmPath =  file.getPath() +  "/audio_" + time + ".pcm";
        mp3Path =  file.getPath() +  "/audio_" + time + ".mp3";
        String limitDuration = jsCustomMsg.getCustomMsg().params.limitDuration;
        if (limitDuration != null && !limitDuration.isEmpty()) {
            try {
                // Example: "30" gives 30 seconds, while "30s" throws and falls back to 59 with a
                // user-facing log.
                countDown = Integer.parseInt(limitDuration);
                Log.i("damn", "设置录音时长为: " + countDown + "秒");
            } catch (NumberFormatException e) {
                countDown = 59;
                Log.e("damn", "录音时长参数解析失败: " + limitDuration);
                sendNativeFailureLog(jsCustomMsg.getCustomMsg().params.meetingId, "android-setup-recording-failed", "录音时长参数解析失败: " + limitDuration, "录音参数异常，已使用默认时长");
            }
        } else {
            countDown = 59;
        }
    }

    /**
     * Sends a raw string to the classroom page. A null message becomes an empty string, and a send
     * that throws is reported rather than passed on.
     */
    public static void sendMessageToJs(String message) {
        try {
            String payload = message == null ? "" : message;
            TCICManager.getInstance().sendCustomMessage(payload);
        } catch (Exception e) {
            Log.e("damn", "发送消息给会议JS失败" +  e.getMessage());
            sendNativeFailureLog("", "android-send-js-failed", "发送消息给会议JS失败: " + e.getMessage(), "录音消息发送失败，请重试");
        }
    }

    /**
     * Reports with notifyUser true, so the subscriber may show userTip to the user.
     */
    private static void sendNativeFailureLog(String meetingId, String title, String message, String userTip) {
        sendNativeFailureLog(meetingId, title, message, userTip, true);
    }

    /**
     * Posts a meetingLog event carrying the meeting id, title, detail and popup text, with nulls
     * replaced by empty strings. Only if the post itself throws does it fall back to a debounced
     * toast, posted to the main looper so this can be called from SDK or timer threads.
     */
    private static void sendNativeFailureLog(String meetingId, String title, String message, String userTip, boolean notifyUser) {
        try {
            TxToFlutterParams txToFlutterParams = new TxToFlutterParams();
            txToFlutterParams.event = "meetingLog";
            txToFlutterParams.params = txToFlutterParams.new Params();
            txToFlutterParams.params.meetingId = meetingId == null ? "" : meetingId;
            txToFlutterParams.params.infoTitle = title == null ? "" : title;
            txToFlutterParams.params.message = message == null ? "" : message;
            txToFlutterParams.params.notifyUser = notifyUser;
            txToFlutterParams.params.popupMessage = userTip == null ? "" : userTip;
            RxBus.getDefault().post(txToFlutterParams);
        } catch (Exception e) {
            Log.e("damn", "发送原生失败日志到Flutter失败: " + e.getMessage());
            if (notifyUser && mContext != null) {
                String finalMessage = userTip;
                if (finalMessage == null || finalMessage.isEmpty()) {
                    finalMessage = "录音失败，请重试";
                }
                if (!shouldNotifyUser(finalMessage)) {
                    return;
                }
                String toastMessage = finalMessage;
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(mContext, toastMessage, Toast.LENGTH_SHORT).show());
            }
        }
    }

    /**
     * Allows a toast unless the same text was allowed less than 3 s ago. Example: the same tip at
     * 0 ms and at 2 000 ms shows once, and at 3 000 ms it shows again. Different text always
     * passes and restarts the window.
     */
    private static boolean shouldNotifyUser(String message) {
        long now = System.currentTimeMillis();
        String safeMessage = message == null ? "" : message;
        if (safeMessage.equals(lastUserNotifyMsg) && (now - lastUserNotifyAt) < USER_NOTIFY_DEBOUNCE_MS) {
            return false;
        }
        lastUserNotifyMsg = safeMessage;
        lastUserNotifyAt = now;
        return true;
    }



}
