/*
 * Checks under Robolectric that the app's generated R constants, manifest entries, themes, images,
 * strings, integers and raw font files resolve to the expected values. Every test reads through
 * the Application and Resources fields below. Several tests walk R's nested classes by reflection,
 * so resources added later are checked without changing the tests.
 */
package com.lanrato.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R field names use underscores where resource names have dots, so the actual name is
        // converted to match, e.g. "com.lanrato.app:style/Theme.App.SplashScreen" becomes
        // "com_lanrato_app:style/Theme_App_SplashScreen".
        String name = "com_lanrato_app:" + type.getSimpleName() + "/" + field.getName();
        assertEquals(name, res.getResourceName(field.getInt(null)).replace('.', '_'));
      }
    }
  }

  @Test
  public void manifestGivesLabelIconsAndTheme() {
    var info = app.getApplicationInfo();
    assertEquals("Lanrato", app.getPackageManager().getApplicationLabel(info));
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void themesTakeTheAppsColoursAndImages() {
    app.setTheme(R.style.Theme_App_SplashScreen);
    // Indices passed to the getters below follow the order of this attribute array.
    var theme = app.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary,
        android.R.attr.editTextBackground, android.R.attr.windowSplashScreenBackground,
        android.R.attr.windowSplashScreenAnimatedIcon});
    assertEquals(0xff023c69, theme.getColor(0, 0));
    assertEquals(R.drawable.rn_edit_text_material, theme.getResourceId(1, 0));
    assertEquals(0xffffffff, theme.getColor(2, 0));
    assertEquals(R.drawable.splashscreen_logo, theme.getResourceId(3, 0));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
  }

  @Test
  public void everyImageLoads() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getDeclaredFields()) {
        // No assertion is needed: the test fails if any drawable or mipmap throws while loading.
        res.getDrawable(field.getInt(null), null);
      }
    }
  }

  @Test
  public void googleServicesSettingsArePlaceholders() {
    assertEquals("placeholder", res.getString(R.string.google_api_key));
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void iconFontsAreTrueType() throws Exception {
    for (Field field : R.raw.class.getDeclaredFields()) {
      // Only raw resources whose names begin with node_modules are checked as fonts.
      if (field.getName().startsWith("node_modules")) {
        var font = new DataInputStream(res.openRawResource(field.getInt(null)));
        // readInt reads the first four bytes big-endian; a TrueType file begins with version
        // 0x00010000.
        assertEquals(field.getName(), 0x00010000, font.readInt());
      }
    }
  }
}
