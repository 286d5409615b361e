/*
 * Plays a bundled raw ringtone and a short vibration for an incoming call, tied to the activity
 * passed in. The two setters set flags that ensurePlayer and startRinging read, so ringing must be
 * enabled before ensurePlayer can build the MediaPlayer. onError rebuilds the player, and close
 * releases it.
 */
package com.zalvania.user.videotalk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.zalvania.user.R;

import java.io.Closeable;
import java.io.IOException;

/**
 * 用于在有呼叫呼入时播放声音/震动。
 *
 */
public final class RingtonePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {

	private static final String TAG = "RingtonePlayer";

	/**
	 * Left and right volume for setVolume, on MediaPlayer's 0.0 to 1.0 scale, so the ringtone
	 * plays at one tenth.
	 */
	private static final float RINGTONE_VOLUME = 0.1f;
	private static final long VIBRATE_DURATION_MS = 200L;

	private final Activity activity;
	private boolean ringEnabled;
	private boolean vibrateEnabled;
	private MediaPlayer player;

	public RingtonePlayer(Activity activity) {
		this.activity = activity;
		this.player = null;
		// ringEnabled is still false here, so this call creates nothing; a player exists only
		// after setRingEnabled(true) and another ensurePlayer call.
		ensurePlayer();
	}

	/**
	 * 设置是否开启响铃功能
	 */
	public void setRingEnabled(boolean enabled) {
		this.ringEnabled = enabled;
	}

	/**
	 * 设置是否开启震动功能
	 */
	public void setVibrateEnabled(boolean enabled) {
		this.vibrateEnabled = enabled;
	}

	/**
	 * 确保{@link MediaPlayer}被设定。
	 */
	public synchronized void ensurePlayer() {
		if (ringEnabled && player == null) {
			// The activity's hardware volume keys then adjust the music stream, the same stream
			// the player uses.
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			player = createPlayer(activity);
		}
	}

	/**
	 * 开始播放
	 */
	@SuppressLint("MissingPermission")
	public synchronized void startRinging() {
		if (ringEnabled && player != null) {
			player.start();
		}
		if (vibrateEnabled) {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

			vibrator.vibrate(VIBRATE_DURATION_MS);
		}
	}

	/**
	 * 初始化一个播放器
	 */
	private MediaPlayer createPlayer(Context context) {
		MediaPlayer player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {

			// The descriptor is closed in the finally block whether or not setDataSource throws.
			// An IOException releases the half-built player and returns null, which leaves
			// startRinging with vibration only.
			AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.videoringtones);
			try {
				player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			} finally {
				file.close();
			}

			player.setVolume(RINGTONE_VOLUME, RINGTONE_VOLUME);
			player.prepare();
			return player;
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			player.release();
			return null;
		}
	}

	/**
	 * 当播放结束时，从头循环播放
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
		player.start();
		// Looping is switched on at the first completion, so later plays repeat without reaching
		// this callback again.
		player.setLooping(true);
	}

	/**
	 * 播放异常时，服务终止则退出页面，否则重新创建播放器
	 */
	@Override
	public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {

			activity.finish();
		} else {

			mp.release();
			player = null;
			ensurePlayer();
		}
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	/**
	 * 结束该音频播放器
	 */
	@Override
	public synchronized void close() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * 用于停止播放音频
	 */
	public void stopRinging() {
		if (null != player) {
			player.stop();
		}
	}
}
