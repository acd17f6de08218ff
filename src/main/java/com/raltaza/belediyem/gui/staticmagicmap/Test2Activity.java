/*
 * An empty Activity subclass with no behaviour beyond Activity's own.
 */
package com.raltaza.belediyem.gui.staticmagicmap;

import android.app.Activity;

public class Test2Activity extends Activity {
}
