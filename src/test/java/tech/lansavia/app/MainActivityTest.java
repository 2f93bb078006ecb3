package tech.lansavia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Environment;
import androidx.core.content.FileProvider;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void launch() {
        PackageInfo webView = new PackageInfo(); // the device's WebView
        webView.packageName = "com.android.webview";
        webView.versionName = "120";
        // Set before the activity is built, so the shadow already reports this package while
        // setup() runs the activity's start-up lifecycle.
        ShadowWebView.setCurrentWebViewPackage(webView);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchLoadsTheBundledWebApp() {
        assertEquals("https://localhost", shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
        assertEquals("tech.lansavia.app", activity.getString(R.string.package_name));
    }

    @Test
    public void capturedPhotoGetsTheAppsContentUri() {
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg");
        // With package tech.lansavia.app this yields tech.lansavia.app.fileprovider, the value the
        // assertion expects.
        String authority = activity.getPackageName() + ".fileprovider";
        assertEquals("tech.lansavia.app.fileprovider", FileProvider.getUriForFile(activity, authority, photo).getAuthority());
    }
}
