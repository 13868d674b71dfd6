/*
 * Runs the app's launch flow once on Robolectric with native graphics. The launcher activity is
 * shown first, the test waits past the splash delay, and then the activity the splash started is
 * shown as well. Before that, the WebService proxy and a fixed device id are set up, so whichever
 * screen follows has a service to call and an IMEI to read.
 */
package in.co.renberel.StudioF.design;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.WebService;

/** Starts the app on Robolectric as the device, writing each screen to target/screens/: `mvn -q test -Dtest=Start` */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		WebService service = WebService.startAsProxy();
		Application device = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) device.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

		Activity splash = show(device.getPackageManager().getLaunchIntentForPackage(device.getPackageName()));
		// Three and a half seconds of real time, followed by an idle of the main looper, let the
		// splash's delayed start fire before its next started intent is read.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		show(shadowOf(splash).getNextStartedActivity());
		service.stop();
	}

	private Activity show(Intent intent) throws Exception {
		// The class comes from the intent's component, so show works for whichever screen the
		// splash chose.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		View decor = activity.getWindow().getDecorView();
		// setup() has laid out the decor view, so its width and height size the bitmap; a size of
		// zero would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File screens = new File("target/screens");
		screens.mkdirs();
		// Files are named by the activity's simple name, so a later run overwrites the earlier PNG
		// of the same screen.
		try (FileOutputStream out = new FileOutputStream(new File(screens, screen.getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + screen.getName());
		return activity;
	}
}
