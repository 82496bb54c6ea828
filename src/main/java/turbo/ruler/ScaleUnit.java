/*
 * Click handler that hands a unit-button tap to ScaleMainActivity.onUnitClick, which switches
 * metric and imperial.
 */
package turbo.ruler;

import android.view.View;

final class ScaleUnit implements View.OnClickListener{
        private final ScaleMainActivity mainActivity;

        ScaleUnit(ScaleMainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onClick(View v) {
            mainActivity.onUnitClick(v);
        }
    }
