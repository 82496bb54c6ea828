package org.calbetec.bubblelevel;

import android.view.View;

/** Told of a click on one of the level's icon buttons. */
public interface ButtonClickListener {
    void onClick(View v);
}
