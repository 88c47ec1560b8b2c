package kuleGame.main;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import javax.microedition.midlet.MIDlet;

import org.meteoroid.core.ActivityHolder;
import org.meteoroid.core.DeviceHolder;
import org.meteoroid.core.ViewHolder;
import org.meteoroid.plugin.device.MIDPDevice;

/**
 * The start: connects a MIDlet to Android. The MIDlet is the class named by the intent extra
 * "midlet", else by the manifest meta-data "midlet", else the game's GameMidlet. onResume starts
 * it, onPause pauses it and onDestroy destroys it.
 */
public class MainActivity extends Activity {
    public static final String MIDLET = "midlet";

    public MIDlet midlet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.set(this);
        DeviceHolder.device = new MIDPDevice();
        ViewHolder.canvasView = new ViewHolder.CanvasView(this);
        try {
            this.midlet = (MIDlet) Class.forName(midletName()).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String midletName() throws PackageManager.NameNotFoundException {
        String name = getIntent().getStringExtra(MIDLET);
        if (name == null) {
            Bundle meta = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
            name = meta == null ? null : meta.getString(MIDLET);
        }
        return name == null ? GameMidlet.class.getName() : name;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.midlet.startApp();
    }

    @Override
    protected void onPause() {
        this.midlet.pauseApp();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        this.midlet.destroyApp(true);
        super.onDestroy();
    }
}
