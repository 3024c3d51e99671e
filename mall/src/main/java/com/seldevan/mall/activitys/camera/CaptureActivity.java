/*
 * Scans codes through the camera preview and routes each decoded text to a product page, a web
 * page, an order lookup or a barcode product search. onResume opens the camera at once if the
 * preview surface exists; otherwise surfaceCreated opens it. initCamera opens the ScanFrameManager
 * driver and builds a CaptureActivityHandler, and decoded text reaches handleResult through
 * handleDecode. resetScanState runs after each routed result and in onPause and onDestroy; it
 * stops that handler and closes the driver, so scanning restarts only through onResume. Request
 * codes 13 and 1001 pass through onConnection and onProcessData, whose replies go to a
 * CaptureResultHandler.
 */
package com.seldevan.mall.activitys.camera;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.WebActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.product.ProductDetailActivity;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.home.SettledDeliveryBean;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.ApporderService;
import com.seldevan.mall.manager.service.LoadService;
import com.seldevan.mall.scanning.camera.ScanFrameManager;
import com.seldevan.mall.scanning.decoding.CaptureActivityHandler;
import com.seldevan.mall.scanning.decoding.InactivityTimer;
import com.seldevan.mall.scanning.view.ViewfinderView;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.CityPickListener;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, CityPickListener {
    private CaptureActivityHandler captureHandler;
    private SurfaceView surfaceView;
    /**
     * Whether the preview surface exists. surfaceCreated sets it and surfaceDestroyed clears it.
     * onResume reads it to decide between opening the camera now and waiting for the surface
     * callback.
     */
    boolean hasSurface;
    /**
     * Only ever assigned null, in onResume; it is passed with characterSet to the
     * CaptureActivityHandler constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed in each onResume and true only when the ringer mode is normal; it also gates
     * creation of the beep player.
     */
    private boolean playBeep;
    private boolean vibrate;
    private ViewfinderView viewfinderView;
    /**
     * Last picked cities. onConnection reads the codes of entries 0 to 3 for request 1001, and
     * saveLocation only sends that request when four entries were picked.
     */
    private Citys[] citys = null;
    final private int scanRequestCode = 909090;
    private String lastScanText = "";
    SettledDeliveryBean settledDelivery = null;
    /**
     * Starts at 0; openProductByBarcode swaps 0 for 1 before sending it.
     */
    int shopId = 0;
    Context context;
    SurfaceHolder surfaceHolder;
    /**
     * Ids parsed from the latest scan. resetScanState clears them, and so does a result code of 0
     * in onActivityResult, so one scan's ids do not carry into the next.
     */
    private String scannedShopId = null;
    private String scannedProductId = null;
    String scannedEanId = null;

    /**
     * Opens the camera driver on the given surface and creates the decode handler only if none
     * exists. If opening fails, the method returns with no handler, so no decoding starts. An
     * IOException is reported to the crash reporter; other runtime failures are dropped.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            ScanFrameManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
        	CrashReporter.getInstance().report(ioe, null);
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Routes in a fixed order. A shop id of "0" with an ean id searches by barcode, and a shop id
     * with a product id opens the product page. A URL opens the web page. Otherwise the segment
     * after the first ':' (up to any second ':') is sent as an order id with request 13. Text with
     * no such segment makes the index throw, which falls back to a barcode search. Any other
     * exception resets the scanner and is reported.
     */
    private void handleResult(final String rawResult) {
        MyLog.error(getClass(), "handleResult:" + rawResult);
        Intent intent = null;
        try {
            // Parameters are parsed only when all three key names appear in the text; otherwise
            // the ids stay as the last reset left them.
            if (rawResult.contains("product_id") && rawResult.contains("shop_id") && rawResult.contains("ean_id")) {
                // Each value is read up to the next '&' in its segment. For
                // "a?shop_id=5&product_id=9&ean_id=1", scannedShopId becomes
                // "5".
                String[] strings = rawResult.split("\\?");
                for (String value : strings) {
                    int index = value.indexOf("shop_id");
                    if (index > -1) {
                        String param = value.substring(index);
                        // If no '=' follows the key, indexOf gives -1 and the +1 makes it 0, so
                        // the remainder from the key name on is kept; for example "shop_id&x"
                        // yields "shop_id".
                        param = param.substring(param.indexOf('=') + 1);
                        if (param.indexOf('&') > -1) param = param.substring(0, param.indexOf('&'));
                        scannedShopId = param;

                    }
                    index = value.indexOf("product_id");
                    if (index > -1) {
                        String param = value.substring(index);
                        param = param.substring(param.indexOf('=') + 1);
                        if (param.indexOf('&') > -1) param = param.substring(0, param.indexOf('&'));
                        scannedProductId = param;

                    }
                    index = value.indexOf("ean_id");
                    if (index > -1) {
                        String param = value.substring(index);
                        param = param.substring(param.indexOf('=') + 1);
                        if (param.indexOf('&') > -1) param = param.substring(0, param.indexOf('&'));
                        scannedEanId = param;
                    }
                }
            }
            // A shop id of "0" with no ean id falls through the chain: the scanner is reset below
            // and nothing opens.
            if ("0".equals(scannedShopId)) {
                if (scannedEanId != null) {
                    openProductByBarcode(scannedEanId);
                    return;
                }
            } else if (scannedProductId != null && scannedShopId != null) {
                intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("productId", scannedProductId);// Product
                intent.putExtra("shopId", scannedShopId);// Product
                intent.putExtra("isTg", false);
                resetScanState();
                this.startActivity(intent);
                return;
            } else if (Utils.isUrl(rawResult)) {
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "详情");
                intent.putExtra("url", rawResult);
            } else {
                // The reply to request 13 arrives later in onProcessData. No intent is set on this
                // path, so only the reset below runs.
                try {
                    String apporderid = rawResult.split(":")[1];
                    requestData(13, apporderid);
                } catch (Exception e) {
                    openProductByBarcode(rawResult);
                    return;
                }
            }
            resetScanState();
            if (intent != null) {
                this.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resetScanState();
            CrashReporter.getInstance().report(e, null);
        }
    }

    /**
     * Opens the product page by barcode under request code 1004, whose outcome onActivityResult
     * handles. A shopId of 0 is sent as "1".
     */
    private void openProductByBarcode(final String barCode) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        if (shopId == 0) {
            shopId = 1;
        }
        intent.putExtra("shopId", "" + shopId);
        intent.putExtra("bar_code", barCode);
        resetScanState();
        startActivityForResult(intent, 1004);
    }

    /**
     * The beep plays only when the ringer mode allowed it and the player was prepared. Vibration
     * is on after every onResume and lasts 200 ms.
     */
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator;
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * The player is built at most once while beeping is allowed. Volume keys are bound to the
     * music stream the beep uses, and the player's volume scale is set to 0.10. If loading the raw
     * resource fails, the player is dropped and playBeepAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            final AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
                CrashReporter.getInstance().report(e, null);
            }
        }
    }

    /**
     * Clears the parsed ids, stops the decode handler with quitSynchronously and closes the camera
     * driver. When no handler exists, it only clears the ids and closes the driver.
     */
    private void resetScanState() {
        scannedShopId = null;
        scannedProductId = null;
        scannedEanId = null;
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        ScanFrameManager.getInstance().closeDriver();
    }

    /**
     * Completion listener attached to the beep player in initBeepSound.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);

    /**
     * Entry point for a decoded code. The bitmap is not used, and the inactivity timer is told of
     * the activity before the text is routed.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        handleResult(rawResult.getText());
    }

    @Override
    public void onCitiesSelected(Citys[] citys) {
        saveLocation(citys);
    }

    /**
     * Stores the pick and saves the city names through CityUtil. Four levels also start request
     * 1001. Three levels are saved with an empty fourth name and no request. Other lengths are
     * only kept in the field.
     */
    public void saveLocation(Citys[] citys) {
        this.citys = citys;
        if (!Utils.isNull(citys)) {
            if (citys.length == 4) {

                CityUtil.saveLocationAddress(this, citys[0].getName(), citys[1].getName(), citys[2].getName(),
                        citys[3].getName());

                this.requestWithoutArgs(1001);

            } else if (citys.length == 3) {
                CityUtil.saveLocationAddress(this, citys[0].getName(), citys[1].getName(), citys[2].getName(), "");
            }

        }
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Null while the camera is closed, from resetScanState until the next initCamera.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public void clearResultBitmap() {
        viewfinderView.clearResultBitmap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1004) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == 0) {
                scannedShopId = null;
                scannedProductId = null;
                scannedEanId = null;
            }
        } else if (resultCode == 0) {
            scannedShopId = null;
            scannedProductId = null;
            scannedEanId = null;
        }
    }

    @Override
    public Object onConnection(int requestCode, Object... params) throws VNullPointerException {

        Response res = null;
        switch (requestCode) {
            case 13:
                res = (new ApporderService()).getApporder((String) params[0]);

                break;

            case 1001:
                if (citys != null) {
                    try {
                        res = (new LoadService()).loadSettledDelivery(citys[0].code, citys[1].code, citys[2].code,
                                citys[3].code);
                    } catch (BaseException e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().report(e, null);
                    }
                }
                break;
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_capture);
        context = this;
        setTitleBarBackground(R.string.scan_title);
        hideTitleBar();
        viewfinderView = (ViewfinderView) this.findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        ScanFrameManager.init(this.getApplication());
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();

    }

    @Override
    protected void onDestroy() {
        // Releases the camera and the handler before the inactivity timer is shut down.
        resetScanState();
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onException(int requestCode, BaseException e) {

    }

    @Override
    protected void onPause() {
        // The camera and the handler are released on every pause, so the camera is not held in the
        // background; onResume reopens them.
        resetScanState();
        super.onPause();
    }

    @Override
    public void onProcessData(int requestCode, Object requestResult) {
        
        if (!Utils.isNull(requestResult)) {
            switch (requestCode) {
                case 1001:
                    this.dispatchObjectResponse(this, handler, (Response) requestResult, 1003, 1002);
                    break;
                case 13:		// 扫描买单查询apporder
                    LoginActivity.dispatchResponse(this, handler, (Response) requestResult, 130, 131, R.string.get_share_info_failed);
                    break;
            }

        }
        LoadingDialog.dismiss();
    }

    private Handler handler = new CaptureResultHandler(this);

    @Override
    protected void onResume() {
        super.onResume();

        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
