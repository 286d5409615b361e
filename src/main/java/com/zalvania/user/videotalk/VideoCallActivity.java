/*
 * Shows an incoming intercom video call described by the intent's call bean, rings until it is
 * answered, and drives the buttons from a device status polled in a loop. StatusPollThread writes
 * the shared static callState and posts an empty message; uiHandler reads callState on the main
 * thread to switch ringing and button visibility. Preview and talk sessions start once the surface
 * exists and permissions are held, either at once or from the EasyPermissions grant callback.
 * Answer, hang-up and reject each send a CloudSdk signal built from the same call fields. Polling
 * runs from onResume to onStop, and onDestroy releases the players, queued messages and ringtone.
 */
package com.zalvania.user.videotalk;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.hikvision.cloud.sdk.CloudSdk;
import com.hikvision.cloud.sdk.core.TalkCallInfo;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.SimpleCallback;
import com.hikvision.cloud.sdk.core.ResultCallback;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.ZhjiBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.permission.PermissionConstants;
import com.zalvania.user.permission.PermissionHelper;
import com.zalvania.user.utils.ButtonClickUtils;
import com.yunfu.libutil.LogUtils;
import com.yunfu.libutil.ToastUtils;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 视频通话页面
 *
 */
public class VideoCallActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

	/**
	 * Intent extra key for the Parcelable call bean; initView uses the result directly, so the
	 * extra must be present.
	 */
	public static final String EXTRA_CALL_INFO = "zhyjCallInfo";
	/**
	 * 视频对讲播放SurfaceView
	 */
	@BindView(R.id.play)
	SurfaceView mSurfaceView;

	/**
	 * 显示呼叫进来的文字
	 */
	@BindView(R.id.tv_call_in)
	TextView tvCallIn;

	/**
	 * Shown when sessions start and hidden by either the play-success or the play-failure
	 * callback.
	 */
	@BindView(R.id.pd_videotalk)
	ProgressBar mProgressBar;

	/**
	 * uiHandler sets the visibility of these three buttons from callState on each poll message.
	 */
	@BindView(R.id.tv_call_refuse)
	TextView mRejectBtn;
	@BindView(R.id.tv_call_connect)
	TextView mAnswerBtn;
	@BindView(R.id.tv_call_hangup)
	TextView mHangUpBtn;
	@BindView(R.id.ll_unlock)
	LinearLayout llUnlock;

	/**
	 * Identify the stream for both players that startSessions creates; initView fixes channel at
	 * 1.
	 */
	private String deviceSn;
	private int channel;

	private CloudVideoPlayer videoSession; // 视频预览 Session
	private CloudVideoPlayer audioSession; // 音频对讲 Session
	/**
	 * Static because the static StatusPollThread reads it directly; it holds the device serial
	 * number.
	 */
	private static String pollDeviceId; // 用于轮询的设备ID,监听该设备的状态
	private StatusPollThread statusThread; // 轮询线程
	/**
	 * Written from the poll result callback and read on the main thread. Because it is static, a
	 * new instance of the page sees the last polled value until its own poll returns.
	 */
	private static String callState = "idle"; // 轮询到的对讲状态
	/**
	 * Set true by onPlaySuccess and false by releaseSessions and a successful reject. It decides
	 * whether "idle" closes the page and whether "onCall" shows hang-up.
	 */
	private boolean connected = false; // 通讯是否处于连接状态
	private ZhjiBean callInfo; // 对讲信息
	private RingtonePlayer ringPlayer; // 铃声
	private SurfaceHolder surfaceHolder;

	private String deviceId;//打开智慧门禁使用
	private boolean authEnabled;

	/**
	 * Starts true, so the first surfaceCreated starts the sessions. surfaceDestroyed copies
	 * connected into it, so a recreated surface restarts sessions only if the video had connected.
	 */
	private boolean videoPending = true;//请求视频权限后跳转的标识

	/**
	 * The Handler constructor without a Looper binds to the constructing thread's looper, which is
	 * the main thread here, so this callback runs on the UI thread.
	 */
	private Handler uiHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// activity 是否还活着
			if (isFinishing()) {
				// Messages posted while the page is closing are dropped.
				return false;
			}
			// Once the view binding's unbind nulls these fields, a late poll message is dropped
			// here.
			if (mHangUpBtn == null || mAnswerBtn == null || mRejectBtn == null) {

				return false;
			}
			switch (callState) {
			case "idle": //挂断
				// Ringing stops in every case. Only a connected call shows the toast, releases the
				// sessions and finishes; otherwise the buttons are simply hidden.
				ringPlayer.stopRinging();
				if (connected) {
					ToastUtils.show("对方已挂断");
					releaseSessions();//释放session
					finish();

				}
				mHangUpBtn.setVisibility(View.GONE);
				mAnswerBtn.setVisibility(View.GONE);
				mRejectBtn.setVisibility(View.GONE);
				break;
			case "ring": //响铃
				// This runs again on every poll while the state stays "ring", so the 200 ms
				// vibration repeats once per poll cycle.
				ringPlayer.startRinging();
				mHangUpBtn.setVisibility(View.GONE);
				mAnswerBtn.setVisibility(View.VISIBLE);
				mRejectBtn.setVisibility(View.VISIBLE);
				break;
			case "onCall": //通话中
				ringPlayer.stopRinging();
				// The device can report onCall before the local session connects; until
				// realPlayListener sets connected, no button is shown.
				if (connected) {
					mHangUpBtn.setVisibility(View.VISIBLE);
					mAnswerBtn.setVisibility(View.GONE);
					mRejectBtn.setVisibility(View.GONE);
				} else {
					mHangUpBtn.setVisibility(View.GONE);
					mAnswerBtn.setVisibility(View.GONE);
					mRejectBtn.setVisibility(View.GONE);
				}
				break;
			default:
				// Any other status stops ringing and leaves the buttons as they were.
				ringPlayer.stopRinging();
				break;
			}

			// Returning false lets the Handler also run its own handleMessage.
			return false;
		}
	});

	@Override
	protected int getLayoutId() {
		return R.layout.activity_call;
	}

	@Override
	protected void initView() {
		tvTitle.setText(getResources().getString(R.string.title_call));
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Removes every notification this app has shown.
		manager.cancelAll();

		// 得到对讲信息
		callInfo = getIntent().getParcelableExtra(EXTRA_CALL_INFO);
		deviceId = callInfo.getDeviceID();
		pollDeviceId = callInfo.getDeviceSN();

		deviceSn = callInfo.getDeviceSN();
		channel = 1;

		// 初始化铃声播放器
		ringPlayer = new RingtonePlayer(this);
		// Ringing is enabled before ensurePlayer, because the constructor's own call ran with
		// ringing off and created no player.
		ringPlayer.setRingEnabled(true);
		ringPlayer.setVibrateEnabled(true);
		ringPlayer.ensurePlayer();

		// video Surface
		mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Kept so that startSessions can attach the video player to it.
				surfaceHolder = holder;

				if (videoPending) {
					requestPermissionsAndStart();
				}
			}


			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}


			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				videoPending = connected;
			}
		});
	}

	@Override
	protected void initData() {
		mAnswerBtn.setOnClickListener(v -> {
			// Taps on answer or reject are ignored unless the last polled state is "ring".
			if ("ring".equals(callState)) {
				answerCall();
			}
		});

		mHangUpBtn.setOnClickListener(v -> hangUpCall());

		mRejectBtn.setOnClickListener(v -> {
			if ("ring".equals(callState)) {
				rejectCall();
			}
		});

		llUnlock.setOnClickListener(v -> {
			// Taps that ButtonClickUtils.isFastDoubleClick reports as a fast repeat are dropped.
			if (ButtonClickUtils.isFastDoubleClick()) {
				return;
			}
			openDoor();
		});
	}

	/**
	 * 开始轮询
	 */
	private void startPolling() {
		// A resume after a pause without a stop finds the last thread still polling; it is
		// stopped first.
		stopPolling();
		statusThread = new StatusPollThread(uiHandler);
		statusThread.start();
	}

	/**
	 * 停止轮询
	 */
	private void stopPolling() {
		if (null != statusThread) {
			// The thread is neither interrupted nor joined, so it ends only after its current
			// request and sleep.
			statusThread.running = false;
			statusThread = null;
		}
	}

	/**
	 * 接听
	 */
	private void answerCall() {
		// The same eight fields from the call bean are copied in the hang-up and reject methods.
		TalkCallInfo info = new TalkCallInfo();
		info.setDeviceSerial(callInfo.getDeviceSN());
		info.setRoomNum(callInfo.getRoomNum());
		info.setPeriodNumber(callInfo.getPeriodNumber()); // 期号
		info.setBuildingNumber(callInfo.getBuildingNumber());
		info.setUnitNumber(callInfo.getUnitNumber());
		info.setFloorNumber(callInfo.getFloorNumber());
		info.setUnitType(callInfo.getUnitType());
		info.setDevIndex(callInfo.getDevIndex());

		// The "answer" command reuses the audio session built in startSessions; without one (no
		// permissions, sessions never started) the call is answered without two-way audio.
		CloudSdk.getInstance().sendIntercomCallSignal(info, "answer", new SimpleCallback() {
			@Override
			public void onSuccess() {
				if (audioSession != null) {
					audioSession.startVoiceTalk();
				}
				ToastUtils.show("接听成功");
			}

			@Override
			public void onError(Exception e) {
				ToastUtils.show(e.getMessage());
			}
		});
	}

	/**
	 * 挂断
	 */
	private void hangUpCall() {
		TalkCallInfo info = new TalkCallInfo();
		info.setDeviceSerial(callInfo.getDeviceSN());
		info.setRoomNum(callInfo.getRoomNum());
		info.setPeriodNumber(callInfo.getPeriodNumber()); // 期号
		info.setBuildingNumber(callInfo.getBuildingNumber());
		info.setUnitNumber(callInfo.getUnitNumber());
		info.setFloorNumber(callInfo.getFloorNumber());
		info.setUnitType(callInfo.getUnitType());
		info.setDevIndex(callInfo.getDevIndex());

		CloudSdk.getInstance().sendIntercomCallSignal(info, "hangUp", new SimpleCallback() {
			@Override
			public void onSuccess() {
				ToastUtils.show("挂断成功");
				// On failure only the error message is shown and the page stays open.
				releaseSessions(); // 释放session
				finish();
			}

			@Override
			public void onError(Exception e) {
				ToastUtils.show(e.getMessage());
			}
		});
	}

	/**
	 * 拒绝
	 */
	private void rejectCall() {
		TalkCallInfo info = new TalkCallInfo();
		info.setDeviceSerial(callInfo.getDeviceSN());
		info.setRoomNum(callInfo.getRoomNum());
		info.setPeriodNumber(callInfo.getPeriodNumber()); // 期号
		info.setBuildingNumber(callInfo.getBuildingNumber());
		info.setUnitNumber(callInfo.getUnitNumber());
		info.setFloorNumber(callInfo.getFloorNumber());
		info.setUnitType(callInfo.getUnitType());
		info.setDevIndex(callInfo.getDevIndex());

		CloudSdk.getInstance().sendIntercomCallSignal(info, "reject", new SimpleCallback() {
			@Override
			public void onSuccess() {
				ToastUtils.show("拒接成功");
				// Sessions are not stopped here; onDestroy releases them after finish.
				connected = false;
				finish();
			}

			@Override
			public void onError(Exception e) {
				ToastUtils.show(e.getMessage());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onStop; a new thread starts on every resume, replacing one still running.
		startPolling(); // 开始轮询对讲状态
	}

	@Override
	protected void onStop() {
		super.onStop();
		// No status updates arrive while the page is stopped; onResume starts a fresh thread.
		stopPolling();
	}

	/**
	 * 开始预览、对讲
	 */
	private void startSessions(boolean isEncrypt) {
		try {
			// A surface recreated during a call starts new sessions: the previous ones are released
			// first, and a talk under way goes on in the new audio session.
			boolean talking = audioSession != null && "onCall".equals(callState);
			if (null != videoSession) {
				videoSession.release();
			}
			if (null != audioSession) {
				audioSession.release();
			}
			// Two players are created for the same device and channel: one renders video on the
			// surface, the other is used only for voice talk.
			videoSession = CloudSdk.getInstance().createPlayer(deviceSn, channel);
			videoSession.setSurfaceHolder(surfaceHolder);
			videoSession.setOnRealPlayListener(realPlayListener);

			audioSession = CloudSdk.getInstance().createPlayer(deviceSn, channel);
			audioSession.setOnVoiceTalkListener(voiceTalkListener);

			if (isEncrypt) {
				videoSession.setPlayVerifyCode("YOUR_VERIFY_CODE"); // 视频加密验证码
				audioSession.setPlayVerifyCode("YOUR_VERIFY_CODE"); // 视频加密验证码
			}

			videoSession.prepare();
			audioSession.prepare();

			videoSession.startRealPlay();
			if (talking) {
				audioSession.startVoiceTalk();
			}
			// Stays visible until realPlayListener reports success or failure.
			mProgressBar.setVisibility(View.VISIBLE);
		} catch (IllegalStateException e) {
			// If any SDK call above throws IllegalStateException, the user sees a toast and the
			// page closes.
			ToastUtils.show("请重新打开邻里通APP");
			finish();
		}
	}

	/**
	 * 释放预览、对讲
	 */
	private void releaseSessions() {
		if (videoSession != null) {
			// Streams are stopped but the players are not released; onDestroy releases them.
			videoSession.stopRealPlay();
			audioSession.stopVoiceTalk();
			connected = false;
		}
	}

	private CloudVideoPlayer.OnVoiceTalkListener voiceTalkListener = new CloudVideoPlayer.OnVoiceTalkListener() {
		@Override
		public void onTalkFailed(int errorCode, String moduleCode, String description, String sulution) {
			LogUtils.log(TAG,
					"errorCode:" + errorCode + " ===== moduleCode:" + moduleCode + " ===== description" + description + " ====== sulution:" + sulution);
		}

		@Override
		public void onTalkSuccess() {
		}

		@Override
		public void onTalkStopped() {
		}
	};

	private CloudVideoPlayer.OnRealPlayListener realPlayListener = new CloudVideoPlayer.OnRealPlayListener() {
		@Override
		public void onPlaySuccess() {
			// With connected set, an "onCall" poll shows hang-up, and a later "idle" closes the
			// page.
			connected = true;
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPlayFailed(int errorCode, String moduleCode, String description, String sulution) {
			ToastUtils.show(String.format("errorCode：%d, %s", errorCode, description));
			mProgressBar.setVisibility(View.GONE);
			switch (errorCode) {
			case 400035:
			case 400036:
			break;
			}
		}

		@Override
		public void onPlayStopped() {
		}

		@Override
		public void onStreamFlow(int timeMilli, int sizeKB) {
		}
	};

	/**
	 * 用于获取设备对讲状态、控制响铃开关的线程
	 *
	 */
	private static class StatusPollThread extends Thread {
		/**
		 * Volatile so the main thread's write in stopPolling is seen by this loop.
		 */
		public volatile boolean running = true;
		private Handler handler;

		public StatusPollThread(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			super.run();
			while (running) {
				try {
					// The status arrives through this callback. If it runs after the message below
					// is sent, that message shows the state from the previous poll.
					CloudSdk.getInstance().getIntercomCallStatusAsync(pollDeviceId, new ResultCallback<String>() {
						@Override
						public void onResult(String result) {
							callState = result;
						}

						@Override
						public void onError(Exception e) {
							e.printStackTrace();
							// After a failed poll the SDK is refreshed and callState keeps its old
							// value.
							CloudSdk.getInstance().refresh();
						}
					});

					LogUtils.log("VideoCallActivity", "设备的状态： " + callState);

					// 如果线程未结束，向ui线程发送消息
					if (running) {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					// Any exception from one poll is printed, and the loop goes on while running
					// is true.
					e.printStackTrace();
				}

				try {
					// 休眠2秒
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// release() frees both players regardless of whether releaseSessions already ran.
		if (null != videoSession) {
			videoSession.release();
		}
		if (null != audioSession) {
			audioSession.release();
		}
		if (null != uiHandler) {
			// Drops any poll messages still queued so none is handled after destroy.
			uiHandler.removeCallbacksAndMessages(null);
		}
		// Releases the ringtone MediaPlayer if one exists.
		ringPlayer.close();
	}

	public void requestPermissionsAndStart() {
		// With all permissions held, sessions start at once; otherwise they start in
		// onPermissionsGranted after the user grants the request.
		if (PermissionHelper.hasPermissions(SmartUserApplication.getAppContext(), PermissionConstants.CAMERA_STORAGE_AUDIO_PERMISSIONS)) {
			startSessions(authEnabled);
		} else {
			PermissionHelper.requestPermissions(this, "为了正常使用，请允许相机权限和文件读写及录音权限!",
					PermissionConstants.CAMERA_STORAGE_AUDIO_CODE, PermissionConstants.CAMERA_STORAGE_AUDIO_PERMISSIONS);
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		// The code must match the one passed to requestPermissions above.
		if (requestCode == PermissionConstants.CAMERA_STORAGE_AUDIO_CODE) {
			startSessions(authEnabled);
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// 点击 "不再提醒" 后走这里
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).setTitle("需要权限").setRationale(
					"我们需要相关权限，才能实现功能，" + "点击确定，将转到应用的设置界面，请开启应用的相关权限。").build().show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the result to EasyPermissions, which calls onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * 开门
	 */
	private void openDoor() {
		if (TextUtils.isEmpty(deviceId)) {
			return;
		}
		Map headers = SmartUserApplication.getAuthHeaders();
		headers.put("deviceId", deviceId);
		// The reply comes back through onSuccess or onFailure, keyed by this same URL string.
		NetworkRequest.postParams(this, TAG, "api/uapp/scopersonroom/openthedoor", headers, this);
	}

	@Override
	public void onSuccess(String url, int code, JsonObject data, String message) {
		// The URL case must match the path posted in openDoor exactly.
		switch (url) {
		case "api/uapp/scopersonroom/openthedoor":
			ToastUtils.show(message);
			break;
			default:
				break;
		}
	}

	@Override
	public void onFailure(String url, String msg) {
		ToastUtils.show(msg);
	}
}
