/*
 * Runs the anchor side of a live room: it pushes the camera and microphone over RTMP and passes
 * each frame through a FaceUnity beauty renderer on the way. initView builds the pusher with
 * portrait 1920x1080 encoding and configures the shared FURenderer. initCamera starts capture, and
 * it runs on resume or after a permission check. Pushing starts when "local_system_msg" carries 1
 * and stops on 2, 3, some IM system messages, disconnects or errors; 3 also restarts capture
 * unless the fragment is stopped. isFrontCamera, isStop and isAllowBgBackground are shared between
 * lifecycle callbacks and event-bus handlers, and the pusher observer turns push states into
 * view-status and network-tip events.
 */
package com.belbeto.member.live2.room.view;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.faceunity.core.enumeration.FUInputTextureEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.faceunity.nama.listener.FURendererListener;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.live2.room.contract.LivePlayAnchorContract;
import com.belbeto.member.live2.room.presenter.LivePlayAnchorPresenter;
import com.belbeto.member.live2.room.utils.LiveCameraPermissionUtils;
import com.belbeto.member.live2.streaming.bean.LiveCameraMsg;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.bean.LiveViewStatusBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * desc   : 看播主播端
 */
public class LivePlayAnchorFragment extends LiveBaseFragment<LivePlayAnchorContract.IPresenter> implements LivePlayAnchorContract.IView {

    /**
     * Only read once, in initView, to build the encoder parameters.
     */
    private V2TXLiveDef.V2TXLiveVideoResolution mResolutionFlag = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution1920x1080;
    private FURenderer mFURenderer;
    private V2TXLivePusher mLivePusher;
    private TXCloudVideoView mTXCloudVideoView;
    private FaceUnityDataFactory mFaceUnityDataFactory;
    /**
     * Starts as front; the camera-switch event flips it, and liveBean or IM message 17 set it,
     * where camera type 0 means front and any other value means rear.
     */
    public boolean isFrontCamera = true;
    /**
     * Set by stop() when the fragment leaves without background pushing. onResume reads it to
     * choose the permission path and then clears it, and the delayed post and restart paths skip
     * work while it is true.
     */
    private boolean isStop;
    /**
     * Last value received on "allow_background"; while it is true, stop() returns at once and
     * leaves capture and pushing running.
     */
    private boolean isAllowBgBackground;

    @Override
    public LivePlayAnchorContract.IPresenter createPresenter() {
        return new LivePlayAnchorPresenter(getContext(), getLifecycle());
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_live_play_anchor;
    }

    @Override
    protected void initView(@NonNull View view) {
        super.initView(view);
        mTXCloudVideoView = view.findViewById(R.id.pusher_tx_cloud_view);
        mLivePusher = new V2TXLivePusherImpl(mContext, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP);
        mLivePusher.setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault);

        V2TXLiveDef.V2TXLiveVideoEncoderParam param =
                new V2TXLiveDef.V2TXLiveVideoEncoderParam(mResolutionFlag);
        param.videoResolutionMode = V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait;//直播中竖屏
        mLivePusher.setVideoQuality(param);
        // The cloud view shows the local preview once startCamera runs; type_view_status events
        // toggle its visibility.
        mLivePusher.setRenderView(mTXCloudVideoView);
        // The renderer must be configured here because the pusher's GL callbacks use mFURenderer
        // as soon as custom processing is enabled in initCamera.
        initFURenderer();
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // With no liveBean, the permission check is forced (again = true). Otherwise only the
        // camera facing is read, and capture starts in onResume.
        if (liveBean == null) {
            initCameraPermission(true);
        } else {
            isFrontCamera = liveBean.getCameraType() == 0;
        }
    }

    @Override
    public void onViewInter() {
        super.onViewInter();
        // Only when this fragment's activity is the current one. After 300 ms it posts false on
        // "allow_background", which this fragment's own observer stores, turning background
        // pushing off; the post is skipped if the fragment stopped in the meantime.
        if (NjApplication.getInstance().getCurrentActivity() == getActivity()) {
            mHandler.postDelayed(() -> {
                if (isStop) {
                    return;
                }
                LiveEventBus.get("allow_background").post(false);
            }, 300);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        eventObserve("type_view_status", LiveViewStatusBean.class, b -> {
            if (b == null || isDestroy) {
                return;
            }
            // Status 1 leaves visibility as it is, 2 to 4 show the preview, and anything else
            // hides it; for example, the 8 posted by a failed startPush hides it.
            switch (b.getStatus()) {
                case 1:
                    break;
                case 2:
                case 3:
                case 4:
                    mTXCloudVideoView.setVisibility(View.VISIBLE);
                    break;
                default:
                    mTXCloudVideoView.setVisibility(View.GONE);
                    break;
            }
        });

        eventObserve("allow_background", Boolean.class, b -> {
            if (b == null || isDestroy) {
                return;
            }
            isAllowBgBackground = b;
        });


        eventObserve("type_push_camera", Boolean.class, b -> {
            if (b == null || isDestroy) {
                return;
            }
            // The payload is ignored: any non-null value toggles the facing and restarts the
            // camera with it.
            isFrontCamera = !isFrontCamera;
            mLivePusher.startCamera(isFrontCamera);
        });

        eventObserve("type_push_mute", Boolean.class, b -> {
            if (b == null || isDestroy) {
                return;
            }
            // true mutes by stopping the microphone; false reopens it.
            if (b) {
                mLivePusher.stopMicrophone();
            } else {
                mLivePusher.startMicrophone();
            }
        });

        eventObserve("local_system_msg", Integer.class, status -> {
            if (status == null || isDestroy) {
                return;
            }
            // For 1, the live status is set to 1 before startPush because startPush returns early
            // unless it is 1. Case 2 only stops the push. Case 3 stops the push and, unless
            // stopped, restarts camera, microphone and processing; disconnects, push errors and
            // stop() all post 3.
            switch (status) {
                case 1:
                    liveBean.setLiveStatus(1);
                    startPush();
                    break;
                case 2:
                    if (mLivePusher != null) {
                        mLivePusher.stopPush();
                    }
                    break;
                case 3:
                    if (mLivePusher != null) {
                        mLivePusher.stopPush();
                    }
                    if (!isStop) {
                        initCamera();
                    }
                    break;
                default:
                    break;
            }
        });

    }

    @Override
    public void onImSystemMsg(int changedNumericType, LiveSystemMsgBean liveSystemMsgBean) {
        // 5 and 6 stop the push, 7 and 11 behave like local message 3, 17 switches the camera, 10
        // is ignored, and every other type goes to the base class.
        switch (changedNumericType) {
            case 5:
            case 6:
                if (mLivePusher != null) {
                    mLivePusher.stopPush();
                }
                break;
            case 7:
            case 11:
                if (mLivePusher != null) {
                    mLivePusher.stopPush();
                }
                if (!isStop) {
                    initCamera();
                }
                break;
            case 17:
                try {
                    // Parse failures are printed and ignored, which leaves the camera as it was.
                    // Example: cameraType 1 stores 1 in liveBean and restarts capture on the rear
                    // camera.
                    LiveCameraMsg msg = liveSystemMsgBean.getNotifyContent(LiveCameraMsg.class);
                    liveBean.setCameraType(msg.cameraType);
                    isFrontCamera = msg.cameraType == 0;
                    mLivePusher.startCamera(isFrontCamera);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                break;
            default:
                super.onImSystemMsg(changedNumericType, liveSystemMsgBean);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a stop(), capture restarts through initCameraPermission(false), which starts at
        // once only if camera and record-audio are both granted and otherwise asks again. A resume
        // without an earlier stop starts capture directly.
        if (isStop) {
            initCameraPermission(false);
        } else {
            initCamera();
        }
        // Cleared only after the branch above has read it.
        isStop = false;
    }

    /**
     * 初始化摄像头
     */
    private void initCamera() {
        // The pusher is null after onDestroy, so late calls do nothing.
        if (mLivePusher == null) {
            return;
        }
        mLivePusher.startCamera(isFrontCamera);
        // The microphone follows liveBean's mute flag; without a liveBean it is always opened.
        if (liveBean != null && liveBean.isMute()) {
            mLivePusher.stopMicrophone();
        } else {
            mLivePusher.startMicrophone();
        }
        // Each camera start registers custom processing and a new observer again, replacing the
        // previous one.
        setCustomProcessor();
    }

    /**
     * 美颜
     */
    private void setCustomProcessor() {
        // Frames arrive as 2D textures, and each one passes through onProcessVideoFrame before
        // encoding.
        mLivePusher.enableCustomVideoProcess(true, V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D, V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeTexture);
        mLivePusher.setObserver(new V2TXLivePusherObserver() {
            @Override
            public int onProcessVideoFrame(V2TXLiveDef.V2TXLiveVideoFrame srcFrame, V2TXLiveDef.V2TXLiveVideoFrame dstFrame) {
                // The renderer draws the source texture with the beauty effects, and its output
                // texture id becomes the frame that is sent; returning 0 passes the processed
                // frame on.
                dstFrame.texture.textureId = mFURenderer.onDrawFrameDualInput(null, srcFrame.texture.textureId, srcFrame.width, srcFrame.height);
                return 0;
            }

            @Override
            public void onGLContextCreated() {
                // Runs on the pusher's GL thread; when the renderer is ready, the listener's
                // onPrepare binds the beauty data to it.
                mFURenderer.prepareRenderer(mFURendererListener);
            }

            @Override
            public void onGLContextDestroyed() {
                mFURenderer.release();
            }

            @Override
            public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) {
                LiveLogUtils.show("推流onPushStatusUpdate: _msg:" + msg);
                super.onPushStatusUpdate(status, msg, extraInfo);
                // Disconnected posts local message 3 and net tip 2; Connecting posts view status 1
                // and tip 0; ConnectSuccess posts view status 3 and tip 1; Reconnecting only posts
                // tip 0.
                if (V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected == status) {
                    LiveEventBus.get("local_system_msg").post(3);
                    LiveEventBus.get("type_ui_net_tips").post(2);
                } else if (V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnecting == status) {
                    LiveViewStatusUtils.post(1);
                    LiveEventBus.get("type_ui_net_tips").post(0);
                } else if (V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess == status) {
                    LiveViewStatusUtils.post(3);
                    LiveEventBus.get("type_ui_net_tips").post(1);
                } else if (V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusReconnecting == status) {
                    LiveEventBus.get("type_ui_net_tips").post(0);
                }
            }

            @Override
            public void onCaptureFirstVideoFrame() {
                // View status 2 makes the type_view_status observer show the preview.
                LiveViewStatusUtils.post(2);
            }

            @Override
            public void onWarning(int code, String msg, Bundle extraInfo) {
                LiveLogUtils.show("推流onWarning: " + code + "_msg: " + msg);
                super.onWarning(code, msg, extraInfo);
                // 网络状况不佳
                if (code == 1101) {
                    getPresenter().showWeakNetwork();
                }
            }

            @Override
            public void onError(int code, String msg, Bundle extraInfo) {
                LiveLogUtils.show("推流onError: " + code + "_msg: " + msg);
                super.onError(code, msg, extraInfo);
                // Code 0 posts view status 3. Every other code, including -6 to -8, posts local
                // message 3, which stops the push and restarts capture.
                switch (code) {
                    case 0:
                        LiveViewStatusUtils.post(3);
                        break;
                    case -8:
                    case -7:
                    case -6:
                    default:
                        LiveEventBus.get("local_system_msg").post(3);
                        break;
                }
            }
        });
    }

    private void initFURenderer() {
        mFURenderer = FURenderer.getInstance();
        // Input buffer and texture are both flipped vertically with orientation 0, and the output
        // is left unrotated. Facing is fixed to front here even when isFrontCamera later becomes
        // false.
        mFURenderer.setInputBufferMatrix(FUTransformMatrixEnum.CCROT0_FLIPVERTICAL);// 旋转
        mFURenderer.setInputTextureMatrix(FUTransformMatrixEnum.CCROT0_FLIPVERTICAL);// 旋转
        mFURenderer.setInputOrientation(0);
        mFURenderer.setOutputMatrix(FUTransformMatrixEnum.CCROT0);
        mFURenderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT);//设置前后摄
        mFURenderer.setInputTextureType(FUInputTextureEnum.FU_ADM_FLAG_COMMON_TEXTURE);
        // The renderer is a singleton, so a factory already set on it is reused together with its
        // beauty settings; otherwise a new one is created with 0.
        if (mFURenderer.getFactory() == null) {
            mFaceUnityDataFactory = new FaceUnityDataFactory(0);
            mFURenderer.setFactory(mFaceUnityDataFactory);
        } else {
            mFaceUnityDataFactory = mFURenderer.getFactory();
        }
    }

    /**
     * Only onPrepare does work; the other callbacks are left empty.
     */
    private final FURendererListener mFURendererListener = new FURendererListener() {
        @Override
        public void onPrepare() {
            //美颜数据绑定到当前渲染器
            mFaceUnityDataFactory.bindCurrentRenderer();
        }

        @Override
        public void onTrackStatusChanged(FUAIProcessorEnum type, int status) {

        }

        @Override
        public void onFpsChanged(double fps, double renderTime) {
        }

        @Override
        public void onRelease() {
        }
    };


    /**
     * 直播间需要的权限
     */
    protected void initCameraPermission(boolean again) {
        // With again = false and both permissions granted, capture starts directly. Otherwise
        // LiveCameraPermissionUtils checks them and starts capture only when it reports true.
        if (!again && XXPermissions.isGranted(getContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            initCamera();
        } else {
            LiveCameraPermissionUtils.checkPermission(getContext(), true, new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean bool) {
                    if (bool) {
                        initCamera();
                    }
                }
            });
        }
    }

    /**
     * 开始推流
     */
    private void startPush() {
        String pushUrl = liveBean.convertAnchor().getPushUrl();
        // No push without a URL or when the live status is not 1. A return code of 0 posts view
        // status 1 (connecting); any other code posts 8, which hides the preview.
        if (pushUrl == null || liveBean.getLiveStatus() != 1) {
            return;
        }
        int code = mLivePusher.startPush(pushUrl);
        if (code == 0) {
            LiveViewStatusUtils.post(1);
        } else {
            LiveViewStatusUtils.post(8);
        }
        LiveLogUtils.show("开始推流" + code + "_pushUrl:" + pushUrl);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Without a liveBean the camera closes on pause; with one, onStop handles it through
        // stop().
        if (liveBean == null) {
            //关闭摄像头
            closeCamera();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (liveBean != null) {
            stop();
        }
    }

    private void stop() {
        // With background pushing allowed, nothing is torn down when the fragment stops.
        if (isAllowBgBackground) {
            return;
        }
        // isStop is set before posting 3 so that handler stops the push but skips restarting
        // capture, and so the next onResume goes through the permission check.
        isStop = true;

        closeCamera();
        if (mLivePusher != null) {
            LiveEventBus.get("local_system_msg").post(3);
        }

    }

    /**
     * 关闭摄像头
     */
    private void closeCamera() {
        if (mLivePusher != null) {
            mLivePusher.stopCamera();
            mLivePusher.stopMicrophone();//关闭麦克风
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLivePusher != null) {
            // Full teardown: the observer is cleared so GL and status callbacks no longer reach
            // this fragment, and the pusher is set to null so the null checks elsewhere return.
            mLivePusher.stopPush();
            mLivePusher.stopCamera();
            mLivePusher.stopMicrophone();//关闭麦克风
            mLivePusher.setObserver(null);
            mTXCloudVideoView.onDestroy();
            mLivePusher = null;
        }
    }


}
