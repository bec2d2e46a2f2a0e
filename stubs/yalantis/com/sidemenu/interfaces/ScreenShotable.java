// Local stand-in for the outside library Yalantis Side-Menu (yalantis.com.sidemenu);
// it is not served by any registry this build reaches.
package yalantis.com.sidemenu.interfaces;

import android.graphics.Bitmap;

/** A screen that can draw itself into a bitmap for the menu transition. */
public interface ScreenShotable {
	void takeScreenShot();

	Bitmap getBitmap();
}
