// Stand-in for the Five SDK's full-screen ad Activity, which no registry serves: the activity the
// project's overlay layout is shown in, and its callback interface a that the controller implements.
// Only the members this project calls.
package com.elvovia.ad;

import android.app.Activity;

public class AdActivity extends Activity {
    public interface a {
    }
}
