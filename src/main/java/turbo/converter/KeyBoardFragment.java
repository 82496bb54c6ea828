package turbo.converter;

import android.support.v4.app.Fragment;

/** The converter's keypad fragment, and the events that its host receives from it. */
public class KeyBoardFragment extends Fragment {

    public interface onKeyBoardEvent {
        void numberIsPressed(String total);

        void backButtonPressed(String total);

        void backLongPressed();

        void doneButtonPressed(String total);
    }
}
