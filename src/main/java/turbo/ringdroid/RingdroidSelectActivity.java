/*
 * Records the microphone into timestamped .m4a files in one external folder and lists that
 * folder's files, newest first. The recordings array and the list adapter are filled together in
 * showRecordings, so a tapped row's position indexes the matching file. A non-null recorder means
 * a recording is running; the button checks this to choose between stop and start. On API 23 and
 * later the microphone needs a runtime permission, which is asked for at start and again on a
 * press made without it. onStop ends any recording and frees the player.
 */
package turbo.ringdroid;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import turbo.tools.smarttools.R;

/**
 * Records the microphone into a new file in one folder on external storage, lists that folder's
 * recordings newest first, and plays one when it is tapped.
 */
public class RingdroidSelectActivity extends Activity {
    private Button recordButton;
    private ArrayAdapter<String> adapter;
    /**
     * Starts empty rather than null, so a tap before the first listing cannot fail on a null
     * array.
     */
    private File[] recordings = new File[0];
    private MediaRecorder recorder;
    private MediaPlayer player;

    /** The folder of the recordings. */
    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "SmartToolsRecordings");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        recordButton = (Button) findViewById(R.id.bt_record);
        ListView list = (ListView) findViewById(R.id.lv_recordings);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid only because recordings is in the same order as the adapter's rows.
                play(recordings[position]);
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop takes priority, so a running recording is always ended by the same button.
                if (recorder != null) {
                    stopRecording();
                } else if (hasMicrophone()) {
                    startRecording();
                } else {
                    askForMicrophone();
                }
            }
        });
        if (!hasMicrophone()) {
            askForMicrophone();
        }
        showRecordings();
    }

    private boolean hasMicrophone() {
        // Below API 23 the permission is granted at install, so no check is needed.
        return Build.VERSION.SDK_INT < 23
                || checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void askForMicrophone() {
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    private void startRecording() {
        // The folder may not exist yet, and the recorder cannot create its output file without it.
        folder().mkdirs();
        // The timestamp is to the second, so two recordings started within one second get the same
        // name.
        String name = "recording_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".m4a";
        recorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, format, encoder, output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(new File(folder(), name).getPath());
            recorder.prepare();
            recorder.start();
            recordButton.setText(R.string.stop);
        } catch (IOException | RuntimeException e) {
            // Releasing and nulling the recorder keeps the button in record mode after a failure.
            recorder.release();
            recorder = null;
            Toast.makeText(this, R.string.recording_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException tooShort) {
            // a recording stopped at once holds no audio
        }
        // Runs even when stop threw, so the recorder is freed and the state reset either way.
        recorder.release();
        recorder = null;
        recordButton.setText(R.string.record);
        // Relists the folder so the new file appears at the top.
        showRecordings();
    }

    private void showRecordings() {
        File[] files = folder().listFiles();
        // listFiles returns null when the folder is missing or unreadable; this becomes an empty
        // list.
        recordings = files == null ? new File[0] : files;
        Arrays.sort(recordings, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        adapter.clear();
        for (File recording : recordings) {
            adapter.add(recording.getName());
        }
    }

    private void play(File recording) {
        if (player != null) {
            // Only one player is kept, so tapping another recording stops the one that is playing.
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(recording.getPath());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.playing_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStop() {
        if (recorder != null) {
            // Stopping here finishes the file, so a recording is not left running in the
            // background.
            stopRecording();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onStop();
    }
}
