/*
 * Click handler that hands a pointer-button tap to ScaleMainActivity.onPointerClick.
 */
package turbo.ruler;

import android.view.View;

final class ScalePointer implements View.OnClickListener{
    private final ScaleMainActivity mainActivity;

    ScalePointer(ScaleMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.onPointerClick(v);
    }
}
