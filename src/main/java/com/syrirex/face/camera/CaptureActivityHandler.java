/*
 * Drives a face capture and liveness flow: this main-thread handler asks the camera for preview
 * frames and autofocus on behalf of DecodeThread, and reacts to messages for captured pictures (6,
 * 18), face rectangles (16) and failure (13). It is also the liveness SDK listener; its callbacks
 * pick the next pose from a random sequence, crop a 96x96 liveness image and post the face info as
 * message 6 to the activity's handler. A PREVIEW/SUCCESS/DONE state gates the steps: resetData
 * sets SUCCESS, which restartPreviewAndDecode needs before it starts decoding. quitSynchronously
 * sets DONE, stops the camera, ends the decode thread, drops the activity and unregisters the
 * listener.
 */
package com.syrirex.face.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrirex.android.data.AEFaceInfo;
import com.syrirex.android.uitls.BitmapUtils;
import com.syrirex.android.uitls.ImageUtils;
import com.syrirex.face.AEFacePack;
import com.syrirex.face.uitls.PictureManagerUtils;
import com.syrirex.face.view.RecognizeActivity;
import com.syrirex.sdk.AEFaceAlive;
import com.syrirex.sdk.AEFaceAliveListener;
import com.syrirex.sdk.AEFaceDetect;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */

public final class CaptureActivityHandler extends Handler implements AEFaceAliveListener {
	
	public static final int MSG_CAPTURE_SIDE = 200;  // 采集侧脸

	private final DecodeThread decodeThread;
	/**
	 * PREVIEW keeps autofocus re-requests going in case 2, and restartPreviewAndDecode proceeds
	 * only from SUCCESS.
	 */
	private State state;
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final double POSVALUE_DEFAULT = 1000;
	/**
	 * Counts pictures delivered by messages 6 and 18, including ones beyond the picture limit that
	 * are not queued.
	 */
	public int succeedNum = 0;
	public int succeedAN = 0;
	private RecognizeActivity activity;
	private AEFaceInfo mBuffer;
	/**
	 * Index into poseArray, advanced by each onAlivePose; it doubles as the current side for
	 * getCurSide and getNextSide.
	 */
	private int poseIndex = 0;
	// 动作指令管理
	private int[] poseArray = null;
	private int[] poseTotal = null;    // 所有的动作指令数组
	private double compare = POSVALUE_DEFAULT;
	/**
	 * 1 means frontal; infoFilter stores the SDK value only for poses 5 and 6.
	 */
	private int facing = 1;

	private int mCurPos =0;

	/**
	 * Gate for startOneSide, cleared when a side capture is scheduled and set again by message 18
	 * or resetData.
	 */
	private boolean mSideSucc=true;

	/* 处于正面时0度 处于翻转180度的时候为180 */
	private int cameraDirection = 0;

	// 判断是否正在姿势动作切换
	private boolean poseChange = false;

	public CaptureActivityHandler(RecognizeActivity activity) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity);
		decodeThread.start();
		mBuffer = new AEFaceInfo();
		AEFaceAlive.getInstance().AEYE_Alive_setAliveListenerVIS(this);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 7:
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), 0);
			break;
		case 13:
			activity.finishActivityByFail();
			break;
		case 2:
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, 2);
			}
			break;
		// 活检成功
		case 18:
			// No break: a side result re-enables the next side capture, then falls through to the
			// normal picture handling.
			mSideSucc = true;
		case 6:
			state = State.SUCCESS;
			AEFaceInfo aliveInfo = (AEFaceInfo) message.obj;
			int n = AEFacePack.getInstance().getPictureNumber();

			if (succeedNum < n) {
				// 将照片加入队列中
				PictureManagerUtils.getPictureManager().addOnePictureInfo(aliveInfo, succeedNum);
			}

			// The counter rises even when the picture was not queued; completion needs an alive
			// result and at least getPictureNumber() pictures, except at side 4 with all-side
			// modelling and liveness off, where nothing happens.
			succeedNum++;
			// 动作全部完成
			if (getCurSide() == 4 && AEFacePack.getInstance().isModelAllSide()
			&& AEFacePack.getInstance().isAliveOff())
			{
			}
			// 活体效验且完成后就回调成功信息
			else if (aliveInfo.isAlive && succeedNum >= AEFacePack.getInstance().getPictureNumber()) {
				activity.finishActivityBySuccessful();
			}
			break;
		case 16:
			Rect rect = (Rect) message.obj;
			int precision = message.arg1;
			int mouth = message.arg2;
			// The last flag is true unless the camera is rotated 180 degrees.
			activity.showFaceRect(rect, precision, mouth, cameraDirection != 180);
			break;
		default:
			break;
		}
	}

	/**
	 * 重置数据协议 Force finish recognition process.
	 */
	public void resetData() {
		// Clearing both queues first keeps stale frames or results from the previous round from
		// being handled after the reset.
		removeCallbacksAndMessages(null);

		decodeThread.getHandler().removeCallbacksAndMessages(null);

		activity.resetData();

		// SUCCESS is required for the next restartPreviewAndDecode call to take effect.
		state = State.SUCCESS;
		succeedNum = 0;
		mSideSucc = true;
		compare = POSVALUE_DEFAULT;
		facing = 1;
		poseChange = false;
		poseIndex = 0;
		poseArray = null;
		cameraDirection = activity.getOrientation();

		PictureManagerUtils.getPictureManager().resetPictureManager();

		// Sent after the queue was cleared above, so it is not removed with the stale messages.
		decodeThread.getHandler().sendEmptyMessage(100);
	}

	public void startPreview() {
		resetData();
		CameraManager.get().startPreview();
	}

	public void quitSynchronously() {
		// DONE is set first so a pending autofocus message (case 2) no longer re-requests focus.
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), 1).sendToTarget();
		decodeThread.end();

		removeCallbacksAndMessages(null);
		removeMessages(7);

		activity = null;
		mBuffer = null;
		AEFaceAlive.getInstance().AEYE_Alive_setAliveListenerVIS(null);
	}

	public void restartPreviewAndDecode() {
		// Switching to PREVIEW makes a second call a no-op until a result or reset sets SUCCESS
		// again.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), 0);
			CameraManager.get().requestAutoFocus(this, 2);
			activity.setDecodeStatus(true);
			// 取出需要做的动作类型
			poseTotal = AEFacePack.getInstance().getAlivePose();
			// 开启活体效验
			if (!AEFacePack.getInstance().isAliveOff()) {
				// 随机产生动作坐标数组
				poseArray = computeRandomArray(AEFacePack.getInstance().getAliveMotions());
			}
			else if(AEFacePack.getInstance().isModelAllSide()) {
				poseIndex = 0;
			}
		}
	}

	public boolean startOneSide() {
		if (mSideSucc) {
			// Message 17 goes to the decode thread after 800 ms; returns false while the previous
			// side is still pending.
			decodeThread.getHandler().sendEmptyMessageDelayed(17, 800);
			mSideSucc = false;
			return true;
		}
		return false;
	}

	public int getCurSide() {
		return poseIndex;
	}

	public int getNextSide() {
		// Pre-increment, so the new index is returned.
		return ++poseIndex;
	}

	/** Terminate recognition procese. */
	public void cancelDecodeTask() {
		removeCallbacksAndMessages(null);

		if (decodeThread != null) {
			Handler handler = decodeThread.getHandler();
			if (handler != null) {
				// Decoding is marked stopped only if the decode handler exists.
				activity.setDecodeStatus(false);
				handler.removeCallbacksAndMessages(null);
			}
		}
	}

	/**
	 * Generate pose motion sequence, compound relationship. 生成姿势动作序列
	 *
	 * @param size
	 *            Sequence length.
	 * @return Integer array of pose motion sequence.
	 */
	private int[] computeRandomArray(int size) {
		poseIndex = 0;

		int[] motionArray = new int[size];//存放随机数用的数组
		// 是否随机第一动作
		int firstMotion = AEFacePack.getInstance().getAliveFirstMotion();

		// no facing camera set motion first
		if (firstMotion == 1) {
			// Motion 1 is never used as the first motion; it is replaced by 2.
			firstMotion = 2;
		}

		int startNum = 0;
		Random rand = new Random();

		// 第一个随机
		if (firstMotion >= 2 && firstMotion <= 6) {
			motionArray[startNum] = firstMotion;
			startNum++;
		}

		// 固定动作时只在5,6之间交替
		if (AEFacePack.getInstance().isFixMotion()) {
			// 随机动作
			if (startNum == 0 || (startNum == 1 && motionArray[0] < 5)) {
				motionArray[0] = 5;
				if (Math.random() > 0.5) {
					motionArray[0] = 6;
				}
				startNum = 1;
			}

			// 固定动作编号5,6 随机摇头点头
			for (int i = startNum; i < size; i++) {
				if (motionArray[i - 1] == 5) {
					motionArray[i] = 6;
				}
				else {
					motionArray[i] = 5;
				}
			}
		}
		else {
			// Drawn without repeats; when the pool runs out it is refilled with every pose except
			// the previous one. Example: poseTotal {2,3,4}, first 2, size 4 may give 2,4,3, then
			// one of 2 or 4.
			List<Integer> randomList = new ArrayList<Integer>();

			// 随机生成的数组必须不同于首个动作编号的集合
			for (int i = 0; i < poseTotal.length; i++) {
				if (firstMotion != poseTotal[i]) {
					randomList.add(poseTotal[i]);
				}
			}
			// 生成size长度的随机数组
			for (; startNum < size; startNum++) {
				// 候选动作用完后重新填充
				if (randomList.isEmpty() && size > startNum) {
					for (int i = 0; i < poseTotal.length; i++) {
						// 随机生成必须和上一个不一样
						if (motionArray[startNum - 1] != poseTotal[i]) {
							randomList.add(poseTotal[i]);
						}
					}
				}
				int position = rand.nextInt(randomList.size());// 先随机一个位置
				// 放在指定位置
				motionArray[startNum] = randomList.get(position);
				randomList.remove(position);// 这个位置的数字已经被用了，所以删除此数字
			}
		}

		return motionArray;
	}

	// 当前需要做的动作COEN
	public int getCurPos() {
		return mCurPos;
	}

	/**
	 * 动作提示
	 */
	public void flashDisplay(final boolean show, final boolean isStart) {
		// Only motions 1 to 6 are shown; the runnable reads mCurPos when it runs on the UI thread,
		// not when posted.
		if (mCurPos<1 || mCurPos >6) {
			return;
		}
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.setMovie(mCurPos, show,isStart);
			}
		});
	}


	// 是否在姿势动作切换
	public boolean isInPoseChange() {
		return poseChange;
	}

	/**
	 * 姿势动作切换
	 */
	public void displayPoseChange() {
		// 是否在姿势动作的切换中
		poseChange = true;

		// 当前动画完成
		if (activity.getHandler().getCurSide() > 1) {
			activity.showPoseSuccessMsg(true);
			activity.dismissHint();

		}
		postDelayed(new Runnable() {

			@Override
			public void run() {
				poseChange = false;

				// 当前动画完成
				if (activity.getHandler().getCurSide() > 1) {
					activity.showPoseSuccessMsg(false);
				}
				// 是否使用全局时间
				if (!AEFacePack.getInstance().isUseGlobalTime()) {
					// Per-motion timing restarts the timer for each motion; global timing leaves
					// it running.
					activity.restartTimer(AEFacePack.getInstance().getMotionTime());
				}
				// 动作提示刷新
				flashDisplay(true, false);
			}
		}, 2000);
	}

	boolean isSideFaceing() {
		return facing != 1;
	}

	/**** 对抠好的人脸图像，再来个活检时候的裁剪 ****/
	private Bitmap cutAliveImage(Rect aliveRect, Bitmap srcBitmap) {

		int aliveWidth = aliveRect.width();
		int aliveHeight = aliveRect.height();

		// 活检中心点X
		int centerX = aliveRect.centerX();
		// 活检中心点Y
		int centerY = aliveRect.centerY();

		int maxX, maxY;

		int imgWidth = srcBitmap.getWidth();
		int imgHeight = srcBitmap.getHeight();

		// 左边
		maxX = centerX > aliveWidth ? aliveWidth : centerX; 
		// 右边剩余像素
		int leftSpace = imgWidth - centerX;
		// 右边
		int rightBorder = leftSpace > aliveWidth ? aliveWidth : leftSpace;

		// 宽度确定
		maxX = maxX > rightBorder ? rightBorder : maxX;


		// 上边的边界
		maxY = centerY > aliveHeight ? aliveHeight : centerY;
		// 下边的边界
		int downSpace = imgHeight - centerY;
		int downBorder = downSpace > aliveHeight ? aliveHeight : downSpace;
		// 高度的确定
		maxY = maxY > downBorder ? downBorder : maxY;

		// 要抠图的宽和高确定
		int filpHw = maxX > maxY ? maxY : maxX;

		// 要抠出的区域
		aliveRect = new Rect(centerX - filpHw, centerY - filpHw, centerX + filpHw, centerY + filpHw);

		// 对图片进行裁剪
		Bitmap cutBitmap = Bitmap.createBitmap(srcBitmap, aliveRect.left, aliveRect.top, aliveRect.width(), aliveRect.height());
		// 缩放至96*96
		return Bitmap.createScaledBitmap(cutBitmap, 96, 96, true);
	}

	/**
	 * 活体裁剪(拿着图片和map)
	 */
	private Bitmap cutFaceImageWithAlive(AEFaceInfo info) {
		// 全图
		Bitmap buffBitmap = BitmapUtils.rawByteArray2RGBABitmap2(info.imgByteA, info.imgWidth, info.imgHeight, info.direction);

		// Sets info.faceRect and info.faceBitmap as side effects; the returned liveness crop uses
		// the unadjusted imgRect on the full image.
		boolean[] valid = new boolean[1];
		// 调整矩形框
		Rect fixRect = ImageUtils.resize(info.imgRect, buffBitmap.getWidth(),
				buffBitmap.getHeight(), valid);
		// 人脸小图
		Bitmap faceBitmap = Bitmap.createBitmap(buffBitmap, fixRect.left,
				fixRect.top, fixRect.width(), fixRect.height());
		// 人脸矩形区域
		info.faceRect = ImageUtils.getFaceRect(info.imgRect, fixRect);
		// 放大人脸
		info.faceBitmap = ImageUtils.enlarge(faceBitmap);
		// 剪切为alive识别大小
		return cutAliveImage(info.imgRect, buffBitmap);
	}

	public void addAliveImage(AEFaceInfo info) {
		PictureManagerUtils.getPictureManager().addAliveImage(cutFaceImageWithAlive(info));
	}

	/**
	 * 重置朝向状态并返回数据
	 */
	private AEFaceInfo infoFilter(int pose, int value, AEFaceInfo data) {
		AEFaceInfo info = data;
		// Any pose other than 5 or 6 resets facing to frontal; the same info object is returned.
		if (pose != 6 && pose != 5) {
			facing = 1;
		}
		else {
			this.facing = value;
		}
		return info;
	}

	@Override
	public int onAlivePose(int pose, double value, Object outObj) {
		// The SDK's pose is ignored; the next entry of poseArray is used and returned, so
		// poseArray must have been built with liveness on.
		pose = poseArray[poseIndex];
		poseIndex++;
		mCurPos = pose;

		// 第一次开始动作 不发生切换动画
		if (poseIndex <= 1) {

			if (!AEFacePack.getInstance().isFaceAppearStartMode()) {
				// 提示语音
				flashDisplay(true, false);
			}
		}
		// 动作切换
		else {
			displayPoseChange();
			// 取消定时器
			if (!AEFacePack.getInstance().isUseGlobalTime()) {
				activity.stopTimer();
			}
		}

		if (outObj != null) {
			AEFaceInfo info = infoFilter(pose, (int) value, (AEFaceInfo) outObj);
			// Marked not alive, so message 6 counts a picture but cannot finish the activity.
			info.isAlive = false;
			// 返回的照片不为空
			addAliveImage(info);
			Message.obtain(activity.getHandler(), 6, info).sendToTarget();
			compare = POSVALUE_DEFAULT;
		}
		Log.d("ZDX", "onAlivePose POSE : " + pose);
		return pose;
	}

	@Override
	public void onAliveFrame(int pose, double value, Object outObj) {
		Log.d("ZDX", "pose : " + pose + "  value : " + value);
		infoFilter(pose, (int) value, (AEFaceInfo) outObj);
	}
	
	@Override
	public int onAliveFinish(int pose, Object outObj) {

		Log.d("ZDX", "onAliveFinish reason : " + pose);
		AEFaceInfo info = (AEFaceInfo) outObj;
		// Reason 1 fails only when no face is found in the gray image; reason 0 is success; other
		// reasons are ignored.
		if (pose == 1 && AEFaceDetect.getInstance().AEYE_FaceDetect(info.grayByteA, info.width, info.height) == null) {
			// 活检中失败
			activity.finishActivityByFail();
		}
		else if (pose == 0) {
			addAliveImage(info);
			// Set alive so case 6 can finish once enough pictures have arrived.
			info.isAlive = true;
			Message.obtain(activity.getHandler(), 6, info).sendToTarget();
		}
		return 0;
	}
}
