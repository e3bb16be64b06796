/*
 * Shows a sectioned, checkable list of Prod entries under MainListHeader titles and writes each
 * check change straight to the local SQLite database. The number of sections and each section's
 * size come from the header list, while item rows read mData at the absolute position, so mData
 * must be ordered section by section to match those counts. Toggling a box updates the matching
 * dnevnik row and flags the dnevnik entry in the version table. Opening a context menu on a row
 * stores that row's Prod id, which the caller then reads through getSelectID.
 */
package com.elvetor.maggi.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.elvetor.maggi.R;
import com.elvetor.maggi.db_local.DB_local;
import com.elvetor.maggi.db_local.DatabaseLocal;
import com.elvetor.maggi.obj.MainListHeader;
import com.elvetor.maggi.obj.Prod;

import java.util.ArrayList;

public class PitanieCustomAdapter extends SectionedRecyclerViewAdapter<PitanieCustomAdapter.MainVH> implements View.OnCreateContextMenuListener {

    private final Context mContext;
    private ArrayList<Prod> mData;
    private ArrayList<MainListHeader> mDataHeader;
    /**
     * Id of the Prod whose view last opened a context menu; it is 0 until onCreateContextMenu
     * runs.
     */
    private int mSelectID;


    /**
     * View type for items under a header whose tip is 80; it still inflates the same row layout as
     * other items.
     */
    protected static final int VIEW_TYPE_ITEM_PARAM = 3;
    final static public int CONTEXT_EDIT = 60;
    final static public int CONTEXT_DEL = 61;

    public PitanieCustomAdapter(Context context, ArrayList<MainListHeader> data_header, ArrayList<Prod> data) {
        this.mContext = context;
        // Both lists are copied, so later changes to the caller's lists do not reach the adapter.
        // A null header list gives zero sections, but data must not be null.
        if (data_header != null) {
            this.mDataHeader = new ArrayList<>(data_header);
        } else
            this.mDataHeader = new ArrayList<>();
        this.mData = new ArrayList<>(data);
    }


    public int getSelectID() {
        return mSelectID;
    }


    @Override
    public int getSectionCount() {
        return mDataHeader.size();
    }

    @Override
    public int getItemCount(int section) {
        // The header's count sets how many rows the section has; the counts together must not
        // exceed mData's size, or binding indexes past its end.
        return mDataHeader.get(section).count;
    }

    @Override
    public void onBindHeaderViewHolder(PitanieCustomAdapter.MainVH holder, int section) {
        holder.tVtitle.setText(mDataHeader.get(section).name);
    }

    @Override
    public void onBindViewHolder(MainVH holder, int section, int relativePosition, final int absolutePosition) {

            // Item rows hide the info button and the toggle row, so only the checkbox shows.
            holder.b_info.setVisibility(View.INVISIBLE);
            holder.tbrow.setVisibility(View.GONE);

            holder.title.setText(" " + mData.get(absolutePosition).name);

            // detach the listener of a recycled view so setChecked does not write to the previous item
            holder.title.setOnCheckedChangeListener(null);

            // An is_apply of 1 means checked; any other value, including 0, shows the box
            // unchecked.
            boolean val=false;
            if (mData.get(absolutePosition).is_apply==1)
                val=true;
            holder.title.setChecked(val);

            // The Prod is kept as the checkbox tag so that the listener and the context menu read
            // the item bound now, not the one from when the holder was first used.
            holder.title.setTag(mData.get(absolutePosition));
            holder.title.setOnCreateContextMenuListener(this);

            holder.title.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    Prod s = (Prod) buttonView.getTag();
                    Log.d("TAG", "dnevnik id =" + s.id);

                    // The database singleton is initialized again on every change before
                    // openDatabase; the closeDatabase call at the end pairs with this open.
                    DatabaseLocal.initializeInstance(new DB_local(mContext));
                    SQLiteDatabase sql_orig = DatabaseLocal.getInstance().openDatabase();

                    ContentValues cv = new ContentValues();
                    try {
                        // For example, checking the box of a Prod with id 12 writes is_apply 1 and
                        // version_out 0 to the dnevnik row with _id 12. An id of 0 skips this
                        // update, but the version flag below is still written.
                        cv.put("is_apply", isChecked?1:0);
                        cv.put("version_out", 0);
                        if (s.id!=0)
                           sql_orig.update("dnevnik", cv, "  _id = " + s.id, null);
                        cv.clear();

                        cv = new ContentValues();
                        cv.put("new_version", 0);
                        cv.put("is_load", 1);
                        // After every toggle, marks the dnevnik entry in the version table with
                        // new_version 0 and is_load 1.
                        sql_orig.update("version", cv, "  name = 'dnevnik'", null);
                        cv.clear();

                    } catch (Exception e) {

                    }
                    // Any exception from the updates is dropped, and the database is closed either
                    // way.
                    DatabaseLocal.getInstance().closeDatabase();

                }
            });

    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {

            // A header with tip 80 takes priority over the section check, so even section 1 gets
            // VIEW_TYPE_ITEM_PARAM then. Otherwise section 1 items get type 0 and all others use
            // the base adapter's type.
            MainListHeader mi = mDataHeader.get(section);
            if(mi.tip==80){
                return VIEW_TYPE_ITEM_PARAM;
            }

            if (section==1){
                return 0;
            }else{
                return super.getItemViewType(section, relativePosition, absolutePosition);
            }
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.list_item_main;
        // Headers get their own layout; every other type, including VIEW_TYPE_ITEM_PARAM and 0,
        // uses list_item_main.
        if (viewType == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
            layout = R.layout.list_item_header;
        } else if (viewType == VIEW_TYPE_ITEM_PARAM) {
            layout = R.layout.list_item_main;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MainVH(view, viewType);
    }


    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {

        // The view's tag must be a Prod, as the checkbox's tag is after binding.
        mSelectID=((Prod) view.getTag()).id;

    }

    /**
     * Holds a position, a view and an id; the no-argument form sets both numbers to -1 and the
     * view to null.
     */
    public static class MyTagClick{
        int position;
        View v;
        int mId;
        public MyTagClick(){
            this.position=-1;
            this.mId=-1;
            this.v = null;

        }

        public MyTagClick(int position,View v,int id){
            this.v = v;
            this.position=position;
            this.mId=id;
        }
    }

    /**
     * One holder type serves both headers and items. Views that the inflated layout lacks come
     * back null from findViewById, so headers use only tVtitle and items use the other three.
     */
    public static class MainVH extends RecyclerView.ViewHolder {

        final TextView tVtitle;
        final CheckBox title;
        final ToggleButton tbrow;
        final Button b_info;


        public MainVH(View itemView, int viewType) {
            super(itemView);

            tVtitle =    itemView.findViewById(R.id.tVtitle);
            title = itemView.findViewById(R.id.title);
            tbrow = itemView.findViewById(R.id.tbrow);
            b_info = itemView.findViewById(R.id.b_info);

        }

    }


}
