/*
 * Settings screen for the lock screen. It inflates a preference tree from XML and keeps a private
 * SharedPreferences handle on the same store that the on-screen entries write to. Listeners on the
 * entries open other activities, start or stop services, reset keys to default markers (-1 for
 * ints, "" for strings), or launch system pickers. The outcome of each picker comes back through
 * onActivityResult, keyed by request code or by the custom result codes 4 and 5. Password
 * unlocking and gesture unlocking are kept mutually exclusive: turning one on unchecks the other,
 * greys out its entries and disables the common category. Widget, shortcut and screen-off actions
 * go through showConfirmDialog, whose neutral button stores a dialog4_N flag so that later taps
 * skip the prompt.
 */
package com.veltavia.lock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltavia.lock_backup.Backup_RestoreActivity;
import com.veltavia.lock_lists.OwnClockFontList;
import com.veltavia.lock_lists.OwnDateFontList;
import com.veltavia.lock_lists.OwnVoiceList;
import com.veltavia.lock_lists.PasswordThemeList;
import com.veltavia.lock_lists.RemindIconList;
import com.veltavia.lock_lists.ShortcutIconList;
import com.veltavia.lock_lists.SystemVoiceList;
import com.veltavia.lock_lists.ThemeList;
import com.android.gesture.builder.CreateGestureActivity;
import com.android.gesture.builder.GesturePerformedActivity;
import com.controller.DM;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;
import com.zf.viewpager_guidepage.GuidePageActivity;

import java.io.File;

import org.demo.custon_view.MyCustomViewActivity;

/**
 * Because this extends the framework PreferenceActivity, entries inflated from R.xml.settings
 * store their own values. The exception is when a change listener returns false, which is how
 * several numeric entries below store an int under their own key instead.
 */
public class setting extends PreferenceActivity {

    /**
     * Tag for the app widget log lines written in onActivityResult, completeAddAppWidget and
     * pickAppWidget.
     */
    private static String logTag = "AddAppWidget";
    private RelativeLayout rootLayout = null;
    /**
     * Created in onCreate with host id 1024. It allocates a widget id before the picker opens and
     * frees ids when a pick is cancelled or a stored widget is replaced.
     */
    private AppWidgetHost appWidgetHost = null;
    AppWidgetManager appWidgetManager = null;


    /**
     * These fixed paths sit under the zdylock folder on external storage. The crop pickers write
     * into them, and the default-image handler and the reset dialog delete them.
     */
    File lockscreenBackgroundFile;
    File lockscreenBarFile;
    File lockscreenBtnFile;
    File zdylockDir;
    /**
     * Public directories for custom voices and fonts. onCreate creates them when they are missing,
     * so they exist before any list screen is opened.
     */
    public File voiceDir;
    public File fontDir;
    String externalStoragePath;

    CheckBoxPreference datePref;
    CheckBoxPreference weekPref;
    CheckBoxPreference dateWeekPref;
    CheckBoxPreference animPref;
    CheckBoxPreference remindPref;
    CheckBoxPreference displayClockPref;
    CheckBoxPreference ifPasswordPref;
    CheckBoxPreference ifVibratePasswordPref;
    CheckBoxPreference ifGesturesPref;
    CheckBoxPreference xialaPref;
    CheckBoxPreference fullScreenPref;
    CheckBoxPreference bootPref;
    CheckBoxPreference vibratePref;

    Preference chooseClockXPref;
    Preference defaultClockXPref;
    Preference choosePasswordPref;
    Preference passwordThemePref;
    Preference chooseGesturesPref;
    Preference tryGesturesPref;
    Preference backupRestorePref;
    Preference locktextMorePref;
    Preference lockweizhiMorePref;
    Preference clockShadowMorePref;
    Preference zanzhuPref;
    Preference setShortcutPref;
    Preference shortcutIconPref;
    Preference helpPref;
    Preference resetPref;
    Preference chooseImagePref;
    Preference defaultImagePref;
    Preference defaultRemindSizePref;
    Preference defaultClockSizePref;
    Preference defaultDateSizePref;
    Preference defaultRemindColorPref;
    Preference defaultClockColorPref;
    Preference defaultDateColorPref;
    Preference defaultUnlockXPref;
    Preference updateLogPref;
    Preference kaichanPref;
    Preference callbackPref;
    Preference onPref;
    Preference offPref;
    Preference tryListenPref;
    Preference stopListenPref;
    Preference systemVoicePref;
    Preference chooseBarPref;
    Preference listBarPref;
    Preference defaultBarHPref;
    Preference chooseBtnPref;
    Preference remindStylePref;
    Preference ownClockFontPref;
    Preference ownDateFontPref;
    Preference ownVoicePref;
    Preference chooseWidgetPref;
    Preference deleteWidgetPref;
    Preference defaultWidgetXPref;
    Preference defaultWidgetYPref;

    EditTextPreference chooseRemindSizePref;
    EditTextPreference clockSizePref;
    EditTextPreference dateSizePref;
    EditTextPreference unlockXPref;
    EditTextPreference shortcutNamePref;
    EditTextPreference howLongOffPref;
    EditTextPreference chooseGesturesScorePref;
    EditTextPreference chooseWidgetXPref;
    EditTextPreference chooseWidgetYPref;

    ListPreference listClockPref;

    ImageView allTryImageView;
    Intent serviceIntent;
    int initialCounter = 1;

    /**
     * Opened in onCreate on the store the preference entries use. Reads and manual edits here stay
     * consistent with the checkboxes and text fields.
     */
    private SharedPreferences prefs;

    /**
     * Used only for isAdminActive checks, before a shortcut is created and before the screen-off
     * delay is accepted.
     */
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;

    /**
     * Holds the last value read in onKeyDown. Its initial "on" is always replaced before it is
     * compared.
     */
    private String adSwitcherState = "on";
    
    /**
     * Greyed out whenever password or gesture unlocking is on. It is re-enabled only when both are
     * off, both in onCreate and in every listener that flips either mode.
     */
    PreferenceCategory commonCategory;

    /**
     * Only message code 0 produces a toast. Messages with any other code are dropped.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                Toast.makeText(getApplicationContext(), "感谢您的支持！开始下载",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a 32-bit RGBA window format before any content is attached.
        getWindow().setFormat(PixelFormat.RGBA_8888);

        // The preference tree must be inflated before the findPreference calls below. Otherwise
        // every lookup returns null and the listener setup fails.
        addPreferencesFromResource(R.xml.settings);
        // This custom layout replaces the default list. PreferenceActivity requires it to contain
        // a ListView with id android.R.id.list, and it also supplies the all_try image looked up
        // further down.
        setContentView(R.layout.set);

        System.out.println("---------------onCreate()");
        AppManager.getInstance().addActivity(this);
        
        // This name is the file the preference framework uses by default for package com.veltavia.lock
        // (package name plus "_preferences"). The widgets on this screen and the manual edits
        // below therefore read and write one store. Changing it would split them apart.
        prefs = getSharedPreferences("com.veltavia.lock_preferences",
                Context.MODE_PRIVATE);
        		
        // The online config refreshed here is what onKeyDown later reads through getConfigParams
        // for the ad switch.
        UMFeedbackService.enableNewReplyNotification(this, NotificationType.NotificationBar);
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.a(false);
        MobclickAgent.updateOnlineConfig(this);
        
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The admin receiver component that isAdminActive tests and that addDeviceAdmin asks the
        // user to activate.
        adminComponent = new ComponentName(setting.this, AdminReceiver.class);

        DM.initSDK(this, "10894");
        DM.initAD2(this);

        // Every file path is fixed once here. For example, with a storage root of /sdcard the bar
        // image is /sdcard/zdylock/lockscreen_bar.jpg.
        externalStoragePath = Environment
                .getExternalStorageDirectory().toString();
        zdylockDir = new File(externalStoragePath + "/zdylock");
        lockscreenBackgroundFile = new File(zdylockDir
                + "/lockscreen_background.jpg");
        lockscreenBarFile = new File(zdylockDir + "/lockscreen_bar.jpg");
        lockscreenBtnFile = new File(zdylockDir + "/lockscreen_btn.jpg");
        voiceDir = new File(zdylockDir + "/voice");
        fontDir = new File(zdylockDir + "/font");
        // mkdirs also creates missing parents, so the first run creates zdylockDir here as well.
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }
        if (!fontDir.exists()) {
            fontDir.mkdirs();
        }
        
        // Shows the guide once for each new version code. On a first install the stored 0 is below
        // a code such as 12, so 12 is stored and the guide opens. Later launches compare 12 < 12,
        // which is false, and skip it.
        if (prefs.getInt("version", 0) < this.getVersionCode()) {
            Editor editor = prefs.edit();
            editor.putInt("version", this.getVersionCode());
            editor.commit();
            startActivity(new Intent(this, GuidePageActivity.class));
        }

        // Each key must exist in R.xml.settings, because the listeners below are attached without
        // null checks. The casts also require the XML to declare the matching preference type.
        chooseImagePref = findPreference("choose_image");
        chooseBarPref = findPreference("choose_bar");
        chooseBtnPref = findPreference("choose_btn");
        chooseRemindSizePref = (EditTextPreference) findPreference("choose_remind_size");
        clockSizePref = (EditTextPreference) findPreference("clock_size");
        ownClockFontPref = findPreference("own_clock_font");
        ownDateFontPref = findPreference("own_date_font");
        ownVoicePref = findPreference("own_voice");
        dateSizePref = (EditTextPreference) findPreference("date_size");
        chooseClockXPref = findPreference("choose_clock_x_1");
        chooseWidgetXPref = (EditTextPreference) findPreference("choose_widget_x");
        chooseWidgetYPref = (EditTextPreference) findPreference("choose_widget_y");
        chooseWidgetPref = findPreference("choose_widget");
        deleteWidgetPref = findPreference("delete_widget");
        defaultWidgetXPref = findPreference("default_widget_x");
        defaultWidgetYPref = findPreference("default_widget_y");
        remindStylePref = findPreference("remind_style");
        defaultImagePref = findPreference("default_image");
        defaultRemindSizePref = findPreference("default_remind_size");
        defaultClockSizePref = findPreference("default_clock_size");
        defaultDateSizePref = findPreference("default_date_size");
        defaultRemindColorPref = findPreference("default_remind_color");
        defaultClockColorPref = findPreference("default_clock_color");
        defaultDateColorPref = findPreference("default_date_color");
        defaultClockXPref = findPreference("default_clock_x");
        defaultUnlockXPref = findPreference("default_unlock_x");
        allTryImageView = (ImageView) findViewById(R.id.all_try);
        onPref = findPreference("on");
        offPref = findPreference("off");
        vibratePref = (CheckBoxPreference) findPreference("zhendong");
        animPref = (CheckBoxPreference) findPreference("anim");
        remindPref = (CheckBoxPreference) findPreference("remind");
        unlockXPref = (EditTextPreference) findPreference("unlock_x");
        bootPref = (CheckBoxPreference) findPreference("boot");
        datePref = (CheckBoxPreference) findPreference("date");
        weekPref = (CheckBoxPreference) findPreference("week");
        ifPasswordPref = (CheckBoxPreference) findPreference("if_password");
        ifVibratePasswordPref = (CheckBoxPreference) findPreference("if_vibrate_password");
        choosePasswordPref = findPreference("choose_password");
        passwordThemePref = findPreference("password_theme");
        ifGesturesPref = (CheckBoxPreference) findPreference("if_gestures");
        chooseGesturesPref = findPreference("choose_gestures");
        chooseGesturesScorePref = (EditTextPreference) findPreference("choose_gestures_score");
        tryGesturesPref = findPreference("try_gestures");
        locktextMorePref = findPreference("locktext_more");
        lockweizhiMorePref = findPreference("lockweizhi_more");
        clockShadowMorePref = findPreference("clock_shadow_more");
        xialaPref = (CheckBoxPreference) findPreference("xiala");
        fullScreenPref = (CheckBoxPreference) findPreference("full_screen");
        displayClockPref = (CheckBoxPreference) findPreference("display_clock");
        dateWeekPref = (CheckBoxPreference) findPreference("date_week");
        zanzhuPref = findPreference("zanzhu");
        setShortcutPref = findPreference("setshortcut");
        shortcutIconPref = findPreference("shortcuticon");
        shortcutNamePref = (EditTextPreference) findPreference("shortcutname");
        backupRestorePref = findPreference("backup_restore");
        helpPref = findPreference("help");
        updateLogPref = findPreference("updatelog");
        kaichanPref = findPreference("kaichan");
        resetPref = findPreference("reset");
        callbackPref = findPreference("callback");
        tryListenPref = findPreference("try_listen");
        stopListenPref = findPreference("stop_listen");
        systemVoicePref = findPreference("system_voice");
        listBarPref = findPreference("list_bar");
        listClockPref = (ListPreference) findPreference("list_clock");
        howLongOffPref = (EditTextPreference) findPreference("howlongoff");
        // One intent is shared by the on and off handlers, so both start and stop the same
        // ZdLockService.
        serviceIntent = new Intent(this, ZdLockService.class);
        
        defaultBarHPref = findPreference("default_bar_h");
        commonCategory = (PreferenceCategory) findPreference("common");
        // Ids allocated by this host belong to host id 1024. The manager fetches provider info for
        // a picked id.
        appWidgetHost = new AppWidgetHost(this, 1024);
        appWidgetManager = AppWidgetManager.getInstance(this);

        //如果禁用，则变灰
        if (prefs.getBoolean("if_password", false) == false) {
        // When password unlocking is off in the store, its dependent entries start greyed out. The
        // change listeners and onActivityResult keep them in step after that.
        choosePasswordPref.setEnabled(false);
        passwordThemePref.setEnabled(false);
        ifVibratePasswordPref.setEnabled(false);    
        }
        if (prefs.getBoolean("if_gestures", false) == false) {
        // Same start-up greying for the gesture entries when if_gestures is false or absent.
        chooseGesturesPref.setEnabled(false);
        chooseGesturesScorePref.setEnabled(false);
        tryGesturesPref.setEnabled(false);    
        }
        if (prefs.getBoolean("if_password", false) == true || prefs.getBoolean("if_gestures", false) == true) {
        // Either lock mode being on disables the whole common category. This matches what the
        // listeners do when a mode is switched on at runtime.
        commonCategory.setEnabled(false);      	
        }

        allTryImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all_try image opens MainActivity without setting any adjust mode first.
                Intent intent = new Intent(setting.this, MainActivity.class);
                startActivity(intent);
            }
        });

        chooseImagePref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // The output file's folder must exist before the picking app writes into
                        // it.
                        if (!zdylockDir.exists()) {
                            zdylockDir.mkdirs();
                        }
                        // The crop extras ask the picking app to crop at the screen's own aspect
                        // ratio, for example 720 by 1280. The result is written as a JPEG straight
                        // into lockscreenBackgroundFile. Request code 1 only gets the generic
                        // success or failure toast when it returns.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        intent.putExtra("crop", "true");
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int width = dm.widthPixels;
                        int height = dm.heightPixels;
                        intent.putExtra("aspectX", width);
                        intent.putExtra("aspectY", height);
                        intent.putExtra("output",
                                Uri.fromFile(lockscreenBackgroundFile));
                        intent.putExtra("outputFormat",
                                Bitmap.CompressFormat.JPEG.toString());
                        startActivityForResult(intent, 1);
                        // Returning false leaves the click unhandled, so the framework's normal
                        // click handling still runs. The other click listeners that return false
                        // behave the same way.
                        return false;
                    }
                });

        chooseBarPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        if (!zdylockDir.exists()) {
                            zdylockDir.mkdirs();
                        }
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        intent.putExtra("crop", "true");
                        // The bar image is cropped at 5 to 1. Its result arrives with request code
                        // 2, which also selects list_bar "0".
                        intent.putExtra("aspectX", 5);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("output",
                                Uri.fromFile(lockscreenBarFile));
                        intent.putExtra("outputFormat",
                                Bitmap.CompressFormat.JPEG.toString());
                        startActivityForResult(intent, 2);
                        return false;
                    }
                });

        chooseBtnPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        if (!zdylockDir.exists()) {
                            zdylockDir.mkdirs();
                        }
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        intent.putExtra("crop", "true");
                        // The button image is cropped at 3 to 2 into lockscreenBtnFile, and its
                        // result uses request code 3.
                        intent.putExtra("aspectX", 3);
                        intent.putExtra("aspectY", 2);
                        intent.putExtra("output",
                                Uri.fromFile(lockscreenBtnFile));
                        intent.putExtra("outputFormat",
                                Bitmap.CompressFormat.JPEG.toString());
                        startActivityForResult(intent, 3);
                        return false;
                    }
                });

        listBarPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Theme choice happens entirely in ThemeList; nothing comes back to this
                        // screen.
                        Intent intent = new Intent(setting.this,
                                ThemeList.class);
                        startActivity(intent);
                        return false;
                    }

                });

        listClockPref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        // Returning true lets the framework persist the chosen value, and the
                        // listener does nothing more. The same holds for the other change
                        // listeners below whose only statement is return true.
                        return true;
                    }
                });
        chooseRemindSizePref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        // An empty entry restores the default and only changes which toast is
                        // shown. A non-empty entry is parsed as an int to pick a toast. Returning
                        // true lets the framework store the text as entered.
                        if (!newValue.toString().equals("")) {
                            if (Integer.parseInt(newValue.toString()) > 40) {
                                Toast.makeText(getApplicationContext(), "数字应小于40",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(
                                        getApplicationContext(),
                                        getResources().getString(
                                                R.string.setup_success),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(
                                            R.string.success_default),
                                    Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                });

        clockSizePref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        // Same pattern as the remind size, with 300 as the threshold for the
                        // warning toast. For example, "120" shows the success toast and is stored.
                        if (!newValue.toString().equals("")) {
                            if (Integer.parseInt(newValue.toString()) > 300) {
                                Toast.makeText(getApplicationContext(), "数字应小于300",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(
                                        getApplicationContext(),
                                        getResources().getString(
                                                R.string.setup_success),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(
                                            R.string.success_default),
                                    Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                });

        dateSizePref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        // Same pattern as the remind size, with 40 as the threshold for the
                        // warning toast.
                        if (!newValue.toString().equals("")) {
                            if (Integer.parseInt(newValue.toString()) > 40) {
                                Toast.makeText(getApplicationContext(), "数字应小于40",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(
                                        getApplicationContext(),
                                        getResources().getString(
                                                R.string.setup_success),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(
                                            R.string.success_default),
                                    Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                });
        chooseClockXPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // The adjust mode is committed before MainActivity starts, so the value is
                        // already in the store when it opens.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("adjust", MainActivity.modeMoveClock);
                        editor.commit();
                        Intent intent = new Intent(setting.this,
                                MainActivity.class);
                        startActivity(intent);

                        return false;
                    }

                });
        chooseWidgetPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // dialog4_1 is set only by the confirm dialog's neutral button. Until
                        // then, every tap asks before opening the widget picker.
                        if (!prefs.getBoolean("dialog4_1", false)) {
                            showConfirmDialog(null, 1);
                        } else {
                            pickAppWidget();
                        }

                        return false;
                    }

                });

        chooseWidgetXPref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        // Every branch returns false, so the framework never stores this string
                        // itself. The value is saved as an int under appWidgetLeft by saveWidgetX,
                        // either at once or from the confirm dialog. For example, "30" with
                        // dialog4_2 unset opens the dialog, and 30 is saved only if a confirming
                        // button is pressed.
                        if (!newValue.toString().equals("")) {
                            if (Integer.parseInt(newValue.toString()) > 100) {
                                Toast.makeText(getApplicationContext(), "数字应小于100",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                if (!prefs.getBoolean("dialog4_2", false)){
                                    showConfirmDialog(newValue, 2);
                                } else {
                                    saveWidgetX(newValue);
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(
											R.string.give_up),
									Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                });

        chooseWidgetYPref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        // Mirrors the X handler for the vertical position. It uses dialog4_3,
                        // confirm type 3 and the int key appWidgetTop.
                        if (!newValue.toString().equals("")) {
                            if (Integer.parseInt(newValue.toString()) > 100) {
                                Toast.makeText(getApplicationContext(), "数字应小于100",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                if (!prefs.getBoolean("dialog4_3", false)){
                                    showConfirmDialog(newValue, 3);
                                } else {
                                    saveWidgetY(newValue);
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(
											R.string.give_up),
									Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                });
        
        // This and the two entries after it only open their list screens. The font or voice choice
        // is made and stored there.
        ownClockFontPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                Intent intent = new Intent(setting.this, OwnClockFontList.class);
                startActivity(intent);
                return false;
            }
        });
        
        ownDateFontPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                Intent intent = new Intent(setting.this, OwnDateFontList.class);
                startActivity(intent);
                return false;
            }
        });

        ownVoicePref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                Intent intent = new Intent(setting.this, OwnVoiceList.class);
                startActivity(intent);
                return false;
            }
        });

        locktextMorePref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Lock text options are edited in LockTextSetting.
                        Intent intent = new Intent(setting.this,
                                LockTextSetting.class);
                        startActivity(intent);
                        return false;
                    }

                });

        lockweizhiMorePref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Commits adjust = 1, a different mode from the clock entry above, before
                        // MainActivity opens.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("adjust", 1);
                        editor.commit();
                        Intent intent = new Intent(setting.this, MainActivity.class);
                        startActivity(intent);
                        return false;
                    }

                });

        defaultBarHPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Clears both the string entry and the int bar_h_v2. The reset dialog
                        // clears the same pair.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("choose_bar_h", "");
                        editor.putInt("bar_h_v2", -1);
                        editor.commit();
                        Toast.makeText(getApplicationContext(), getResources()
                                        .getString(R.string.success_default), Toast.LENGTH_SHORT)
                                .show();
                        // Returning true marks the click as handled, so the framework does nothing
                        // more for it.
                        return true;
                    }

                });

        clockShadowMorePref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Clock shadow options are edited in ClockShadowSetting.
                        Intent intent = new Intent(setting.this, ClockShadowSetting.class);
                        startActivity(intent);
                        return false;
                    }
                });

        deleteWidgetPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Clears the stored widget id and both position pairs, plain and _v2, to
                        // -1. This matches what the reset dialog writes for these keys.
                        Editor editor = prefs.edit();
                        editor.putInt("appWidgetId", -1);
                        editor.putInt("appWidgetLeft", -1);
                        editor.putInt("appWidgetTop", -1);
                        editor.putInt("appWidgetLeft_v2", -1);
                        editor.putInt("appWidgetTop_v2", -1);
                        editor.commit();
                        Toast.makeText(getApplicationContext(), "成功删除小部件",
                                Toast.LENGTH_SHORT).show();
                        return false;
                    }
                });

        defaultWidgetXPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Resets only the horizontal position that saveWidgetX writes, back to the
                        // -1 marker.
                        Editor editor = prefs.edit();
                        editor.putInt("appWidgetLeft", -1);
                        editor.commit();
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.success_default),
                                Toast.LENGTH_SHORT).show();
                        return false;
                    }
                });

        defaultWidgetYPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Resets only the vertical position that saveWidgetY writes, back to the
                        // -1 marker.
                        Editor editor = prefs.edit();
                        editor.putInt("appWidgetTop", -1);
                        editor.commit();
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.success_default),
                                Toast.LENGTH_SHORT).show();
                        return false;
                    }
                });

        defaultImagePref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // File.delete returns false when the file is absent. In that case the
                        // already-default toast is shown instead of the success toast.
                        if (lockscreenBackgroundFile.delete()) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(
                                            R.string.success_default),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "已经是默认的背景图片", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        return false;
                    }
                });

        defaultRemindSizePref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Writes "" directly to the key the remind size entry uses. That is the
                        // same empty value that entry treats as the default.
                        Editor editor = prefs.edit();
                        editor.putString("choose_remind_size", "");
                        editor.commit();
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.success_default),
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });

        defaultClockSizePref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        Editor editor = prefs.edit();
                        // Same empty-string reset for the clock size key.
                        editor.putString("clock_size", "");
                        editor.commit();
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.success_default),
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });

        defaultDateSizePref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        Editor editor = prefs.edit();
                        // Same empty-string reset for the date size key.
                        editor.putString("date_size", "");
                        editor.commit();
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.success_default),
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });

        defaultClockXPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // The clock position is kept both as strings and as int _v2 values, so all
                        // four are cleared together.
                        Editor editor = prefs.edit();
                        editor.putString("choose_clock_x_1", "");
                        editor.putString("choose_clock_y_1", "");
                        editor.putInt("clock_x_v2", -1);
                        editor.putInt("clock_y_v2", -1);
                        editor.commit();
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.success_default),
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });

        defaultRemindColorPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        Editor editor = prefs.edit();
                        // -1 is the int value of 0xFFFFFFFF, the same opaque white the reset
                        // dialog writes for this key.
                        editor.putInt("choose_remind_color", -1);
                        editor.commit();
                        Toast.makeText(getApplicationContext(), getResources()
                                        .getString(R.string.success_default), Toast.LENGTH_SHORT)
                                .show();
                        return false;
                    }
                });

        defaultClockColorPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        Editor editor = prefs.edit();
                        // As with the remind colour, -1 equals the white the reset dialog stores
                        // for clock_color.
                        editor.putInt("clock_color", -1);
                        editor.commit();
                        Toast.makeText(getApplicationContext(), getResources()
                                        .getString(R.string.success_default), Toast.LENGTH_SHORT)
                                .show();

                        return false;
                    }
                });

        defaultDateColorPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        Editor editor = prefs.edit();
                        // As with the remind colour, -1 equals the white the reset dialog stores
                        // for date_color.
                        editor.putInt("date_color", -1);
                        editor.commit();
                        Toast.makeText(getApplicationContext(), getResources()
                                        .getString(R.string.success_default), Toast.LENGTH_SHORT)
                                .show();
                        return false;
                    }
                });

        onPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                // Commits on = true, then starts ZdLockService through the shared serviceIntent.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("on", true);
                editor.commit();
                Toast.makeText(
                        getApplicationContext(),
                        getResources()
                                .getString(
                                        R.string.success_on), Toast.LENGTH_SHORT)
                        .show();
                startService(serviceIntent);

                return false;
            }
        });

        offPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                // Commits on = false and stops the same service. It then asks the keyguard to be
                // re-enabled through a KeyguardLock tagged zdLock 1.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("on", false);
                editor.commit();
                stopService(serviceIntent);
                KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager
                        .newKeyguardLock("zdLock 1");
                mKeyguardLock.reenableKeyguard();
                return false;
            }
        });

        vibratePref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {

                        return true;
                    }
                });

        remindPref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        return true;
                    }
                });
        animPref
        .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preferences,
                    Object newValue) {
                return true;
            }
        });

        datePref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        return true;
                    }
                });
        weekPref
        .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preferences,
                    Object newValue) {
                return true;
            }
        });

        ifPasswordPref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        // password holds the literal string "null" when none is set, and the reset
                        // dialog writes that same value. Seeing it opens MyCustomViewActivity with
                        // request code 4. Returning true still checks the box, and
                        // onActivityResult unchecks it again if that first setup does not pass.
                        if ((Boolean) newValue) {
                            if (prefs.getString("password", "null").equals(
                                    "null")) {
                                Intent intent = new Intent(setting.this,
                                        MyCustomViewActivity.class);
                                startActivityForResult(intent, 4);
                            } else {
                                // With a password already stored, the password entries are
                                // enabled. Gesture unlocking is switched off both on screen and in
                                // the store, which keeps the two modes exclusive.
                                choosePasswordPref.setEnabled(true);
                                passwordThemePref
                                        .setEnabled(true);
                                ifVibratePasswordPref.setEnabled(true);
                                ifGesturesPref.setChecked(false);
                                chooseGesturesPref
                                        .setEnabled(false);
                                chooseGesturesScorePref
                                        .setEnabled(false);
                                tryGesturesPref
                                        .setEnabled(false);    
                                commonCategory.setEnabled(false);      
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("if_gestures", false);
                                editor.commit();
                            }
                        } else {
                            // Turning password unlocking off greys its entries. The common
                            // category is re-enabled only when gestures are also unchecked.
                            choosePasswordPref.setEnabled(false);
                            passwordThemePref
                                   .setEnabled(false);
                            ifVibratePasswordPref.setEnabled(false);      
                            if (ifGesturesPref.isChecked() == false) {
                               commonCategory.setEnabled(true); 
                            }
                        }

                        return true;
                    }
                });
        choosePasswordPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Opens the same password screen as the first setup, but without a result,
                        // so this screen's state is not changed afterwards.
                        Intent intent = new Intent(setting.this,
                                MyCustomViewActivity.class);
                        startActivity(intent);
                        return false;
                    }

                });
        
        passwordThemePref
        .setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                Intent intent = new Intent(setting.this,
                        PasswordThemeList.class);
                startActivity(intent);
                return false;
            }

        });

        ifGesturesPref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        if ((Boolean) newValue) {
                            GestureLibrary gestureLib;
                            // The library file is zdylock/gestures/gestures on external storage,
                            // the same file the reset dialog deletes. A failed load or an empty
                            // library sends the user to CreateGestureActivity with request code 5.
                            // The outcome returns through the resultCode 5 branch of
                            // onActivityResult.
                            gestureLib = GestureLibraries
                                    .fromFile(new File(Environment
                                            .getExternalStorageDirectory()
                                            + "/zdylock/gestures", "gestures"));
                            if (!gestureLib.load()) { // 如果没有手势创建一个
                                Intent intent = new Intent(setting.this,
                                        CreateGestureActivity.class);
                                startActivityForResult(intent, 5);
                            } else {
                                if (gestureLib.getGestureEntries().size() == 0) {
                                    Intent intent = new Intent(setting.this,
                                            CreateGestureActivity.class);
                                    startActivityForResult(intent, 5);
                                } else {
                                    // With at least one saved gesture, the gesture entries are
                                    // enabled. Password unlocking is turned off on screen and in
                                    // the store.
                                    chooseGesturesPref.setEnabled(true);
                                    chooseGesturesScorePref
                                            .setEnabled(true);
                                    tryGesturesPref
                                            .setEnabled(true);
                                    ifPasswordPref.setChecked(false);
                                    choosePasswordPref
                                            .setEnabled(false);
                                    passwordThemePref
                                    .setEnabled(false);
                                    ifVibratePasswordPref.setEnabled(false);
                                    commonCategory.setEnabled(false);
                                    SharedPreferences.Editor editor = prefs
                                            .edit();
                                    editor.putBoolean("if_password", false);
                                    editor.commit();
                                }
                            }
                        } else {
                            // Turning gestures off greys their entries. The common category comes
                            // back only when password unlocking is also off.
                            chooseGesturesPref.setEnabled(false);
                            chooseGesturesScorePref.setEnabled(false);
                            tryGesturesPref.setEnabled(false);
                            if (ifPasswordPref.isChecked() == false) {
                                commonCategory.setEnabled(true);
                            }
                        }
                        
                        return true;
                    }
                });
        chooseGesturesPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Opens the gesture editor without a result, so adding gestures here does
                        // not touch the checkboxes.
                        Intent intent = new Intent(setting.this,
                                CreateGestureActivity.class);
                        startActivity(intent);
                        return false;
                    }
                });

        chooseGesturesScorePref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        // The accepted range is 1 to 10 inclusive. "0" or "11" shows the range
                        // toast and returns false, leaving the stored value unchanged, while "7"
                        // is stored by the framework. An empty entry writes "1" directly and
                        // returns false, so the framework does not overwrite it with "".
                        if (!newValue.toString().equals("")) {
                            if (Integer.parseInt(newValue.toString()) > 10
                                    || Integer.parseInt(newValue.toString()) < 1) {
                                Toast.makeText(getApplicationContext(), "数字应大于1小于10",
                                        Toast.LENGTH_SHORT).show();
                                return false;
                            } else {
                                Toast.makeText(
                                        getApplicationContext(),
                                        getResources().getString(
                                                R.string.setup_success),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(
                                            R.string.success_default),
                                    Toast.LENGTH_SHORT).show();
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("choose_gestures_score", "1");
                            editor.commit();
                            return false;
                        }
                        return true;
                    }
                });

        tryGesturesPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Lets the user test a gesture against the saved library.
                        Intent intent = new Intent(setting.this,
                                GesturePerformedActivity.class);
                        startActivity(intent);
                        return false;
                    }

                });

        dateWeekPref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        return true;
                    }
                });

        xialaPref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        // On API level 17 and above a warning toast is shown. Returning true still
                        // stores the new value.
                        if (Build.VERSION.SDK_INT > 16) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources()
                                          .getString(R.string.notsupport42),
                                    Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                });
        fullScreenPref
        .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preferences,
                    Object newValue) {
                return true;
            }
        });
        
        unlockXPref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {
                        // The accepted range is 5 to 100 inclusive. For example, "3" only shows a
                        // toast, while "50" is stored as the int 50. Returning false in every
                        // branch keeps the framework from writing a String under the same unlock_x
                        // key, which would replace the int.
                        if (!newValue.toString().equals("")) {
                            if (Integer.parseInt(newValue.toString()) > 100) {
                                Toast.makeText(getApplicationContext(), "数字应小于100",
                                        Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(newValue.toString()) < 5) {
                                Toast.makeText(getApplicationContext(), "数字应大于5",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("unlock_x",
                                        Integer.parseInt(newValue.toString()));
                                editor.commit();
                                Toast.makeText(
                                        getApplicationContext(),
                                        getResources().getString(
                                                R.string.setup_success),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(
											R.string.give_up),
									Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                });
        defaultUnlockXPref
        .setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                SharedPreferences.Editor editor = prefs.edit();
                // -1 is the default marker for unlock_x, the same value the reset dialog writes.
                editor.putInt("unlock_x", -1);
                editor.commit();
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(
                                R.string.success_default),
                                Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        bootPref
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preferences,
                            Object newValue) {

                        return true;
                    }
                });
        helpPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                Intent intent = new Intent(setting.this, helpActivity.class);
                startActivity(intent);
                return false;
            }
        });
        updateLogPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        Intent intent = new Intent(setting.this, UpdateLog.class);
                        startActivity(intent);
                        return false;
                    }
                });
        kaichanPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Opens the guide pages on demand, independent of the version check in
                        // onCreate.
                        Intent intent = new Intent(setting.this,
                                GuidePageActivity.class);
                        startActivity(intent);
                        return false;
                    }
                });

        resetPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference pre) {
                // Nothing is cleared until the user confirms in showResetConfirmDialog.
                showResetConfirmDialog();
                return false;
            }
        });
        
        callbackPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference pre) {
                // Opens the feedback screen from UMFeedbackService.
                UMFeedbackService.openUmengFeedbackSDK(setting.this);	
                return false;
            }
        });

        tryListenPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // If voice is unset, the default matches the first placeholder. When the
                        // stored voice is either placeholder, nothing is played. Otherwise
                        // playerService is started with the voice name in the ling extra.
                        String ling = prefs.getString("voice", "无声音");
                        if (ling.equals("无声音") || ling.equals("No Sound")) {
                        } else {
                            Intent intent = new Intent(setting.this,
                                    playerService.class);
                            intent.putExtra("ling", ling);
                            startService(intent);
                        }
                        return false;
                    }
                });

        stopListenPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        Intent intent = new Intent(setting.this,
                                playerService.class);
                        // Stopping uses a fresh intent for the same service class, which is enough
                        // to address the running playerService.
                        stopService(intent);
                        return false;
                    }
                });

        systemVoicePref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        Intent intent = new Intent(setting.this,
                                SystemVoiceList.class);
                        startActivity(intent);
                        return false;
                    }
                });

        zanzhuPref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    public boolean onPreferenceClick(Preference arg0) {
                    // Opens this package's details page in a market app through an ACTION_VIEW
                    // intent.
                    Uri uri = Uri
                            .parse("market://details?id="
                                    + "com.veltavia.lock");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return false;
                }
                });
                    
        setShortcutPref
        .setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
            	
            	// When this app is already an active device admin, the shortcut is created without
            	// asking. Otherwise dialog4_4 decides whether confirm type 4 is shown first.
            	if (!devicePolicyManager.isAdminActive(adminComponent)) {
                	if (!prefs.getBoolean("dialog4_4", false)){
                		showConfirmDialog(null, 4);      
                	} else {
                		createDesktopShortcut();
                	}
                } else {
                	createDesktopShortcut();
                }
            	
                return false;
            }
        });

        shortcutIconPref
        .setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                // Picks the icon index that createDesktopShortcut later reads from shortcuticon.
                Intent intent = new Intent(setting.this,
                		ShortcutIconList.class);
                startActivity(intent);
                return false;
            }
        });
        
        shortcutNamePref
        .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preferences,
                    Object newValue) {
                // An empty name is stored as well. createDesktopShortcut turns it back into the
                // default label.
                if (!newValue.toString().equals("")) {
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.setup_success),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.success_default),
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        
        howLongOffPref
        .setOnPreferenceClickListener(new OnPreferenceClickListener() {
             @Override
             public boolean onPreferenceClick(Preference arg0) {
            	 // Acts only while the admin component is inactive. It either prompts with confirm
            	 // type 5 or goes straight to the admin request, depending on dialog4_5.
            	 if (!devicePolicyManager.isAdminActive(adminComponent)){ 
            	    if (!prefs.getBoolean("dialog4_5", false)){
            	    	showConfirmDialog(null, 5);
            	    } else {
            	    	addDeviceAdmin();
            	    }
                 }
            	   
                 return false;
             }
        });
        
        howLongOffPref
        .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preferences,
                    Object newValue) {
            	// Without an active admin, the entry is refused with a toast. Otherwise "" or "0"
            	// stores 5, and any other number is stored as that int; for example, "10" gives
            	// 10. Returning false keeps the framework from writing a String under the int key
            	// howlongoff.
            	if (!devicePolicyManager.isAdminActive(adminComponent)) {
            	    Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(
                            R.string.no_device_manager),
                            Toast.LENGTH_SHORT).show();
                } else {
                	if (newValue.toString().equals("") 
                			|| newValue.toString().equals("0")) {
                	  Editor editor = prefs.edit();
                	  editor.putInt("howlongoff", 5);
                	  editor.commit();
                	  Toast.makeText(
                      getApplicationContext(),
                      getResources().getString(
                              R.string.success_default),
                              Toast.LENGTH_SHORT).show();   
                	} else {
                	  Editor editor = prefs.edit();
                      editor.putInt("howlongoff", Integer.parseInt(newValue.toString()));
                      editor.commit();
                      Toast.makeText(
                           getApplicationContext(),
                           getResources().getString(
                                  R.string.setup_success),
                                  Toast.LENGTH_SHORT).show();
                	}
                }
            	return false;
            }
        });
        
        remindStylePref
        .setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                // The remind icon style is chosen in RemindIconList.
                Intent intent = new Intent(setting.this, RemindIconList.class);
                startActivity(intent);
                return false;
            }
        });
        
        displayClockPref
        .setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preferences,
                    Object newValue) {
                return true;
            }
        });

        backupRestorePref
                .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference arg0) {
                        // Backup and restore of the settings are handled in
                        // Backup_RestoreActivity.
                        Intent intent = new Intent(setting.this,
                                Backup_RestoreActivity.class);
                        startActivity(intent);
                        return false;
                    }
                });
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three kinds of result are handled. RESULT_OK dispatches on the request code. The custom
        // codes 4 and 5 carry pass and firsttime extras for the password and gesture modes. Any
        // other code counts as a failure.
        if (resultCode == RESULT_OK) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.setup_success), Toast.LENGTH_SHORT)
                    .show();
            if (requestCode == 2) {
                Editor editor = this.getSharedPreferences(
                        "com.veltavia.lock_preferences", MODE_PRIVATE).edit();
                // A newly cropped bar image selects list_bar "0", while the reset dialog writes
                // "-1".
                editor.putString("list_bar", "0");
                editor.commit();
            } else if (requestCode == 3) {
                if (!lockscreenBarFile.exists()) {
                    AlertDialog.Builder builder = new Builder(this);
                    builder.setMessage(getResources()
                            .getString(R.string.btn_dialog));
                    builder.setTitle(getResources().getString(R.string.tip));
                    builder.setPositiveButton(getResources().getString(R.string.sure),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            } else if (requestCode == 5) {
                Log.i(logTag,
                        "MY_REQUEST_APPWIDGET intent info is -----> " + data);

                // The id defaults to 0 if the extra is missing.
                // AppWidgetManager.INVALID_APPWIDGET_ID is 0, so that case skips the whole block.
                int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
                Log.i(logTag, "MY_REQUEST_APPWIDGET : appWidgetId is ----> " + appWidgetId);

                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    AppWidgetProviderInfo appWidgetInfo = appWidgetManager
                            .getAppWidgetInfo(appWidgetId);
                    // A provider with a configuration activity gets it launched with the new id.
                    // Its result comes back as request code 6.
                    if (appWidgetInfo.configure != null) {

                        Log.i(logTag,"The AppWidgetProviderInfo configure info -----> "
                                        + appWidgetInfo.configure);

                        Intent intentconfig = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                        intentconfig.setComponent(appWidgetInfo.configure);
                        intentconfig.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                        startActivityForResult(intentconfig, 6);
                    } else {
                        // Without a configuration activity, the same data goes straight to the
                        // request 6 branch. completeAddAppWidget then runs as if configuration had
                        // succeeded.
                        onActivityResult(6, Activity.RESULT_OK, data);
                    }

                }
            } else if (requestCode == 6) {
                completeAddAppWidget(data);
            }
        } else if (resultCode == 4) {
            // firsttime defaults to true. With pass false and firsttime true, password unlocking
            // is undone. With pass false and firsttime false, nothing changes. With pass true,
            // password unlocking is enabled and gestures are switched off.
            boolean result = data.getBooleanExtra("pass", false);
            boolean firsttime = data.getBooleanExtra("firsttime", true);
            if (result == false && firsttime == true) {
               ifPasswordPref.setChecked(false);
               choosePasswordPref
                    .setEnabled(false);
               passwordThemePref
               .setEnabled(false);
               ifVibratePasswordPref.setEnabled(false);
               if (ifGesturesPref.isChecked() == false) {
                  commonCategory.setEnabled(true);
               }
            } else if (result == true) {
               choosePasswordPref
                    .setEnabled(true);
               passwordThemePref
               .setEnabled(true);
               ifVibratePasswordPref.setEnabled(true);
               ifGesturesPref.setChecked(false);
               chooseGesturesPref
                    .setEnabled(false);
               chooseGesturesScorePref
                    .setEnabled(false);
               tryGesturesPref
                    .setEnabled(false);
               commonCategory.setEnabled(false);
               SharedPreferences.Editor editor = prefs.edit();
               editor.putBoolean("if_gestures", false);
               editor.commit();
            }
        } else if (resultCode == 5) {
            // Same three outcomes as the password branch, applied to gesture unlocking, with
            // if_password cleared when the gesture setup passes.
            boolean result = data.getBooleanExtra("pass", false);
            boolean firsttime = data.getBooleanExtra("firsttime", true);
            if (result == false && firsttime == true) { 
                ifGesturesPref.setChecked(false);
                chooseGesturesPref
                        .setEnabled(false);
                 chooseGesturesScorePref
                           .setEnabled(false);
                 tryGesturesPref
                .setEnabled(false);
                 if (ifPasswordPref.isChecked() == false) {
                   commonCategory.setEnabled(true); 
                 }
            } else if (result == true) {
                chooseGesturesPref
                        .setEnabled(true);
                 chooseGesturesScorePref
                           .setEnabled(true);
                 tryGesturesPref
                      .setEnabled(true);
                 ifPasswordPref.setChecked(false);
                 choosePasswordPref
                      .setEnabled(false);
                 passwordThemePref
                 .setEnabled(false);
                 ifVibratePasswordPref.setEnabled(false);
                 commonCategory.setEnabled(false);
                 SharedPreferences.Editor editor = prefs.edit();
                 editor.putBoolean("if_password", false);
                 editor.commit();
            }
        } else {
            // A cancelled widget pick or configuration gives back the id that pickAppWidget allocated.
            int appWidgetId = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            // Only request codes 5 and 6 belong to the widget flow. Other failures just show the
            // toast.
            if ((requestCode == 5 || requestCode == 6) && appWidgetId != -1) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.setup_falure), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Confirms, then restores the defaults. It deletes the three image files and the gesture
     * library, rewrites the stored keys, and updates the on-screen checkboxes and greying to
     * match.
     */
    protected void showResetConfirmDialog() {
        AlertDialog.Builder builder = new Builder(this);
        builder.setMessage(getResources().getString(R.string.dialog1));
        builder.setTitle(getResources().getString(R.string.tip));
        builder.setPositiveButton(getResources().getString(R.string.sure),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Values put into this editor reach the store only at the commit further
                        // down. The setChecked calls below persist on their own as they update the
                        // screen.
                        SharedPreferences.Editor editor = getSharedPreferences("com.veltavia.lock_preferences",
                                           MODE_PRIVATE).edit();
                        // File.delete simply returns false for a file that was never created, so
                        // missing images are not an error here.
                        lockscreenBackgroundFile.delete();
                        lockscreenBarFile.delete();
                        lockscreenBtnFile.delete();
                        editor.putString("choose_text",
                                getResources().getString(R.string.hint_unlock));
                        editor.putString("choose_text_size", "20");
                        editor.putString("choose_remind_size", "");
                        editor.putString("clock_size", "");
                        editor.putString("date_size", "");
                        editor.putString("choose_bar_h", "");
                        editor.putInt("bar_h_v2", -1);
                        // text_length starts at a third of the screen width; for example, a
                        // 720-pixel width gives 240.
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int width = dm.widthPixels;
                        // These ints are opaque ARGB colours, with 0xFF in the top byte. White's
                        // value is -1, the marker the default colour entries write.
                        int grey = 0xFFCCCCCC;
                        int white = 0xFFFFFFFF;
                        int shadowBlack = 0xFF000007;
                        editor.putInt("choose_text_color", grey);
                        editor.putInt("choose_remind_color", white);
                        editor.putInt("list_clock", 2);
                        editor.putInt("clock_color", white);
                        editor.putInt("date_color", white);
                        editor.putInt("shadow_color", shadowBlack);
                        editor.putString("shadow_size_1", "20");
                        editor.putString("shadow_x_1", "");
                        editor.putString("shadow_y_1", "");
                        editor.putString("choose_clock_x_1", "");
                        editor.putString("choose_clock_y_1", "");
                        editor.putInt("clock_x_v2", -1);
                        editor.putInt("clock_y_v2", -1);
                        editor.putString("list_bar", "-1");
                        editor.putString("list_clock", "2");
                        editor.putString("list_clock_font", "11");
                        editor.putString("list_date_font", "11");
                        editor.putString("voice", "无声音");
                        editor.putInt("unlock_x", -1);
                        int length = width / 3;
                        editor.putInt("text_length", length);
                        editor.putString("choose_text_speed", "");
                        editor.putBoolean("remind", true);
                        editor.putBoolean("anim", true);
                        editor.putBoolean("date", true);
                        editor.putBoolean("week", true);
                        editor.putBoolean("date_week", true);
                        editor.putBoolean("display_clock", true);
                        editor.putInt("appWidgetId", -1);
                        editor.putInt("appWidgetLeft", -1);
                        editor.putInt("appWidgetTop", -1);
                        editor.putInt("appWidgetLeft_v2", -1);
                        editor.putInt("appWidgetTop_v2", -1);
                        editor.putBoolean("if_password", false);
                        editor.putBoolean("if_vibrate_password", true);
                        editor.putString("password", "null");
                        editor.putBoolean("if_gestures", false);
                        editor.putBoolean("dialog4_1", false);
                        editor.putBoolean("dialog4_2", false);
                        editor.putBoolean("dialog4_3", false);
                        editor.putBoolean("dialog2", false);
                        editor.putBoolean("text_toggle", true);
                        editor.putBoolean("xiala", false);
                        editor.putBoolean("full_screen", true);
                        editor.putString("shortcutname",
                                getResources().getString(R.string.onekeylock));
                        editor.putInt("shortcuticon", 0);
                        editor.putInt("howlongoff", 5);
                        
                        // setChecked redraws the checkboxes and persists them, so the screen
                        // matches the reset values without reloading the activity.
                        remindPref.setChecked(true);
                        animPref.setChecked(true);
                        datePref.setChecked(true);
                        weekPref.setChecked(true);
                        dateWeekPref.setChecked(true);
                        displayClockPref.setChecked(true);
                        xialaPref.setChecked(false);
                        fullScreenPref.setChecked(true);
                        ifPasswordPref.setChecked(false);
                        choosePasswordPref.setEnabled(false);
                        passwordThemePref
                        .setEnabled(false);
                        ifVibratePasswordPref.setEnabled(false);
                        ifVibratePasswordPref.setChecked(true);
                        ifGesturesPref.setChecked(false);
                        chooseGesturesPref
                                .setEnabled(false);
                        chooseGesturesScorePref
                                .setEnabled(false);
                        tryGesturesPref
                                .setEnabled(false);
                        // With both password and gesture unlocking now off, the common category is
                        // enabled again.
                        commonCategory.setEnabled(true);
                        editor.putString("donghua_style", "5");
                        editor.putString("remind_style", "0");
               	    	editor.commit();
               	    	File gestureFile;
               	    	// This is the same gesture file the gesture switch loads. Removing it
               	    	// means the next time gestures are turned on, the gesture editor opens.
               	    	gestureFile = new File(Environment.getExternalStorageDirectory() + 
                            "/zdylock/gestures", "gestures");
               	    	if (gestureFile.exists()) {
               	    		try {gestureFile.delete();} 
               	    		catch (Exception e) {}
               	    	}
                        Toast.makeText(getApplicationContext(), 
                        		getResources().getString(R.string.success),
                                Toast.LENGTH_SHORT).show();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    
    /**
     * dialogType selects both the message and the action. Type 1 picks a widget, 2 and 3 save the
     * widget X or Y from newValue, 4 creates the shortcut and 5 requests device admin. newValue is
     * read only for types 2 and 3.
     */
    protected void showConfirmDialog(final Object newValue, final int dialogType) {
        AlertDialog.Builder builder = new Builder(this);
        if (dialogType == 4) {
            builder.setMessage(getResources().getString(R.string.onekeylock_dialog));	
        } else if (dialogType == 5) {
            builder.setMessage(getResources().getString(R.string.offscreen_dialog));
        } else {
            builder.setMessage(getResources().getString(R.string.dialog4));
        }
        builder.setTitle(getResources().getString(R.string.tip));
        builder.setPositiveButton(getResources().getString(R.string.sure),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The positive button runs the action once and stores no flag, so the same
                        // prompt appears on the next tap.
                        if (dialogType == 1) {
                        	pickAppWidget();
                        } else if (dialogType == 2) {
                        	saveWidgetX(newValue);
                        } else if (dialogType == 3) {
                        	saveWidgetY(newValue);  
                        } else if (dialogType == 4) {
                        	createDesktopShortcut();  
                        } else if (dialogType == 5) {
                        	addDeviceAdmin();
                        }
                    }
                });
        
        // The neutral button runs the same action and sets dialog4_N for this type. Each caller
        // checks that flag and skips the dialog from then on.
        builder.setNeutralButton(getResources().getString(R.string.sure_notip),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Editor editor = getSharedPreferences("com.veltavia.lock_preferences",
                                MODE_PRIVATE).edit();
                        switch (dialogType) {
                        case 1:
                            pickAppWidget();
                            editor.putBoolean("dialog4_1", true);
                            break;
                        case 2:
                        	saveWidgetX(newValue);
                            editor.putBoolean("dialog4_2", true);
                            break;
                        case 3:
                        	saveWidgetY(newValue);
                            editor.putBoolean("dialog4_3", true);
                            break;
                        case 4:
                        	createDesktopShortcut();
                            editor.putBoolean("dialog4_4", true);
                            break;
                        case 5:
                        	addDeviceAdmin();
                            editor.putBoolean("dialog4_5", true);
                        default:
                            break;
                        }
                        editor.commit();
                    }
                });
        // Cancelling runs no action and only shows the give-up toast. For types 2 and 3 the typed
        // value is then lost, because the change listener already returned false.
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        Toast.makeText(getApplicationContext(), getResources().getString(
									R.string.give_up),
								Toast.LENGTH_SHORT).show();
                    }
                });
        builder.create().show();
    }

    /**
     * Reads the id from the configuration result, or from the pick result when no configuration
     * step ran. A missing id gives -1 and only an error toast.
     */
    private void completeAddAppWidget(Intent data) {
        Bundle extras = data.getExtras();
        int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        Log.i(logTag, "completeAddAppWidget : appWidgetId is ----> "
                + appWidgetId);

        if (appWidgetId == -1) {
            Toast.makeText(this, "添加窗口小部件有误", Toast.LENGTH_SHORT).show();
        } else {
            // The widget that this one replaces gives its id back to the host.
            int oldId = prefs.getInt("appWidgetId", -1);
            if (oldId != -1 && oldId != appWidgetId) {
                appWidgetHost.deleteAppWidgetId(oldId);
            }
        	Editor editor = getSharedPreferences("com.veltavia.lock_preferences",
				MODE_PRIVATE).edit();
            // Only the id is stored; the position keys keep their current values.
            editor.putInt("appWidgetId", appWidgetId);
            editor.commit();
        }
    }

    @Override
    protected void onStop() {
       	super.onStop();
        System.out.println("---------------onStop()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("---------------onStart()");
    }

    @Override
    public void onResume() {
		super.onResume();
		// These calls on MobclickAgent are paired in onResume and onPause, so each visible period
		// of this screen is reported.
		MobclickAgent.onResume(this);
		System.out.println("---------------onResume()");
	}
    
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		System.out.println("---------------onPause()");
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	System.out.println("---------------onDestroy()");
    }
    
    // do select
    protected void pickAppWidget() {
        // The id is allocated before the picker opens, so the picker can bind the chosen provider
        // to it. It comes back under EXTRA_APPWIDGET_ID with request code 5, and the failure
        // branch of onActivityResult frees it.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        int appWidgetId = this.appWidgetHost.allocateAppWidgetId();
        Log.i(logTag, "The allocated appWidgetId is ----> "
                + appWidgetId);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        startActivityForResult(intent, 5);
    }

    /**
     * Callers pass a non-empty string already checked to be at most 100. parseInt turns, for
     * example, "30" into 30, stored under appWidgetLeft.
     */
    protected void saveWidgetX(Object newValue) {
    	Editor editor = getSharedPreferences("com.veltavia.lock_preferences",
				MODE_PRIVATE).edit();
        editor.putInt("appWidgetLeft", Integer.parseInt(newValue.toString()));
        editor.commit();
        Toast.makeText(getApplicationContext(), getResources().getString(
					R.string.setup_success),
			Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Same as saveWidgetX for the vertical position: for example, "45" is stored as 45 under
     * appWidgetTop.
     */
    protected void saveWidgetY(Object newValue) {
    	Editor editor = getSharedPreferences("com.veltavia.lock_preferences",
				MODE_PRIVATE).edit();
        editor.putInt("appWidgetTop", Integer.parseInt(newValue.toString()));
        editor.commit();
        Toast.makeText(getApplicationContext(), getResources().getString(
					R.string.setup_success),
			Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts, so holding the key does not repeat this. Any config
        // value other than "off" shows the dialog, and only its positive button finishes the
        // activity. Otherwise the event is passed to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        	adSwitcherState = MobclickAgent.getConfigParams(this,"ad_switcher_4.1");
	        System.out.println("ad_switcher---------------"+ adSwitcherState);
	        if (!adSwitcherState.equals("off")) {    	
	            DM.showAD2(setting.this, new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case AlertDialog.BUTTON_POSITIVE:
								setting.this.finish();
								break;

							default:
								break;
							}
					}
				});
	            return true;
	        }      
        }
        return super.onKeyDown(keyCode, event);
    }    

	/**
	 * Returns 0 if the package lookup throws. In that case the check in onCreate compares the
	 * stored value with 0, and a stored 0 never opens the guide.
	 */
	public int getVersionCode() {
		int ver = 0;
		try {
		// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
		ver = getPackageManager().getPackageInfo(
		getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ver;
	}
    
    /**
     * The stored icon index picks the row of ShortcutIconList. For example, index 3 gives
     * lockscreen0004. If the index or building the shortcut fails, lockscreen0001 is used instead.
     * An empty stored name falls back to the default label.
     */
    private void createDesktopShortcut() {
    	int shortcutIcon = prefs.getInt("shortcuticon", 0);
    	String shortcutName = prefs.getString("shortcutname", 
        	                 getResources().getString(R.string.onekeylock));
    	if (shortcutName.equals("")) {
    		shortcutName = getResources().getString(R.string.onekeylock);
    	}
    	try {
    		createShortcut(ShortcutIconList.shortcutIcons[shortcutIcon], shortcutName);
    	} catch (Exception e) {
    		createShortcut(R.drawable.lockscreen0001, shortcutName);
    	}		
		Toast.makeText(getApplicationContext(), 
        		getResources().getString(R.string.successcut),
                Toast.LENGTH_SHORT).show();
    }
    
    /**
     * The launcher receives a broadcast whose shortcut intent opens LockScreen with ACTION_MAIN.
     * The icon is passed as a resource of this package.
     */
    private void createShortcut(int resourceID, String shortcutName) {
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Intent backIntent = new Intent(Intent.ACTION_MAIN);
        backIntent.setClass(this, LockScreen.class);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, backIntent);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                 Intent.ShortcutIconResource.fromContext(this, resourceID));
		shortcutIntent.putExtra("duplicate",true);
		this.sendBroadcast(shortcutIntent);
    }
    
	/**
	 * Asks the user to activate adminComponent and shows the locknote text. Later isAdminActive
	 * checks reflect the user's choice. Request code 1 shares the generic toast handling with the
	 * background crop.
	 */
	public void addDeviceAdmin() {
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
		intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
				getResources().getString(R.string.locknote));
		startActivityForResult(intent, 1);
	}
}
