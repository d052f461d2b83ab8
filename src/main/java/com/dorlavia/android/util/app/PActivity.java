/*
 * Base activity that passes Android lifecycle calls to a LifecycleManager created in onCreate with
 * this activity as its listener, and reacts through onCreated, onPaused, onResumed and
 * onDestroyed. It holds an optional partners object, which initPartners creates only while the
 * stored activation value is absent and which onResumed destroys once that value is present.
 * createTopBar builds a bar with either an overflow or a preferences icon, and either a paid-app
 * or a share icon. Options items with ids 100 to 106 map to fixed actions, and the key handlers
 * track a held menu key.
 */
package com.dorlavia.android.util.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlavia.android.util.Style;
import com.dorlavia.android.util.camera.CameraController;
import com.dorlavia.android.util.camera.CameraPermissionUtil;
import com.dorlavia.android.util.camera.CameraPreferences;
import com.dorlavia.android.util.camera.CameraSupport;
import com.dorlavia.android.util.camera.flash.CameraFlash;
import com.dorlavia.android.util.camera.flash.FlashController;
import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.android.util.graphics.GraphicsUtil;
import com.dorlavia.android.util.social.SocialShare;
import com.dorlavia.android.util.widget.PopupMenuHelper;

import unnamed.AppConfig;
import unnamed.AppLog;
import unnamed.DeviceUtil;
import unnamed.Partners;
import unnamed.PartnersManager;
import unnamed.TagUtil;

public class PActivity extends Activity implements LifecycleManager.LifecycleListener {
    /**
     * Uses the runtime class, so each subclass logs under its own tag.
     */
    protected final String logTag = TagUtil.tagFor(getClass());

    /**
     * Created in onCreate; onPause, onResume, onDestroy and onConfigurationChanged all call it, so
     * none of them may run before onCreate.
     */
    private LifecycleManager lifecycle;

    /**
     * Taken from the lifecycle manager in onCreate; isActivated reads it, so initPartners and
     * onResumed depend on onCreate having run.
     */
    protected SharedPreferences prefs;

    protected Partners partners;
    /**
     * Set to true only by createTopBar in the free, Honeycomb-or-later branch. After that,
     * onCreateOptionsMenu shows no options menu, releasing the menu key opens the popup instead,
     * and onPaused dismisses the popup.
     */
    protected boolean useOverflowButton;
    private View rightIcon;
    protected CameraController cameraController;
    protected boolean cameraDenied;
    private boolean needsCamera = false;

    /**
     * These counters and the menu-key flag drive the key sequence handled in onKeyDown;
     * setMenuKeyState resets the down counter each time the menu key goes down.
     */
    private int volumeDownCount;
    private int volumeUpCount;
    private boolean menuKeyDown;

    private boolean unlocked;
    private boolean menuNeedsRefresh;

    /**
     * Public entry point that lets other classes run this activity's onCreateOptionsMenu.
     */
    public void createOptionsMenu(Menu menu) {
        onCreateOptionsMenu(menu);
    }


    private ImageView createIcon(int resId) {
        ImageView icon = new ImageView(this);

        // The icon is a square of 36 dp, made 1.3 times larger on tablets with the fraction
        // truncated; for example, 72 px becomes 93 px.
        int h = GraphicsUtil.dpToPx(this, 36);

        if(DeviceUtil.isTablet(this)) {
            h = (int) (h * 1.3F);
        }

        icon.setBackgroundResource(resId);
        icon.setMinimumHeight(h);
        icon.setMinimumWidth(h);
        icon.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        return icon;
    }

    protected final void logIcon(String message) {
        AppLog.logger.log(message + " from Icon", logTag);
    }

    /**
     * Acts only when the state changes, so repeated down events for the same press do not restart
     * the sequence; each new press clears the volume-down count.
     */
    private void setMenuKeyState(boolean state) {
        if (menuKeyDown != state) {
            menuKeyDown = state;
            if (state) {
                volumeDownCount = 0;
            }
        }
    }

    private void logMenuItem(String message) {
        AppLog.logger.log(message + " from MenuItem", logTag);
    }

    /**
     * Activated only when the stored int equals the fixed value; the default used for a missing
     * key does not match, so a fresh install reads as not activated.
     */
    private boolean isActivated() {
        return prefs.getInt("pref.pactivity", 623) == 3644;
    }

    /**
     * The free build is recognised solely by a package name ending in ".free".
     */
    private boolean isFreeVersion() {
        return getPackageName().endsWith(".free");
    }

    @Override
    public void onCreated() {
        PartnersManager.instance().register(this);
    }

    @Override
    public void onDestroyed() {
        if (partners != null) {
            partners.destroy();
            partners = null;
        }
    }

    @Override
    public void onPaused() {
        if (partners != null) {
            partners.pause();
        }
        if (useOverflowButton) {
            PopupMenuHelper.dismiss();
        }
        if (cameraController != null) {
            cameraController.release();
            FlashController.get(this);
        }
    }

    @Override
    public void onResumed() {
        // An activation found after partners were created tears them down here, so once activated
        // none of the partners calls below run.
        if (isActivated() && partners != null) {
            partners.destroy();
            partners = null;
        }
        if (partners != null) {
            partners.refresh();
        }

        if (needsCamera) {

            // permission
            if (!cameraDenied && !CameraPermissionUtil.hasCameraPermission(PActivity.this)) {
                boolean needCameraPermission = false;
                if (FlashMode.DISABLED == FlashMode.FLASH) {
                    CameraFlash flash = FlashController.get(PActivity.this);
                    if (flash.isSupported()) {
                        needCameraPermission = true;
                    }
                }

                if (needCameraPermission) {
                    CameraPermissionUtil.Explain explain = CameraPermissionUtil.Explain.CAMERA;
                    if (FlashMode.DISABLED == FlashMode.FLASH) {
                        explain = CameraPermissionUtil.Explain.CAMERA_AND_FLASH;
                    }
                    CameraPermissionUtil.requestCameraPermission(PActivity.this);
                }
            }

            // models
            boolean cameraSupported = CameraSupport.isSupported(PActivity.this);
            if (!cameraSupported) {
                CameraPreferences.setCameraAllowed(prefs, false);
            }
            CameraFlash flash = FlashController.get(PActivity.this);
            if (!flash.isSupported()) {
                CameraPreferences.setFlashMode(prefs, FlashMode.NOT_SUPPORTED);
            }
            else if (!CameraPermissionUtil.hasCameraPermission(PActivity.this)) {
                CameraPreferences.setFlashMode(prefs, FlashMode.NOT_AUTHORIZED);
            }

            // camera
            if (cameraSupported) {
                boolean cameraAllowed = CameraPreferences.isCameraAllowed(prefs);
                FlashMode flashMode = CameraPreferences.getFlashMode(prefs, FlashMode.DISABLED);
                boolean withFlash = flashMode == FlashMode.FLASH || flashMode == FlashMode.TORCHE;
                cameraController.setEnabled(cameraAllowed || withFlash);
                flash.attach(cameraController);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityHelper.cleanup(this);
    }

    /**
     * Creates partners at most once and only while not activated; onResumed destroys them later if
     * activation shows up.
     */
    protected final void initPartners() {
        if (partners == null && !isActivated()) {
            partners = PartnersManager.instance().createPartners(this);
        }
    }

    protected final void showPopupMenu() {
        // Anchors the popup on the overflow icon, which createTopBar gives the id 1234; without
        // that icon in the layout, findViewById returns null.
        PopupMenuHelper.show(this, PActivity.this.findViewById(1234));
        logIcon("PopupMenu");
    }

    protected final LinearLayout createTopBar() {
        int paddingTop = GraphicsUtil.dpToPx(this, 5);
        int paddingBottom = GraphicsUtil.dpToPx(this, 5);
        int paddingLeft = GraphicsUtil.dpToPx(this, 5);
        int paddingRight = GraphicsUtil.dpToPx(this, 10);

        LinearLayout topBar = Style.createLinearLayout(PActivity.this);
        topBar.setGravity(Gravity.CENTER_VERTICAL);

        ImageView menuIcon = null;
        boolean freeVersion = isFreeVersion();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && freeVersion) {
            menuIcon = createIcon(android.R.drawable.ic_menu_more);
            menuIcon.setId(1234);
            menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu();
                }
            });
            menuIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Holding a finger on the overflow icon counts as holding the menu key for the
                    // key sequence; returning false lets the click listener still fire.
                    setMenuKeyState(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE);
                    return false;
                }
            });
            useOverflowButton = true;

        }
        else {
            menuIcon = createIcon(android.R.drawable.ic_menu_preferences);
            menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logIcon("Preferences");
                    onPreferencesSelected();
                }
            });
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
        menuIcon.setLayoutParams(params);
        topBar.addView(menuIcon);

        View spacer = Style.createLinearLayout(this);
        // A weight of 1 makes the spacer take all the leftover width, pushing the right-hand icon
        // to the far edge.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(spacer);

        ImageView freeIcon = null;
        if (freeVersion) {
            freeIcon = createIcon(android.R.drawable.ic_menu_add);
            freeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logIcon("Paid");
                    SocialShare.openPackage(PActivity.this, AppConfig.instance().getString("package.paid"));
                }
            });
        }
        // The free build shows the paid-app icon and every other build shows the share icon, so
        // rightIcon is never null here; its margins mirror the left icon's.
        ImageView paidOrShareIcon = freeIcon;
        if (paidOrShareIcon == null) {
            paidOrShareIcon = createIcon(android.R.drawable.ic_menu_share);
            paidOrShareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logIcon("Share");
                    SocialShare.share(PActivity.this);
                }
            });
        }

        rightIcon = paidOrShareIcon;
        if (rightIcon != null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(paddingRight, paddingTop, paddingLeft, paddingBottom);
            rightIcon.setLayoutParams(params);
            topBar.addView(rightIcon);
        }

        topBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return topBar;
    }

    protected void onPreferencesSelected() {
    }

    protected final void openOtherApps() {
        PartnersManager.instance().showOtherApps(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open partners view and only leaves the activity when there was
        // nothing to close.
        boolean closed = partners != null && partners.closeIfOpen();
        if (!closed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycle.configurationChanged();
        if (partners != null) {
            partners.onConfigurationChanged(newConfig);
            PartnersManager.instance().refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        lifecycle = new LifecycleManager(this);
        prefs = lifecycle.getPreferences();
        // The preferences are read before start is called, so the listener callbacks can already
        // use prefs.
        lifecycle.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (useOverflowButton) {
            return false;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycle.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean newState = true;

        int code = event.getKeyCode();
        if (code == KeyEvent.KEYCODE_MENU) {
            setMenuKeyState(event.getAction() == KeyEvent.ACTION_DOWN);
        }
        // three volume-down then three volume-up presses while the menu is held toggle the unlocked flag
        if (menuKeyDown) {
            // After three downs the up counter starts from zero; a fourth down moves the count to
            // four and stops the ups from counting until the menu key is pressed again. Only the
            // third up toggles the flag, and later ups have no effect.
            if (code == KeyEvent.KEYCODE_VOLUME_DOWN) {
                volumeDownCount++;
                if (volumeDownCount == 3) {
                    volumeUpCount = 0;
                }
            }
            if (volumeDownCount == 3) {
                if (code == KeyEvent.KEYCODE_VOLUME_UP) {
                    volumeUpCount++;
                }
                if (code == KeyEvent.KEYCODE_VOLUME_UP && volumeUpCount == 3) {
                    if (unlocked) {
                        newState = false;
                    }
                    if (unlocked != newState) {
                        unlocked = newState;
                    }
                }
            }
        }
        // Every key is still passed to the superclass, so the volume presses in the sequence also
        // change the volume.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // Releasing the menu key always ends the held state. With the overflow button, the release
        // opens the popup; in a paid build, the release is swallowed and returns true.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            setMenuKeyState(false);
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && useOverflowButton) {
            showPopupMenu();
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU && !isFreeVersion()) {
            result = true;
        }
        else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        // Known ids are consumed even when they do nothing more than log: 105 only logs, and 103
        // is consumed even when partners is null. Any other id goes to the superclass.
        switch (item.getItemId()) {

            case 100:
                logMenuItem("Preferences");
                onPreferencesSelected();
                consumed = true;
                break;

            case 106:
                logMenuItem("Facebook");
                SocialShare.openFacebook(this);
                consumed = true;
                break;

            case 104:
                logMenuItem("Paid");
                SocialShare.openPackage(this, AppConfig.instance().getString("package.paid"));
                consumed = true;
                break;

            case 102:
                logMenuItem("Share");
                SocialShare.share(this);
                consumed = true;
                break;

            case 105:
                logMenuItem("Help");
                consumed = true;
                break;

            case 101:
                logMenuItem("Other Apps");
                openOtherApps();
                consumed = true;
                break;

            case 103:
                if (partners != null) {
                    logMenuItem("Partners");
                    partners.show();
                }
                consumed = true;
                break;
        }
        if (!consumed) {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycle.pause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuNeedsRefresh) {
            menu.clear();
            onCreateOptionsMenu(menu);
            menuNeedsRefresh = false;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // A null result means the callback belongs to some other permission request, and it is
        // ignored.
        Boolean grantResult = CameraPermissionUtil.parsePermissionResult(requestCode, permissions, grantResults);
        if (grantResult != null) {
            if (grantResult) {
                CameraPreferences.setCameraAllowed(prefs, true);
                if (FlashMode.DISABLED == FlashMode.FLASH) {
                    CameraPreferences.setFlashMode(prefs, FlashMode.FLASH);
                }
                else {
                    CameraPreferences.setFlashMode(prefs, FlashMode.DISABLED);
                }
            }
            else {
                // The denial is remembered in cameraDenied, which stops onResumed from asking for
                // the permission again.
                cameraDenied = true;
                CameraPreferences.setFlashMode(prefs, FlashMode.NOT_AUTHORIZED);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.resume();
    }

    @Override
    protected void onStart() {
        // The class name is logged before super.onStart on every start, including returns from the
        // background.
        AppLog.logger.log(getClass().getSimpleName());
        super.onStart();
    }
}
