/*
 * Fills a list of user point entries, one row each, showing rank, name with id, point count and a
 * picture. Row taps are reported to an optional listener along with the tapped entry.
 */
package com.elvetor.maggi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.elvetor.maggi.R;
import com.elvetor.maggi.inet;
import com.elvetor.maggi.obj.ObjUserPointDatum;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PointsAdapter extends ArrayAdapter<ObjUserPointDatum> {

    Context ctx;
    private List<ObjUserPointDatum> items;
    private final ItemClickListener clickListener;

    public PointsAdapter(Context context, List<ObjUserPointDatum> list, ItemClickListener click) {
         // Resource id 0 is passed because getView inflates item_user_points itself; the base
         // adapter holds the list given here.
         super(context, 0, list);
         items = list;
         ctx = context;
         clickListener=click;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ObjUserPointDatum ud = getItem(position);

        // A recycled row is reused; a new one is inflated only when there is none.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_points, parent, false);
        }

        TextView tv_name = convertView.findViewById(R.id.tv_name);
        TextView tv_points = convertView.findViewById(R.id.tv_point);
        TextView tv_pornom = convertView.findViewById(R.id.tv_pornom);
        RoundedImageView webImage = convertView.findViewById(R.id.webImage);

        inet.Logd("TAG", "getImgPath()="+ud.getImgPath());

        // For example, pornom 3 shows "3.", and an entry whose id is 17 shows its name followed by
        // " (17)".
        tv_pornom.setText(ud.getPornom()+".");
        tv_name.setText(ud.getName()+" ("+ud.getIdId()+")");
        tv_points.setText(""+ud.getCntPoint());

        // A null or empty path falls back to the peolpe drawable.
        if (ud.getImgPath()!=null && !ud.getImgPath().equals("")) {
            Picasso.get().load(ud.getImgPath()).into(webImage);
        } else
            Picasso.get().load(R.drawable.peolpe).into(webImage);

        // The listener is replaced on each bind and reads getItem(position) when the row is
        // tapped; a null listener makes taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (clickListener!=null){
                    clickListener.onItemClick(view, getItem(position));
                }
            }
        });

        return convertView;
    }

    public interface ItemClickListener {
        void onItemClick(View view, ObjUserPointDatum f);
    }

}
