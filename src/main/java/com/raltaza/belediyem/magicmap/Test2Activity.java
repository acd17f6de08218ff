/*
 * Declares an activity with no members of its own, so it adds nothing to the platform Activity.
 */
package com.raltaza.belediyem.magicmap;

import android.app.Activity;

public class Test2Activity extends Activity {
}
