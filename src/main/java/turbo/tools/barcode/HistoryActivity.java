/*
 * Lists the scanned codes. The helper returns the history table as JSON, Gson turns that JSON into
 * Historyinfo rows, and those rows fill a HistoryAdapter shown in the list view.
 */
package turbo.tools.barcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import turbo.tools.smarttools.R;
import turbo.wizi.adapter.HistoryAdapter;
import turbo.wizi.adapter.Historyinfo;
import turbo.wizi.util.SqlLiteDbHelper;

/** The codes scanned so far; each row can be deleted. */
public class HistoryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // The adapter copies the bundled database first, so it comes before the query.
        HistoryAdapter adapter = new HistoryAdapter(this);
        // The TypeToken keeps the generic element type, so Gson builds Historyinfo objects rather
        // than plain maps.
        ArrayList<Historyinfo> rows = new Gson().fromJson(
                new SqlLiteDbHelper(this).getAllValurFromTable("history"),
                new TypeToken<ArrayList<Historyinfo>>() {}.getType());
        adapter.AddAll(rows);
        ((ListView) findViewById(R.id.lvHistory)).setAdapter(adapter);
        // The on-screen back control acts like the system back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
