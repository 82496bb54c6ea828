package org.calbetec.bubblelevel;

import turbo.tools.smarttools.R;

/** The attribute sets the level's buttons read from their layouts. */
public class Styleables {

    public static final class ButtonAttrs {
        /** Two colours, then up to three icons, in this index order. */
        public static final int[] ButtonEx = R.styleable.ButtonEx;
    }
}
