package org.calbetec.bubblelevel;

/** A listener of the level's icon buttons. */
public interface InvertButtonListener extends ButtonClickListener {
}
