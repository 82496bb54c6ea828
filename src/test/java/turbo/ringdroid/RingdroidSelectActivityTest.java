/*
 * Checks the recording list. A finished recording must appear at the top, above an older file.
 * Without microphone permission, opening the screen must request it. The first test grants
 * RECORD_AUDIO and places a file in the shared folder before the screen is created. It then drives
 * the record button twice and writes the audio bytes itself between the clicks.
 */
package turbo.ringdroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class RingdroidSelectActivityTest {

    @Test
    public void aFinishedRecordingIsListedFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // folder() is static, so the older file can be placed before any screen exists. Its
        // timestamp is set one minute back so it is older than the new recording.
        RingdroidSelectActivity.folder().mkdirs();
        File older = new File(RingdroidSelectActivity.folder(), "older.m4a");
        older.createNewFile();
        older.setLastModified(System.currentTimeMillis() - 60_000);
        RingdroidSelectActivity activity = Robolectric.setupActivity(RingdroidSelectActivity.class);
        ListView list = activity.findViewById(R.id.lv_recordings);
        assertEquals(1, list.getAdapter().getCount());

        // The first click starts a recording. The private recorder field is read by reflection to
        // get the output path the shadow recorder was given.
        activity.findViewById(R.id.bt_record).performClick();
        Field recorderField = RingdroidSelectActivity.class.getDeclaredField("recorder");
        recorderField.setAccessible(true);
        String path = shadowOf((MediaRecorder) recorderField.get(activity)).getOutputPath();
        // The host's recorder writes nothing, so the bytes a microphone would give go in here.
        try (FileOutputStream audio = new FileOutputStream(path)) {
            audio.write(new byte[] {0, 0, 0, 24});
        }
        // The second click stops the recording. The list then holds both files, with the new one
        // at index 0.
        activity.findViewById(R.id.bt_record).performClick();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals(new File(path).getName(), list.getAdapter().getItem(0));
    }

    @Test
    public void withoutTheMicrophoneItAsks() {
        // No permission is granted in this test, so creating the screen must end in a RECORD_AUDIO
        // request.
        RingdroidSelectActivity activity = Robolectric.setupActivity(RingdroidSelectActivity.class);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
