/*
 * Starts AdActivity from the given activity through an explicit intent that carries no extras.
 */
package com.selnoto.selnoto;

import android.app.Activity;
import android.content.Intent;

public class IAD {

    public void show(Activity context) {
            Intent i = new Intent(context,
                    AdActivity.class);
        context.startActivity(i);
    }
}
