package com.lhzl.sportmodule;

// Stand-in for the maker's sport module (not served): SportActivity runs one phone sport session
// (extras "sportMode" 0 walk, 1 run, 2 cycle, 3 indoor run; "startUnit" true = metric) with views
// built in code. It stores the session when it starts, counts the time, adds up GPS distance
// (outdoor modes, when location permission is granted), estimates calories from the user's weight,
// shows an ongoing notification on the configured channel; "Finish" stores the ended session and
// notifies SportEndHelper.

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.lhzl.database.bean.SportDataBean;
import com.lhzl.database.manager.DataManagerFactory;
import com.lhzl.sportmodule.bean.UserInfoBean;
import com.lhzl.sportmodule.observer.SportEndHelper;

import java.util.Locale;

public class SportActivity extends Activity {

    private static final String[] MODE_NAMES = {"Walk", "Run", "Cycle", "Indoor run"};
    // Metabolic equivalent of each mode: kcal = MET * weight (kg) * hours.
    private static final float[] MET = {3.5f, 8f, 6f, 8f};
    private static final int NOTIFICATION_ID = 0x5907;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SportDataBean session = new SportDataBean();
    private LocationManager locationManager;
    private Location lastLocation;
    private float distance;
    private long startElapsed;
    private boolean metric;
    private TextView timeTv;
    private TextView distanceTv;
    private TextView calorieTv;

    private final LocationListener locationListener = location -> {
        if (lastLocation != null) {
            distance += lastLocation.distanceTo(location);
        }
        lastLocation = location;
    };

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            update();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SportConfigure configure = SportConfigure.getInstance();
        int mode = getIntent().getIntExtra("sportMode", 0);
        metric = getIntent().getBooleanExtra("startUnit", true);
        boolean light = configure.getSkinType() != 0;
        int textColor = light ? Color.BLACK : Color.WHITE;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(light ? Color.WHITE : Color.BLACK);
        addText(root, MODE_NAMES[mode], 24, textColor, configure.getPingFangBoldTypeface());
        timeTv = addText(root, "", 48, textColor, configure.getNumberTypeface());
        distanceTv = addText(root, "", 32, textColor, configure.getNumberTypeface());
        calorieTv = addText(root, "", 32, textColor, configure.getNumberTypeface());
        Button finishBtn = new Button(this);
        finishBtn.setText("Finish");
        finishBtn.setOnClickListener(v -> finishSession());
        root.addView(finishBtn);
        setContentView(root);

        session.setUid(configure.getUserId());
        session.setSportMode(mode);
        session.setStartTime(System.currentTimeMillis());
        startElapsed = SystemClock.elapsedRealtime();
        DataManagerFactory.getInstance().getSportDataManager().save(session);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (mode != 3 && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        }
        Notification notification = new NotificationCompat.Builder(this, configure.getChannelId())
                .setSmallIcon(configure.getNotificationIconId())
                .setContentTitle(MODE_NAMES[mode])
                .setOngoing(true)
                .build();
        getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notification);
        handler.post(ticker);
    }

    private TextView addText(LinearLayout root, String text, int sizeSp, int color, Typeface typeface) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setTypeface(typeface);
        tv.setGravity(Gravity.CENTER);
        root.addView(tv);
        return tv;
    }

    /** Brings the session up to now and shows it. */
    private void update() {
        long seconds = (SystemClock.elapsedRealtime() - startElapsed) / 1000;
        UserInfoBean user = SportConfigure.getInstance().getUserInfo();
        int weight = user != null && user.getWeight() > 0 ? user.getWeight() : 60;
        session.setDuration(seconds);
        session.setDistance((int) distance);
        session.setCalorie((int) (MET[session.getSportMode()] * weight * seconds / 3600f));
        timeTv.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        distanceTv.setText(metric ? String.format(Locale.US, "%.2f km", distance / 1000)
                : String.format(Locale.US, "%.2f mi", distance / 1000 * 0.621));
        calorieTv.setText(session.getCalorie() + " kcal");
    }

    private void finishSession() {
        update();
        session.setEnd(true);
        DataManagerFactory.getInstance().getSportDataManager().save(session);
        SportEndHelper.getInstance().notifySportEnd();
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(ticker);
        locationManager.removeUpdates(locationListener);
        getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }
}
