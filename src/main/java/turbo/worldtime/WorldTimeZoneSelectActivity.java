/*
 * Shows every time zone known to the Java runtime as a searchable list with each zone's ID,
 * display name and current local time, plus a header that shows the date and time in GMT. onCreate
 * looks up the views, sets up the toolbar and then builds the models, in that order, because model
 * building writes into the GMT header views. Typing in the search box filters the full model list
 * by name or ID and hands the result to the adapter, which changes its own copy in place through
 * removals, insertions and moves so RecyclerView can animate each change. The adapter and view
 * holder are inner classes that share the activity's layout resources.
 */
package turbo.worldtime;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import turbo.androidapps.apptools.text.TextViewLight;
import turbo.androidapps.apptools.text.TextViewMedium;
import turbo.androidapps.apptools.text.TextViewRegular;
import turbo.androidapps.apptools.views.rippleview.RippleView;
import turbo.timezone.TimeZoneModel;
import turbo.tools.smarttools.R;

public class WorldTimeZoneSelectActivity extends AppCompatActivity implements
        SearchView.OnQueryTextListener {
    /**
     * Read from the "is_from_flag" extra in initParams, falling back to true when the extra is
     * absent.
     */
    boolean isFromFlag=true;


    private List<TimeZoneModel> mModels;
    private TimeZoneSelectAdapter mAdapter;
     RecyclerView recyclerView;
     TextViewRegular tvGmtMonth,tvGmtTime;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tool_world_time_zone_select);
        // Must come before initParams, because building the models writes to tvGmtMonth and
        // tvGmtTime.
        findAllViewByIds();
        setToolBarProperties();
        initParams();
    }

    private void findAllViewByIds() {
        tvGmtMonth=(TextViewRegular)findViewById(R.id.tv_gmt_month);
        tvGmtTime=(TextViewRegular)findViewById(R.id.tv_gmt_time);
        toolbar=(Toolbar)findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.rec_time_zone);
    }

    private void setToolBarProperties() {

        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getResources().getString(R.string.world_time_text));

    }
    private void initParams() {

        isFromFlag =getIntent().getBooleanExtra("is_from_flag",true);
//Get all the available IDs
        String[] availableIDs = TimeZone.getAvailableIDs();
        recyclerView.setLayoutManager( new LinearLayoutManager( this ) );

        mModels = new ArrayList<>(); // models
        for( String s : availableIDs)
        {
           // Each time is computed once here, so the listed times stay as they were when the
           // screen opened until it is rebuilt.
           mModels.add(new TimeZoneModel(s, TimeZone.getTimeZone(s).getDisplayName(), displayTimeZoneResult(s)));

        }

          mAdapter = new TimeZoneSelectAdapter(this, mModels);

        recyclerView.setAdapter( mAdapter );

    }

    class TimeZoneViewHolder extends RecyclerView.ViewHolder {
        final RippleView rvParent;
        final TextViewRegular tvTzId;
        final TextViewLight tvTzName;
        final TextViewMedium tvTzTime;
        TextViewLight tvCountryHead;

        public TimeZoneViewHolder(View itemView) {
            super(itemView);
            rvParent=(RippleView) itemView.findViewById(R.id.rv_time_zone_row_parent);
            tvTzId = (TextViewRegular)itemView.findViewById(R.id.tv_row_tz_id);
            tvTzName = (TextViewLight) itemView.findViewById(R.id.tv_row_tz_name);
            tvTzTime = (TextViewMedium) itemView.findViewById(R.id.tv_row_time);
            tvCountryHead = (TextViewLight) itemView.findViewById(R.id.tv_country_head);

        }

        public void bind(TimeZoneModel model) {
            tvTzId.setText(model.getTimeZoneId());
            // The first character of the ID in upper case, for example "Europe/Paris" gives "E";
            // this assumes the ID is not empty.
            tvCountryHead.setText(model.getTimeZoneId().substring(0,1).toUpperCase());
            tvTzName.setText(model.getTimeZoneName());
            tvTzTime.setText(model.getTimeZoneTime());
        }
    }


    /**
     * Besides returning the time text, this sets both header views for the GMT zone, so the
     * header shows GMT whatever zone the list ends with.
     */
    private String displayTimeZoneResult(String zoneName) {
        try {

            Date date = new Date();
            SimpleDateFormat sdff = new SimpleDateFormat("EEEE, dd-MMMM-yyyy");
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");

            TimeZone tZone = TimeZone.getTimeZone(zoneName);
            sdff.setTimeZone(tZone);
            sdf.setTimeZone(tZone);
            // Formats the current instant in the zone and parses it back in that same zone, so
            // formatting the result again yields the same text; for example 14:05 local time
            // becomes "2:05 PM".
            Date date_before_change = sdf.parse(sdf.format(date));
            Date date_temp = sdff.parse(sdff.format(date));
            if (zoneName.equals("GMT")) {
                tvGmtMonth.setText(sdff.format(date_temp));
                tvGmtTime.setText(sdf.format(date_before_change));
            }

            return (sdf.format(date_before_change));
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the row shows this fixed text instead of a time.
            return ("00:00 A.M");

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On HONEYCOMB and later the search field opens expanded and takes focus right away,
            // without the user tapping the icon.
            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
        }
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

            switch (item.getItemId()) {
                case android.R.id.home:
                    hideKeyboard();
                    finish();
                    break;
            }
        // Still passes the item to the superclass after the home case finishes the activity.
        return super.onOptionsItemSelected(item);
    }



    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView do its default submit handling; filtering is done on
        // every keystroke instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Always filters the full mModels list rather than the adapter's current contents, so
        // removing characters brings rows back.
        final List<TimeZoneModel> filteredModelList = filter(mModels, newText);
        mAdapter.animateTo(filteredModelList);
        // Jumps to the top so the best matches are visible after the list changes.
        recyclerView.scrollToPosition(0);
        return true;
    }

    private List<TimeZoneModel> filter(List<TimeZoneModel> models, String query) {
        // Lower-casing both the query and the fields makes the match case-insensitive; an empty
        // query is contained in every string, so it keeps all zones.
        query = query.toLowerCase();

        final List<TimeZoneModel> filteredModelList = new ArrayList<>();
        for (TimeZoneModel model : models) {
            final String text = model.getTimeZoneName().toLowerCase();
            final String Id = model.getTimeZoneId().toLowerCase();
            // Matches on a substring of either field, so "paris" matches the ID "Europe/Paris".
            if (text.contains(query) || Id.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // Only hides the keyboard when a view has focus, since the window token comes from that
        // view.
        if (view != null)
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    class TimeZoneSelectAdapter extends RecyclerView.Adapter<TimeZoneViewHolder> {
        private final List<TimeZoneModel> mModels;
        private final LayoutInflater mInflater;
        public TimeZoneSelectAdapter(Context context, List<TimeZoneModel> models) {
            mInflater = LayoutInflater.from( context );
            // Copies the list, so the adapter's insertions and removals do not change the
            // activity's master list.
            mModels = new ArrayList<>( models );


        }
        @Override
        public TimeZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TimeZoneViewHolder( mInflater.inflate( R.layout.row_world_time_zone_select, parent, false ) );
        }

        @Override
        public void onBindViewHolder(TimeZoneViewHolder holder, int position) {
            TimeZoneModel model = mModels.get( position );
            holder.bind( model );


        }

        @Override
        public int getItemCount() {
            return mModels.size();
        }
        public void animateTo(List<TimeZoneModel> models) {
            // The order matters: removals first leave only kept items, additions then insert the
            // missing ones at their target index, and moves finally fix the order so the adapter
            // list matches the new list exactly.
            applyAndAnimateRemovals(models);
            applyAndAnimateAdditions(models);
            applyAndAnimateMovedItems(models);
        }
        private void applyAndAnimateRemovals(List<TimeZoneModel> newModels) {
            // Goes from the end so removing an item does not shift the positions still to be
            // visited.
            for (int i = mModels.size() - 1; i >= 0; i--) {
                final TimeZoneModel model = mModels.get(i);
                // contains and indexOf below use TimeZoneModel's equals to decide whether two rows
                // are the same.
                if (!newModels.contains(model)) {
                    removeItem(i);
                }
            }
        }
        private void applyAndAnimateAdditions(List<TimeZoneModel> newModels) {
            for (int i = 0, count = newModels.size(); i < count; i++) {
                final TimeZoneModel model = newModels.get(i);
                if (!mModels.contains(model)) {
                    addItem(i, model);
                }
            }
        }

        private void applyAndAnimateMovedItems(List<TimeZoneModel> newModels) {
            // Goes backward from the last target slot, moving each item that sits at a different
            // index into place.
            for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
                final TimeZoneModel model = newModels.get(toPosition);
                final int fromPosition = mModels.indexOf(model);
                if (fromPosition >= 0 && fromPosition != toPosition) {
                    moveItem(fromPosition, toPosition);
                }
            }
        }

        public TimeZoneModel removeItem(int position) {
            final TimeZoneModel model = mModels.remove(position);
            // Each change is followed by its exact notify call, which lets RecyclerView animate
            // that row instead of redrawing the whole list.
            notifyItemRemoved(position);
            return model;
        }

        public void addItem(int position, TimeZoneModel model) {
            mModels.add(position, model);
            notifyItemInserted(position);
        }

        public void moveItem(int fromPosition, int toPosition) {
            final TimeZoneModel model = mModels.remove(fromPosition);
            mModels.add(toPosition, model);
            notifyItemMoved(fromPosition, toPosition);
        }




    }




}
